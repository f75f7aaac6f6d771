/*
 * Lets the user enter assessment marks for one student and submit them to the server. Student
 * details arrive as intent extras and are kept in fields. A fixed list of five questions, each out
 * of 10, backs the AssessmentAdapter. Tapping the tick calls submitData, which joins the question
 * values into pipe-separated strings, sends everything in one GET request and closes the screen
 * when the server reports success.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter.AssessmentAdapter;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.AssessmentModel;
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

public class AssessmentActivity extends AppCompatActivity {

    /**
     * All but spclNeeds are copied unchanged from intent extras and sent as query parameters.
     * spclNeeds holds "1" or "0" instead of the raw extra.
     */
    String rollNo, assess, classAssess, subject, category, spclNeeds, aadharNo, gender, parentContactNo;
    TextView headTxtVw;
    AssessmentAdapter adapter;
    ProgressBar progress;
    RecyclerView assessRecyVw;
    ArrayList<AssessmentModel> arrListAssess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment);
        rollNo = getIntent().getStringExtra("roll");
        assess = getIntent().getStringExtra("assess");
        classAssess = getIntent().getStringExtra("class");
        subject = getIntent().getStringExtra("subject");
        gender = getIntent().getStringExtra("gender");
        parentContactNo = getIntent().getStringExtra("parentContact");
        String fetchSpclNeeds = getIntent().getStringExtra("spclNeeds");
        // The special-needs extra becomes "1" when it is "yes" in any letter case and "0"
        // otherwise. For example, "YES" gives "1" and "no" gives "0". A missing extra would throw
        // here.
        if (fetchSpclNeeds.equalsIgnoreCase("yes")) {
            spclNeeds = "1";
        } else {
            spclNeeds = "0";
        }
        aadharNo = getIntent().getStringExtra("aadharNo");
        category = getIntent().getStringExtra("category");
        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headTxtVw = (TextView) findViewById(R.id.headTxtVw);
        // The header shows the assessment title string followed by the roll number.
        headTxtVw.setText(getString(R.string.assessment_header) + rollNo);
        findViewById(R.id.tickImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        progress = (ProgressBar) findViewById(R.id.progress);
        assessRecyVw = (RecyclerView) findViewById(R.id.assessRecyVw);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        assessRecyVw.setLayoutManager(manager);
        arrListAssess = new ArrayList<>();
        // Builds five rows numbered "1" to "5", each with no marks yet and a maximum of "10". The
        // same list object is given to the adapter and read again by submitData.
        for (int i = 0; i < 5; i++) {
            AssessmentModel model = new AssessmentModel();
            model.setQuesNo(String.valueOf(i + 1));
            model.setMarksObt("");
            model.setMaxMarks("10");
            arrListAssess.add(model);
        }
        adapter = new AssessmentAdapter(this, arrListAssess);
        assessRecyVw.setAdapter(adapter);
    }

    private void submitData() {
        if (CheckInternetUtil.isConnected(AssessmentActivity.this)) {
            progress.setVisibility(View.VISIBLE);
            // These stay null only when the list is empty, and encode would then send the text
            // "null". In this class the list always has five rows.
            String quesNo = null, marksObt = null, maxMarks = null;
            // Question numbers and marks are sent as pipe-separated lists
            if (arrListAssess.size() > 0) {
                // The first row starts each string and every later row adds "|" plus its value.
                // With five rows, quesNo becomes "1|2|3|4|5" and maxMarks "10|10|10|10|10".
                // marksObt keeps blanks as empty pieces, so entering only 7 for question 1 gives
                // "7||||".
                for (int i = 0; i < arrListAssess.size(); i++) {
                    if (i == 0) {
                        quesNo = arrListAssess.get(0).getQuesNo();
                        marksObt = arrListAssess.get(0).getMarksObt();
                        maxMarks = arrListAssess.get(0).getMaxMarks();
                    } else {
                        quesNo = quesNo + "|" + arrListAssess.get(i).getQuesNo();
                        marksObt = marksObt + "|" + arrListAssess.get(i).getMarksObt();
                        maxMarks = maxMarks + "|" + arrListAssess.get(i).getMaxMarks();
                    }
                }
            }
            String baseUrl = "https://ssa.edu-portal.example/mobilelistener.aspx?method=12";
            // Every value goes through encode, so the pipes are sent as %7C and reach the server
            // only once decoded.
            String url = baseUrl + "&USERID=" + encode(String.valueOf(PreferenceUtil.getInstance(this).getUserId())) +
                    "&SCHOOLID=" + encode(String.valueOf(PreferenceUtil.getInstance(getApplicationContext()).getSchoolId())) +
                    "&rollno=" + encode(rollNo) + "&type=" + encode(assess) + "&gender=" + encode(gender) + "&category=" + encode(category) +
                    "&IsChildrenSpecialNeed=" + encode(spclNeeds) + "&aadharno=" + encode(aadharNo) + "&parentcontactno=" + encode(parentContactNo) +
                    "&quesno=" + encode(quesNo) + "&maxmarks=" + encode(maxMarks) + "&marksobtained=" + encode(marksObt);
            // Only the base URL is logged, so the roll number, Aadhaar number and contact number
            // in the query do not reach the log.
            Logger.i(baseUrl);
            AsyncHttpClient client = Constants.getClient();
            // The values are encoded above; loopj would decode the URL once more before sending it
            client.setURLEncodingEnabled(false);
            client.get(AssessmentActivity.this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    progress.setVisibility(View.GONE);
                    String result = "";
                    try {
                        result = new String(response, "UTF-8");
                        JSONArray ja = new JSONObject(result).getJSONArray("Data");
                        System.out.println("response = " + result);
                        // Only the first element of Data is read. On Status "1" a toast confirms
                        // the update and the activity finishes. Any other status shows the
                        // server's Response text and keeps the entered marks on screen.
                        JSONObject jo = ja.getJSONObject(0);
                        if (jo.getString("Status").equalsIgnoreCase("1")) {
                            Toast.makeText(getApplicationContext(), "Result is updated successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            DialogUtil.showDialogOK("Alert!", jo.getString("Response"), AssessmentActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.i(e.getMessage());
                        DialogUtil.showToast("Server Not Response", AssessmentActivity.this, false);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                    progress.setVisibility(View.GONE);
                    DialogUtil.showToast("Server Not Response", AssessmentActivity.this, false);
                }
            });
        } else {
            DialogUtil.showDialogOK("Alert!", "No Internet Connection", AssessmentActivity.this);
        }
    }

    /**
     * A null argument becomes the encoded text "null" through String.valueOf. The empty-string
     * fallback only runs if UTF-8 is unsupported, which every Java platform rules out.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
