/*
 * Application subclass that keeps a static reference to itself, registers a receiver for
 * connectivity change broadcasts, and adds a CSV disk log adapter to Logger when the process
 * starts.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;

public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object to any code running after onCreate; before
        // then it returns null.
        mInstance = this;

        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getApplicationContext().registerReceiver(connectivityReceiver, intentFilter);

        CsvFormatStrategy csvFormatStrategy = CsvFormatStrategy.newBuilder().build();
        Logger.addLogAdapter(new DiskLogAdapter(csvFormatStrategy));

    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // The listener is held in a static field of ConnectivityReceiver, so only one is kept and
        // a later call replaces the earlier one.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

}
