/*
 * Home screen that turns taps on its tiles into the app's main actions. Answering questions
 * fetches a fresh QBID from the server when online, or reuses the stored one when offline. Other
 * tiles open inspections, plans and achievements, share a log file, start a data sync only when
 * nothing is waiting to upload, or log out. On creation it also shows the current coordinates if
 * location is enabled. The QBID, UDISE code and category are shared through PreferenceUtil, and
 * pending upload queues are read through DataBaseHelper.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mDownload.Sync;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mLocation.MLocationActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.MyApplication;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets location helpers such as isLocationEnabled and getCurrentLocation from MLocationActivity,
 * and serves as the navigation drawer's item listener.
 */
public class PHomeActivity extends MLocationActivity implements NavigationView.OnNavigationItemSelectedListener {
    private ProgressBar progress;
    Context context;
    /**
     * Request code passed to startResolutionForResult so the location-settings dialog's outcome
     * can be told apart when it returns to the activity.
     */
    private final static int REQUEST_CHECK_SETTINGS = 1;
    private static final int ACCESS_FINE_LOCATION_INTENT_ID = 3;
    /**
     * Created lazily by initGoogleAPIClient; showSettingDialog passes it to the settings check, so
     * the client has to be built before that dialog is requested.
     */
    public GoogleApiClient mGoogleApiClient;
    private Location mLocation;
    private DataBaseHelper helper;

