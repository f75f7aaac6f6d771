/*
 * Downloads the signed-in user's reference data through a fixed chain of HTTP GET requests and
 * upserts each record into the local DataBaseHelper, while a progress bar and percentage label
 * show how far it has got. The chain runs in this order: schools, then states with their
 * districts, blocks and clusters (skipped for user type "2"), the question bank id, questions with
 * options, inspections, inspection PDF rows, actions, and last the action-point review questions.
 * Each step's onFinish starts the next step, so a failed request still hands control on while the
 * device is online. The steps share the db helper, the countProgres counter and the failed flag.
 * onPostExecute reads the failed flag to choose a toast, a dialog or a home-screen launch, and
 * touches on the calling activity stay blocked from construction until then.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mDownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.PHomeActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UHomeActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.BlockModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ClusterModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.DistrictModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.InspectModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OfflinePdf;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OptionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.SchoolModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.StateModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * No input parameters and no result; progress values travel as Strings that onProgressUpdate
 * parses back to numbers.
 */
public class Sync extends AsyncTask<Void, String, Void> {

    /**
     * Application context, kept so that database, preference and HTTP calls do not hold on to the
     * activity; the lint warning is suppressed because the field outlives a single screen.
     */
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    /**
     * The launching activity, still needed for its window flags, for finish() after login and as
     * the host of the result dialog.
     */
    private Activity mActivity;
    /**
     * True for a full refresh. It wipes local tables before downloading, and after the first login
     * it decides whether the user is routed to a home screen or shown a dialog.
     */
    private boolean clearExisting = false;
    /**
     * Set by most onFailure handlers and by the question parser's catch block; onPostExecute reads
     * it to pick the failure message.
     */
    private boolean failed = false;
    /**
     * Created in onPreExecute, so it is non-null before doInBackground and every HTTP callback
     * that writes through it.
     */
    private DataBaseHelper db;
    private ProgressBar progressBar;


    /**
     * Progress value shared by all steps. Per-row loops increment it, and each onFinish overwrites
     * it with a fixed checkpoint (2, 4, 6, 8, 10, 12, then 100), so increments made inside a step
     * are replaced once that step finishes.
     */
    int countProgres = 0;
    /**
     * Label that mirrors the progress bar as a rounded percentage, such as "12%".
     */
    TextView tv_percent;

