/*
 * Shows a list of inspection action points that the user can filter by review status. On create it
 * fetches the list from the server when a connection is available, and otherwise it loads the rows
 * cached by DataBaseHelper. Both paths fill two lists: modelfilter keeps every loaded row, and
 * models is the list the ActionAdapter displays. The status spinner rebuilds models from
 * modelfilter. While the static reloadOnResume flag is set, the server fetch runs again on every
 * resume.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter.ActionAdapter;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionActivity extends AppCompatActivity {

    RecyclerView inspectRecyVw;
    ProgressBar progress;
    DataBaseHelper db;
    MaterialBetterSpinner filterSpinner;
    /**
     * modelfilter is the full loaded set and is never filtered. models is the list handed to the
     * adapter, so clearing and refilling it in place changes what is shown.
     */
    ArrayList<ActionModel> modelfilter, models;
    ActionAdapter adapter;
    /**
     * Read from the "type" intent extra and passed to every ActionAdapter. The value "track" also
     * hides the status filter.
     */
    String type = "";
    // When set, the action list is reloaded from the server on resume
    public static boolean reloadOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_inspection);
        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.headTxtVw)).setText(getString(R.string.action_point));
        findViewById(R.id.tickImgVw).setVisibility(View.GONE);
        inspectRecyVw = (RecyclerView) findViewById(R.id.inspectRecyVw);
        progress = (ProgressBar) findViewById(R.id.progress);
        filterSpinner = (MaterialBetterSpinner) findViewById(R.id.filterSpinner);
        filterSpinner.setVisibility(View.VISIBLE);
        models = new ArrayList<>();
        modelfilter = new ArrayList<>();
        inspectRecyVw.setLayoutManager(new LinearLayoutManager(this));
        // The spinner choices come from the status_display_array resource. Each choice's text is
        // matched against a row's ReviewStatus.
        String[] SPINNERLIST = getResources().getStringArray(R.array.status_display_array);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_spinner, SPINNERLIST);
        filterSpinner.setAdapter(arrayAdapter);
        filterSpinner.setTextColor(getResources().getColor(android.R.color.black));
        filterSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // With nothing loaded the choice is ignored. Otherwise a row is kept when the
                // trimmed spinner text equals its ReviewStatus ignoring case, or when the spinner
                // text is "All". For example, choosing "All" copies every row of modelfilter back
                // into models.
                if (modelfilter.size() > 0) {
                    models.clear();
                    for (int i = 0; i < modelfilter.size(); i++) {
                        if (filterSpinner.getText().toString().trim().equalsIgnoreCase(modelfilter.get(i).getReviewStatus())) {
                            models.add(modelfilter.get(i));
                        } else if (filterSpinner.getText().toString().equalsIgnoreCase("All")) {
                            models.add(modelfilter.get(i));
                        }
                    }
                    // The adapter holds the same models list, so notifying it is enough to redraw
                    // the filtered rows.
                    inspectRecyVw.getAdapter().notifyDataSetChanged();
                }
            }
        });
        type = getIntent().getStringExtra("type");
        if (type.equals("track")) {
            filterSpinner.setVisibility(View.GONE);
        }
        db = new DataBaseHelper(getApplicationContext());
        // Online, the list comes only from getAction. Offline, the cached rows from the database
        // are used, and an empty cache shows an alert and hides the filter.
        if (CheckInternetUtil.isConnected(ActionActivity.this)) {
            getAction();
        } else {
            ArrayList<ActionModel> arrList = db.getArrListAction();
            if (arrList.size() > 0) {
                models.addAll(arrList);
                modelfilter.addAll(arrList);
                if (models.size() > 0) {
                    // Only the cached rows are sorted. They are ordered by the trimmed
                    // InspectionDate strings compared character by character, while server rows
                    // keep their response order.
                    Collections.sort(models, new Comparator<ActionModel>() {
                        public int compare(ActionModel item1, ActionModel item2) {
                            return item1.getInspectionDate().trim().compareTo(item2.getInspectionDate().trim());
                        }
                    });
                    adapter = new ActionAdapter(this, models, type);
                    inspectRecyVw.setAdapter(adapter);
                }
            } else {
                DialogUtil.showDialogOK("Alert!", "No Inspection Found", ActionActivity.this);
                filterSpinner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refetch happens only while connected. With no connection the list already on screen
        // stays.
        if (reloadOnResume) {
            if (CheckInternetUtil.isConnected(ActionActivity.this)) {
                getAction();
            }
        }
    }

    /**
     * Requests the list for the stored user id and shows the progress bar until a success or
     * failure callback hides it.
     */
    private void getAction() {
        progress.setVisibility(View.VISIBLE);
        String url = "https://ssa.edu-portal.example/mobilelistener.aspx?method=8&userid=" + encode(String.valueOf(PreferenceUtil.getInstance(this).getUserId()))
                + "&UdiseCode=";
        Logger.i(url);
        Constants.getClient().get(ActionActivity.this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                progress.setVisibility(View.GONE);
                String result;
                try {
                    result = new String(response, "UTF-8");
                    JSONArray ja = new JSONObject(result).getJSONArray("Data");
                    // New lists replace the old ones rather than being cleared. The spinner
                    // listener reads the fields each time, so it filters these new lists.
                    models = new ArrayList<>();
                    modelfilter = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        // Only rows whose Status is "1" are kept. A missing key in any kept row
                        // throws and falls through to the catch below.
                        if (jo.getString("Status").equalsIgnoreCase("1")) {
                            ActionModel model = new ActionModel();
                            model.setSchoolName(jo.getString("SchoolName"));
                            model.setInspectionDate(jo.getString("InspectionDate"));
                            model.setUdiseCode(jo.getString("UdiseCode"));
                            model.setInspectionID(jo.getString("InspectionID"));
                            model.setActionPlan(jo.getString("ActionPlan"));
                            model.setTrackPlan(jo.getString("TrackPlan"));
                            model.setAddress(jo.getString("SchoolAddress"));
                            model.setReviewStatus(jo.getString("ReviewStatus"));
                            models.add(model);
                            modelfilter.add(model);
                        }
                    }
                    if (models.size() > 0) {
                        adapter = new ActionAdapter(ActionActivity.this, models, type);
                        inspectRecyVw.setAdapter(adapter);
                    } else {
                        DialogUtil.showDialogOK("Alert!", "No Inspection Found", ActionActivity.this);
                        filterSpinner.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast("Server Error", ActionActivity.this, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                progress.setVisibility(View.GONE);
                DialogUtil.showToast("Server Error", ActionActivity.this, false);
            }
        });
    }

    /**
     * String.valueOf turns a null argument into the text "null", which is then encoded. UTF-8 is a
     * charset every Java platform must support, so the empty-string fallback is not expected to
     * run.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
