/*
 * Turns a user ID and password into a logged-in session. Blank fields are caught locally, and a
 * missing network stops the flow before any request. Otherwise one GET with method 1 goes to
 * HOST_URL1. The first object of the reply's Data array decides what happens: Status 1 copies
 * seven user fields into PreferenceUtil and hands the progress bar and percent label to Sync, and
 * any other status shows the server's Response text. The progress bar appears when the request
 * starts and is hidden again on the rejected, failed and unparsable paths.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mDownload.Sync;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logs the user in with method 1, stores the user's values in the preferences, then runs the
 * first Sync. Sync marks the user logged in and opens the home screen when it ends.
 */
public class LoginActivity extends AppCompatActivity {

    LinearLayout submitLayout;
    EditText userEdtVw, passEdtVw;
    ProgressBar progress;
    TextView tvPercent;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userEdtVw = (EditText) findViewById(R.id.userEdtVw);
        passEdtVw = (EditText) findViewById(R.id.passEdtVw);
        submitLayout = (LinearLayout) findViewById(R.id.submitLayout);
        progress = (ProgressBar) findViewById(R.id.progress);
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        context = this;
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so blank input never reaches the network.
                if (validate()) {
                    login();
                }
            }
        });
        findViewById(R.id.forgotTxtVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ForgotActivity.class));
            }
        });
    }

    /**
     * Called only after validate has passed. Without a connection it shows a dialog, sends nothing
     * and leaves the progress bar as it was.
     */
    private void login() {
        if (CheckInternetUtil.isConnected(context)) {
            progress.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", "1");
            params.put("userid", userEdtVw.getText().toString().trim());
            // The user ID is trimmed but the password is sent as typed, so any spaces around it
            // are part of what the server checks.
            params.put("password", passEdtVw.getText().toString());
            Logger.i(Constants.HOST_URL1 + "?method=1");
            // The handler is created on the UI thread, so loopj delivers onSuccess and onFailure
            // there and they may touch the views.
            Constants.getClient().get(context, Constants.HOST_URL1, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String result = new String(response, "UTF-8");
                        // Expects a body like {"Data":[{"Status":"1",...}]}; a missing Data key or
                        // an empty array throws and ends in the catch below.
                        JSONArray ja = new JSONObject(result).getJSONArray("Data");
                        JSONObject jo = ja.getJSONObject(0);
                        // getString throws when Status is absent, and only "1" counts as success.
                        if (jo.getString("Status").equalsIgnoreCase("1")) {
                            PreferenceUtil pref = PreferenceUtil.getInstance(context);
                            // optString with "" stores an empty value for any missing field, which
                            // matches what PreferenceUtil returns when nothing is stored.
                            pref.setUserId(jo.optString("UserID", ""));
                            pref.setUserTypeID(jo.optString("UserTypeID", ""));
                            pref.setLEVEL(jo.optString("Level", ""));
                            pref.setLevelID(jo.optString("LevelID", ""));
                            pref.setUdiseCode(jo.optString("UdiseCode", ""));
                            pref.setCATEGORY(jo.optString("Category", ""));
                            pref.setSchoolId(jo.optString("SchoolID", ""));
                            // Sync sets loggedIn, opens the home screen and finishes this one.
                            new Sync(LoginActivity.this, true, progress, tvPercent).execute();
                        } else {
                            progress.setVisibility(View.GONE);
                            // Response defaults to "", so a rejection that lacks it shows an empty
                            // message.
                            DialogUtil.showDialogOK("Alert!", jo.optString("Response"), context);
                        }
                    } catch (Exception e) {
                        // Decoding and parse errors only hide the progress and log, so the user
                        // sees no message on this path.
                        progress.setVisibility(View.GONE);
                        e.printStackTrace();
                        Logger.i(e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                    progress.setVisibility(View.GONE);
                    DialogUtil.showToast("Server not responding", context, false);
                }
            });
        } else {
            DialogUtil.showDialogOK("Alert!", "No Internet Connection", context);
        }
    }

    /**
     * Checks the user ID before the password and stops at the first blank one, putting the error
     * and focus on it. With both fields blank, only the user field is flagged, and input made only
     * of spaces counts as blank.
     */
    private boolean validate() {
        if (userEdtVw.getText().toString().trim().equals("")) {
            userEdtVw.setError("Please Enter User ID");
            userEdtVw.requestFocus();
            return false;
        } else if (passEdtVw.getText().toString().trim().equals("")) {
            passEdtVw.setError("Please Enter Password");
            passEdtVw.requestFocus();
            return false;
        }
        return true;
    }
}
