/*
 * Shows a splash screen for two seconds, then makes sure the camera, storage and location
 * permissions are granted before sending the user on. The delayed runnable either launches the
 * next screen at once or requests all five permissions in mPermission. The answer comes back
 * through onRequestPermissionsResult, which launches the next screen, recreates the activity to
 * ask again, or finishes. startNewActivity picks the next screen from the saved login state and
 * user type. onResume also registers the activity as the application's connectivity listener,
 * whose callback does nothing.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.ConnectivityReceiver;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.MyApplication;

public class SplashActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{

    /**
     * Indices 0 to 4 are checked one by one below, so adding or reordering entries means changing
     * the checks in the runnable and in onRequestPermissionsResult to match.
     */
    String[] mPermission = {android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Passed back in onRequestPermissionsResult so this request can be told apart from any other.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the launch if the activity was finished or backed out of during the wait.
                if (isFinishing()) {
                    return;
                }
                // Before Android 6.0 permissions are granted at install time, so no runtime check
                // is needed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startNewActivity();
                } else {
                    if (ActivityCompat.checkSelfPermission(SplashActivity.this, mPermission[0]) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(SplashActivity.this, mPermission[1]) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(SplashActivity.this, mPermission[2]) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(SplashActivity.this, mPermission[3]) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(SplashActivity.this, mPermission[4]) == PackageManager.PERMISSION_GRANTED) {
                        startNewActivity();
                    } else {
                        // Asks for all five even when only some are missing; the answer arrives in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(SplashActivity.this, mPermission, REQUEST_CODE_PERMISSION);
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty grantResults, which an interrupted request returns, fails the length check
            // and goes to the else branch.
            if (grantResults.length == mPermission.length && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED && grantResults[4] == PackageManager.PERMISSION_GRANTED){
                startNewActivity();
            } else {
                // Asking again for a permission denied for good is refused at once, over and over: close instead
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        finish();
                        return;
                    }
                }
                // Reached when every denial can still be asked again, or when the results were
                // empty; restarting reruns onCreate and the two-second wait, then asks once more.
                recreate();
            }
        }
    }

    public void startNewActivity() {
        // A logged-in user with type ID "2" goes to PHomeActivity and any other type to
        // UHomeActivity; a user who is not logged in goes to LoginActivity.
        if (PreferenceUtil.getInstance(this).isLoggedIn()) {
            if (PreferenceUtil.getInstance(this).getUserTypeID().equalsIgnoreCase("2")) {
                startActivity(new Intent(this, PHomeActivity.class));
            } else {
                startActivity(new Intent(this, UHomeActivity.class));
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on each resume so the application-wide listener points at this activity while it is
        // on screen.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }
}
