/*
 * Robolectric tests for the splash routing, login followed by the first sync, a later sync from
 * the home tile, and the home screens' location toast, log-out and log sharing. Login posts the
 * credentials to the server; on success it stores the user in PreferenceUtil and runs a sync that
 * fills the DataBaseHelper tables, showing its progress as a percentage. It then opens
 * PHomeActivity for user type "2" or UHomeActivity for type "1". Each test reads the preferences
 * and tables afterwards through the same application context. Server state is shared through
 * TestSupport, so an inspection must be seeded before login for the first sync to download it.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.LoginActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.PHomeActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.SplashActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UHomeActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mDownload.Sync;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.AnswerModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.BlockModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ClusterModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.DistrictModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.InspectModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OfflinePdf;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launch, log in with the first sync, sync again, home screens, log out, share the log. */
@RunWith(RobolectricTestRunner.class)
public class LoginSyncHomeTest {

    /**
     * The UDISE code of school 5001, which is used both to log in as that school and to look up
     * its rows in the tables.
     */
    private static final String SCHOOL_UDISE = "03011000101";

    private Application app;
    /**
     * Opened on the same application the activities use, so it reads what login and sync wrote.
     */
    private DataBaseHelper db;

    @Before
    public void setUp() throws Exception {
        // Resets shared state before the helper is opened on it.
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        db = new DataBaseHelper(app);
    }

    // The manifest's launcher activity asks for its permissions, waits 2 s and routes by login state.
    @Test
    public void splashOpensLoginOrTheStoredUsersHomeScreen() throws Exception {
        // The first launch finds no one logged in, asks for permissions and opens login. Those
        // permissions stay granted for this test, so the later launches ask for nothing and route
        // by user type: "2" goes to PHome, "1" to UHome.
        assertEquals(LoginActivity.class.getName(), launch(true));
        TestSupport.loggedIn("school01", "2", "5", "5001", SCHOOL_UDISE, "Primary", "5001");
        assertEquals(PHomeActivity.class.getName(), launch(false));
        TestSupport.loggedIn("block01", "1", "3", "101", "", "", "");
        assertEquals(UHomeActivity.class.getName(), launch(false));
    }

