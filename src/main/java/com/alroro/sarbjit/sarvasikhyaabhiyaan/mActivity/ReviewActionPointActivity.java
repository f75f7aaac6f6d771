/*
 * Lists the action points for an inspection that already have a corrective action or a review
 * deadline, for review in ReviewActionAdapter. Each point is held as a QuestionModel and a
 * ReviewActionModel at the same index in two parallel lists. Online, getReviewActionPointDetails
 * fills them from the same method 9 request used for the question screen; offline, onCreate
 * rebuilds them from saved review rows and their cached questions. When the public static
 * reloadOnResume flag is true, onResume repeats the network fetch.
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

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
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

public class ReviewActionPointActivity extends AppCompatActivity {

    TextView headTxtVw;
    DataBaseHelper db;
    RecyclerView reviewActionRecyVw;
    ProgressBar progress;
    /**
     * Static, so it is shared by every instance; nothing in this class ever resets it, so once
     * true every resume fetches again.
     */
    public static boolean reloadOnResume;
    ReviewActionAdapter adapter;
    /**
     * This list and reviewActionModels are parallel: index i in both describes the same response
     * id, and the adapter receives both together.
     */
    ArrayList<QuestionModel> questionModels;
    ArrayList<ReviewActionModel> reviewActionModels;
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

        headTxtVw = (TextView) findViewById(R.id.headTxtVw);
        headTxtVw.setText(getString(R.string.review_header));
        // The tick button is hidden because this screen has nothing to submit.
        findViewById(R.id.tickImgVw).setVisibility(View.GONE);

        db = new DataBaseHelper(this);

        reviewActionRecyVw = (RecyclerView) findViewById(R.id.reviewActionRecyVw);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getApplicationContext());
        reviewActionRecyVw.setLayoutManager(linearLayoutManager);

        questionModels = new ArrayList<>();
        reviewActionModels = new ArrayList<>();

        progress = (ProgressBar) findViewById(R.id.progress);
        // Connectivity at creation decides between the server request and the saved database rows.
        if(CheckInternetUtil.isConnected(this))
            getReviewActionPointDetails(getIntent().getStringExtra("inspectionId"));

        else {
            ArrayList<ReviewActionModel> savedModels = db.getArrayListReviewModelForInspectionId(getIntent().getStringExtra("inspectionId"));
            if (savedModels.size() >0) {
                for (int i = 0; i < savedModels.size(); i++) {
                    ReviewActionModel model = savedModels.get(i);
                    QuestionModel question = db.getQuestionModelForResponseId(model.getResponseId());
                    // A point is kept when either its trimmed corrective action or its trimmed
                    // deadline is non-empty; a row with both blank is dropped from both lists so
                    // they stay aligned.
                    if(!model.getCorrectiveAction().trim().equals("")||!model.getReviewDeadline().trim().equals("")){
                        questionModels.add(question);
                        reviewActionModels.add(model);
                    }
                }

                // The alert appears when saved rows exist but none has an action or deadline; with
                // no saved rows at all, nothing is shown.
                if( questionModels.size()>0) {
                    adapter = new ReviewActionAdapter(this, questionModels, reviewActionModels);
                    reviewActionRecyVw.setAdapter(adapter);
                }
                else {
                    DialogUtil.showDialogEvents("Alert!","Track Action Point is to be added by District officer first.",ReviewActionPointActivity.this);
                }
            }
        }
    }

    /**
     * onResume also runs right after onCreate, so with the flag already true the fetch is issued
     * both from onCreate and from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(reloadOnResume) {
            getReviewActionPointDetails(getIntent().getStringExtra("inspectionId"));
        }
    }

    /**
     * Uses the same method 9 endpoint as the question screen, reading the extra review fields
     * Photo, Remarks and ConformityStatus as well.
     */
    private void getReviewActionPointDetails(String inspectionId) {
        String url = "https://api.example/mobilelistener.aspx?method=9&userid="+ PreferenceUtil.getInstance(getApplicationContext()).getUserId()+"&inspectionid="+inspectionId;

        Logger.i(url);
        Constants.getClient().get(getApplicationContext(), url, new AsyncHttpResponseHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String myResponse;
                try {
                    myResponse =  new String(responseBody,"UTF-8");
                    System.out.println("response = "+myResponse);
                    JSONObject myObj = new JSONObject(myResponse);
                    JSONArray jsonArray = myObj.getJSONArray("Data");

                    // Both lists are replaced before parsing, so a refetch from onResume shows
                    // only the new response.
                    questionModels = new ArrayList<>();
                    ReviewActionPointActivity.this.reviewActionModels = new ArrayList<>();
                    QuestionModel questionModel;
                    ReviewActionModel reviewActionModel;
                    JSONObject jObj;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        //Creating a json object of the current index
                        jObj = jsonArray.getJSONObject(i);

                        // Only entries with Status "1" are considered; both models are built from
                        // the same JSON object so their response ids match.
                        if (jObj.getString("Status").equalsIgnoreCase("1")) {

                            questionModel = new QuestionModel();
                            questionModel.setResponseID(jObj.getString("ResponseID"));
                            questionModel.setEQuestion(jObj.getString("EQuestion"));
                            questionModel.setHQuestion(jObj.getString("HQuestion"));
                            questionModel.setEIssue(jObj.getString("EIssue"));
                            questionModel.setHIssue(jObj.getString("HIssue"));
                            questionModel.setCorrectiveAction(jObj.getString("CorrectiveAction"));
                            questionModel.setReviewDeadline(jObj.getString("ReviewDeadline"));

                            reviewActionModel = new ReviewActionModel();
                            reviewActionModel.setResponseId(jObj.getString("ResponseID"));
                            reviewActionModel.setImgPath(jObj.getString("Photo"));
                            reviewActionModel.setRemarks(jObj.getString("Remarks"));
                            // The JSON key "ConformityStatus" is stored through
                            // setConfirmityStatus.
                            reviewActionModel.setConfirmityStatus(jObj.getString("ConformityStatus"));
                            reviewActionModel.setCorrectiveAction(jObj.getString("CorrectiveAction"));
                            reviewActionModel.setReviewDeadline(jObj.getString("ReviewDeadline"));
                            // Same filter as the offline path: a point needs a non-blank
                            // corrective action or deadline to be listed.
                            if(!jObj.getString("CorrectiveAction").trim().equals("")||!jObj.getString("ReviewDeadline").trim().equals("")){
                                questionModels.add(questionModel);
                                ReviewActionPointActivity.this.reviewActionModels.add(reviewActionModel);
                            }
                        }
                    }
                    // A new adapter is built on each successful load, so it always refers to the
                    // freshly created lists.
                    if( questionModels.size()>0) {
                        adapter = new ReviewActionAdapter(ReviewActionPointActivity.this, questionModels, ReviewActionPointActivity.this.reviewActionModels);
                        reviewActionRecyVw.setAdapter(adapter);
                        reviewActionRecyVw.invalidate();
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        DialogUtil.showDialogEvents("Alert!","Track Action Point is to be added by District officer first.",ReviewActionPointActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast("Server Error", ReviewActionPointActivity.this, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

}
