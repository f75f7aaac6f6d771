/*
 * Shows the follow-up questions for one inspection, lets the user fill in corrective actions and
 * review deadlines, and submits them. When connected, onCreate asks the server for the questions
 * (method 9) and caches each one in DataBaseHelper; offline, it rebuilds the list from saved
 * review rows and their cached questions. Both paths fill the shared questionModels list, hand it
 * to TrackActionQuestionsAdapter, and show the submit button only when the first question has no
 * deadline yet. submitAnswers reads the same list, checks it with validate, joins each field with
 * "|" and either sends it to the server (method 10) or stores it locally for the inspection.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter.TrackActionQuestionsAdapter;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionsTrackActionActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressBar progress;
    TrackActionQuestionsAdapter trackAdapter;
    Context context;
    DataBaseHelper db;
    int questionNo=0;
    /**
     * The list the adapter shows and that validate, submitAnswers and onBackPressed read; the
     * server handler replaces it with a new list before building a new adapter on it, so the field
     * and the adapter refer to the same list after each load.
     */
    ArrayList<QuestionModel> questionModels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_action_questions);
        questionModels = new ArrayList<>();

        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.submitImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAnswers();
            }
        });
        progress = (ProgressBar) findViewById(R.id.progress);
        db = new DataBaseHelper(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerTrackActionQuestions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        context = this;

        // Connectivity decides the data source once, at creation; the offline branch never
        // contacts the server.
        if (CheckInternetUtil.isConnected(this))
            getTrackActionPointQuestions(getIntent().getStringExtra("inspectionId"));
        else {
            // Each saved review row is turned into its question by response id, so the displayed
            // order follows the order of the saved rows; with no saved rows neither an adapter nor
            // a toast is set.
            ArrayList<ReviewActionModel> reviewActionModels = db.getArrayListReviewModelForInspectionId(getIntent().getStringExtra("inspectionId"));
            if (reviewActionModels.size() > 0) {
                for (int i = 0; i < reviewActionModels.size(); i++) {
                    ReviewActionModel model = reviewActionModels.get(i);
                    QuestionModel questionModel = db.getQuestionModelForResponseId(model.getResponseId());
                    questionModels.add(questionModel);
                }
                if (questionModels.size() > 0) {
                    // Only the first question's deadline decides the button: any non-blank
                    // deadline (after trimming) hides submit, while a blank or "   " deadline
                    // keeps it visible.
                    if (!questionModels.get(0).getReviewDeadline().trim().equalsIgnoreCase("")) {
                        findViewById(R.id.submitImgVw).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.submitImgVw).setVisibility(View.VISIBLE);
                    }
                    // The "trackPlan" extra from the launching intent is passed through to the
                    // adapter unchanged.
                    trackAdapter = new TrackActionQuestionsAdapter(QuestionsTrackActionActivity.this, questionModels, getIntent().getStringExtra("trackPlan"));
                    recyclerView.setAdapter(trackAdapter);
                    trackAdapter.notifyDataSetChanged();
                } else {
                    DialogUtil.showToast("No Record Found",context,false);
                }
            }
        }

    }

    private void submitAnswers() {
        // A failed validation only shows a toast; nothing is sent or stored.
        if(!validate())
            Toast.makeText(getApplicationContext(),
                    "Please give valid corrective actions and review deadlines",
                    Toast.LENGTH_SHORT).show();

        else{
            progress.setVisibility(View.VISIBLE);
            // The three values are built in step so the server can pair them by position, e.g. IDs
            // 11, 12, 13 give "11|12|13" and the actions and deadlines are joined in the same
            // order. validate rejects an empty list, so the null starting values are always
            // replaced before use.
            String responseIDS=null,correctiveActions=null,reviewDeadlines=null;
            if(questionModels.size()>0){
                for (int i=0;i<questionModels.size();i++){
                    if(i==0){
                        responseIDS=questionModels.get(i).getResponseID();
                        correctiveActions=questionModels.get(i).getCorrectiveAction();
                        reviewDeadlines=questionModels.get(i).getReviewDeadline();
                    }
                    else {
                        responseIDS = responseIDS + "|" + questionModels.get(i).getResponseID();
                        correctiveActions = correctiveActions + "|" + questionModels.get(i).getCorrectiveAction();
                        reviewDeadlines = reviewDeadlines + "|" + questionModels.get(i).getReviewDeadline();
                    }
                }
            }

            // Each joined value is URL-encoded on its own, so "|" travels as "%7C" and spaces as
            // "+"; the user id comes from PreferenceUtil.
            String baseUrl = "https://api.example/mobilelistener.aspx?method=10&userid="+PreferenceUtil.getInstance(QuestionsTrackActionActivity.this).getUserId()+"&responseid="+encodeParam(responseIDS)+"&CorrectiveAction="+encodeParam(correctiveActions)+"&ReviewDeadline="+encodeParam(reviewDeadlines);

            Logger.i(baseUrl);
            System.out.println("Url = "+baseUrl);
            // Connectivity is checked again at submit time, so a screen loaded online can still
            // save offline.
            if(CheckInternetUtil.isConnected(context)) {
                AsyncHttpClient client = Constants.getClient();
                // The values are encoded above; loopj would decode the URL once more before sending it
                client.setURLEncodingEnabled(false);
                client.get(context, baseUrl, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        progress.setVisibility(View.GONE);
                        String myResponse;
                        try {
                            myResponse = new String(bytes, "UTF-8");
                            System.out.println("response = " + myResponse);
                            JSONObject myObj = new JSONObject(myResponse);
                            JSONArray jsonArray = myObj.getJSONArray("Data");
                            JSONObject jObj = jsonArray.getJSONObject(0);
                            // Only the first entry of the "Data" array is read; Status "1" counts
                            // as success and also sets the static ActionActivity.reloadOnResume
                            // flag.
                            if (jObj.getString("Status").equalsIgnoreCase("1")) {
                                DialogUtil.showDialogEvents(null, jObj.getString("Response"), QuestionsTrackActionActivity.this);
                                ActionActivity.reloadOnResume = true;
                            } else {
                                DialogUtil.showDialogOK("Alert!", jObj.getString("Response"), context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.i(e.getMessage());
                            DialogUtil.showToast("Server Error", context, false);
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        progress.setVisibility(View.GONE);
                    }
                });
            }
            else {
                // insert in offline mode
                String params = "&responseid="+encodeParam(responseIDS)+"&CorrectiveAction="+encodeParam(correctiveActions)+"&ReviewDeadline="+encodeParam(reviewDeadlines);
                // The stored string holds the same three encoded parameters as the online request
                // but without the method and user id.
                String inspectionId =getIntent().getStringExtra("inspectionId");
                // One stored record per inspection id: the first offline submit inserts it and
                // later ones overwrite it through updateTrackRecord.
                if(!db.checkAlreadyExistingTrack(inspectionId)) {
                    db.insertTrackRecord(inspectionId, params);
                } else {
                    db.updateTrackRecord(inspectionId,params);
                }
                progress.setVisibility(View.GONE);
                // The cast holds because context was set to this activity in onCreate.
                DialogUtil.showDialogEvents(null,"Data Saved offline successfully",(Activity) context);
            }
        }
    }

    /**
     * String.valueOf turns a null value into the text "null" rather than failing; UTF-8 must be
     * supported by every Java platform, so the catch only rethrows as an unchecked exception.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true only when the list is non-empty and every entry has a corrective action of at
     * least 3 characters (not trimmed, so "   " passes) and a non-blank deadline. For example, an
     * action "ok" (length 2) fails the whole list, and an empty list stays false because the loop
     * never runs.
     */
    public boolean validate() {
        boolean valid = false;

        if(questionModels.size()>0) {
            for (int i = 0; i < questionModels.size(); i++) {
                valid = true;
                String correctiveAction = questionModels.get(i).getCorrectiveAction();
                String reviewDeadline = questionModels.get(i).getReviewDeadline();

                if (correctiveAction.length() < 3 || reviewDeadline.trim().equals("")) {
                    valid = false;
                    break;
                }

            }
        }

        return valid;
    }

    /**
     * Requests the inspection's questions (method 9) and, on success, rebuilds questionModels,
     * caches new questions and builds the adapter.
     */
    private void getTrackActionPointQuestions(String inspectionId) {
        String url = "https://api.example/mobilelistener.aspx?method=9&userid="+PreferenceUtil.getInstance(context).getUserId()+"&inspectionid="+inspectionId;
        Logger.i(url);
        Constants.getClient().get(context, url, new AsyncHttpResponseHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String myResponse;
                try {
                    myResponse = new String(bytes, "UTF-8");
                    System.out.println("response = "+myResponse);
                    JSONObject myObj = new JSONObject(myResponse);
                    JSONArray jsonArray = myObj.getJSONArray("Data");

                    // A new list is created before parsing, so questions from an earlier load are
                    // dropped; entries whose Status is not "1" are skipped.
                    questionModels = new ArrayList<>();
                    QuestionModel questionModel;
                    JSONObject jObj;
                    for (int j = 0; j < jsonArray.length(); j++) {
                        //Creating a json object of the current index
                        jObj = jsonArray.getJSONObject(j);

                        if (jObj.getString("Status").equalsIgnoreCase("1")) {
                            questionModel = new QuestionModel();
                            questionModel.setResponseID(jObj.getString("ResponseID"));
                            questionModel.setEQuestion(jObj.getString("EQuestion"));
                            questionModel.setHQuestion(jObj.getString("HQuestion"));
                            questionModel.setEIssue(jObj.getString("EIssue"));
                            questionModel.setHIssue(jObj.getString("HIssue"));
                            questionModel.setCorrectiveAction(jObj.getString("CorrectiveAction"));
                            questionModel.setReviewDeadline(jObj.getString("ReviewDeadline"));
                            // The UDISE code is taken from preferences, not from the response, so
                            // every question gets the same value.
                            questionModel.setUdiseCode(PreferenceUtil.getInstance(QuestionsTrackActionActivity.this.context).getUdiseCode());
                            // Each kept question is also inserted into the database, but only when
                            // checkAlreadyExistingQuesForRespId reports none for that response id,
                            // so repeated loads add no duplicates.
                            questionModels.add(questionModel);

                            // insert into database
                            if(!db.checkAlreadyExistingQuesForRespId(jObj.getString("ResponseID")))
                                db.insertQuestion(questionModel);
                        }
                    }

                    // Same submit-button rule and adapter setup as the offline path in onCreate.
                    if(questionModels.size()>0) {
                        if (!questionModels.get(0).getReviewDeadline().trim().equalsIgnoreCase("")) {
                            findViewById(R.id.submitImgVw).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.submitImgVw).setVisibility(View.VISIBLE);
                        }
                        trackAdapter = new TrackActionQuestionsAdapter(QuestionsTrackActionActivity.this, questionModels, getIntent().getStringExtra("trackPlan"));
                        recyclerView.setAdapter(trackAdapter);
                        trackAdapter.notifyDataSetChanged();
                    }
                    else {
                        DialogUtil.showToast("No Record Found",context,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast("Server Error", context, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no questions loaded the activity simply finishes; otherwise the default back
        // handling runs.
        if(questionModels.size()==0)
            finish();
        else
            super.onBackPressed();
    }
}