    LinearLayout inspectLayout;
    LinearLayout syncLayout;
    LinearLayout planLayout;
    LinearLayout achievementLayout;
    LinearLayout viewPlanLayout;
    ImageView shareImgVw;
    TextView tv_percent;
    /**
     * Uptime in milliseconds of the last accepted tap on the plan tile. It starts at 0, so the
     * first tap passes once the device has been up longer than one second.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_home);
        progress = (ProgressBar) findViewById(R.id.progress);
        planLayout = (LinearLayout) findViewById(R.id.planLayout);
        inspectLayout = (LinearLayout) findViewById(R.id.inspectLayout);
        viewPlanLayout = (LinearLayout) findViewById(R.id.viewPlanLayout);
        achievementLayout = (LinearLayout) findViewById(R.id.achievementLayout);
        syncLayout = (LinearLayout) findViewById(R.id.syncLayout);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        // Click handlers and DataBaseHelper both use this field, so it is assigned before either
        // is set up.
        context = PHomeActivity.this;
        helper = new DataBaseHelper(context);
        shareImgVw = (ImageView) findViewById(R.id.shareImgVw);
        findViewById(R.id.logoutImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the login flag before opening LoginActivity; finish() removes this screen
                // so Back cannot return to it.
                PreferenceUtil.getInstance(context).setLoggedIn(false);
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        });
        // Runs after every findViewById above, because it attaches listeners to those layout
        // fields.
        clickListener();

        if (isLocationEnabled()) {
            mLocation = getCurrentLocation(null);
            // A zero latitude or zero longitude counts as no fix. For example, 0.0, 77.2 shows the
            // "Unable to fetch location" toast, not the coordinates.
            if (mLocation != null && mLocation.getLatitude() != 0 && mLocation.getLongitude() != 0) {
                String latitude = String.valueOf(mLocation.getLatitude());
                String longitude = String.valueOf(mLocation.getLongitude());
                Toast.makeText(context, latitude + ", " + longitude, Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(context, "Unable to fetch location, Please try after sometime.", Toast.LENGTH_LONG).show();
        } else Log.e("Tag", "GPS Locaiont not enabled.");

    }

    private void initGoogleAPIClient() {
        //Without Google API Client Auto Location Dialog will not work
        if (mGoogleApiClient == null) {
            // Built only once and reused on later calls; enableAutoManage ties the client to this
            // activity's lifecycle and reports failures to onConnectionFailed. connect() runs on
            // every call.
            mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this)
                    .addApi(LocationServices.API).build();
        }
        mGoogleApiClient.connect();
    }

    /**
     * Checks the device location settings and, if they need changing,
     * asks the user to enable them via the resolution dialog.
     */
    private void showSettingDialog() {
        // Asks for high-accuracy updates every 30 000 ms and accepts them as often as every 5 000
        // ms. The settings check compares the device configuration against this request.
        LocationRequest request = LocationRequest.create();
        //Specify how accurate you want your location
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(30 * 1000);
        request.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(request);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED leads to a prompt. SUCCESS and
                // SETTINGS_CHANGE_UNAVAILABLE leave things as they are.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. Show the user a dialog to
                        // upgrade location settings
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(PHomeActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // If the dialog cannot be launched, the error is only logged and the
                            // check is not retried.
                            e.printStackTrace();
                            Logger.i(e.getMessage());
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    private void clickListener() {
        planLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps within one second of the last accepted one. For example, with the
                // last tap at 5000 ms and a new one at 5800 ms, 800 < 1000 and the tap returns
                // early.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // Online, getQuestionId fetches the QBID and opens QuestionActivity itself.
                // Offline, the stored QBID, UDISE code and category are passed straight through.
                if (CheckInternetUtil.isConnected(getApplicationContext())) {
                    getQuestionId();
                }
                else
                    startActivity(new Intent(context, QuestionActivity.class).putExtra("id", PreferenceUtil.getInstance(getApplicationContext()).getQbId())
                            .putExtra("udisecode", PreferenceUtil.getInstance(getApplicationContext()).getUdiseCode())
                            .putExtra("category", PreferenceUtil.getInstance(getApplicationContext()).getCATEGORY()));
                // Set after either path starts, so the one-second window runs from the moment of
                // the accepted tap.
                lastClickTime = SystemClock.elapsedRealtime();

            }
        });
        inspectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ViewInspection.class));
            }
        });

        achievementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String udisecode = PreferenceUtil.getInstance(getApplicationContext()).getUdiseCode();
                // The same screen serves both achievements and plans; the "view_type" extra,
                // "achieve" here and "plan" below, selects between them.
                startActivity(new Intent(context, ViewSchoolDevelopmentPlanActivity.class).putExtra("udisecode", udisecode).putExtra("view_type", "achieve"));
            }
        });

        viewPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String udisecode = PreferenceUtil.getInstance(getApplicationContext()).getUdiseCode();
                startActivity(new Intent(context, ViewSchoolDevelopmentPlanActivity.class).putExtra("udisecode", udisecode).putExtra("view_type", "plan"));
            }
        });

        shareImgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares logger/logs_0.csv from external storage root as a content URI.
                // FileProvider throws IllegalArgumentException if the file lies outside the paths
                // configured for that authority.
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/logger/logs_0.csv");
                // The authority string must match the provider declared for this package, or no
                // URI can be built.
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "share file with"));

            }

        });

        syncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternetUtil.isConnected(getApplicationContext())) {
                    // Starts a download sync only when all three pending queues are empty: saved
                    // answers for the current QBID and UDISE code, track records, and review
                    // actions. Otherwise the user is told to wait for uploads, so unsent local
                    // data is not overwritten. Sync reports its progress to the bar and percentage
                    // text.
                    if (helper.getArrListAnswerModel(PreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).getQbId(), PreferenceUtil.getInstance(getApplicationContext()).getUdiseCode()).size() == 0
                            && helper.getAllTrackRecors().size() == 0 && helper.getArrListUpdateReviewAction().size() == 0) {
                        Sync s = new Sync(PHomeActivity.this, true, progress, tv_percent);
                        s.execute();
                    } else
                        DialogUtil.showDialogOK("Alert!", "Please wait for uploading data to Server", context);
                } else
                    DialogUtil.showDialogOK("Alert!", "Please connect to internet.", context);
            }
        });
    }

    private void getQuestionId() {
        // The URL carries the stored user id as a query parameter; the server answers with a JSON
        // object holding a "Data" array.
        String url = "https://server.example/mobilelistener.aspx?method=2&userid=" + PreferenceUtil.getInstance(this).getUserId();
        Logger.i(url);
        Constants.getClient().get(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The response bytes are decoded as UTF-8 before JSON parsing.
                    String response = new String(bytes, "UTF-8");
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Data");
                    // Only the first array entry is read. An empty "Data" array makes
                    // getJSONObject(0) throw, and the catch below shows that exception's message
                    // as a toast.
                    JSONObject obj = jsonArray.getJSONObject(0);

                    // A "Status" of "1" (compared case-insensitively) stores the new QBID before
                    // starting QuestionActivity. That way the extras, and later offline taps, use
                    // the fresh value.
                    if (obj.getString("Status").equalsIgnoreCase("1")) {
                        PreferenceUtil.getInstance(getApplicationContext()).setQbId(obj.getString("QBID"));
                        startActivity(new Intent(context, QuestionActivity.class).putExtra("id", PreferenceUtil.getInstance(getApplicationContext()).getQbId())
                                .putExtra("udisecode", PreferenceUtil.getInstance(getApplicationContext()).getUdiseCode())
                                .putExtra("category", PreferenceUtil.getInstance(getApplicationContext()).getCATEGORY()));
                    } else
                        DialogUtil.showDialogOK("Alert!", obj.getString("Response"), context);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast(e.getMessage(), context,false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Every HTTP or network failure, whatever the status code, shows this same fixed
                // message.
                DialogUtil.showToast("No School Development Found",context,false);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only nav_slideshow does anything: it clears the login flag, opens LoginActivity and
        // finishes this activity.
        if (id == R.id.nav_camera) {

        } else if (id == R.id.nav_gallery) {

        } else if (id == R.id.nav_slideshow) {

            PreferenceUtil.getInstance(this).setLoggedIn(false);
            startActivity(new Intent(PHomeActivity.this, LoginActivity.class));
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Runs for every selection, including logout, so the drawer closes before true is returned
        // to mark the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
