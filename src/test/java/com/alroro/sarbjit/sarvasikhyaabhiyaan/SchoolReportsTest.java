/*
 * Drives the app's screens under Robolectric against the local HTTP server that TestSupport
 * starts, checking how officers and school users find schools, read inspection reports and
 * development plans, download and share PDFs, and record achievements online and offline. Each
 * test logs in by writing preferences, creates its own data on the server with submitInspection,
 * then clicks tiles and rows and follows the Intent each click starts, building the next screen
 * from that very Intent. Network replies arrive on other threads, so results are awaited with
 * waitUntil, which keeps idling the main looper. The helpers at the end hide the Robolectric
 * mechanics: tick steps past the search's click guard, choose picks from an AutoCompleteTextView
 * drop-down, and nextStarted and started consume the queue of started activities in order.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan;

import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.context;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.dialogMessage;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.row;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.syncedOfficerHome;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.data;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.submitInspection;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.PHomeActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.QuestionActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.SchoolListActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.SearchActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UHomeActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UpdateAchievementsActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UpdateReviewActionActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.ViewInspection;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.ViewSchoolDevelopmentPlanActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.SchoolModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DownloadPDF;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Find a school, inspection reports and their PDFs, development plans, achievements. */
@RunWith(RobolectricTestRunner.class)
public class SchoolReportsTest {

    /**
     * SCHOOL is the school user's own code (see schoolUser) and lies in the Riverside cluster;
     * HIGH is the one school the Millpond search returns, so every single-school search expects
     * it.
     */
    private static final String SCHOOL = "03011000101", HIGH = "03011100303";

    @Before
    public void setUp() throws Exception {
        // Robolectric gives each test a new application, but static fields survive, so an earlier
        // test's offline state, preferences or FileProvider roots would otherwise carry over.
        TestSupport.reset();
    }

    /** Online, the officer's tiles find a school by UDISE code and by district, block and cluster. */
    @Test
    public void officerFindsSchoolByCodeAndByArea() throws Exception {
        // An officer login with blank UDISE, category and school id, unlike schoolUser, which
        // fills all three.
        TestSupport.loggedIn("district01", "1", "2", "10", "", "", "");
        // The nanoTime in the response text makes each submission unique; the server lives for the
        // whole JVM and hands back the first inspection for a repeated identical submission. The
        // option entry reads question, option, a 1 for ticked, then free text.
        submitInspection("district01", "5001", "101|103", "Head " + System.nanoTime() + "|NA", "103_1002_1_Tap broken");
        // The sync fills the area and school tables that the drop-downs and the offline searches
        // read.
        UHomeActivity home = syncedOfficerHome();

        SearchActivity search = openSearch(home, R.id.viewLayout, "view_inspection");
        ((EditText) search.findViewById(R.id.uEdtVw)).setText(SCHOOL);
        // A UDISE code search that matches one school goes straight to the reports, with no list
        // screen.
        tick(search);
        assertEquals(SCHOOL, started(ViewInspection.class).getStringExtra("udisecode"));

        // several schools: SchoolListActivity with those that have inspections; a tap opens the reports
        search.findViewById(R.id.distRadio).performClick();
        // Re-picking a district clears block and cluster, so the three must be chosen in this
        // order.
        chooseArea(search, "Lake District", "Lake East", "Riverside");
        tick(search);
        Intent list = started(SchoolListActivity.class);
        ArrayList<SchoolModel> schools = (ArrayList<SchoolModel>) list.getSerializableExtra("arrList");
        // Stays -1 if SCHOOL is missing, and row(..., -1) then fails with "no row -1".
        int row = -1;
        for (int i = 0; i < schools.size(); i++) {
            // Only schools with an inspection may be listed: a flag of "0" anywhere fails the
            // test.
            assertTrue(!schools.get(i).getFlagInspect().equals("0"));
            if (schools.get(i).getUdiseCode().equals(SCHOOL)) row = i;
        }
        // Built from the Intent the search started, so the list screen receives the same arrList
        // extra checked above.
        SchoolListActivity listScreen = Robolectric.buildActivity(SchoolListActivity.class, list).setup().get();
        row(listScreen.findViewById(R.id.recyclerSchoolList), row).performClick();
        Intent reports = started(ViewInspection.class);
        assertEquals(SCHOOL, reports.getStringExtra("udisecode"));
        ViewInspection officerReports = Robolectric.buildActivity(ViewInspection.class, reports).setup().get();
        // More than zero because of the inspection submitted at the start of this test.
        assertTrue(listed(officerReports, R.id.inspectRecyVw).getAdapter().getItemCount() > 0);

        // The plan tile starts a search of type view_school; a single code opens the plan screen
        // in its "plan" mode.
        search = openSearch(home, R.id.planLayout, "view_school");
        ((EditText) search.findViewById(R.id.uEdtVw)).setText(HIGH);
        tick(search);
        Intent plans = started(ViewSchoolDevelopmentPlanActivity.class);
        assertEquals(HIGH, plans.getStringExtra("udisecode"));
        assertEquals("plan", plans.getStringExtra("view_type"));
    }

