/*
 * Lists the action points of one inspection, fetched from the server using the inspection_id
 * passed in the starting intent, and keeps only entries whose status is "1". onCreate checks
 * connectivity, sends the GET request and sets up the list. The response handler parses the JSON
 * "Data" array into two lists kept in step, one of question texts and one of recorded answers, and
 * gives both to ReviewActionAdapter. The screen reuses the review action layout with its own
 * header and the tick icon hidden. Parse errors are only logged, and a failed request shows a
 * toast.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter.ReviewActionAdapter;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateAchievementsActivity extends AppCompatActivity {

    TextView headTxtVw;
    RecyclerView reviewActionRecyVw;
    /**
     * Rebuilt on each response in the same order as questionModels, so index i of both lists
     * describes the same ResponseID.
     */
    ArrayList<ReviewActionModel> reviewActionModels;
    ArrayList<QuestionModel> questionModels;
    ReviewActionAdapter adapter;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review_action_point);

        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        headTxtVw = findViewById(R.id.headTxtVw);
        headTxtVw.setText(getString(R.string.achievement_header));
        // This screen only displays data, so the tick icon that the shared layout offers is
        // hidden.
        findViewById(R.id.tickImgVw).setVisibility(View.GONE);

        progress = (ProgressBar) findViewById(R.id.progress);
        if (CheckInternetUtil.isConnected(this)) {
            // The response arrives asynchronously, so the RecyclerView found below is already in
            // place when the handler sets its adapter.
            getReviewActionPointDetails(getIntent().getStringExtra("inspection_id"));
        } else {
            // Without a connection no request is sent and the list stays empty.
            DialogUtil.showDialogOK("Alert", "No Internet Connectivity", this);
        }

        reviewActionRecyVw = findViewById(R.id.reviewActionRecyVw);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        reviewActionRecyVw.setLayoutManager(mLayoutManager);
    }

    private void getReviewActionPointDetails(String inspectionId) {
        // The query carries the user ID from preferences and the inspection ID; a missing extra is
        // concatenated as the text "null".
        String url = "https://api.example/mobilelistener.aspx?method=9&userid=" + PreferenceUtil.getInstance(getApplicationContext()).getUserId() + "&inspectionid=" + inspectionId;
        Logger.i(url);
        AsyncHttpClient client = Constants.getClient();
        client.get(getApplicationContext(), url, new AsyncHttpResponseHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes the body as UTF-8 so non-ASCII text in the fields is kept.
                    String response = new String(responseBody, "UTF-8");
                    System.out.println("response = " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws if "Data" is missing, which jumps to the catch and
                    // leaves the screen empty.
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    questionModels = new ArrayList<>();
                    reviewActionModels = new ArrayList<>();

                    JSONObject jobject;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jobject = jsonArray.getJSONObject(i);

                            // Only entries whose Status is "1" are shown; for example, of three
                            // entries with statuses 1, 0 and 1, two rows appear.
                            if (jobject.getString("Status").equalsIgnoreCase("1")) {
                                QuestionModel questionModel = new QuestionModel();
                                // Each getString throws if its key is absent, so one malformed
                                // entry stops the whole list from being built.
                                questionModel.setResponseID(jobject.getString("ResponseID"));
                                questionModel.setEQuestion(jobject.getString("EQuestion"));
                                questionModel.setHQuestion(jobject.getString("HQuestion"));
                                questionModel.setEIssue(jobject.getString("EIssue"));
                                questionModel.setHIssue(jobject.getString("HIssue"));
                                // The question's corrective action is its two question texts
                                // joined by "/", so "A" and "B" give "A/B"; the server's own
                                // CorrectiveAction goes into the ReviewActionModel instead.
                                questionModel.setCorrectiveAction(jobject.getString("EQuestion") + "/" + jobject.getString("HQuestion"));
                                questionModel.setReviewDeadline(jobject.getString("ReviewDeadline"));

                                questionModels.add(questionModel);

                                ReviewActionModel model = new ReviewActionModel();
                                model.setResponseId(jobject.getString("ResponseID"));
                                model.setImgPath(jobject.getString("Photo"));
                                model.setRemarks(jobject.getString("Remarks"));
                                model.setConfirmityStatus(jobject.getString("ConformityStatus"));
                                model.setCorrectiveAction(jobject.getString("CorrectiveAction"));
                                model.setReviewDeadline(jobject.getString("ReviewDeadline"));

                                reviewActionModels.add(model);
                            }
                    }

                    // An empty result, including one where no entry has Status "1", shows an alert
                    // instead of an empty list.
                    if (questionModels.size() > 0) {
                        adapter = new ReviewActionAdapter(UpdateAchievementsActivity.this, questionModels, reviewActionModels);
                        reviewActionRecyVw.setAdapter(adapter);
                    } else {
                        DialogUtil.showDialogOK("Alert!","No update on achievements",UpdateAchievementsActivity.this);
                    }

                } catch (Exception ex) {
                    // Any parse error is only printed and logged; the user sees no message.
                    ex.printStackTrace();
                    Logger.i(ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every HTTP failure, whatever its status code, shows the same toast.
                DialogUtil.showToast("Server Error", UpdateAchievementsActivity.this, false);
            }
        });

    }

}
