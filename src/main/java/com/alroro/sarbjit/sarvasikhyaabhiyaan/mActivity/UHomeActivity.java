/*
 * Home screen made of tiles that each open SearchActivity or ActionActivity with a "type" extra
 * choosing that screen's mode, plus header icons that log out or share a log file. The sync tile
 * downloads fresh data through Sync, but only when the device is online and the local database
 * holds no unsent answers, track records or review updates. On creation it also reads the current
 * position through the parent MLocationActivity and shows the coordinates in a toast.
 * initGoogleAPIClient must run before showSettingDialog, because the settings check uses the
 * mGoogleApiClient it builds.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mDownload.Sync;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mLocation.MLocationActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.MyApplication;

import java.io.File;

public class UHomeActivity extends MLocationActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built once by initGoogleAPIClient and used by the location settings check in
     * showSettingDialog.
     */
    public GoogleApiClient mGoogleApiClient;
    private static final int ACCESS_FINE_LOCATION_INTENT_ID = 3;
    /**
     * Request code given to startResolutionForResult when the system location dialog is shown.
     */
    private static final int REQUEST_CHECK_SETTINGS = 0x1;

    LinearLayout inspectLayout, planLayout, viewLayout, trackLayout, syncLayout, reviewLayout;
    Context context;
    ImageView shareImgVw;
    DataBaseHelper helper;
    ProgressBar progressBar;
    TextView tv_percent;
    private android.location.Location mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_u_home);

        progressBar = findViewById(R.id.progress);
        inspectLayout = findViewById(R.id.inspectLayout);
        planLayout = findViewById(R.id.planLayout);
        viewLayout = findViewById(R.id.viewLayout);
        trackLayout = findViewById(R.id.trackLayout);
        reviewLayout = findViewById(R.id.reviewLayout);
        syncLayout = findViewById(R.id.syncLayout);
        tv_percent = findViewById(R.id.tv_percent);
        shareImgVw = findViewById(R.id.shareImgVw);

        // Kept so the anonymous listeners below can reach the activity.
        context = this;

        helper = new DataBaseHelper(context);

        findViewById(R.id.logoutImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag makes SplashActivity send the next launch to LoginActivity;
                // finish keeps Back from returning to this screen.
                PreferenceUtil.getInstance(context).setLoggedIn(false);
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        });

        shareImgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File mfile = new File(Environment.getExternalStorageDirectory().toString() + "/logger/logs_0.csv");
                // FileProvider turns the external-storage file into a content URI that other apps
                // can read; the authority must match a provider declared for this package, or
                // getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", (mfile));

                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // The wildcard text type lets any app that accepts text offer to receive the CSV.
                intent.setType("text/*");
                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "share file with"));

            }
        });

        // Only users whose level is "2" see the track tile; for everyone else it is GONE and takes
        // up no space.
        if (PreferenceUtil.getInstance(context).getLEVEL().equalsIgnoreCase("2"))
            trackLayout.setVisibility(View.VISIBLE);
        else
            trackLayout.setVisibility(View.GONE);


        // The three search tiles differ only in the "type" extra they pass: inspection,
        // view_school or view_inspection.
        inspectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(context, SearchActivity.class)
                        .putExtra("type", "inspection"));

            }
        });

        planLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(context, SearchActivity.class)
                        .putExtra("type", "view_school"));
            }
        });

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(context, SearchActivity.class)
                        .putExtra("type", "view_inspection"));
            }
        });

        trackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ActionActivity serves both the track and review tiles, which it tells apart by
                // the "type" extra.
                startActivity(new Intent(context, ActionActivity.class).putExtra("type", "track"));

            }
        });

        reviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(context, ActionActivity.class).putExtra("type", "review"));
            }
        });

        syncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (CheckInternetUtil.isConnected(getApplicationContext())) {
                    // Only sync down when nothing is pending upload
                    if (helper.getAnswerModel(PreferenceUtil.getInstance(MyApplication.getInstance().getApplicationContext()).getQbId()).size() == 0 && helper.getAllTrackRecors().size() == 0 && helper.getArrListUpdateReviewAction().size() == 0) {
                        // Sync is handed the progress bar and percent label and started with
                        // execute().
                        Sync sync = new Sync(UHomeActivity.this, true, progressBar, tv_percent);
                        sync.execute();
                    } else {
                        DialogUtil.showDialogOK("Alert!", "Please wait for uploading data to Server", context);
                    }
                }else {
                    DialogUtil.showDialogOK("Alert!", "Please connect to internet.", context);
                }
            }
        });
        if (isLocationEnabled()) {

            // getCurrentLocation and isLocationEnabled come from MLocationActivity.
            mLocation = getCurrentLocation(null);

            // A reading of 0.0 for either coordinate counts as no position, the same as null.
            if (mLocation != null
                    && mLocation.getLatitude() != 0.0
                    && mLocation.getLongitude() != 0.0) {
                String latitude = String.valueOf(mLocation.getLatitude());
                String longitude = String.valueOf(mLocation.getLongitude());
                // Example: a position of 30.7, 76.7 shows the toast "30.7, 76.7".
                Toast.makeText(context, latitude + ", " + longitude, Toast.LENGTH_LONG).show();
            } else {
                // Asks once more and stores the result without showing it; the toast reports
                // failure either way.
                mLocation = getCurrentLocation(null);
                Toast.makeText(context, "Unable to fetch location, Please try after sometime.", Toast.LENGTH_LONG).show();
            }

        } else {
            Log.e("Tag", "GPS Location not enabled.");
        }


    }

    /*  initialize google api */
    private void initGoogleAPIClient() {
        // Builds the client only once; enableAutoManage ties its connection to this activity's
        // lifecycle and sends failures to onConnectionFailed.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(LocationServices.API)
                    .build();
        }
        mGoogleApiClient.connect();

    }


    /* show setting dialog for location */
    private void showSettingDialog() {
        // The settings check tests the device against high accuracy with a 30-second interval and
        // a 5-second fastest interval.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);//Setting priotity of Location request to high accuracy
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);//5 sec Time interval for location update
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true); //this is the key ingredient to show dialog always when GPS is off

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED acts: it shows the system dialog to turn location on,
                // and the answer comes back as an activity result with REQUEST_CHECK_SETTINGS.
                // SUCCESS needs nothing, and SETTINGS_CHANGE_UNAVAILABLE cannot be resolved by a
                // dialog, so both are left alone.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(UHomeActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The camera and gallery items do nothing; the slideshow item logs out the same way the
        // logout icon does.
        if (id == R.id.nav_camera) {
        } else if (id == R.id.nav_gallery) {

        } else if (id == R.id.nav_slideshow) {
            PreferenceUtil.getInstance(this).setLoggedIn(false);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        // Closes the drawer after any item; returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Receives connection failures from mGoogleApiClient, since the activity is passed as the
     * failure listener; nothing is done with them.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