    // A request answered with no results (interrupted) or denied asks again; a permission denied for good closes the splash.
    @Test
    public void splashAsksAgainUnlessAPermissionIsDeniedForGood() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Three rounds follow. Round 0 returns no result data, as an interrupted request does.
        // Round 1 denies every permission while a rationale would still be shown. Round 2 denies
        // with no rationale, which counts as denied for good.
        for (int answer = 0; answer < 3; answer++) {
            // The splash asks again only after its 2-second delay, so each round idles that long
            // before reading the new request.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            Intent request = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
            String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] denied = new int[names.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            for (String p : names) {
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, answer < 2);
            }
            // The request is answered as a result to the platform's permission activity, so the
            // splash gets it the way a real dialog would deliver it.
            shadowOf(splash.get()).receiveResult(request, Activity.RESULT_OK, answer == 0 ? null
                    : new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        }
        // After the final denial the splash closes and opens nothing.
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    // Login and first sync: a school user lands on PHome with the school, its question bank and its reports stored.
    @Test
    public void schoolUserLogsInAndLandsOnPHomeAfterSync() throws Exception {
        // Seeded before login so the first sync downloads the inspection.
        String inspectionId = seedInspection();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The listener is attached before submitting so that every percentage the sync shows is
        // captured.
        List<String> percents = recordPercent(login);
        submit(login, "school01", "school123");

        assertEquals(PHomeActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(login.isFinishing());
        PreferenceUtil pref = PreferenceUtil.getInstance(app);
        assertTrue(pref.isLoggedIn());
        assertEquals("2", pref.getUserTypeID());
        assertEquals(SCHOOL_UDISE, pref.getUdiseCode());
        assertEquals("Primary", pref.getCATEGORY());
        assertEquals("5001", pref.getSchoolId());
        // A school user gets question bank "2", and only that bank's questions are stored (201 is
        // present, bank 1 is empty).
        assertEquals("2", pref.getQbId());
        assertEquals(1, db.getSchoolModelCount());
        // getCategory returns "category@schoolid", so the part before "@" is the category.
        assertEquals("Primary", db.getCategory(SCHOOL_UDISE).split("@")[0]);
        // No district rows are stored for a school user.
        assertEquals(0, db.getDistrictModelCount());
        assertTrue(questionIds("2").contains("201"));
        assertTrue(questionIds("1").isEmpty());
        assertTrue(inspectionIds(db.getArrListInspectModelForUdiseCode(SCHOOL_UDISE)).contains(inspectionId));
        // The progress moves with the rows and ends at 100 %.
        assertTrue(percents.toString(), percents.contains("5%"));
        assertEquals("100%", percents.get(percents.size() - 1));
    }

    // Login and sync: an officer lands on UHome after the first sync; the home tile's sync keeps every table filled.
    // A sync that keeps the tables gives the screen back too; one that cannot reach the server says so.
    @Test
    public void officerLogsInAndSyncsAgainFromTheHomeTile() throws Exception {
        String inspectionId = seedInspection();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password contains #, & and +, which have meaning in form and query encoding; the
        // login is still expected to succeed.
        submit(login, "district01", "district#1&2+3");
        assertEquals(UHomeActivity.class.getName(), waitForStart().getComponent().getClassName());
        // An officer gets question bank "1".
        assertEquals("1", PreferenceUtil.getInstance(app).getQbId());
        assertOfficerTables(inspectionId);

        UHomeActivity home = Robolectric.buildActivity(UHomeActivity.class).setup().get();
        List<String> percents = recordPercent(home);
        home.findViewById(R.id.syncLayout).performClick();
        // The progress bar shows while the tile's sync runs, and is hidden again when its success
        // dialog appears.
        assertEquals(View.VISIBLE, home.findViewById(R.id.progress).getVisibility());
        TestSupport.waitUntil(() -> "Data Sync Successfully".equals(latestDialogMessage()));
        assertEquals(View.GONE, home.findViewById(R.id.progress).getVisibility());
        assertEquals("100%", percents.get(percents.size() - 1));
        assertOfficerTables(inspectionId);

        // A Sync built with false is run directly. It shows no dialog, so the test waits for the
        // progress bar to hide. It then checks that FLAG_NOT_TOUCHABLE is cleared, meaning the
        // screen takes touches again.
        new Sync(home, false, home.findViewById(R.id.progress), home.findViewById(R.id.tv_percent)).execute();
        TestSupport.waitUntil(() -> home.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertOfficerTables(inspectionId);

        // With the server stopped, the click shows no dialog at first (clickSync gives null). The
        // failure dialog follows later and the progress bar is hidden.
        TestSupport.stopServer();
        assertNull(clickSync(home));
        TestSupport.waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Data Downloading Failed.", latestDialogMessage());
        assertEquals(View.GONE, home.findViewById(R.id.progress).getVisibility());
    }

    // Login: empty fields are refused on the field, a wrong password shows the server's answer, offline a dialog.
    @Test
    public void loginRefusesEmptyFieldsAWrongPasswordAndNoConnection() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A user ID of only a space is refused as empty.
        submit(login, " ", "school123");
        assertEquals("Please Enter User ID", String.valueOf(((EditText) login.findViewById(R.id.userEdtVw)).getError()));
        submit(login, "school01", "");
        assertEquals("Please Enter Password", String.valueOf(((EditText) login.findViewById(R.id.passEdtVw)).getError()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The server's refusal text is shown as given, and nothing is stored or opened.
        submit(login, "school01", "wrong");
        TestSupport.waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Invalid user id or password", latestDialogMessage());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PreferenceUtil.getInstance(app).isLoggedIn());

        TestSupport.setOnline(false);
        submit(login, "school01", "school123");
        // Offline, the dialog appears synchronously, so no wait is needed.
        assertEquals("No Internet Connection", latestDialogMessage());
    }

    // The sync tile refuses to start offline or while answers, track records or review updates wait.
    @Test
    public void syncTileRefusesOfflineAndWhileUploadsWait() throws Exception {
        // loggedIn returns the PreferenceUtil, so the question bank can be set on it in the same
        // line.
        TestSupport.loggedIn("school01", "2", "5", "5001", SCHOOL_UDISE, "Primary", "5001").setQbId("2");
        PHomeActivity pHome = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        TestSupport.setOnline(false);
        assertEquals("Please connect to internet.", clickSync(pHome));
        TestSupport.setOnline(true);
        AnswerModel answer = new AnswerModel();
        answer.setQuestionId("201");
        answer.setQbId("2");
        answer.setUdiseCode(SCHOOL_UDISE);
        answer.setResponse("A reading corner in every class");
        // Any unsent answer blocks the sync before the progress bar is shown.
        db.insertAnswer(answer);
        assertEquals("Please wait for uploading data to Server", clickSync(pHome));
        assertEquals(View.GONE, pHome.findViewById(R.id.progress).getVisibility());

        db.deleteAnswer();
        TestSupport.loggedIn("district01", "1", "2", "10", "", "", "").setQbId("1");
        UHomeActivity uHome = Robolectric.buildActivity(UHomeActivity.class).setup().get();
        TestSupport.setOnline(false);
        assertEquals("Please connect to internet.", clickSync(uHome));
        TestSupport.setOnline(true);
        db.insertTrackRecord("101", "&responseid=1&correctiveaction=Fix&reviewdeadline=2030-01-01");
        assertEquals("Please wait for uploading data to Server", clickSync(uHome));
        // getAllTrackRecors gives strings whose part before "#" is the id that deleteTrackRecord
        // takes. Deleting it leaves only the review update to block the next click.
        db.deleteTrackRecord(db.getAllTrackRecors().get(0).split("#")[0]);
        ReviewActionModel review = new ReviewActionModel();
        review.setResponseId("1");
        review.setConfirmityStatus("Completed");
        db.insertUpdateReviewAction(review);
        assertEquals("Please wait for uploading data to Server", clickSync(uHome));
        assertEquals(View.GONE, uHome.findViewById(R.id.progress).getVisibility());
    }

    // The track tile for LEVEL "2" only; the toast with the device's location, or that there is none.
    @Test
    public void homeScreensShowTrackTileForLevel2AndTheDeviceLocation() throws Exception {
        // Granting location, enabling GPS and setting a last known fix makes the home screens
        // toast it as "latitude, longitude".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.7001);
        here.setLongitude(76.7001);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        TestSupport.loggedIn("district01", "1", "2", "10", "", "", "");
        UHomeActivity district = Robolectric.buildActivity(UHomeActivity.class).setup().get();
        // The third value given to loggedIn is "2" for district01, which shows the track tile;
        // block01's "3" hides it.
        assertEquals(View.VISIBLE, district.findViewById(R.id.trackLayout).getVisibility());
        assertEquals("30.7001, 76.7001", ShadowToast.getTextOfLatestToast());
        TestSupport.loggedIn("block01", "1", "3", "101", "", "", "");
        UHomeActivity block = Robolectric.buildActivity(UHomeActivity.class).setup().get();
        assertEquals(View.GONE, block.findViewById(R.id.trackLayout).getVisibility());

        // With no last known fix, the home screen toasts that the location is unavailable instead.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        TestSupport.loggedIn("school01", "2", "5", "5001", SCHOOL_UDISE, "Primary", "5001");
        Robolectric.buildActivity(PHomeActivity.class).setup();
        assertEquals("Unable to fetch location, Please try after sometime.", ShadowToast.getTextOfLatestToast());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Robolectric.buildActivity(PHomeActivity.class).setup();
        assertEquals("30.7001, 76.7001", ShadowToast.getTextOfLatestToast());
    }

    // Log out from either home screen goes back to the login, and the next launch opens it too.
    @Test
    public void logoutFromEitherHomeReturnsToLogin() throws Exception {
        TestSupport.loggedIn("school01", "2", "5", "5001", SCHOOL_UDISE, "Primary", "5001");
        assertLogsOut(Robolectric.buildActivity(PHomeActivity.class).setup().get());
        TestSupport.loggedIn("cluster01", "1", "4", "1011", "", "", "");
        assertLogsOut(Robolectric.buildActivity(UHomeActivity.class).setup().get());
        // After log-out the next launch asks for permissions again and opens login.
        assertEquals(LoginActivity.class.getName(), launch(true));
    }

    // Either home screen shares logger/logs_0.csv through the FileProvider.
    @Test
    public void shareLogFromEitherHomeOffersTheLogFile() throws Exception {
        TestSupport.loggedIn("school01", "2", "5", "5001", SCHOOL_UDISE, "Primary", "5001");
        assertSharesLog(Robolectric.buildActivity(PHomeActivity.class).setup().get());
        TestSupport.loggedIn("state01", "1", "1", "1", "", "", "");
        assertSharesLog(Robolectric.buildActivity(UHomeActivity.class).setup().get());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the manifest's launcher activity, waits out its delay and grants what it asks for; returns what it opened. */
    private String launch(boolean asksPermissions) throws Exception {
        // Resolves the launcher activity from the manifest instead of naming SplashActivity, so
        // the test follows whatever the manifest declares.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Nothing is started at 1900 ms; the next 100 ms reaches the 2-second delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // This is null when every permission is already granted, which the branch for
        // asksPermissions false expects.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (asksPermissions) {
            assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)));
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, which is PERMISSION_GRANTED for each permission.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        } else {
            assertNull(request);
        }
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Creates (once per server) an inspection of school 5001 by district01 with an action point, through method 5. */
    private static String seedInspection() throws Exception {
        // Returns the inspection id that the table checks look for.
        return TestSupport.submitInspection("district01", "5001", "101|103", "R. Gupta|NA", "103_1001_0_NA|103_1002_1_Tank leaks");
    }

    private void assertOfficerTables(String inspectionId) {
        List<String> districts = new ArrayList<>();
        for (DistrictModel d : db.getDistrictModel()) districts.add(d.getDistrictId());
        // The officer's district is 10, so only that district, its blocks 101 and 102, and cluster
        // 1011's siblings are stored.
        assertEquals(Arrays.asList("10"), districts);
        List<String> blocks = new ArrayList<>();
        for (BlockModel b : db.getBlockFromDistrict("10")) blocks.add(b.getBlockId());
        assertTrue(blocks.containsAll(Arrays.asList("101", "102")));
        List<String> clusters = new ArrayList<>();
        for (ClusterModel c : db.getClusterFromBlock("101")) clusters.add(c.getClusterId());
        assertTrue(clusters.containsAll(Arrays.asList("1011", "1012")));
        // the district's schools, none of district 20
        assertEquals("Senior Secondary@5004", db.getCategory("03012000404"));
        assertEquals("", db.getCategory("03021000505"));
        assertTrue(questionIds("1").contains("101"));
        assertTrue(questionIds("2").isEmpty());
        assertTrue(inspectionIds(db.getArrListInspectModelForUdiseCode(SCHOOL_UDISE)).contains(inspectionId));
        List<String> actions = new ArrayList<>();
        for (ActionModel a : db.getArrListAction()) actions.add(a.getInspectionID());
        assertTrue(actions.contains(inspectionId));
        // The seeded inspection has exactly one review row.
        assertEquals(1, db.getArrayListReviewModelForInspectionId(inspectionId).size());
        assertFalse(db.getArrListOfflinePdfForInspectionId(inspectionId).isEmpty());
        // The offline report keeps each option's Hindi text and whether it was chosen, each in its own column.
        List<String> options = new ArrayList<>();
        for (OfflinePdf row : db.getArrListOfflinePdfForInspectionId(inspectionId)) {
            options.add(row.getOptionInEng() + "|" + row.getOptionInHindi() + "|" + row.getIsOpted());
        }
        // Each option row keeps its English text, Hindi text and chosen flag. "No" was the chosen
        // answer, flagged 1; "Yes" is flagged 0.
        assertTrue(options.toString(), options.containsAll(Arrays.asList("Yes|हाँ|0", "No|नहीं|1")));
    }

    private List<String> questionIds(String qbId) {
        List<String> ids = new ArrayList<>();
        for (QuestionModel q : db.getArrListQuestionModel(qbId)) ids.add(q.getQuestionID());
        return ids;
    }

    private static List<String> inspectionIds(List<InspectModel> rows) {
        List<String> ids = new ArrayList<>();
        for (InspectModel m : rows) ids.add(m.getInspectionId());
        return ids;
    }

    private static void submit(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.userEdtVw)).setText(user);
        ((EditText) login.findViewById(R.id.passEdtVw)).setText(password);
        login.findViewById(R.id.submitLayout).performClick();
    }

    private Intent waitForStart() throws Exception {
        // The one-element array lets the lambda keep the intent. getNextStartedActivity removes
        // the intent it returns, so it must be captured the moment it appears.
        final Intent[] started = new Intent[1];
        TestSupport.waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Every text the screen's percentage shows from now on. */
    private static List<String> recordPercent(Activity activity) {
        // The list is returned live and keeps growing as the sync updates the text.
        final List<String> shown = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.tv_percent)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged adds each full text once per change, in the order the screen
                // showed them.
                shown.add(s.toString());
            }
        });
        return shown;
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog exists or the latest one has been dismissed, so waitUntil
        // keeps polling until a showing dialog appears.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static String clickSync(Activity home) {
        // Clears earlier dialogs so that the result is this click's own answer. It is null if the
        // click shows no dialog synchronously.
        ShadowAlertDialog.reset();
        home.findViewById(R.id.syncLayout).performClick();
        return latestDialogMessage();
    }

    private void assertLogsOut(Activity home) {
        home.findViewById(R.id.logoutImgVw).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Log-out clears the logged-in flag, opens login and finishes the home screen.
        assertFalse(PreferenceUtil.getInstance(app).isLoggedIn());
    }

    private void assertSharesLog(Activity home) {
        home.findViewById(R.id.shareImgVw).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("share file with", String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        // The chooser wraps the actual SEND intent, which carries the file as a content URI from
        // the app's FileProvider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".my.package.name.provider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("/logger/logs_0.csv"));
    }
}
