package com.alroro.sarbjit.sarvasikhyaabhiyaan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UHomeActivity;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Shared test helpers: the server stand-in, the network state, and waiting on the main looper. */
public final class TestSupport {

    private static StandInServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once per test JVM, on ports 80 and 443 of the address the hosts file gives. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(80, 443);
        }
        return server;
    }

    /** Stops the stand-in, a server that cannot be reached; the next server() starts it again from its seed. */
    public static synchronized void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Starts each test online, with the stand-in up, and forgets what static fields kept from an
     * earlier test's application: the PreferenceUtil singleton and FileProvider's cached roots.
     */
    public static void reset() throws Exception {
        server();
        Field instance = PreferenceUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        setOnline(true);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Offline is no active network, as Android reports it. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Stores what the login stores, as a logged-in user of the seed data. */
    public static PreferenceUtil loggedIn(String userId, String type, String level, String levelId,
                                          String udise, String category, String schoolId) {
        PreferenceUtil pref = PreferenceUtil.getInstance(context());
        pref.setUserId(userId);
        pref.setUserTypeID(type);
        pref.setLEVEL(level);
        pref.setLevelID(levelId);
        pref.setUdiseCode(udise);
        pref.setCATEGORY(category);
        pref.setSchoolId(schoolId);
        pref.setLoggedIn(true);
        return pref;
    }

    /** Drops the connection as Android reports it: no active network, then the connectivity broadcast. */
    public static void disconnect() {
        setOnline(false);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings the connection back; MyApplication's ConnectivityReceiver then uploads what waits. */
    public static void reconnect() {
        setOnline(true);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest alert dialog, "" when none was shown. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The row at this position of a RecyclerView, laid out tall enough to hold it. */
    public static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** The logged-in officer's home screen after its sync tile has run Sync to the end. */
    public static UHomeActivity syncedOfficerHome() throws Exception {
        UHomeActivity home = Robolectric.buildActivity(UHomeActivity.class).setup().get();
        home.findViewById(R.id.syncLayout).performClick();
        waitUntil(() -> "Data Sync Successfully".equals(dialogMessage()));
        return home;
    }

    /** What the stand-in answers at this URL. */
    public static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** The "Data" rows of the stand-in's answer. */
    public static JSONArray data(String url) throws Exception {
        return new JSONObject(read(url)).getJSONArray("Data");
    }

    public static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Creates an inspection, or a plan, on the stand-in with a method-5 GET as the questionnaire sends it. */
    public static String submitInspection(String user, String school, String ques, String responses, String options)
            throws Exception {
        JSONObject row = data("http://survey.example/mobilelistener.aspx?method=5&userid=" + user + "&schoolid=" + school
                + "&quesid=" + enc(ques) + "&Response=" + enc(responses) + "&optionid=" + enc(options)
                + "&lat=30.7&lng=76.7").getJSONObject(0);
        if (!"1".equals(row.getString("Status"))) {
            throw new AssertionError(row.toString());
        }
        return row.getString("InspectionID");
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(20);
        }
    }
}
