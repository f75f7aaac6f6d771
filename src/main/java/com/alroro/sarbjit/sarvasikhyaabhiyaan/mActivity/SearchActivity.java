/*
 * Lets the user find a school either by U-dise code or by picking a district, block and cluster,
 * then opens a follow-up screen chosen by the "type" extra of the launching intent. onCreate fills
 * the district dropdown from the local database. Each dropdown selection loads the next level's
 * names and stores the picked id in a field. The tick button validates the input, then searches
 * the server when online (searchSchool) or the local database when offline. A single match goes
 * through schoolFunctionality, while several matches are filtered by per-type flags and passed as
 * a list to SchoolListActivity; the isUdise flag, set through the radio group, decides which
 * inputs validate and both searches use.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.BlockModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ClusterModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.DistrictModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.SchoolModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.ConnectivityReceiver;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    Context context;
    TextView headTxtVw;
    EditText uEdtVw;
    ProgressBar progress;
    RadioGroup searchGrp;
    /**
     * The three dropdowns form a chain: a district choice fills the block list, and a block choice
     * fills the cluster list.
     */
    MaterialBetterSpinner districtSpinner, blockSpinner, clusterSpinner;
    /**
     * Each name list feeds its dropdown's adapter and matches the model list below index for
     * index, because names are copied in model order.
     */
    ArrayList<String> arrListDistrict, arrListBlock, arrListCluster;
    /**
     * Models read from the database for each level; the selection handlers look up the picked name
     * here to find its id.
     */
    ArrayList<DistrictModel> arrayListDbDistrict;
    ArrayList<BlockModel> arrayListDbBlock;
    ArrayList<ClusterModel> arrayListDbCluster;
    /**
     * Filled only by searchSchool from a server reply with two or more entries, then handed to the
     * school list screen.
     */
    ArrayList<SchoolModel> arrListSchoolModel;
    /**
     * Starts true, so the screen opens in U-dise mode; the radio group flips it, and validate,
     * searchSchool and the offline tick branch all read it.
     */
    boolean isUdise = true;
    /**
     * Ids of the last picked items. They stay empty until a selection is made and are not reset on
     * switching to U-dise mode, where searchSchool sends zeros instead.
     */
    String districtId = "", blockId = "", clusterId = "";
    DataBaseHelper db;
    /**
     * Elapsed-realtime value of the last accepted tick click, used to drop repeated clicks.
     */
    private long lastClickTime = 0;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        context = this;
        headTxtVw = (TextView) findViewById(R.id.headTxtVw);
        uEdtVw = (EditText) findViewById(R.id.uEdtVw);
        progress = (ProgressBar) findViewById(R.id.progress);
        searchGrp = (RadioGroup) findViewById(R.id.searchGrp);
        districtSpinner = (MaterialBetterSpinner) findViewById(R.id.districtSpinner);
        blockSpinner = (MaterialBetterSpinner) findViewById(R.id.blockSpinner);
        clusterSpinner = (MaterialBetterSpinner) findViewById(R.id.clusterSpinner);

        arrListDistrict = new ArrayList<>();
        arrListBlock = new ArrayList<>();
        arrListCluster = new ArrayList<>();
        arrayListDbDistrict = new ArrayList<>();
        arrayListDbBlock = new ArrayList<>();
        arrayListDbCluster = new ArrayList<>();
        arrListSchoolModel = new ArrayList<>();

        db = new DataBaseHelper(this);
        // Only districts are loaded up front; blocks and clusters are queried when the level above
        // is picked.
        arrayListDbDistrict = db.getDistrictModel();

        if (arrayListDbDistrict.size() > 0) {
            for (int i = 0; i < arrayListDbDistrict.size(); i++) {
                arrListDistrict.add(arrayListDbDistrict.get(i).getDistrictName());
            }
        }


        // The adapter holds the same list object, so the names added above are what the dropdown
        // shows.
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, arrListDistrict);
        districtSpinner.setAdapter(adapter);

        districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is found by matching the spinner text against model names, not by
                // position. The loop does not stop at a match, so if two districts share a name
                // each one reloads blocks and the last id wins.
                String districtName = districtSpinner.getText().toString();

                for (int i = 0; i < arrayListDbDistrict.size(); i++) {

                    if (arrayListDbDistrict.get(i).getDistrictName().equals(districtName)) {

                        // Old block entries are dropped only when both lists hold something. The
                        // model list is then replaced by the new query result, while the name list
                        // is reused and refilled.
                        if (!arrayListDbBlock.isEmpty() && !arrListBlock.isEmpty()) {
                            arrListBlock.clear();
                            arrayListDbBlock.clear();
                        }

                        districtId = arrayListDbDistrict.get(i).getDistrictId();
                        arrayListDbBlock = db.getBlockFromDistrict(districtId);

                        if (arrayListDbBlock.size() > 0) {
                            for (int j = 0; j < arrayListDbBlock.size(); j++) {
                                arrListBlock.add(arrayListDbBlock.get(j).getBlockName());
                            }
                        }


                        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                                arrListBlock);
                        blockSpinner.setAdapter(adapter);
                        // Clearing the block and cluster texts makes validate reject a search
                        // until the lower levels are picked again for the new district.
                        blockSpinner.setText("");
                        clusterSpinner.setText("");
                        blockSpinner.setVisibility(View.VISIBLE);

                        // Checking the district button fires the group listener set below when its
                        // state changes, which disables and clears the U-dise field and sets
                        // isUdise to false.
                        RadioButton districtButton = (RadioButton) findViewById(R.id.distRadio);
                        districtButton.setChecked(true);
                    }
                }
            }
        });

        blockSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String blockName = blockSpinner.getText().toString();

                for (int i = 0; i < arrayListDbBlock.size(); i++) {
                    if (arrayListDbBlock.get(i).getBlockName().equals(blockName)) {

                        // Same clearing rule as for blocks: names and models are emptied only when
                        // both lists already hold entries.
                        if (!arrListCluster.isEmpty() && !arrayListDbCluster.isEmpty()) {
                            arrListCluster.clear();
                            arrayListDbCluster.clear();
                        }
                        blockId = arrayListDbBlock.get(i).getBlockId();
                        // The cluster query uses the id of the block whose name matched, so
                        // duplicate block names resolve to the last match.
                        arrayListDbCluster = db.getClusterFromBlock(blockId);

                        if (arrayListDbCluster.size() > 0) {
                            for (int j = 0; j < arrayListDbCluster.size(); j++) {
                                arrListCluster.add(arrayListDbCluster.get(j).getClusterName());
                            }
                        }

                        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                                arrListCluster);
                        clusterSpinner.setAdapter(adapter);
                        clusterSpinner.setVisibility(View.VISIBLE);
                        // Emptying the cluster text forces a fresh cluster pick for the new block
                        // before validate passes.
                        clusterSpinner.setText("");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        clusterSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String clusterName = clusterSpinner.getText().toString();

                for (int i = 0; i < arrayListDbCluster.size(); i++) {
                    if (arrayListDbCluster.get(i).getClusterName().equals(clusterName)) {
                        // The last cluster whose name matches wins; if no name matches, clusterId
                        // keeps its earlier value.
                        clusterId = arrayListDbCluster.get(i).getClusterId();
                    }
                }
            }
        });

        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tickImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }

                // With a connection the search always goes to the server; the local database is
                // used only without one.
                if (CheckInternetUtil.isConnected(context)) {
                    if (validate()) {
                        searchSchool();
                    }
                } else {
                    if (isUdise) {
                        if (validate()) {

                            // Offline U-dise lookup reads school rows for the typed code from the
                            // local database.
                            ArrayList<SchoolModel> arrList = db.getArrListSchoolModelForUdiseCode(uEdtVw.getText().toString());

                            if (arrList.size() > 0) {
                                String schoolid = null, category = null;
                                // The loop keeps the id and category of the last row, so when one
                                // code has several rows only the last is used.
                                for (int i = 0; i < arrList.size(); i++) {
                                    schoolid = arrList.get(i).getSchoolId();
                                    category = arrList.get(i).getCategory();
                                }

                                // A row with an empty or null school id opens nothing and shows no
                                // alert.
                                if (schoolid != null && !schoolid.isEmpty()) {
                                    schoolFunctionality(schoolid, category, uEdtVw.getText().toString());
                                }
                            } else {
                                DialogUtil.showDialogOK("Alert!", "Invalid U-dise code. Please enter a valid U-dise and retry.", context);
                            }


                        }
                    } else if (validate()) {

                        // Offline cluster search reads schools by the stored clusterId, which only
                        // the cluster dropdown handler sets.
                        ArrayList<SchoolModel> arrList = db.getArrListSchoolModelForCluster(clusterId);

                        if (arrList.size() > 0) {

                            ArrayList<SchoolModel> inspectionArray = new ArrayList<>();
                            ArrayList<SchoolModel> trackArray = new ArrayList<>();
                            ArrayList<SchoolModel> reviewArray = new ArrayList<>();
                            ArrayList<SchoolModel> viewSchoolArray = new ArrayList<>();

                            // The launching intent must carry a type extra. A school goes into the
                            // bucket for the current type only when that type's flag, trimmed, is
                            // not "0". Example: type "track" with track flags "0", "1" and " 2"
                            // yields two schools.
                            for (int i = 0; i < arrList.size(); i++) {
                                if (getIntent().getStringExtra("type").equals("view_inspection") && !arrList.get(i).getFlagInspect().trim().equals("0")) {
                                    inspectionArray.add(arrList.get(i));
                                } else if (getIntent().getStringExtra("type").equals("track") && !arrList.get(i).getFlagTrack().trim().equals("0")) {
                                    trackArray.add(arrList.get(i));
                                } else if (getIntent().getStringExtra("type").equals("review") && !arrList.get(i).getFlagReview().trim().equals("0")) {
                                    reviewArray.add(arrList.get(i));
                                } else if (getIntent().getStringExtra("type").equals("view_school") && !arrList.get(i).getFlagPlan().trim().equals("0")) {
                                    viewSchoolArray.add(arrList.get(i));
                                }
                            }

                            // Types outside the four named ones fill no bucket and take the final
                            // else, which passes the whole list. A chosen bucket may be empty, and
                            // the list screen still opens.
                            if (getIntent().getStringExtra("type").equals("view_inspection")) {
                                Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                                intent.putExtra("arrList", inspectionArray);
                                intent.putExtra("type", getIntent().getStringExtra("type"));
                                startActivity(intent);
                            } else if (getIntent().getStringExtra("type").equals("track")) {
                                Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                                intent.putExtra("arrList", trackArray);
                                intent.putExtra("type", getIntent().getStringExtra("type"));
                                startActivity(intent);
                            } else if (getIntent().getStringExtra("type").equals("review")) {
                                Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                                intent.putExtra("arrList", reviewArray);
                                intent.putExtra("type", getIntent().getStringExtra("type"));
                                startActivity(intent);
                            } else if (getIntent().getStringExtra("type").equals("view_school")) {
                                Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                                intent.putExtra("arrList", viewSchoolArray);
                                intent.putExtra("type", getIntent().getStringExtra("type"));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                                intent.putExtra("arrList", arrList);
                                intent.putExtra("type", getIntent().getStringExtra("type"));
                                startActivity(intent);
                            }
                        } else {
                            // An empty cluster result shows the same invalid-code alert as the
                            // U-dise path.
                            DialogUtil.showDialogOK("Alert!", "Invalid U-dise code. Please enter a valid U-dise and retry.", context);
                        }

                    }
                }
                // Stamped after every click that was not ignored, including clicks that failed
                // validation.
                lastClickTime = SystemClock.elapsedRealtime();
            }
        });

        headTxtVw.setText("Search School");

        searchGrp.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switching to district mode enables all three dropdowns and empties the
                        // U-dise field, so old text cannot feed a later search.
                        if (checkedId == R.id.distRadio) {
                            RadioButton district_button = (RadioButton) findViewById(R.id.distRadio);
                            district_button.setChecked(true);
                            RadioButton udise_button = (RadioButton) findViewById(R.id.uDiseRadio);
                            udise_button.setChecked(false);
                            uEdtVw.setEnabled(false);
                            uEdtVw.setText("");
                            districtSpinner.setEnabled(true);
                            blockSpinner.setEnabled(true);
                            clusterSpinner.setEnabled(true);
                            isUdise = false;

                        } else if (checkedId == R.id.uDiseRadio) {
                            // Switching to U-dise mode clears the dropdown texts and gives block
                            // and cluster fresh empty name lists and adapters, so old choices
                            // cannot be reopened. The id fields keep their values, but U-dise
                            // searches do not read them.
                            isUdise = true;
                            RadioButton district_button = (RadioButton) findViewById(R.id.distRadio);
                            district_button.setChecked(false);
                            RadioButton udise_button = (RadioButton) findViewById(R.id.uDiseRadio);
                            udise_button.setChecked(true);
                            EditText uDiseEdit = (EditText) findViewById(R.id.uEdtVw);
                            uDiseEdit.setEnabled(true);

                            districtSpinner.setText("");
                            districtSpinner.setEnabled(false);
                            districtSpinner.dismissDropDown();

                            blockSpinner.setText("");
                            blockSpinner.setEnabled(false);
                            blockSpinner.setClickable(false);
                            blockSpinner.dismissDropDown();
                            arrListBlock = new ArrayList<String>();
                            final ArrayAdapter blockAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, arrListBlock);
                            blockSpinner.setAdapter(blockAdapter);

                            clusterSpinner.setText("");
                            clusterSpinner.setEnabled(false);
                            clusterSpinner.setClickable(false);
                            arrListCluster = new ArrayList<String>();
                            final ArrayAdapter clusterAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, arrListCluster);
                            clusterSpinner.dismissDropDown();
                            clusterSpinner.setAdapter(clusterAdapter);
                        }
                    }
                });
    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }

    /**
     * Shows the progress bar, queries the server's school search (method 4), and branches on the
     * number of entries in the reply's Data array. Every path that ends the request hides the
     * progress bar again.
     */
    private void searchSchool() {
        progress.setVisibility(View.VISIBLE);
        String url;
        // U-dise mode sends the typed code with zero ids, while district mode sends an empty code
        // with the three picked ids.
        if (isUdise) {
            // Uri.encode stops characters typed into the field from breaking the query string.
            url = "https://portal.example/mobilelistener.aspx?method=4&userid=" + PreferenceUtil.getInstance(context).getUserId() + "&udiseCode=" + Uri.encode(uEdtVw.getText().toString()) + "&clusterid=0&blockid=0&districtid=0";

        } else {
            url = "https://portal.example/mobilelistener.aspx?method=4&userid=" + PreferenceUtil.getInstance(context).getUserId() + "&udiseCode=&clusterid=" + clusterId + "&blockid=" + blockId + "&districtid=" + districtId;

        }
        Logger.i(url);
        Constants.getClient().get(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String strData = new String(bytes, "UTF-8");
                    JSONObject object = new JSONObject(strData);
                    // The shared list is emptied so that results from an earlier search are not
                    // mixed into this one.
                    if (!arrListSchoolModel.isEmpty()) {
                        arrListSchoolModel.clear();
                    }
                    JSONArray array = object.getJSONArray("Data");
                    for (int i = 0; i < array.length(); i++) {
                        // A single entry is treated as a direct hit. Its Status decides between
                        // opening the school and showing the server's Response text, and it is
                        // never added to the list, so the branches after the loop do nothing.
                        if (array.length() == 1) {
                            progress.setVisibility(View.GONE);
                            JSONObject subObject = array.getJSONObject(i);
                            if (subObject.getString("Status").equalsIgnoreCase("1")) {
                                schoolFunctionality(subObject.getString("SchoolID"), subObject.getString("Category").trim(), subObject.getString("UdiseCode"));
                            } else {
                                DialogUtil.showDialogOK("Alert!", subObject.getString("Response"), SearchActivity.this);
                            }
                        } else {
                            // With two or more entries, each one becomes a SchoolModel. The flags
                            // for inspect, track, review and plan come from InspectionExists,
                            // ActionExists, TrackExists and SDPInspectionExists, in that order.
                            JSONObject subObject = array.getJSONObject(i);
                            SchoolModel schoolModel = new SchoolModel();
                            schoolModel.setSchoolId(subObject.getString("SchoolID"));
                            schoolModel.setCluster(subObject.getString("Cluster"));
                            schoolModel.setBlock(subObject.getString("Block"));
                            schoolModel.setDistrict(subObject.getString("District"));
                            schoolModel.setLat(subObject.getString("Lat"));
                            schoolModel.setLng(subObject.getString("Lng"));
                            // Category is trimmed here as in the single-hit path, so later
                            // comparisons see no stray spaces.
                            schoolModel.setCategory(subObject.getString("Category").trim());
                            schoolModel.setSchoolName(subObject.getString("SchoolName"));
                            schoolModel.setUdiseCode(subObject.getString("UdiseCode"));
                            schoolModel.setAddress(subObject.getString("SchoolAddress"));
                            schoolModel.setFlagInspect(subObject.getString("InspectionExists"));
                            schoolModel.setFlagTrack(subObject.getString("ActionExists"));
                            schoolModel.setFlagReview(subObject.getString("TrackExists"));
                            schoolModel.setFlagPlan(subObject.getString("SDPInspectionExists"));
                            arrListSchoolModel.add(schoolModel);
                        }
                    }
                    if (arrListSchoolModel.size() > 0) {
                        progress.setVisibility(View.GONE);

                        ArrayList<SchoolModel> inspectionArray = new ArrayList<>();
                        ArrayList<SchoolModel> trackArray = new ArrayList<>();
                        ArrayList<SchoolModel> reviewArray = new ArrayList<>();
                        ArrayList<SchoolModel> viewSchoolArray = new ArrayList<>();


                        // Uses the same per-type filtering and type-based routing as the offline
                        // cluster path in the tick handler.
                        for (int i = 0; i < arrListSchoolModel.size(); i++) {
                            if (getIntent().getStringExtra("type").equals("view_inspection") && !arrListSchoolModel.get(i).getFlagInspect().trim().equals("0")) {
                                inspectionArray.add(arrListSchoolModel.get(i));
                            } else if (getIntent().getStringExtra("type").equals("track") && !arrListSchoolModel.get(i).getFlagTrack().trim().equals("0")) {
                                trackArray.add(arrListSchoolModel.get(i));
                            } else if (getIntent().getStringExtra("type").equals("review") && !arrListSchoolModel.get(i).getFlagReview().trim().equals("0")) {
                                reviewArray.add(arrListSchoolModel.get(i));
                            } else if (getIntent().getStringExtra("type").equals("view_school") && !arrListSchoolModel.get(i).getFlagPlan().trim().equals("0")) {
                                viewSchoolArray.add(arrListSchoolModel.get(i));
                            }
                        }

                        if (getIntent().getStringExtra("type").equals("view_inspection")) {
                            Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                            intent.putExtra("arrList", inspectionArray);
                            intent.putExtra("type", getIntent().getStringExtra("type"));
                            startActivity(intent);
                        } else if (getIntent().getStringExtra("type").equals("track")) {
                            Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                            intent.putExtra("arrList", trackArray);
                            intent.putExtra("type", getIntent().getStringExtra("type"));
                            startActivity(intent);
                        } else if (getIntent().getStringExtra("type").equals("review")) {
                            Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                            intent.putExtra("arrList", reviewArray);
                            intent.putExtra("type", getIntent().getStringExtra("type"));
                            startActivity(intent);
                        } else if (getIntent().getStringExtra("type").equals("view_school")) {
                            Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                            intent.putExtra("arrList", viewSchoolArray);
                            intent.putExtra("type", getIntent().getStringExtra("type"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), SchoolListActivity.class);
                            intent.putExtra("arrList", arrListSchoolModel);
                            intent.putExtra("type", getIntent().getStringExtra("type"));
                            startActivity(intent);
                        }

                    } else if (array.length() == 0) {
                        progress.setVisibility(View.GONE);
                        DialogUtil.showDialogOK("Alert!", "Invalid U-dise code. Please enter a valid U-dise and retry.", context);
                    }
                } catch (Exception e) {
                    progress.setVisibility(View.GONE);
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast(e.getMessage(), context, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Any HTTP failure gives a generic toast with no status or body details.
                progress.setVisibility(View.GONE);
                DialogUtil.showToast("Server Error", context, false);
            }
        });
    }

    /**
     * Opens the inspection viewer keyed only by U-dise code; the school id and category are not
     * passed.
     */
    private void getInspection(String udiseCode) {
        startActivity(new Intent(context, ViewInspection.class).putExtra("udisecode", udiseCode));
    }

    /**
     * Fetches the question bank id for inspections (method 2) and opens QuestionActivity with it,
     * plus the school's id, code and category. Only the first Data entry is read; an empty array
     * makes getJSONObject(0) throw, and the catch turns that into a toast.
     */
    private void getQuestionId(final String schoolid, final String category, final String udiseCode) {
        String url = "https://portal.example/mobilelistener.aspx?method=2&userid=" + PreferenceUtil.getInstance(this).getUserId() + "&type=Inspection";

        Logger.i(url);
        Constants.getClient().get(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Progress is hidden before parsing, so it stops on every reply, including replies
                // that fail to parse.
                progress.setVisibility(View.GONE);
                try {
                    String strData = new String(bytes, "UTF-8");
                    JSONObject object = new JSONObject(strData);
                    JSONArray array = object.getJSONArray("Data");
                    JSONObject subObject = array.getJSONObject(0);
                    if (subObject.getString("Status").equalsIgnoreCase("1")) {
                        startActivity(new Intent(context, QuestionActivity.class).putExtra("id", subObject.getString("QBID")).putExtra("SchoolID", schoolid).putExtra("udisecode", udiseCode).putExtra("category", category.trim()));
                    } else {
                        DialogUtil.showDialogOK("Alert!", subObject.getString("Response"), context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast(e.getMessage(), context, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                progress.setVisibility(View.GONE);
                // Any HTTP failure here shows the fixed toast text.
                DialogUtil.showToast("No School Development Found", context, false);
            }
        });
    }

    /**
     * Returns false at the first failing check and marks that field with an error. Checks run in
     * this order: U-dise empty, U-dise length, then district, block and cluster text.
     */
    private boolean validate() {
        if (isUdise && uEdtVw.getText().toString().trim().equalsIgnoreCase("")) {
            uEdtVw.setError("Please Enter U-Dise Code");
            uEdtVw.requestFocus();
            return false;
        } else if (isUdise && uEdtVw.length() < 11) {
            uEdtVw.setError("Please enter a valid U-Dise Code");
            uEdtVw.requestFocus();
            return false;
        } else if (!isUdise && districtSpinner.getText().toString().equals("")) {
            districtSpinner.setError("Please select a district");
            return false;
        } else if (!isUdise && blockSpinner.getText().toString().equals("")) {
            blockSpinner.setError("Please select a block");
            return false;
        } else if (!isUdise && clusterSpinner.getText().toString().equals("")) {
            clusterSpinner.setError("Please select a cluster");
            return false;
        }

        return true;
    }

    /**
     * Routes one found school by the intent type, compared ignoring case. "inspection" saves the
     * school id in preferences and gets a question bank id; "view_inspection" and "view_school"
     * open their viewers; other types such as "track" or "review" do nothing here.
     */
    public void schoolFunctionality(String schoolid, String category, String udiseCode) {
        if (getIntent().getStringExtra("type").equalsIgnoreCase("inspection")) {
            PreferenceUtil.getInstance(context).setSchoolId(schoolid);
            // Online, a fresh question bank id is requested from the server before the question
            // screen opens.
            if (CheckInternetUtil.isConnected(context)) {
                getQuestionId(schoolid, category, udiseCode);
            } else {
                // Offline, the question bank id comes from preferences, so it is whatever value
                // was last stored there.
                startActivity(new Intent(context, QuestionActivity.class).
                        putExtra("id", PreferenceUtil.getInstance(context).getQbId()).
                        putExtra("SchoolID", schoolid).putExtra("udisecode", udiseCode).
                        putExtra("category", category));
            }
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("view_inspection")) {
            progress.setVisibility(View.GONE);
            getInspection(udiseCode);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("view_school")) {
            progress.setVisibility(View.GONE);
            // The plan viewer gets the U-dise code and a fixed view_type of "plan".
            startActivity(new Intent(context, ViewSchoolDevelopmentPlanActivity.class).putExtra("udisecode", udiseCode).putExtra("view_type", "plan"));
        }

    }
}