    /** A school's inspection reports online (kept in the database) and offline; download; share. */
    @Test
    public void schoolViewsInspectionReportsDownloadsAndShares() throws Exception {
        schoolUser();
        // Submitted by the district officer for school id 5001, which is SCHOOL's id, so the
        // school user sees it among its reports.
        String id = submitInspection("district01", "5001", "101|103", "Head " + System.nanoTime() + "|NA", "103_1001_1_NA");
        PHomeActivity home = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        home.findViewById(R.id.inspectLayout).performClick();
        // The inspect tile starts ViewInspection; listed waits until the server's reply has set
        // the adapter.
        RecyclerView rv = listed(Robolectric.buildActivity(ViewInspection.class, started(ViewInspection.class)).setup().get(), R.id.inspectRecyVw);
        int rows = rv.getAdapter().getItemCount();
        DataBaseHelper db = new DataBaseHelper(context());
        // The online reply is also written to the local database: the new inspection is there, and
        // the stored count for SCHOOL equals the rows shown.
        assertTrue(db.checkAlreadyExistingInspection(id));
        assertEquals(rows, db.getArrListInspectModelForUdiseCode(SCHOOL).size());

        View first = row(rv, 0);
        first.findViewById(R.id.shareImgVw).performClick();
        // Sharing goes through a chooser, so the real ACTION_SEND Intent is the one wrapped in
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Inspection Report", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the row's report PDF address, ending in a numeric id and ".pdf".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("https://portal\\.example/pdf/report/\\d+\\.pdf"));

        first.findViewById(R.id.downTxtVw).performClick();
        assertPdfOffered();
        // A failed download opens no viewer and says so: a PDF the server does not have, no storage to write to.
        new DownloadPDF("https://portal.example/pdf/report/none.pdf", home).execute();
        // "none" matches no inspection, so the server answers 404 and the download must end in the
        // failure toast with no viewer started.
        assertDownloadFailed();
        File storage = Environment.getExternalStorageDirectory();
        // Points external storage at a directory that was never created, so the PDF has nowhere to
        // be written.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath().resolve("unmounted/sdcard"));
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // An exception thrown on the download's worker thread would not fail the test by itself;
        // the handler records it so the check below can.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        first.findViewById(R.id.downTxtVw).performClick();
        assertDownloadFailed();
        // Leaves the worker time to throw after the toast has appeared, before the old handler
        // comes back.
        Thread.sleep(500);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(crashes.toString(), crashes.isEmpty());
        // Restores the real storage directory for the rest of the test.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());

        TestSupport.setOnline(false);
        // Offline, with an empty Intent, the screen lists what the online visit stored, so the
        // counts match.
        RecyclerView offline = listed(Robolectric.buildActivity(ViewInspection.class, new Intent()).setup().get(), R.id.inspectRecyVw);
        assertEquals(rows, offline.getAdapter().getItemCount());
        row(offline, 0).findViewById(R.id.downTxtVw).performClick();
        // Offline, a download is refused with a toast instead of being attempted.
        assertEquals("Please Download PDF when Internet is connected", ShadowToast.getTextOfLatestToast());
    }

