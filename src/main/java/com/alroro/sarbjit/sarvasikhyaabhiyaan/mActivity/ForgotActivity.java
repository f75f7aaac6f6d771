/*
 * Asks the server to handle a forgotten password for a mobile number. The submit button runs
 * validate first, and only a valid number reaches submitPassword. submitPassword needs a
 * connection, sends one GET request with the number and shows the server's Response text in a
 * dialog. The context field holds the activity itself and is used for the client call, dialogs and
 * toasts.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgotActivity extends AppCompatActivity {

    LinearLayout submitLayout;
    EditText mobileEdtVw;
    ProgressBar progress;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        mobileEdtVw = (EditText) findViewById(R.id.mobileEdtVw);
        submitLayout = (LinearLayout) findViewById(R.id.submitLayout);
        progress = (ProgressBar) findViewById(R.id.progress);
        context = this;
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    submitPassword();
                }
            }
        });
    }

    /**
     * Shows the progress bar until either callback hides it. With no connection only an alert
     * appears.
     */
    private void submitPassword() {
        if (CheckInternetUtil.isConnected(context)) {
            progress.setVisibility(View.VISIBLE);
            String baseUrl = "https://ssa.edu-portal.example/mobilelistener.aspx?method=6";
            String url = baseUrl + "&mobileno=" + encode(mobileEdtVw.getText().toString());
            // Only the base URL is logged, keeping the mobile number out of the log.
            Logger.i(baseUrl);
            Constants.getClient().get(context, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    progress.setVisibility(View.GONE);
                    String result;
                    try {
                        result = new String(response, "UTF-8");
                        JSONArray ja = new JSONObject(result).getJSONArray("Data");
                        // Only the first Data element is read. Status "1" shows the Response text
                        // in a dialog with no title, and any other status shows it under "Alert!".
                        JSONObject jo = ja.getJSONObject(0);
                        if (jo.getString("Status").equalsIgnoreCase("1")) {
                            DialogUtil.showDialogOK(null, jo.getString("Response"), ForgotActivity.this);
                        } else {
                            DialogUtil.showDialogOK("Alert!", jo.getString("Response"), context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.i(e.getMessage());
                        DialogUtil.showToast("Server not responding", context, false);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                    progress.setVisibility(View.GONE);
                    DialogUtil.showToast("Server not responding", context, false);
                }
            });
        } else {
            DialogUtil.showDialogOK("Alert!", "No Onternet Connection", context);
        }
    }

    /**
     * A null argument becomes the encoded text "null" through String.valueOf. The empty-string
     * fallback needs UTF-8 to be unsupported, which every Java platform rules out.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The number must be non-blank and exactly 10 characters once trimmed. For example, "
     * 9876543210 " passes, while a 9-digit entry shows the invalid-number error. The length check
     * counts characters and does not check that they are digits.
     */
    private boolean validate() {
        if (mobileEdtVw.getText().toString().trim().equalsIgnoreCase("")) {
            mobileEdtVw.setError("Please Enter Mobile Number");
            mobileEdtVw.requestFocus();
            return false;
        } else if (mobileEdtVw.getText().toString().trim().length() != 10) {
            mobileEdtVw.setError("Please Enter Valid Mobile Number");
            mobileEdtVw.requestFocus();
            return false;
        }
        return true;
    }
}
