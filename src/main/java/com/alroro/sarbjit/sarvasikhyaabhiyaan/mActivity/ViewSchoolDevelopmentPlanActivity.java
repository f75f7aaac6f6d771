/*
 * Lists school development plan entries for one school, fetched from the server on every open with
 * no local copy. onCreate picks the school code the same way as the inspection screen: from
 * preferences for user type "2", otherwise from the intent's "udisecode" extra. It also reads a
 * "view_type" extra and passes it unchanged to ViewSchoolDevpAdapter. getSchoolDevpPlan requests
 * method=7 with flag=1 and turns each row whose Status is "1" into an InspectModel. It then shows
 * those rows in the list, or a dialog when none remain. Without a connection only a "No Internet
 * Connection" dialog is shown.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.content.Intent;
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
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter.ViewSchoolDevpAdapter;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.InspectModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewSchoolDevelopmentPlanActivity extends AppCompatActivity {
    TextView headTxtVw;
    RecyclerView viewSchoolDevpRecyVw;
    ArrayList<InspectModel> models;
    ProgressBar progress;
    String udiseCode = "";
    /**
     * Filled from the intent's "view_type" extra; this class never reads it beyond passing it to
     * the adapter, and it becomes null if the caller omits the extra.
     */
    String view_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_school_devp);
        Intent i = getIntent();
        // Read before the views are set up; the adapter only receives it when a successful
        // response is bound.
        view_type = i.getStringExtra("view_type");
        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headTxtVw = (TextView) findViewById(R.id.headTxtVw);
        headTxtVw.setText(getString(R.string.school_devp_header));
        findViewById(R.id.tickImgVw).setVisibility(View.GONE);
        viewSchoolDevpRecyVw = (RecyclerView) findViewById(R.id.viewSchoolDevpRecyVw);
        progress = (ProgressBar) findViewById(R.id.progress);
        models = new ArrayList<>();
        viewSchoolDevpRecyVw.setLayoutManager(new LinearLayoutManager(this));
        String userType = PreferenceUtil.getInstance(ViewSchoolDevelopmentPlanActivity.this).getUserTypeID();

        // User type "2" takes the code saved in preferences; any other type relies on the caller
        // supplying the "udisecode" extra.
        if (userType.equalsIgnoreCase("2")) {
            udiseCode = PreferenceUtil.getInstance(ViewSchoolDevelopmentPlanActivity.this).getUdiseCode();
        } else {
            Intent intent = getIntent();
            udiseCode = intent.getStringExtra("udisecode");
        }

        // Nothing is cached for this screen, so offline use ends at the dialog and the list stays
        // empty.
        if (CheckInternetUtil.isConnected(ViewSchoolDevelopmentPlanActivity.this)) {
            getSchoolDevpPlan();
        } else {
            DialogUtil.showDialogOK("Alert!", "No Internet Connection", ViewSchoolDevelopmentPlanActivity.this);
        }

    }

    private void getSchoolDevpPlan() {
        progress.setVisibility(View.VISIBLE);
        // The flag=1 parameter is the only difference from the inspection request, so the response
        // is parsed with the same field names.
        String url = "https://portal.example/mobilelistener.aspx" + "?method=7&userid=" + PreferenceUtil.getInstance(this).getUserId() + "&UdiseCode=" + udiseCode + "&flag=1";
        Logger.i(url);
        Constants.getClient().get(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progress.setVisibility(View.GONE);
                try {
                    String response = new String(responseBody, "UTF-8");
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jArray = jobj.getJSONArray("Data");
                    // The list is replaced rather than cleared, so only this response's rows reach
                    // the adapter.
                    models = new ArrayList<>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObj = jArray.getJSONObject(i);
                        String status = jObj.getString("Status");
                        // Rows with any Status other than "1" are skipped; a row missing any of
                        // the keys read below throws and aborts the whole response.
                        if (status.equalsIgnoreCase("1")) {
                            InspectModel model = new InspectModel();
                            model.setSchoolName(jObj.getString("SchoolName"));
                            model.setInspectionDate(jObj.getString("InspectionDate"));
                            model.setUdiseCode(jObj.getString("UdiseCode"));
                            model.setDownload(jObj.getString("Download"));
                            model.setInspectionId(jObj.getString("InspectionID"));
                            model.setDoneBy(jObj.getString("InspectedBy"));
                            model.setDesignation(jObj.getString("Designation"));
                            models.add(model);
                        }
                    }
                    if (models.size() > 0) {
                        // view_type is passed through so the adapter can choose its own behaviour
                        // per screen.
                        viewSchoolDevpRecyVw.setAdapter(new ViewSchoolDevpAdapter(ViewSchoolDevelopmentPlanActivity.this, models, view_type));
                    } else {
                        // Reached when "Data" is empty or every row was filtered out.
                        DialogUtil.showDialogEvents("Alert!", "No development plan found", ViewSchoolDevelopmentPlanActivity.this);
                    }
                } catch (Exception e) {
                    // Parse failures are logged and reported with the same toast used for network
                    // failures.
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast("Server Error", ViewSchoolDevelopmentPlanActivity.this, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Hides the spinner and reports the failure; no retry is made.
                progress.setVisibility(View.GONE);
                DialogUtil.showToast("Server Error", ViewSchoolDevelopmentPlanActivity.this, false);

            }
        });
    }
}