    /** A school's inspection reports with none stored, offline. */
    @Test
    public void noInspectionFoundOffline() throws Exception {
        schoolUser();
        TestSupport.setOnline(false);
        // Nothing has been stored locally in this test, so offline the screen has no rows and
        // shows a dialog instead.
        Robolectric.buildActivity(ViewInspection.class, new Intent()).setup();
        assertEquals("No Inspection Found", dialogMessage());
    }

    /** The school's development plans (method 7, flag=1); a row downloads its plan; none offline. */
    @Test
    public void schoolViewsDevelopmentPlansAndDownloadsOne() throws Exception {
        schoolUser();
        // Submitted by the school user itself with the plan questions, so the plan list has at
        // least one row.
        submitInspection("school01", "5001", "201|203", "Vision " + System.nanoTime() + "|NA", "203_2001_1_NA");
        PHomeActivity home = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        home.findViewById(R.id.viewPlanLayout).performClick();
        Intent intent = started(ViewSchoolDevelopmentPlanActivity.class);
        assertEquals("plan", intent.getStringExtra("view_type"));
        ViewSchoolDevelopmentPlanActivity plans = Robolectric.buildActivity(ViewSchoolDevelopmentPlanActivity.class, intent).setup().get();
        // A plan row downloads its PDF the same way a report row does.
        row(listed(plans, R.id.viewSchoolDevpRecyVw), 0).findViewById(R.id.downTxtVw).performClick();
        assertPdfOffered();

        TestSupport.setOnline(false);
        // Plans are not kept locally, so offline the screen shows no list, only a dialog.
        Robolectric.buildActivity(ViewSchoolDevelopmentPlanActivity.class, intent).setup();
        assertEquals("No Internet Connection", dialogMessage());
    }