    /**
     * Must be called with a live activity and non-null views, because the views and the window are
     * changed right away. Touching views needs the main thread, so construct the task there.
     */
    public Sync(Activity context, boolean clearExisting, ProgressBar progressBar,
                TextView tv_percent) {
        this.mContext = context.getApplicationContext();
        this.mActivity = context;
        this.clearExisting = clearExisting;
        this.progressBar = progressBar;
        // The bar and label become visible at construction, before execute() is called;
        // onPostExecute hides them again.
        progressBar.setVisibility(View.VISIBLE);
        // Blocks all touches on the activity's window for the whole sync. Only onPostExecute
        // clears this flag, so the screen stays frozen if that method is never reached.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.tv_percent = tv_percent;
        tv_percent.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPreExecute() {
        // The helper is built here rather than in the constructor; it works from the application
        // context and is shared by all later callbacks.
        db = new DataBaseHelper(mContext);

        // On a full refresh, rows are deleted before anything is fetched. Each table is cleared
        // only if its count is above zero. States are not deleted here but in
        // getDistrictToClusterInfo, and this class never deletes the question, option or action
        // tables, which depend on upserts instead.
        if (clearExisting) {
            // A maximum of 100 lets the checkpoint values and the final 100 be shown directly as
            // percentages.
            progressBar.setMax(100);
            progressBar.setIndeterminate(false);

            if (db.getDistrictModelCount() > 0) {
                db.deleteDistrict();
            }
            if (db.getBlockModelCount() > 0) {
                db.deleteBlock();
            }
            if (db.getClusterModelCount() > 0) {
                db.deleteCluster();
            }

            if (db.getInspectModelCount() > 0) {
                db.deleteInspection();
            }
            if (db.getSchoolModelCount() > 0) {
                db.deleteSchool();
            }
            if (db.getReviewActionCount() > 0) {
                db.deleteReviewAction();
            }

            if (db.getDownloadPdfCount() > 0) {
                db.deleteOfflinePdf();
            }

        }

        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // When offline nothing is requested and failed stays false. With clearExisting and a user
        // who is already logged in, that offline run still ends in the "Data Sync Successfully"
        // dialog.
        if (CheckInternetUtil.isConnected(mContext)) {
            // Only the first request starts here; every later step is started from the previous
            // step's onFinish callback.
            searchSchool();
        }

        // AsyncTask calls onPostExecute after this return. Whether the request chain has finished
        // by then depends on how the client returned by Constants.getSyncClient() runs its
        // callbacks.
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Values come from String.valueOf(int), so parsing as float and rounding returns the same
        // integer; for example "12" becomes 12 on the bar and "12%" on the label.
        progressBar.setProgress(Math.round(Float.parseFloat(values[0])));
        tv_percent.setText(Math.round(Float.parseFloat(values[0])) + "%");
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Hides the progress views and gives touch input back to the activity before any
        // navigation or dialog.
        progressBar.setVisibility(View.GONE);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        tv_percent.setVisibility(View.GONE);
        // A sync that keeps existing data (clearExisting false) finishes silently, with no
        // message.
        if (clearExisting) {
            // First run after login. Here the download acts as the login step, and the user is
            // sent to a home screen even when a step failed.
            if (!PreferenceUtil.getInstance(mContext).isLoggedIn()) {
                if (failed) {
                    DialogUtil.showToast("Data Downloading Failed.", mContext, false);
                }
                // The user is marked as logged in whether or not failed is set, so a failed first
                // download is not repeated on the next launch by this path.
                PreferenceUtil.getInstance(mContext).setLoggedIn(true);
                // User type "2" goes to PHomeActivity and every other type goes to UHomeActivity.
                // This is the same type check that changes the URLs in searchSchool, getQbId and
                // getInspect.
                if (PreferenceUtil.getInstance(mContext).getUserTypeID().equalsIgnoreCase("2")) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the
                    // application context rather than on an activity.
                    mContext.startActivity(new Intent(mContext, PHomeActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    mActivity.finish();
                } else {
                    mContext.startActivity(new Intent(mContext, UHomeActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    mActivity.finish();

                }

            } else {
                // An already logged-in user stays on the current screen and gets an OK dialog
                // whose text depends only on the failed flag.
                DialogUtil.showDialogOK(null, failed ? "Data Downloading Failed." : "Data Sync Successfully", mActivity);
            }
        }
    }


    /**
     * First step of the chain. It builds a school-list URL scoped by the user's type and level,
     * upserts every school that has Status "1", and then moves on to the hierarchy step or
     * straight to the question bank step.
     */
    private void searchSchool() {

        String url = "";

        // For user type "2" the request is scoped by the stored UDISE code, and the district,
        // block and cluster parameters are left out.
        if (PreferenceUtil.getInstance(mContext).getUserTypeID().equalsIgnoreCase("2")) {
            url = "https://ssa.example/mobilelistener.aspx?method=4"
                    + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                    + "&udiseCode=" + PreferenceUtil.getInstance(mContext).getUdiseCode();
        } else {
            // Levels "1" and "2" both send the level id as districtid, with the block and cluster
            // ids set to 0.
            if (PreferenceUtil.getInstance(mContext).getLEVEL().equalsIgnoreCase("2")
                    || PreferenceUtil.getInstance(mContext).getLEVEL().equalsIgnoreCase("1")) {
                url = "https://ssa.example/mobilelistener.aspx?method=4"
                        + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                        + "&udiseCode=" + "&clusterid=0&blockid=0&districtid="
                        + PreferenceUtil.getInstance(mContext).getLevelID();
            } else if (PreferenceUtil.getInstance(mContext).getLEVEL().equalsIgnoreCase("3")) {
                // Level "3" sends the level id as blockid, with the district and cluster ids set
                // to 0.
                url = "https://ssa.example/mobilelistener.aspx?method=4"
                        + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                        + "&udiseCode=" + "&clusterid=0&blockid="
                        + PreferenceUtil.getInstance(mContext).getLevelID()
                        + "&districtid=0";
            } else if (PreferenceUtil.getInstance(mContext).getLEVEL().equalsIgnoreCase("4")) {
                // Level "4" sends the level id as clusterid. For any other level none of these
                // branches matches and url stays an empty string.
                url = "https://ssa.example/mobilelistener.aspx?method=4"
                        + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                        + "&udiseCode=" + "&clusterid=" + PreferenceUtil.getInstance(mContext).getLevelID()
                        + "&blockid=0&districtid=0";
            }
        }

        Logger.i(url);
        System.out.println("Url = " + url);

        // The request runs with the application context. This handler's onFinish, not
        // doInBackground, decides what runs next.
        Constants.getSyncClient().get(mContext, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {
                    // The body is decoded as UTF-8 before JSON parsing, so non-ASCII school names
                    // and addresses come through unchanged.
                    response = new String(responseBody, "UTF-8");

                    JSONObject jsonObj = new JSONObject(response);
                    // The server wraps its rows in a "Data" array. If that key is missing,
                    // getJSONArray throws and the catch block below handles it.
                    JSONArray schoolArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < schoolArray.length(); i++) {
                        JSONObject ObjClass = schoolArray.getJSONObject(i);
                        // Rows whose Status is not "1" (compared case-insensitively) are skipped
                        // completely, including the progress check below.
                        if (ObjClass.getString("Status").equalsIgnoreCase("1")) {

                            String SchoolID = ObjClass.getString("SchoolID");
                            String Cluster = ObjClass.getString("Cluster");
                            String Block = ObjClass.getString("Block");
                            String District = ObjClass.getString("District");
                            String Lat = ObjClass.getString("Lat");
                            String Lng = ObjClass.getString("Lng");
                            String Category = ObjClass.getString("Category");
                            String UdiseCode = ObjClass.getString("UdiseCode");
                            String SchoolName = ObjClass.getString("SchoolName");
                            String SchoolAddress = ObjClass.getString("SchoolAddress");
                            String InspectionExists = ObjClass.getString("InspectionExists");
                            String ActionExists = ObjClass.getString("ActionExists");
                            String TrackExists = ObjClass.getString("TrackExists");
                            String SDPInspectionExists = ObjClass.getString("SDPInspectionExists");

                            // Upsert keyed on SchoolID: new ids are inserted and known ones are
                            // overwritten with the server's values, so a repeat sync does not
                            // create duplicates.
                            if (!db.checkAlreadyExistSchool(SchoolID)) {
                                db.insertSchool(new SchoolModel(SchoolID, SchoolName,
                                        UdiseCode, Cluster, Block, District, Lat, Lng, Category,
                                        SchoolAddress, InspectionExists, ActionExists,
                                        TrackExists, SDPInspectionExists));
                            } else {
                                db.updateSchool(new SchoolModel(SchoolID, SchoolName,
                                        UdiseCode, Cluster, Block, District, Lat, Lng, Category,
                                        SchoolAddress, InspectionExists, ActionExists,
                                        TrackExists, SDPInspectionExists));
                            }

                            // i % 14 is never more than i, and i is always below the array length,
                            // so the integer division gives 0 and the test passes on every row.
                            // For example, i = 13 with 20 rows gives 13 / 20 = 0, then 0 * 100 =
                            // 0. countProgres therefore rises by one per accepted school.
                            if (i % 14 / schoolArray.length() * 100 == 0) {
                                countProgres++;
                                System.out.println("countProgres = "
                                        + countProgres + " " + schoolArray.length());
                                publishProgress(String.valueOf(countProgres));
                            }

                        }
                    }

                } catch (Exception e) {
                    // A parse error shows the exception text as a toast but leaves failed unset.
                    // Any rows already stored before the error are kept.
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast(e.getMessage(), mContext, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // No message here; the flag is reported only in onPostExecute.
                failed = true;
            }

            @Override
            public void onFinish() {
                // AsyncHttpResponseHandler calls onFinish after either onSuccess or onFailure, so
                // the checkpoint value 2 replaces whatever count the school loop reached.
                countProgres = 2;
                publishProgress(String.valueOf(countProgres));
                // User type "2" skips the state, district, block and cluster download and goes
                // straight to the question bank id. Both branches stop the chain if the device is
                // offline.
                if (PreferenceUtil.getInstance(mContext).getUserTypeID().equalsIgnoreCase("2")) {
                    if (CheckInternetUtil.isConnected(mContext)) {
                        getQbId();
                    }
                } else {
                    if (CheckInternetUtil.isConnected(mContext)) {
                        getDistrictToClusterInfo();
                    }
                }

            }
        });
    }

    /**
     * Second step for user types other than "2". It downloads the administrative hierarchy as
     * nested JSON (states, their districts, blocks and clusters) and upserts every level, then
     * hands over to getQbId.
     */
    private void getDistrictToClusterInfo() {

        String url = "";

        // Only level "1" filters by its own district id; every other level requests districtid=0.
        if (PreferenceUtil.getInstance(mContext).getLEVEL().equalsIgnoreCase("1")) {
            url = "https://ssa.example/mobilelistener.aspx?method=13"
                    + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                    + "&districtid=" + PreferenceUtil.getInstance(mContext).getLevelID();
        } else {
            url = "https://ssa.example/mobilelistener.aspx?method=13"
                    + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                    + "&districtid=0";
        }

        Logger.i(url);

        Constants.getSyncClient().get(mContext, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {

                    // Runs only after a successful response, so on a full refresh a failed request
                    // leaves the previous state rows in place. District, block and cluster rows
                    // were already cleared in onPreExecute, so this second delete acts only on
                    // rows written since then.
                    if (clearExisting) {
                        if (db.getStateModelCount() > 0) {
                            db.deleteState();
                        }
                        if (db.getDistrictModelCount() > 0) {
                            db.deleteDistrict();
                        }
                        if (db.getBlockModelCount() > 0) {
                            db.deleteBlock();
                        }
                        if (db.getClusterModelCount() > 0) {
                            db.deleteCluster();
                        }
                    }

                    response = new String(responseBody, "UTF-8");

                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray stateArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < stateArray.length(); i++) {

                        JSONObject ObjState = stateArray.getJSONObject(i);

                        String StateID = ObjState.getString("StateID");
                        String StateCode = ObjState.getString("StateCode");
                        String StateName = ObjState.getString("StateName");
                        String StateType = ObjState.getString("StateType");
                        String StateParent = ObjState.getString("StateParent");

                        // The nested District value is read as a string and parsed again below.
                        // getString also returns the text form of a nested array, so this works
                        // whether the server sends a string or a real array.
                        String districtJson = ObjState.getString("District");


                        // Upsert keyed on StateID; each district, block and cluster below follows
                        // the same check-then-insert-or-update pattern with its own id.
                        if (!db.checkAlreadyExistState(StateID)) {
                            db.insertState(new StateModel(StateID, StateCode, StateName,
                                    StateType, StateParent));
                        } else {
                            db.updateState(new StateModel(StateID, StateCode, StateName,
                                    StateType, StateParent));
                        }

                        // An invalid nested string throws here and ends the whole loop through the
                        // catch block. States and districts stored before that point stay in the
                        // table.
                        JSONArray districtArray = new JSONArray(districtJson);

                        for (int j = 0; j < districtArray.length(); j++) {

                            JSONObject ObjClass = districtArray.getJSONObject(j);
                            String DistrictID = ObjClass.getString("DistrictID");
                            String DistrictCode = ObjClass.getString("DistrictCode");
                            String DistrictName = ObjClass.getString("DistrictName");
                            String DistrictType = ObjClass.getString("DistrictType");
                            String DistrictParent = ObjClass.getString("DistrictParent");

                            String blockJson = ObjClass.getString("Block");

                            if (!db.checkAlreadyExistingDistrict(DistrictID)) {
                                db.insertDistrict(new DistrictModel(DistrictID, DistrictCode,
                                        DistrictName, DistrictType, DistrictParent));
                            } else {
                                db.updateDistrict(new DistrictModel(DistrictID, DistrictCode,
                                        DistrictName, DistrictType, DistrictParent));
                            }

                            JSONArray blockArray = new JSONArray(blockJson);

                            // An empty block list skips straight to the next district.
                            if (blockArray.length() > 0) {

                                for (int k = 0; k < blockArray.length(); k++) {
                                    JSONObject ObjClassBlock = blockArray.getJSONObject(k);

                                    // Block entries without a BlockID are skipped, together with
                                    // any clusters nested in them.
                                    if (ObjClassBlock.has("BlockID")) {
                                        String BlockID = ObjClassBlock.getString("BlockID");
                                        String BlockCode = ObjClassBlock.getString("BlockCode");
                                        String BlockName = ObjClassBlock.getString("BlockName");
                                        String BlockType = ObjClassBlock.getString("BlockType");
                                        String BlockParent = ObjClassBlock.getString("BlockParent");

                                        String clusterJson = ObjClassBlock.getString("Cluster");

                                        if (!db.checkAlreadyExistingBlock(BlockID)) {
                                            db.insertBlock(new BlockModel(BlockID, BlockCode,
                                                    BlockName, BlockType, BlockParent));
                                        } else {
                                            db.updateBlock(new BlockModel(BlockID, BlockCode,
                                                    BlockName, BlockType, BlockParent));
                                        }

                                        JSONArray clusterArray = new JSONArray(clusterJson);

                                        if (clusterArray.length() > 0) {

                                            for (int l = 0; l < clusterArray.length(); l++) {

                                                JSONObject ObjClassCluster = clusterArray.getJSONObject(l);
                                                // Cluster entries without a ClusterID are skipped
                                                // and not stored.
                                                if (ObjClassCluster.has("ClusterID")) {
                                                    String ClusterID = ObjClassCluster.getString("ClusterID");
                                                    String ClusterCode = ObjClassCluster.getString("ClusterCode");
                                                    String ClusterName = ObjClassCluster.getString("ClusterName");
                                                    String ClusterType = ObjClassCluster.getString("ClusterType");
                                                    String ClusterParent = ObjClassCluster.getString("ClusterParent");

                                                    if (!db.checkAlreadyExistingCluster(ClusterID)) {
                                                        db.insertCluster(new ClusterModel(ClusterID,
                                                                ClusterCode, ClusterName,
                                                                ClusterType, ClusterParent));
                                                    } else {
                                                        db.updateCluster(new ClusterModel(ClusterID,
                                                                ClusterCode, ClusterName,
                                                                ClusterType, ClusterParent));
                                                    }

                                                }

                                            }

                                        }

                                    }
                                }
                            }



                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    // A parse error shows a generic failure toast but leaves failed unset, so the
                    // final dialog can still report success.
                    DialogUtil.showToast("Data Downloading Failed.", mContext, false);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("Failed", "Data Downloaing Failed");
                // The HTTP failure is logged and recorded; onFinish still continues the chain.
                failed = true;
            }

            @Override
            public void onFinish() {
                // Offline here ends the chain, and countProgres stays at its last value instead of
                // reaching 100.
                if (CheckInternetUtil.isConnected(mContext)) {
                    getQbId();
                }
            }
        });
    }


    /**
     * Fetches the id of the question bank to use and stores it in preferences, then starts the
     * question download with whatever id is stored at that moment.
     */
    private void getQbId() {

        String url = "";

        // User type "2" requests the bank id by user only; every other type adds type=Inspection.
        if (PreferenceUtil.getInstance(mContext).getUserTypeID().equalsIgnoreCase("2")) {
            url = "https://ssa.example/mobilelistener.aspx?method=2"
                    + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId();
        } else {
            url = "https://ssa.example/mobilelistener.aspx?method=2"
                    + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                    + "&type=Inspection";
        }

        Logger.i(url);
        System.out.println("Url = " + url);

        Constants.getSyncClient().get(mContext, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {
                    response = new String(responseBody, "UTF-8");

                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray classArray = jsonObj.getJSONArray("Data");

                    // Only the first row is read. An empty Data array makes getJSONObject(0)
                    // throw, which ends in the catch block and a toast.
                    JSONObject ObjClass = classArray.getJSONObject(0);
                    if (ObjClass.getString("Status").equalsIgnoreCase("1")) {

                        // The id is saved only when Status is "1"; otherwise the value from an
                        // earlier sync stays in preferences.
                        PreferenceUtil.getInstance(mContext).setQbId(ObjClass.getString("QBID"));
                    }

                    // Sets the checkpoint early. onFinish sets the same value again, which also
                    // covers the failure path.
                    countProgres = 4;

                    System.out.println("countProgres = "
                            + countProgres + " " + classArray.length());
                    publishProgress(String.valueOf(countProgres));

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast(e.getMessage(), mContext, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("Failed", "Data Downloaing Failed");
                failed = true;
            }

            @Override
            public void onFinish() {
                countProgres = 4;
                publishProgress(String.valueOf(countProgres));
                // Not gated on connectivity, unlike the other step changes. It passes the stored
                // id, which may be left over from a previous run if this response failed or had a
                // Status other than "1".
                getQuestions(PreferenceUtil.getInstance(mContext).getQbId());
            }
        });
    }

    /**
     * Downloads every question of the given bank with its answer options. Options are stored in
     * their own table linked by question and bank id, and each question is upserted by QuestionID.
     */
    private void getQuestions(final String qbId) {

        final String url = "https://ssa.example/mobilelistener.aspx?method=3"
                + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                + "&qbid=" + qbId;

        Logger.i(url);

        Constants.getSyncClient().get(mContext, url, new AsyncHttpResponseHandler() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {
                    response = new String(responseBody, "UTF-8");

                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray classArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < classArray.length(); i++) {
                        JSONObject ObjClass = classArray.getJSONObject(i);


                        // Questions whose Status is not "1" are skipped, but they still count
                        // toward progress below.
                        if (ObjClass.getString("Status").equalsIgnoreCase("1")) {

                            QuestionModel questionModel = new QuestionModel();

                            questionModel.setQBID(ObjClass.getString("QBID"));
                            questionModel.setQuestionID(ObjClass.getString("QuestionID"));
                            questionModel.setEQuestion(ObjClass.getString("EQuestion"));
                            questionModel.setHQuestion(ObjClass.getString("HQuestion"));
                            questionModel.setQuestionType(ObjClass.getString("QuestionType"));
                            questionModel.setLength(ObjClass.getString("Length"));
                            questionModel.setIsOptional(ObjClass.getString("IsOptional"));
                            questionModel.setValidationType(ObjClass.getString("ValidationType"));
                            questionModel.setIsPhotograph(ObjClass.getString("IsPhotograph"));
                            questionModel.setIsVideo(ObjClass.getString("IsVideo"));
                            questionModel.setIsDocument(ObjClass.getString("IsDocument"));
                            questionModel.setSortOrder(ObjClass.getString("SortOrder"));
                            questionModel.setIsPQuestion(ObjClass.getString("IsPQuestion"));
                            questionModel.setIsUPQuestion(ObjClass.getString("IsUPQuestion"));
                            questionModel.setIsHSQuestion(ObjClass.getString("IsHSQuestion"));
                            questionModel.setIsSSQuestion(ObjClass.getString("IsSSQuestion"));


                            // The options parsed here are also attached to the model, so
                            // insertQuestion and updateQuestion receive the full option list.
                            ArrayList<OptionModel> arrayList = new ArrayList<>();

                            JSONArray option = ObjClass.getJSONArray("Options");

                            for (int j = 0; j < option.length(); j++) {

                                JSONObject jsonObjOption = option.getJSONObject(j);

                                OptionModel model = new OptionModel();

                                // Option entries without an OptionID are neither stored nor added
                                // to the list.
                                if (jsonObjOption.has("OptionID")) {

                                    model.setOptionID(jsonObjOption.getString("OptionID"));
                                    model.setEResponse(jsonObjOption.getString("EResponse"));
                                    model.setHResponse(jsonObjOption.getString("HResponse"));
                                    model.setIsRemarksRequired(jsonObjOption.getString("IsRemarksRequired"));
                                    model.setIsActionPoint(jsonObjOption.getString("IsActionPoint"));
                                    model.setIsPVisible(jsonObjOption.getString("IsPVisible"));
                                    model.setIsUPVisible(jsonObjOption.getString("IsUPVisible"));
                                    model.setIsHVisible(jsonObjOption.getString("IsHVisible"));
                                    model.setIsSSVisible(jsonObjOption.getString("IsSSVisible"));
                                    // Each option takes its QuestionID from the parent row and its
                                    // bank id from the method argument, not from the option JSON.
                                    model.setQuesID(ObjClass.getString("QuestionID"));
                                    model.setQbId(qbId);
                                    model.setValidation(jsonObjOption.getString("Validation"));
                                    model.setOptionLength(jsonObjOption.getString("OptionLength"));

                                    // Options are keyed on the pair of OptionID and QuestionID, so
                                    // the same option id can appear under different questions
                                    // without overwriting.
                                    if (!db.checkAlreadyExistingOption(jsonObjOption.getString("OptionID"), ObjClass.getString("QuestionID"))) {
                                        db.insertOption(model);
                                    } else {
                                        db.updateOption(model);
                                    }

                                    arrayList.add(model);

                                }

                            }

                            questionModel.setOptionModels(arrayList);

                            // Upsert keyed on QuestionID alone. The action-point step later writes
                            // more question rows that are keyed on ResponseID instead.
                            if (!db.checkAlreadyExistingQues(ObjClass.getString("QuestionID"))) {
                                db.insertQuestion(questionModel);
                            } else {
                                db.updateQuestion(questionModel);
                            }

                        }

                        // Same integer arithmetic as in searchSchool, so the test passes on every
                        // row. Here it sits outside the Status check and counts skipped rows as
                        // well.
                        if (i % 14 / classArray.length() * 100 == 0) {
                            countProgres++;
                            System.out.println("countProgres = "
                                    + countProgres + " " + classArray.length());
                            publishProgress(String.valueOf(countProgres));
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    // Unlike the other parse handlers, this one marks the sync as failed, so the
                    // end dialog or toast reports the failure.
                    failed = true;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("Failed", "Data Downloaing Failed");
                failed = true;
            }

            @Override
            public void onFinish() {
                // The checkpoint 6 is published only when online. Offline, the chain stops here
                // with the bar left at its last value.
                if (CheckInternetUtil.isConnected(mContext)) {
                    countProgres = 6;
                    publishProgress(String.valueOf(countProgres));
                    getInspect();
                }
            }
        });
    }

    /**
     * Downloads inspection summaries and upserts them by InspectionID. Fields that this endpoint
     * does not supply are set to empty strings.
     */
    private void getInspect() {

        String url = "";
        // User type "2" scopes the request by its UDISE code; everyone else sends an empty
        // UdiseCode.
        if (PreferenceUtil.getInstance(mContext).getUserTypeID().equalsIgnoreCase("2")) {
            url = "https://ssa.example/mobilelistener.aspx?method=7"
                    + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                    + "&UdiseCode=" + PreferenceUtil.getInstance(mContext).getUdiseCode();
        } else {
            url = "https://ssa.example/mobilelistener.aspx?method=7"
                    + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                    + "&UdiseCode=";
        }


        Logger.i(url);
        Constants.getSyncClient().get(mContext, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {
                    response = new String(responseBody, "UTF-8");

                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray classArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < classArray.length(); i++) {
                        JSONObject ObjClass = classArray.getJSONObject(i);

                        if (ObjClass.getString("Status").equalsIgnoreCase("1")) {

                            InspectModel inspectModel = new InspectModel();
                            inspectModel.setSchoolName(ObjClass.getString("SchoolName"));
                            inspectModel.setInspectionDate(ObjClass.getString("InspectionDate"));
                            inspectModel.setUdiseCode(ObjClass.getString("UdiseCode"));
                            inspectModel.setDownload(ObjClass.getString("Download"));
                            inspectModel.setInspectionId(ObjClass.getString("InspectionID"));
                            // The action, track, question, option and response fields are not part
                            // of this response, so they are stored as empty strings rather than
                            // left unset.
                            inspectModel.setActionPlan("");
                            inspectModel.setTrackPlan("");
                            inspectModel.setQuestionID("");
                            inspectModel.setQuestionInEng("");
                            inspectModel.setQuestionInHindi("");
                            inspectModel.setOptionInEng("");
                            inspectModel.setOptionInHindi("");
                            inspectModel.setIsOpted("");
                            inspectModel.setoResponse("");
                            inspectModel.setDoneBy(ObjClass.getString("InspectedBy"));
                            inspectModel.setDesignation(ObjClass.getString("Designation"));

                            // Upsert keyed on InspectionID. A second row with the same id in one
                            // response overwrites the first.
                            if (!db.checkAlreadyExistingInspection(ObjClass.getString("InspectionID")))
                                db.insertInspection(inspectModel);
                            else
                                db.updateInspection(inspectModel);
                        }

                        if (i % 14 / classArray.length() * 100 == 0) {
                            countProgres++;
                            System.out.println("countProgres = "
                                    + countProgres + " " + classArray.length());
                            publishProgress(String.valueOf(countProgres));
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is only logged; there is no toast and the failed flag is not
                    // set.
                    Logger.i(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("Failed", "Data Downloaing Failed");
                failed = true;
            }

            @Override
            public void onFinish() {
                if (CheckInternetUtil.isConnected(mContext)) {
                    // Checkpoint 8 before moving on to the PDF rows.
                    countProgres = 8;
                    publishProgress(String.valueOf(countProgres));
                    getInspectionPdfs();
                }
            }
        });
    }

    /**
     * Downloads per-response inspection detail rows (question, option and response text) and
     * stores them as OfflinePdf records.
     */
    private void getInspectionPdfs() {

        final String url = "https://ssa.example/mobilelistener.aspx?method=14"
                + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId();

        Logger.i(url);

        Constants.getSyncClient().get(mContext, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {
                    response = new String(responseBody, "UTF-8");

                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray classArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < classArray.length(); i++) {
                        JSONObject ObjClass = classArray.getJSONObject(i);

                        if (ObjClass.getString("Status").equalsIgnoreCase("1")) {

                            OfflinePdf offlinePdf = new OfflinePdf();
                            offlinePdf.setInspectionDate(ObjClass.getString("InspectionDate"));
                            offlinePdf.setUdiseCode(ObjClass.getString("UdiseCode"));
                            offlinePdf.setSchoolName(ObjClass.getString("SchoolName"));
                            offlinePdf.setInspectionId(ObjClass.getString("InspectionID"));
                            offlinePdf.setQuestionId(ObjClass.getString("QuestionID"));
                            offlinePdf.setQuestionInEng(ObjClass.getString("QuestionInEng"));
                            offlinePdf.setQuestionInHindi(ObjClass.getString("QuestionInHindi"));
                            offlinePdf.setOptionInEng(ObjClass.getString("OptionInEng"));
                            offlinePdf.setOptionInHindi(ObjClass.getString("OptionInHindi"));
                            offlinePdf.setIsOpted(ObjClass.getString("IsOpted"));
                            offlinePdf.setoResponse(ObjClass.getString("OResponse"));
                            offlinePdf.setResponseID(ObjClass.getString("ResponseID"));

                            // Keyed on ResponseID, because one inspection produces many rows here,
                            // one per question response.
                            if (!db.checkAlreadyExistsOfflinePdf(ObjClass.getString("ResponseID")))
                                db.insertOfflinePdf(offlinePdf);
                            else
                                db.updateOfflinePdf(offlinePdf);

                        }

                        // Passes on every row, as in the earlier loops. The log line prints the
                        // row index, not the counter.
                        if (i % 14 / classArray.length() * 100 == 0) {
                            countProgres++;
                            System.out.println("countProgres = "
                                    + i + " " + classArray.length());
                            publishProgress(String.valueOf(countProgres));
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("Failed", "Data Downloaing Failed");
                failed = true;

            }

            @Override
            public void onFinish() {
                if (CheckInternetUtil.isConnected(mContext)) {
                    // Checkpoint 10 before the action download.
                    countProgres = 10;
                    publishProgress(String.valueOf(countProgres));
                    getAction();
                }
            }
        });
    }

    /**
     * Downloads action and track plans per inspection and upserts them by InspectionID into the
     * action table.
     */
    private void getAction() {

        // UdiseCode is sent empty for every user type; unlike getInspect, this request has no
        // type-2 scoping.
        String url = "https://ssa.example/mobilelistener.aspx?method=8"
                + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                + "&UdiseCode=";

        Logger.i(url);
        Constants.getSyncClient().get(mContext, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {
                    response = new String(responseBody, "UTF-8");

                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray classArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < classArray.length(); i++) {
                        JSONObject ObjClass = classArray.getJSONObject(i);

                        if (ObjClass.getString("Status").equalsIgnoreCase("1")) {

                            ActionModel actionModel = new ActionModel();
                            actionModel.setSchoolName(ObjClass.getString("SchoolName"));
                            actionModel.setInspectionDate(ObjClass.getString("InspectionDate"));
                            actionModel.setUdiseCode(ObjClass.getString("UdiseCode"));
                            actionModel.setInspectionID(ObjClass.getString("InspectionID"));
                            actionModel.setActionPlan(ObjClass.getString("ActionPlan"));
                            actionModel.setTrackPlan(ObjClass.getString("TrackPlan"));
                            actionModel.setAddress(ObjClass.getString("SchoolAddress"));
                            actionModel.setReviewStatus(ObjClass.getString("ReviewStatus"));

                            // Upsert keyed on InspectionID, so there is one action row per
                            // inspection.
                            if (!db.checkAlreadyExistAction(ObjClass.getString("InspectionID")))
                                db.insertAction(actionModel);
                            else
                                db.updateAction(actionModel);

                            // This progress test sits inside the Status check, so only accepted
                            // rows raise the counter.
                            if (i % 14 / classArray.length() * 100 == 0) {
                                countProgres++;
                                System.out.println("countProgres = "
                                        + countProgres);
                                publishProgress(String.valueOf(countProgres));
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("Failed", "Data Downloaing Failed");
                failed = true;
            }

            @Override
            public void onFinish() {
                if (CheckInternetUtil.isConnected(mContext)) {
                    // Checkpoint 12 before the final step.
                    countProgres = 12;
                    publishProgress(String.valueOf(countProgres));
                    getTrackActionPointQuestions();
                }
            }
        });
    }

    /**
     * Last step. It downloads action-point follow-up rows with inspectionid=0 and writes each row
     * twice: as a question model keyed by ResponseID and as a review-action model with photo,
     * remarks and conformity status.
     */
    private void getTrackActionPointQuestions() {

        String url = "https://ssa.example/mobilelistener.aspx?method=9"
                + "&userid=" + PreferenceUtil.getInstance(mContext).getUserId()
                + "&inspectionid=0";

        Logger.i(url);

        Constants.getSyncClient().get(mContext, url, new AsyncHttpResponseHandler() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {
                    response = new String(responseBody, "UTF-8");
                    System.out.println("response = "+response);
                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray classArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < classArray.length(); i++) {
                        JSONObject ObjClass = classArray.getJSONObject(i);

                        // Rows whose Status is not "1" are skipped, but they still take part in
                        // the every-100th-row progress test.
                        if (ObjClass.getString("Status").equalsIgnoreCase("1")) {

                            // This question model carries the response-specific fields (issue,
                            // corrective action, review deadline) and no bank or question id.
                            QuestionModel questionModel = new QuestionModel();
                            questionModel.setResponseID(ObjClass.getString("ResponseID"));
                            questionModel.setEQuestion(ObjClass.getString("EQuestion"));
                            questionModel.setHQuestion(ObjClass.getString("HQuestion"));
                            questionModel.setEIssue(ObjClass.getString("EIssue"));
                            questionModel.setHIssue(ObjClass.getString("HIssue"));
                            questionModel.setCorrectiveAction(ObjClass.getString("CorrectiveAction"));
                            questionModel.setReviewDeadline(ObjClass.getString("ReviewDeadline"));

                            ReviewActionModel reviewActionModel = new ReviewActionModel();
                            reviewActionModel.setResponseId(ObjClass.getString("ResponseID"));
                            reviewActionModel.setImgPath(ObjClass.getString("Photo"));
                            reviewActionModel.setRemarks(ObjClass.getString("Remarks"));
                            reviewActionModel.setConfirmityStatus(ObjClass.getString("ConformityStatus"));
                            reviewActionModel.setCorrectiveAction(ObjClass.getString("CorrectiveAction"));
                            reviewActionModel.setReviewDeadline(ObjClass.getString("ReviewDeadline"));
                            reviewActionModel.setInspectionId(ObjClass.getString("InspectionID"));

                            // Existence is checked by ResponseID here, unlike the QuestionID check
                            // in getQuestions, so these rows do not overwrite bank questions with
                            // the same text.
                            if (!db.checkAlreadyExistingQuesForRespId(ObjClass.getString("ResponseID"))) {
                                db.insertQuestion(questionModel);
                            } else {
                                db.updateQuestion(questionModel);
                            }
                            // The review action is upserted separately, also keyed by ResponseID,
                            // so both tables get one row per response.
                            if (!db.checkAlreadyExistingReviewAction(ObjClass.getString("ResponseID"))) {
                                db.insertReviewAction(reviewActionModel);
                            } else {
                                db.updateReviewAction(reviewActionModel);
                            }

                        }

                        // Raises the bar once per 100 rows and never past 99. For example, 250
                        // rows give increments at i = 0, 100 and 200, moving 12 to 15. The log
                        // line joins the counter and the index with no separator.
                        if (i % 100 == 0) {
                            if (countProgres < 99) {
                                countProgres = countProgres + 1;
                                System.out.println("countProgres = " + countProgres + i + " " + classArray.length());
                                publishProgress(String.valueOf(countProgres));
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("Failed", "Data Downloaing Failed");
                failed = true;
            }

            @Override
            public void onFinish() {
                // The final checkpoint runs after success or failure. It is the only place the bar
                // reaches 100, and it is not gated on connectivity.
                countProgres = 100;
                publishProgress(String.valueOf(countProgres));
            }
        });
    }

}
