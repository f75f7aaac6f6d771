/*
 * Pushes survey data saved on the device to the server once the network comes back. onReceive lets
 * only the first broadcast with an active network through. isConnected then walks every stored
 * school code, rebuilds each complete questionnaire from the database and hands it to
 * submitAnswers, and afterwards resends stored track records and review actions. submitAnswers
 * sends one request per school; when all of them have finished, the schools that got an inspection
 * id have their photo, document and video answers sent through submitPhotograph. A school's local
 * answer rows are deleted only after its answers and every queued media upload succeed, using the
 * code-to-inspection-id map in hashMap and the per-school pending count in uploads, both shared by
 * these callbacks.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.AnswerModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.LocationModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OptionAnswerModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OptionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds per-pass state in instance fields, and isConnected reinitialises every map and counter
 * that pending callbacks still read, so one instance must not start a second pass while callbacks
 * from the first are outstanding.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;
    /**
     * Reassigned at the start of every pass and read from the asynchronous callbacks after
     * isConnected has already returned.
     */
    private static DataBaseHelper db;
    /**
     * True until a broadcast with an active network is seen; kept static so the gate holds across
     * receiver instances, and set back to true only when a broadcast reports no active network.
     */
    private static boolean firstConnect = true;
    /**
     * Answers of the school built in the current loop iteration; submitAnswers reads this field,
     * so it has to be called before the next iteration replaces the list.
     */
    ArrayList<AnswerModel> answerModels;
    /**
     * Every school list submitted in this pass; its size is the number of submitAnswers requests
     * that onFinish waits for.
     */
    ArrayList<ArrayList<AnswerModel>> answerModelsAll;
    /**
     * Maps a trimmed school code to the inspection id the server returned for that school's
     * submission.
     */
    HashMap<String, String> hashMap;
    /**
     * Maps a school code to the number of its media uploads still awaiting a successful reply; the
     * school's answer rows are deleted when its count reaches zero.
     */
    HashMap<String, Integer> uploads;
    ArrayList<QuestionModel> questionModels;
    /**
     * Starts from the stored preference each pass; for users whose type is not "2" it is
     * overwritten per school from the database.
     */
    String schoolId = "";
    /**
     * finished counts submitAnswers requests that have completed, whether they succeeded or
     * failed; count is raised once for each school that got an inspection id.
     */
    int count = 0, finished = 0;


    public ConnectivityReceiver() {
        super();
    }

    /**
     * Starts a sync only on the first broadcast after the network returns. Example: while offline,
     * two broadcasts arrive with an active network; the first calls isConnected and clears the
     * flag, and the second is ignored. A later broadcast with no active network re-arms the gate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            if (firstConnect) {
                firstConnect = false;
                this.isConnected(context);
            }
        } else {
            firstConnect = true;
        }

    }

    /**
     * Returns true whenever the device is connected or connecting, even if nothing is sent, and
     * false otherwise; the check uses the application context. When connected, a full upload pass
     * also starts. The uploads run asynchronously, so the return value says nothing about their
     * outcome.
     */
    public boolean isConnected(final Context context) {
        boolean isConnected;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            // Every counter and map is reset before a new pass, because the callbacks of this pass
            // compare against them.
            count = 0;
            finished = 0;
            db = new DataBaseHelper(MyApplication.getInstance().getApplicationContext());
            schoolId = PreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).getSchoolId();
            // The flag goes to "1" only when some school is actually submitted below, and back to
            // "0" when a submission fails or is rejected.
            PreferenceUtil.getInstance(context).setIsConnected("0");
            answerModelsAll = new ArrayList<>();
            hashMap = new HashMap<>();
            uploads = new HashMap<>();

            // Nothing is sent unless there is a question bank id and a logged-in user.
            if (PreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).getQbId() != null &&
                    PreferenceUtil.getInstance(context).isLoggedIn()) {
                String CATEGORY;
                ArrayList<String> arrUdice = db.getudiseList();
                for (int i = 0; i < arrUdice.size(); i++) {
                    // Fresh lists for each school, so one school's answers never mix into the next
                    // school's request.
                    questionModels = new ArrayList<>();
                    answerModels = new ArrayList<>();
                    String udise = arrUdice.get(i);
                    // User type "2" keeps the category from preferences and the school id read
                    // above; every other user type takes both from the database for each school
                    // code. Example: a stored value "Middle@4711" gives CATEGORY "Middle" and
                    // schoolId "4711".
                    if (PreferenceUtil.getInstance(context).getUserTypeID().equalsIgnoreCase("2")) {
                        CATEGORY = PreferenceUtil.getInstance(context).getCATEGORY();
                    } else {
                        // stored as "category@schoolId"
                        String s = db.getCategory(udise);
                        String[] split = s.split("@");
                        CATEGORY = split[0];
                        schoolId = split[1];
                    }
                    // Four categories are handled, each filtering options by its own visibility
                    // flag: Primary by IsPVisible, Middle by IsUPVisible, Secondary by IsHVisible,
                    // Senior Secondary by IsSSVisible. Any other category value skips the school
                    // and leaves its rows in the database.
                    if (CATEGORY.trim().equals("Primary")) {
                        ArrayList<QuestionModel> arrAllQuestionModel = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(context).getQbId(), CATEGORY);
                        if (arrAllQuestionModel.size() > 0) {
                            for (int j = 0; j < arrAllQuestionModel.size(); j++) {
                                QuestionModel questionModel = arrAllQuestionModel.get(j);
                                ArrayList<OptionModel> arrOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());
                                ArrayList<OptionModel> lstoptions = new ArrayList<>();

                                // Only options whose flag for this category is "1" stay on the
                                // question; a question with no options keeps its option list
                                // unchanged.
                                if (arrOptionModel.size() > 0) {
                                    for (OptionModel opModel : arrOptionModel) {
                                        if (CATEGORY.trim().equals("Primary")) {
                                            if (opModel.getIsPVisible().equals("1")) {
                                                lstoptions.add(opModel);
                                            }
                                        }

                                    }
                                    questionModel.setOptionModels(lstoptions);
                                }
                                if (arrOptionModel.size() > 0) {
                                    questionModel.setOptionModels(lstoptions);
                                }
                                questionModels.add(questionModel);
                                // This local list shadows the field; each answer row, with its
                                // option answers attached, is copied into the field list through
                                // this.answerModels.
                                ArrayList<AnswerModel> answerModels = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(context).getQbId(), udise, questionModel.getQuestionID());
                                if (answerModels.size() > 0) {
                                    for (int k = 0; k < answerModels.size(); k++) {
                                        AnswerModel answerModel = answerModels.get(k);
                                        // Option answers are loaded by question, bank and school
                                        // code and attached to the answer, so submitAnswers can
                                        // encode them without touching the database again.
                                        ArrayList<OptionAnswerModel> arrOptionsAnswerModel = db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(context).getQbId(), udise);
                                        answerModel.setOptionAnswerModels(arrOptionsAnswerModel);
                                        this.answerModels.add(answerModel);
                                    }
                                }
                            }
                            // A school is sent only when it has exactly as many answer rows as
                            // questions. Example: 12 questions and 12 answer rows are sent; 12
                            // questions and 11 rows are skipped and kept locally for a later pass.
                            if (questionModels.size() == this.answerModels.size()) {
                                answerModelsAll.add(this.answerModels);
                                PreferenceUtil.getInstance(context).setIsConnected("1");
                                // Called synchronously before the loop moves on, while the field
                                // still holds this school's answers.
                                submitAnswers(udise);
                            }
                        }
                    } else if (CATEGORY.trim().equals("Middle")) {
                        ArrayList<QuestionModel> arrAllQuestionModel = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(context).getQbId(), CATEGORY);
                        if (arrAllQuestionModel.size() > 0) {
                            for (int j = 0; j < arrAllQuestionModel.size(); j++) {
                                QuestionModel questionModel = arrAllQuestionModel.get(j);
                                ArrayList<OptionModel> arrOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());
                                ArrayList<OptionModel> lstoptions = new ArrayList<>();

                                if (arrOptionModel.size() > 0) {
                                    for (OptionModel opModel : arrOptionModel) {
                                        if (CATEGORY.trim().equals("Middle")) {
                                            if (opModel.getIsUPVisible().equals("1")) {
                                                lstoptions.add(opModel);
                                            }
                                        }

                                    }
                                    questionModel.setOptionModels(lstoptions);
                                }
                                questionModels.add(questionModel);
                                ArrayList<AnswerModel> answerModels = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(context).getQbId(), udise, questionModel.getQuestionID());
                                if (answerModels.size() > 0) {
                                    for (int k = 0; k < answerModels.size(); k++) {
                                        AnswerModel answerModel = answerModels.get(k);
                                        ArrayList<OptionAnswerModel> arrOptionsAnswerModel = db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(context).getQbId(), udise);
                                        answerModel.setOptionAnswerModels(arrOptionsAnswerModel);
                                        this.answerModels.add(answerModel);
                                    }
                                }

                            }
                            // Same completeness check as in the Primary branch; the Secondary and
                            // Senior Secondary branches below repeat it.
                            if (questionModels.size() == this.answerModels.size()) {
                                answerModelsAll.add(this.answerModels);
                                PreferenceUtil.getInstance(context).setIsConnected("1");
                                submitAnswers(udise);
                            }
                        }
                    } else if (CATEGORY.trim().equals("Secondary")) {
                        ArrayList<QuestionModel> arrAllQuestionModel = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(context).getQbId(), CATEGORY);
                        if (arrAllQuestionModel.size() > 0) {
                            for (int j = 0; j < arrAllQuestionModel.size(); j++) {
                                QuestionModel questionModel = arrAllQuestionModel.get(j);
                                ArrayList<OptionModel> arrOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());
                                ArrayList<OptionModel> lstoptions = new ArrayList<>();

                                if (arrOptionModel.size() > 0) {
                                    for (OptionModel opModel : arrOptionModel) {
                                        if (CATEGORY.trim().equals("Secondary")) {
                                            if (opModel.getIsHVisible().equals("1")) {
                                                lstoptions.add(opModel);
                                            }
                                        }

                                    }
                                    questionModel.setOptionModels(lstoptions);
                                }

                                questionModels.add(questionModel);
                                ArrayList<AnswerModel> answerModels = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(context).getQbId(), udise, questionModel.getQuestionID());
                                if (answerModels.size() > 0) {
                                    for (int k = 0; k < answerModels.size(); k++) {
                                        AnswerModel answerModel = answerModels.get(k);
                                        ArrayList<OptionAnswerModel> arrOptionsAnswerModel = db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(context).getQbId(), udise);
                                        answerModel.setOptionAnswerModels(arrOptionsAnswerModel);
                                        this.answerModels.add(answerModel);
                                    }
                                }

                            }
                            if (questionModels.size() == this.answerModels.size()) {
                                answerModelsAll.add(this.answerModels);
                                PreferenceUtil.getInstance(context).setIsConnected("1");
                                submitAnswers(udise);
                            }
                        }
                    } else if (CATEGORY.trim().equals("Senior Secondary")) {
                        ArrayList<QuestionModel> arrAllQuestionModel = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(context).getQbId(), CATEGORY);
                        if (arrAllQuestionModel.size() > 0) {
                            for (int j = 0; j < arrAllQuestionModel.size(); j++) {
                                QuestionModel questionModel = arrAllQuestionModel.get(j);
                                ArrayList<OptionModel> arrOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());
                                ArrayList<OptionModel> lstoptions = new ArrayList<>();

                                if (arrOptionModel.size() > 0) {
                                    for (OptionModel opModel : arrOptionModel) {
                                        if (CATEGORY.trim().equals("Senior Secondary")) {
                                            if (opModel.getIsSSVisible().equals("1")) {
                                                lstoptions.add(opModel);
                                            }
                                        }

                                    }
                                    questionModel.setOptionModels(lstoptions);
                                }
                                questionModels.add(questionModel);
                                ArrayList<AnswerModel> answerModels = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(context).getQbId(), udise, questionModel.getQuestionID());
                                if (answerModels.size() > 0) {
                                    for (int k = 0; k < answerModels.size(); k++) {
                                        AnswerModel answerModel = answerModels.get(k);
                                        ArrayList<OptionAnswerModel> arrOptionsAnswerModel = db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(context).getQbId(), udise);
                                        answerModel.setOptionAnswerModels(arrOptionsAnswerModel);
                                        this.answerModels.add(answerModel);
                                    }
                                }

                            }
                            if (questionModels.size() == this.answerModels.size()) {
                                answerModelsAll.add(this.answerModels);
                                PreferenceUtil.getInstance(context).setIsConnected("1");
                                submitAnswers(udise);
                            }
                        }
                    }
                }

                // Track records are resent whether or not any answers were submitted; each one is
                // removed from the database only after the server confirms it.
                if (db.getAllTrackRecors().size() > 0) {
                    // each record is "inspectId#params"
                    List<String> allTrackRecors = db.getAllTrackRecors();
                    for (String s : allTrackRecors) {
                        // Only the first two pieces after splitting on "#" are used.
                        String inspectId = s.split("#")[0];
                        String trackParams = s.split("#")[1];
                        submitTrack(inspectId, trackParams, context);
                    }
                }
                // Pending review actions are resent only when their conformity status is
                // non-blank; all others stay in the database untouched.
                List<ReviewActionModel> arrListUpdateReviewAction = db.getArrListUpdateReviewAction();
                isConnected = true;
                for (final ReviewActionModel reviewAction : arrListUpdateReviewAction) {
                    if (!(reviewAction.getConfirmityStatus() == null) && !reviewAction.getConfirmityStatus().trim().equals("")) {
                        RequestParams rp = new RequestParams();
                        rp.put("method", 11);
                        rp.put("userid", PreferenceUtil.getInstance(context).getUserId());
                        rp.put("Responseid", reviewAction.getResponseId());
                        rp.put("ConformityStatus", reviewAction.getConfirmityStatus());
                        rp.put("Remarks", reviewAction.getRemarks());
                        rp.put("Photo", reviewAction.getImgPath());
                        // Posted without waiting for the reply. The row is deleted only when the
                        // reply's Data[0].Status is "1"; after a failed request it stays for the
                        // next pass.
                        Constants.getClient().post(context, "https://survey.example/mobilelistener.aspx", rp, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                                try {
                                    String response = new String(bytes, "UTF-8");
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getJSONArray("Data").getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                                        db.deleteUpdateReviewAction(reviewAction.getResponseId());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.i(e.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                            }
                        });
                    }
                }
            } else {
                // Connected but not logged in, or without a question bank: reports true without
                // sending anything.
                isConnected = true;
            }
        } else {
            isConnected = false;
        }
        return isConnected;
    }

    private void submitTrack(final String inspectId, final String trackParams, final Context context) {
        // trackParams is appended directly after the user id, so any separator it needs has to be
        // part of the stored string.
        String track_url = "https://survey.example/mobilelistener.aspx?method=10&userid=" + PreferenceUtil.getInstance(context).getUserId() + trackParams;
        Logger.i(track_url);
        AsyncHttpClient client = Constants.getClient();
        // The stored values are encoded; loopj would decode the URL once more before sending it
        client.setURLEncodingEnabled(false);
        client.get(context, track_url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String response = new String(bytes, "UTF-8");
                    System.out.println("response = " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getJSONArray("Data").getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                        db.deleteTrackRecord(inspectId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Flattens the current answerModels field into the pipe-separated strings the server expects
     * and sends one request for the school. Example for answers q1="yes", q2="", q3="no": quesid
     * becomes "q1|q2|q3" and Response "yes|NA|no". The last answer gets no trailing pipe and is
     * appended as it is.
     */
    private void submitAnswers(final String udiseCode) {
        StringBuilder quesIds = new StringBuilder();
        StringBuilder answers = new StringBuilder();
        StringBuilder optionids = new StringBuilder();
        for (int i = 0; i < answerModels.size(); i++) {
            if (answerModels.size() - 1 == i) {
                quesIds.append(answerModels.get(i).getQuestionId());
                answers.append(answerModels.get(i).getResponse());
            } else {
                quesIds.append(answerModels.get(i).getQuestionId());
                quesIds.append("|");
                if (answerModels.get(i).getResponse().trim().equalsIgnoreCase("")) {
                    answers.append("NA");
                    answers.append("|");
                } else {
                    answers.append(answerModels.get(i).getResponse());
                    answers.append("|");
                }

            }
            // Each option answer becomes questId_optionId_isChecked_answer followed by a pipe,
            // with a blank answer written as NA, for example "7_3_1_NA|7_4_0_red|". Unlike the
            // other two strings, this one ends with a pipe whenever it is not empty.
            if (answerModels.get(i).getOptionAnswerModels() != null && answerModels.get(i).getOptionAnswerModels().size() != 0) {
                for (int j = 0; j < answerModels.get(i).getOptionAnswerModels().size(); j++) {
                    if (answerModels.get(i).getOptionAnswerModels().get(j).getAnswer().trim().equalsIgnoreCase("")) {
                        optionids.append(answerModels.get(i).getOptionAnswerModels().get(j).getQuestId());
                        optionids.append("_");
                        optionids.append(answerModels.get(i).getOptionAnswerModels().get(j).getOptionId());
                        optionids.append("_");
                        optionids.append(answerModels.get(i).getOptionAnswerModels().get(j).getIsChecked());
                        optionids.append("_");
                        optionids.append("NA");
                        optionids.append("|");
                    } else {
                        optionids.append(answerModels.get(i).getOptionAnswerModels().get(j).getQuestId());
                        optionids.append("_");
                        optionids.append(answerModels.get(i).getOptionAnswerModels().get(j).getOptionId());
                        optionids.append("_");
                        optionids.append(answerModels.get(i).getOptionAnswerModels().get(j).getIsChecked());
                        optionids.append("_");
                        optionids.append(answerModels.get(i).getOptionAnswerModels().get(j).getAnswer());
                        optionids.append("|");
                    }
                }
            }
        }

        // Coordinates come from the location row stored for this school code; that row is removed
        // once the server accepts the submission.
        LocationModel locationModel = db.getLocationForUdise(udiseCode);
        String Lat = locationModel.getLat();
        String Lng = locationModel.getLng();

        String url = "https://survey.example/mobilelistener.aspx";
        RequestParams params = new RequestParams();
        params.put("method", "5");
        params.put("userid", PreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).getUserId());
        params.put("schoolid", schoolId);
        params.put("quesid", quesIds.toString());
        params.put("Response", answers.toString());
        params.put("optionid", optionids.toString());
        params.put("lat", Lat);
        params.put("lng", Lng);
        Logger.i(url + "?" + params);
        // Sent as a GET with the parameters in the query string. The udiseCode argument is used
        // only for the location lookup; afterwards the reply's own UdiseCode is used.
        Constants.getClient().get(MyApplication.getInstance().getApplicationContext(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String response = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONArray("Data").getJSONObject(0);
                    // On Status "1" the server's inspection id is recorded against the trimmed
                    // school code so onFinish can attach media to it; any other status shows the
                    // server's Response text and resets the flag.
                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {

                        String inspectionID = jsonObject.getString("InspectionID");
                        String udiseCode = jsonObject.getString("UdiseCode");
                        db.deleteLocationForUdise(udiseCode);
                        AsyncHttpClient.log.e("File:", inspectionID + " " + udiseCode);
                        hashMap.put(udiseCode.trim(), inspectionID);
                    } else {
                        PreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).setIsConnected("0");
                        Toast.makeText(MyApplication.getInstance().getApplicationContext(), jsonObject.getString("Response"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request leaves the school out of hashMap, so onFinish skips its media
                // and its answers stay stored.
                PreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).setIsConnected("0");
            }

            @Override
            public void onFinish() {
                // once every school's submission has finished, upload the attached media of those with an inspection id
                if (++finished == answerModelsAll.size()) {
                    // The increment and comparison above match only once per pass, in whichever
                    // request completes last; schools whose submission failed or was rejected have
                    // no entry in hashMap and are skipped.
                    for (ArrayList<AnswerModel> answerModelsList : answerModelsAll) {
                        if (!hashMap.containsKey(answerModelsList.get(0).getUdiseCode())) {
                            continue;
                        }

                        // Every non-blank media field on an answer queues one upload, typed "1"
                        // for photo, "2" for document and "3" for video. All of them go under the
                        // inspection id looked up by the school code of the list's first answer.
                        for (int i = 0; i < answerModelsList.size(); i++) {
                            Log.e("Udise", answerModelsList.get(i).getUdiseCode());
                            PreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).setIsConnected("0");
                            if (!answerModelsList.get(i).getPhoto().trim().equals("")) {
                                String image = answerModelsList.get(i).getPhoto();
                                String quesId = answerModelsList.get(i).getQuestionId();
                                String inspectionId = hashMap.get(answerModelsList.get(0).getUdiseCode());
                                submitPhotograph(inspectionId, quesId, image, "1", answerModelsList.get(0).getUdiseCode());
                            }
                            if (!answerModelsList.get(i).getDoc().trim().equals("")) {
                                String doc = answerModelsList.get(i).getDoc();
                                String quesId = answerModelsList.get(i).getQuestionId();
                                String inspectionId = hashMap.get(answerModelsList.get(0).getUdiseCode());
                                submitPhotograph(inspectionId, quesId, doc, "2", answerModelsList.get(0).getUdiseCode());
                            }
                            if (!answerModelsList.get(i).getVideo().trim().equals("")) {
                                String video = answerModelsList.get(i).getVideo();
                                String quesId = answerModelsList.get(i).getQuestionId();
                                String inspectionId = hashMap.get(answerModelsList.get(0).getUdiseCode());
                                submitPhotograph(inspectionId, quesId, video, "3", answerModelsList.get(0).getUdiseCode());
                            }

                            // submitPhotograph registers each upload in uploads before it returns,
                            // so by the last answer uploads holds this school only if media were
                            // queued. With no media, the rows are deleted here; otherwise deletion
                            // waits for the uploads to finish.
                            if (answerModelsList.size() - 1 == i && !uploads.containsKey(answerModelsList.get(i).getUdiseCode())) {
                                db.deleteAnswerWithUdise(answerModelsList.get(i).getUdiseCode());
                                db.deleteOptionAnswerModelWithUdise(answerModelsList.get(i).getUdiseCode());
                                Toast.makeText(MyApplication.getInstance().getApplicationContext(), "Result is updated successfully", Toast.LENGTH_SHORT).show();
                            }
                        }
                        count = count + 1;

                    }

                }
                super.onFinish();
            }
        });
    }


    /**
     * Sends one media file for an answer and counts it as pending for its school until the server
     * confirms it. Example: a school with two photos and one video reaches a count of 3, and its
     * answer rows are deleted when the third successful reply brings the count to 0.
     */
    private void submitPhotograph(final String InspectId, String quesid, String filePath, final String type, final String udiseCode) {

        AsyncHttpClient.log.e("image", filePath);
        uploads.put(udiseCode, uploads.containsKey(udiseCode) ? uploads.get(udiseCode) + 1 : 1);
        String encodedImage = "";
        if (type.equalsIgnoreCase("1")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only reads the image size. The second decodes a downsampled copy
            // with each side reduced by the sample size, which keeps memory low for large camera
            // photos.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = 10;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options); // Decode the JPG file

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // If the file cannot be decoded, the stream stays empty and the File parameter is sent
            // as an empty string.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);  // Compress as JPEG
            }

            // Base64.DEFAULT inserts line breaks into the encoded text, which is then sent as an
            // ordinary form field.
            encodedImage = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);  // Convert to Base64 encoded image
        }

        RequestParams rp = new RequestParams();
        rp.put("method", 15);
        rp.put("Userid", PreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).getUserId());
        rp.put("Inspectionid", InspectId);
        rp.put("Quesid", quesid);
        rp.put("Type", type);

        if (type.equalsIgnoreCase("1")) {
            rp.put("File", encodedImage);
        } else if (type.equalsIgnoreCase("2") || type.equalsIgnoreCase("3")) {
            try {
                // Document and video paths are stored as URI strings and resolved to a file path
                // before being attached as a multipart file; for these types the File field is
                // sent empty.
                String selectedFilePath = FilePath.getPath(MyApplication.getInstance().getApplicationContext(), Uri.parse(filePath));
                rp.put("File", "");
                rp.put("FileName", new File(selectedFilePath));
                AsyncHttpClient.log.e("File:", selectedFilePath + " " + InspectId + " " + udiseCode);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger.i(String.valueOf(e.getMessage()));
            }
        }

        Constants.getClient().post(MyApplication.getInstance().getApplicationContext(), "https://survey.example/mobilelistener.aspx", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String response = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONArray("Data").getJSONObject(0);
                    // Only a confirmed upload lowers the school's count. A failure or any other
                    // status leaves the count above zero, so the school's answer rows stay stored
                    // during this pass.
                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                        uploads.put(udiseCode, uploads.get(udiseCode) - 1);
                        if (uploads.get(udiseCode) == 0) {
                            db.deleteAnswerWithUdise(udiseCode);
                            db.deleteOptionAnswerModelWithUdise(udiseCode);
                            Toast.makeText(MyApplication.getInstance().getApplicationContext(), "Result is updated successfully", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }


    /**
     * Callback type for reporting a change in connection state to a listener held in the static
     * field.
     */
    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
