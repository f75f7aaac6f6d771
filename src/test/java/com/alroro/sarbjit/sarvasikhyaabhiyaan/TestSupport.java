package com.alroro.sarbjit.sarvasikhyaabhiyaan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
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