    /** A plan's action points are targets; an achievement goes to the stand-in online, to the database offline. */
    @Test
    public void schoolUpdatesAchievementsOnlineAndOffline() throws Exception {
        schoolUser();
        // Two ticked options, each with text, become the two targets counted below.
        String id = submitInspection("school01", "5001", "201|203|204", "Vision " + System.nanoTime() + "|NA|NA",
                "203_2002_1_No quorum|204_2005_1_Roof");
        PHomeActivity home = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        home.findViewById(R.id.achievementLayout).performClick();
        Intent intent = started(ViewSchoolDevelopmentPlanActivity.class);
        assertEquals("achieve", intent.getStringExtra("view_type"));
        ViewSchoolDevelopmentPlanActivity plans = Robolectric.buildActivity(ViewSchoolDevelopmentPlanActivity.class, intent).setup().get();
        row(listed(plans, R.id.viewSchoolDevpRecyVw), 0).findViewById(R.id.downTxtVw).performClick();   // the newest plan: this one
        Intent targetsIntent = started(UpdateAchievementsActivity.class);
        // The achievements screen is opened for the very inspection just submitted.
        assertEquals(id, targetsIntent.getStringExtra("inspection_id"));

        RecyclerView targets = listed(Robolectric.buildActivity(UpdateAchievementsActivity.class, targetsIntent).setup().get(), R.id.reviewActionRecyVw);
        assertEquals(2, targets.getAdapter().getItemCount());
        View target = row(targets, 0);
        assertEquals("Target", ((TextView) target.findViewById(R.id.correctTxtVw)).getText().toString());
        TextView update = (TextView) target.findViewById(R.id.reviewTxtVw);
        assertEquals("Update Achievements", update.getText().toString());
        // Tapping "Update Achievements" opens the update screen in its "achieve" mode.
        update.performClick();
        Intent achieve = started(UpdateReviewActionActivity.class);
        assertEquals("achieve", achieve.getStringExtra("update_type"));

        UpdateReviewActionActivity ura = Robolectric.buildActivity(UpdateReviewActionActivity.class, achieve).setup().get();
        fill(ura, "Completed", "Roof repaired");
        ura.findViewById(R.id.tickImgVw).performClick();
        // The upload runs off the main thread; the screen finishes only after the server's reply.
        waitUntil(ura::isFinishing);
        assertEquals("Result is updated successfully", ShadowToast.getTextOfLatestToast());
        // Reads the server's record of the action point by the response id the update screen was
        // given.
        JSONObject point = actionPoint(id, achieve.getStringExtra("response_id"));
        assertEquals("Completed", point.getString("ConformityStatus"));
        assertEquals("Roof repaired", point.getString("Remarks"));
        // The server lists each stored photo as an address ending in .jpg, so this shows the photo
        // was uploaded.
        assertTrue(point.getString("Photo").endsWith(".jpg"));

        // the list shows the recorded status; the other target is saved offline
        targets = listed(Robolectric.buildActivity(UpdateAchievementsActivity.class, targetsIntent).setup().get(), R.id.reviewActionRecyVw);
        // The updated target's link is disabled; open is the index of the one still enabled. If
        // row 0 is enabled, open is 0 and row 1 must show "Completed".
        int open = row(targets, 0).findViewById(R.id.reviewTxtVw).isEnabled() ? 0 : 1;
        assertTrue(((TextView) row(targets, 1 - open).findViewById(R.id.reviewTxtVw)).getText().toString().contains("Completed"));
        row(targets, open).findViewById(R.id.reviewTxtVw).performClick();
        achieve = started(UpdateReviewActionActivity.class);
        // Goes offline after the Intent is taken but before the screen is built, so the save takes
        // the local path.
        TestSupport.setOnline(false);
        ura = Robolectric.buildActivity(UpdateReviewActionActivity.class, achieve).setup().get();
        fill(ura, "Partially Completed", "Half the rooms");
        ura.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Data saved successfully to local database", dialogMessage());
        // Exactly one row is waiting locally, carrying the response id and corrective action from
        // the Intent plus the status, remarks and photo path just entered.
        ArrayList<ReviewActionModel> kept = new DataBaseHelper(context()).getArrListUpdateReviewAction();
        assertEquals(1, kept.size());
        assertEquals(achieve.getStringExtra("response_id"), kept.get(0).getResponseId());
        assertEquals(achieve.getStringExtra("corrective_action"), kept.get(0).getCorrectiveAction());
        assertEquals("Partially Completed", kept.get(0).getConfirmityStatus());
        assertEquals("Half the rooms", kept.get(0).getRemarks());
        assertTrue(kept.get(0).getImgPath().length() > 0);
    }

    /** A district/block/cluster search that finds one school hands on that school's UDISE code. */
    @Test
    public void oneSchoolAreaSearchPassesItsCode() throws Exception {
        TestSupport.loggedIn("district01", "1", "2", "10", "", "", "");
        UHomeActivity home = syncedOfficerHome();
        // The three officer tiles and the search type each must pass on, paired by index.
        int[] tiles = {R.id.inspectLayout, R.id.viewLayout, R.id.planLayout};
        String[] types = {"inspection", "view_inspection", "view_school"};
        for (int k = 0; k < tiles.length; k++) {
            SearchActivity search = openSearch(home, tiles[k], types[k]);
            search.findViewById(R.id.distRadio).performClick();
            chooseArea(search, "Lake District", "Lake East", "Millpond");
            tick(search);
            // nextStarted, not started, because each tile leads to a different screen; types[k]
            // names the failing tile.
            assertEquals(types[k], HIGH, nextStarted().getStringExtra("udisecode"));
        }
    }

    /** The search's checks, an unknown code online, and the offline search from the local school table. */
    @Test
    public void searchChecksAndOfflineSearch() throws Exception {
        TestSupport.loggedIn("district01", "1", "2", "10", "", "", "");
        submitInspection("district01", "5002", "101|103", "Head " + System.nanoTime() + "|NA", "103_1001_1_NA");
        UHomeActivity home = syncedOfficerHome();
        SearchActivity search = openSearch(home, R.id.viewLayout, "view_inspection");
        EditText code = (EditText) search.findViewById(R.id.uEdtVw);
        // Ticking with no code sets an error on the field and starts nothing.
        tick(search);
        assertEquals("Please Enter U-Dise Code", String.valueOf(code.getError()));
        // A code shorter than the 11 characters of the others is refused before any request.
        code.setText("0301100");
        tick(search);
        assertEquals("Please enter a valid U-Dise Code", String.valueOf(code.getError()));
        code.setText("03099999999");
        tick(search);
        // An unknown code of the right length is sent online; the dialog comes from the reply, so
        // it is awaited.
        waitUntil(() -> "No school found".equals(dialogMessage()));

        search.findViewById(R.id.distRadio).performClick();
        AutoCompleteTextView district = search.findViewById(R.id.districtSpinner), block = search.findViewById(R.id.blockSpinner),
                cluster = search.findViewById(R.id.clusterSpinner);
        // With the area search chosen, each level is checked in turn: district, then block, then
        // cluster.
        tick(search);
        assertEquals("Please select a district", String.valueOf(district.getError()));
        choose(district, "Lake District");
        tick(search);
        assertEquals("Please select a block", String.valueOf(block.getError()));
        choose(block, "Lake East");
        tick(search);
        assertEquals("Please select a cluster", String.valueOf(cluster.getError()));
        // None of these failed checks may start a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TestSupport.setOnline(false);
        search.findViewById(R.id.uDiseRadio).performClick();
        // Offline, the code is looked up in the synced school table, and the reports screen still
        // opens.
        code.setText("03011000202");
        tick(search);
        assertEquals("03011000202", started(ViewInspection.class).getStringExtra("udisecode"));
        code.setText("03099999999");
        tick(search);
        // Offline, an unknown code gets a different message from the online "No school found".
        assertEquals("Invalid U-dise code. Please enter a valid U-dise and retry.", dialogMessage());

        search.findViewById(R.id.distRadio).performClick();
        chooseArea(search, "Lake District", "Lake East", "Riverside");
        tick(search);
        boolean found = false;
        // The offline area search lists the cluster's schools from the local table; the school
        // must be among them.
        for (SchoolModel s : (ArrayList<SchoolModel>) started(SchoolListActivity.class).getSerializableExtra("arrList")) {
            found |= s.getUdiseCode().equals("03011000202");
        }
        assertTrue(found);
        // a district picked again clears block and cluster: offline too, no search on the cluster left from before
        choose(district, "Lake District");
        tick(search);
        assertEquals("Please select a block", String.valueOf(block.getError()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Still offline; the inspect tile's search hands the school's id and category from the
        // local table to the questionnaire.
        search = openSearch(home, R.id.inspectLayout, "inspection");
        ((EditText) search.findViewById(R.id.uEdtVw)).setText("03011000202");
        tick(search);
        Intent questions = started(QuestionActivity.class);
        // 5002 is the school id the inspection at the start of this test was submitted for.
        assertEquals("5002", questions.getStringExtra("SchoolID"));
        assertEquals("Middle", questions.getStringExtra("category"));
    }

    // ------------------------------------------------------------------ helpers

    private static void schoolUser() {
        // A school user of type "2", tied to SCHOOL and school id 5001.
        TestSupport.loggedIn("school01", "2", "5", "5001", SCHOOL, "Primary", "5001");
    }

    /** Runs the officer home screen's sync tile, which fills the area and school tables. */

    private static SearchActivity openSearch(Activity home, int tile, String type) throws Exception {
        home.findViewById(tile).performClick();
        // Also checks the type extra that tells the search screen which tile opened it.
        Intent intent = started(SearchActivity.class);
        assertEquals(type, intent.getStringExtra("type"));
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** The tick, past its one-second double-click guard. */
    private static void tick(Activity search) {
        // Advances the main looper clock 1.1 s, so a second tick in a row is not swallowed as a
        // double click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        search.findViewById(R.id.tickImgVw).performClick();
    }

    private static void chooseArea(Activity search, String district, String block, String cluster) {
        choose(search.findViewById(R.id.districtSpinner), district);
        choose(search.findViewById(R.id.blockSpinner), block);
        choose(search.findViewById(R.id.clusterSpinner), cluster);
    }

    /** Picks an entry from the spinner's drop-down. */
    private static void choose(AutoCompleteTextView spinner, String item) {
        // The drop-down is shown and the looper idled so the adapter has its entries before they
        // are searched.
        spinner.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(String.valueOf(adapter.getItem(i)))) {
                spinner.setListSelection(i);
                // Selection plus completion is what a tap on the entry does, so the activity's
                // item listener runs as for a user.
                spinner.performCompletion();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(item, spinner.getText().toString());
                return;
            }
        }
        // An entry is missing for example when the level above was not chosen first.
        throw new AssertionError(item + " not offered");
    }

    /** Status, remarks, and a photo from the camera that ImageUtil starts. */
    private static void fill(UpdateReviewActionActivity ura, String status, String remarks) throws Exception {
        choose(ura.findViewById(R.id.statusSpinner), status);
        ((EditText) ura.findViewById(R.id.remarksEditText)).setText(remarks);
        // The photo link starts a camera Intent; the camera never runs, so the test writes the
        // photo itself.
        ura.findViewById(R.id.takePhotoTxtVw).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File[] photos = new File(Environment.getExternalStorageDirectory(), "SSA").listFiles((d, n) -> n.startsWith("IMG_"));
        // The newest IMG_ file in SSA is the one the activity named for the camera; a real 40x30
        // JPEG is written into it.
        try (FileOutputStream out = new FileOutputStream(photos[photos.length - 1])) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data, so the activity must read the photo from the file it named.
        shadowOf(ura).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** DownloadPDF wrote SSA/PDF_*.pdf from the stand-in and offers a viewer through the FileProvider. */
    private static void assertPdfOffered() throws Exception {
        // The viewer is also offered through a chooser, so the ACTION_VIEW Intent sits in
        // EXTRA_INTENT.
        Intent view = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(context().getPackageName() + ".my.package.name.provider", view.getData().getAuthority());
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), "SSA").listFiles((d, n) -> n.startsWith("PDF_") && n.endsWith(".pdf"));
        // Exactly one PDF_ file in SSA: a second download in the same test would make this fail.
        assertEquals(1, pdfs.length);
        // ISO-8859-1 maps each byte to one char, so the first four bytes must be the PDF header.
        assertTrue(new String(Files.readAllBytes(pdfs[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    private static void assertDownloadFailed() throws Exception {
        waitUntil(() -> "Data Downloading Failed.".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the next call waits for a fresh failure toast instead of passing on this one.
        ShadowToast.reset();
        // No started activity means no viewer was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Intent nextStarted() throws Exception {
        // A one-element array because the lambda cannot assign a local; getNextStartedActivity
        // removes the Intent it returns, so each call gives the next one.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Intent started(Class<? extends Activity> screen) throws Exception {
        Intent next = nextStarted();
        // Compares class names of the started component, failing on the first screen that differs.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }


    /** The screen's list, once its reply has filled it. */
    private static RecyclerView listed(Activity screen, int id) throws Exception {
        RecyclerView rv = screen.findViewById(id);
        // The adapter is set only when the reply has arrived, so its presence marks a filled list.
        waitUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    /** The view of an adapter position, laid out as the screen would. */

    /** The stand-in's record of one action point (method 9). */
    private static JSONObject actionPoint(String inspectionId, String responseId) throws Exception {
        // Method 9 lists the action points of one inspection for the school user.
        JSONArray rows = data("http://api.example/mobilelistener.aspx?method=9&userid=school01&inspectionid=" + inspectionId);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("ResponseID").equals(responseId)) return rows.getJSONObject(i);
        }
        // Reached when no row carries that response id.
        throw new AssertionError("no action point " + responseId);
    }

}
