/*
 * Each test drives the real screens under Robolectric against the server that TestSupport runs,
 * and it reads back the server's state through data() with a method number. createInspection
 * submits an inspection with three action points, responseIds reads their ids in the server's
 * order, and track records corrective actions for chosen points. fillPoint, fillAndCheckReview and
 * clickOk work the screens' widgets. setUp resets all state before each test, so no test depends
 * on another's data.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan;

import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.context;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.dialogMessage;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.row;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.syncedOfficerHome;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.data;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.enc;
import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.ActionActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.QuestionsTrackActionActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.ReviewActionPointActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UHomeActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UpdateReviewActionActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Action points: record corrective actions, review them, and upload what was kept offline. */
@RunWith(RobolectricTestRunner.class)
public class ActionPointsTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from an empty state and is logged in as district01, the user that
        // every request below names.
        TestSupport.reset();
        TestSupport.loggedIn("district01", "1", "2", "10", "", "", "");
        // The screens' static reload flags outlive a test; the app never clears them.
        ActionActivity.reloadOnResume = false;
        // Submissions set these flags to true (asserted after each submit), so without this reset
        // a later test would start with a reload pending.
        ReviewActionPointActivity.reloadOnResume = false;
    }

    /** Recording online: track tile, the inspection list (method 8), the points (method 9, cached), their checks, and method 10. */
    @Test
    public void recordActionPointsOnline() throws Exception {
        String inspection = createInspection();
        List<String> points = responseIds(inspection);
        // The count of 3 ties these tests to the answers in createInspection.
        assertEquals(3, points.size());

        UHomeActivity home = Robolectric.buildActivity(UHomeActivity.class).setup().get();
        home.findViewById(R.id.trackLayout).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals("track", toList.getStringExtra("type"));
        ActionActivity list = Robolectric.buildActivity(ActionActivity.class, toList).setup().get();
        // In track mode the status filter stays hidden; review mode shows it.
        assertEquals(View.GONE, list.findViewById(R.id.filterSpinner).getVisibility());
        RecyclerView plans = list.findViewById(R.id.inspectRecyVw);
        // The adapter is set only after the list has loaded, so the test polls until it appears.
        waitUntil(() -> plans.getAdapter() != null);
        View row = row(plans, 0);
        assertEquals("03011000101", text(row, R.id.uDiseTxtVw));
        assertEquals("Record Action Point", text(row, R.id.trackTxtVw));
        row.findViewById(R.id.trackTxtVw).performClick();
        Intent toTrack = shadowOf(list).getNextStartedActivity();
        assertEquals(inspection, toTrack.getStringExtra("inspectionId"));
        // Opening a point's track screen finishes the list screen.
        assertTrue(list.isFinishing());

        QuestionsTrackActionActivity track = Robolectric.buildActivity(QuestionsTrackActionActivity.class, toTrack).setup().get();
        RecyclerView rows = track.findViewById(R.id.recyclerTrackActionQuestions);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getItemCount());
        DataBaseHelper db = new DataBaseHelper(track);
        for (String id : points) {
            // Loading the points also stores each one locally, which the offline tests depend on.
            assertTrue("point " + id + " cached", db.checkAlreadyExistingQuesForRespId(id));
        }
        // The issue text carries the remark that createInspection gave option 1002.
        assertTrue(text(row(rows, 0), R.id.issueResponseTxtVw).startsWith("No: no water tap/"));

        // Refused: nothing given, a missing deadline, a corrective action under 3 characters.
        String refused = "Please give valid corrective actions and review deadlines";
        track.findViewById(R.id.submitImgVw).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            // Row 1 (i == 1) gets no deadline, so the submit must still be refused. The "&" in
            // each action is stripped on saving: the check further down expects "Fix item 0+2",
            // with the "+" kept.
            fillPoint(rows, i, "Fix item &" + i + "+2", i == 1 ? -1 : 2031, 0, 10 + i);
        }
        track.findViewById(R.id.submitImgVw).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Row 1 now has a deadline (2031, month 0, day 11), but its action "ab" is under 3
        // characters.
        fillPoint(rows, 1, "ab", 2031, 0, 11);
        track.findViewById(R.id.submitImgVw).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // Year -1 leaves the deadline picked just before in place, so row 1 keeps "11/01/2031" and
        // now gets a valid action.
        fillPoint(rows, 1, "Fix item 1+2", -1, 0, 0);
        ShadowToast.reset();
        track.findViewById(R.id.submitImgVw).performClick();
        // DatePicker months count from 0, so month 0 is January, and day 10 + i gives "10/01/2031"
        // to "12/01/2031".
        waitUntil(() -> dialogMessage().startsWith("Corrective actions saved for 3"));
        assertTrue(ActionActivity.reloadOnResume);
        clickOk();
        assertTrue(track.isFinishing());

        JSONArray saved = data("http://api.example/mobilelistener.aspx?method=9&userid=district01&inspectionid=" + inspection);
        for (int i = 0; i < 3; i++) {
            assertEquals("Fix item " + i + "+2", saved.getJSONObject(i).getString("CorrectiveAction"));
            // For example, i = 2 formats as "12/01/2031".
            assertEquals(String.format("%02d/01/2031", 10 + i), saved.getJSONObject(i).getString("ReviewDeadline"));
        }

        // Once recorded, the points show read-only and without submit.
        QuestionsTrackActionActivity again = Robolectric.buildActivity(QuestionsTrackActionActivity.class, toTrack).setup().get();
        RecyclerView againRows = again.findViewById(R.id.recyclerTrackActionQuestions);
        waitUntil(() -> againRows.getAdapter() != null);
        // Points that already have a corrective action reload read-only, with the submit image
        // hidden.
        assertEquals(View.GONE, again.findViewById(R.id.submitImgVw).getVisibility());
        assertEquals("Fix item 0+2", text(row(againRows, 0), R.id.correctiveActionEdtVw));
    }

    /** Recording offline: the list from actionTbl, points from review_model, a track record, sent on reconnection. */
    @Test
    public void recordActionPointsOfflineThenUpload() throws Exception {
        String inspection = createInspection();
        // The online sync fills the local tables first; only then is the network cut off.
        UHomeActivity home = syncedOfficerHome();
        TestSupport.setOnline(false);

        home.findViewById(R.id.trackLayout).performClick();
        ActionActivity list = Robolectric.buildActivity(ActionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        row(list.findViewById(R.id.inspectRecyVw), 0).findViewById(R.id.trackTxtVw).performClick();
        Intent toTrack = shadowOf(list).getNextStartedActivity();
        assertEquals(inspection, toTrack.getStringExtra("inspectionId"));

        QuestionsTrackActionActivity track = Robolectric.buildActivity(QuestionsTrackActionActivity.class, toTrack).setup().get();
        RecyclerView rows = track.findViewById(R.id.recyclerTrackActionQuestions);
        // Offline, the rows come from local tables and are present right after setup, so the test
        // does not poll for them.
        assertEquals(3, rows.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Month 5 is June, so day 1 + i gives "01/06/2032" to "03/06/2032". The "#" is
            // stripped as well: the checks below expect "Offline fix 0+2".
            fillPoint(rows, i, "Offline fix #" + i + "+2", 2032, 5, 1 + i);
        }
        track.findViewById(R.id.submitImgVw).performClick();
        assertEquals("Data Saved offline successfully", dialogMessage());
        DataBaseHelper db = new DataBaseHelper(track);
        // The whole submission is kept as one record, keyed by the inspection id followed by "#".
        assertEquals(1, db.getAllTrackRecors().size());
        assertTrue(db.getAllTrackRecors().get(0).startsWith(inspection + "#"));

        TestSupport.disconnect();
        // A broadcast without a network followed by one with it starts the upload, which empties
        // the track table once it has been sent.
        TestSupport.reconnect();
        waitUntil(() -> db.getAllTrackRecors().isEmpty());
        JSONArray saved = data("http://api.example/mobilelistener.aspx?method=9&userid=district01&inspectionid=" + inspection);
        List<String> actions = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) {
            actions.add(saved.getJSONObject(i).getString("CorrectiveAction") + " " + saved.getJSONObject(i).getString("ReviewDeadline"));
        }
        // contains is used so the checks do not depend on the order the server returns.
        assertTrue(actions.contains("Offline fix 0+2 01/06/2032"));
        assertTrue(actions.contains("Offline fix 2+2 03/06/2032"));
    }

    /** Reviewing online: status filter, Download Review, the tracked points, the update's checks, method 11 over https. */
    @Test
    public void reviewActionPointOnline() throws Exception {
        String inspection = createInspection();
        List<String> points = responseIds(inspection);
        // Only the first two points are tracked, so the review screen lists two rows.
        track(points.subList(0, 2));

        UHomeActivity home = Robolectric.buildActivity(UHomeActivity.class).setup().get();
        home.findViewById(R.id.reviewLayout).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals("review", toList.getStringExtra("type"));
        ActionActivity list = Robolectric.buildActivity(ActionActivity.class, toList).setup().get();
        RecyclerView plans = list.findViewById(R.id.inspectRecyVw);
        waitUntil(() -> plans.getAdapter() != null);
        MaterialBetterSpinner filter = list.findViewById(R.id.filterSpinner);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // The unfiltered list from method 8 is the basis for the expected count per status.
        JSONArray all = data("http://ssa.edu-portal.example/mobilelistener.aspx?method=8&userid=district01&UdiseCode=");
        for (String status : new String[]{"Completed", "Pending", "All"}) {
            filter.setText(status);
            // The spinner's text is set first and then its listener is called directly; the
            // position passed is always 0, so the screen must go by the text.
            filter.getOnItemClickListener().onItemClick(null, null, 0, 0);
            int expected = 0;
            for (int i = 0; i < all.length(); i++) {
                // For example, with one Completed and two Pending plans the expected counts are 1,
                // 2 and 3.
                expected += status.equals("All") || status.equals(all.getJSONObject(i).getString("ReviewStatus")) ? 1 : 0;
            }
            assertEquals(status, expected, plans.getAdapter().getItemCount());
        }
        View row = row(plans, 0);
        assertEquals("Pending", text(row, R.id.statusTxtVw));
        assertEquals("Download Review", text(row, R.id.downTxtVw));
        assertEquals(View.VISIBLE, row.findViewById(R.id.downTxtVw).getVisibility());

        row.findViewById(R.id.downTxtVw).performClick();
        // The download finishes asynchronously, so the test polls until the chooser has been
        // started.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        // ISO-8859-1 maps each byte to one char, so the PDF header and its plain text can be
        // searched as a string.
        String pdf = new String(java.nio.file.Files.readAllBytes(newest("PDF_").toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("Track plan - inspection " + inspection));

        row.findViewById(R.id.trackTxtVw).performClick();
        Intent toReview = shadowOf(list).getNextStartedActivity();
        assertEquals(inspection, toReview.getStringExtra("inspectionId"));
        ReviewActionPointActivity review = Robolectric.buildActivity(ReviewActionPointActivity.class, toReview).setup().get();
        RecyclerView reviewRows = review.findViewById(R.id.reviewActionRecyVw);
        waitUntil(() -> reviewRows.getAdapter() != null);
        assertEquals(2, reviewRows.getAdapter().getItemCount());
        View point = row(reviewRows, 0);
        assertEquals("Tracked " + points.get(0), text(point, R.id.correctiveActionTxtVw));
        assertTrue(point.findViewById(R.id.reviewTxtVw).isEnabled());
        point.findViewById(R.id.reviewTxtVw).performClick();
        Intent toUpdate = shadowOf(review).getNextStartedActivity();
        assertEquals(points.get(0), toUpdate.getStringExtra("response_id"));
        assertEquals("review_action", toUpdate.getStringExtra("update_type"));
        // Opening the update screen finishes the review screen.
        assertTrue(review.isFinishing());

        UpdateReviewActionActivity update = Robolectric.buildActivity(UpdateReviewActionActivity.class, toUpdate).setup().get();
        assertEquals("Tracked " + points.get(0), text(update.getWindow().getDecorView(), R.id.correctiveActionTxtVw));
        fillAndCheckReview(update, "Completed", "Tap fitted");
        update.findViewById(R.id.tickImgVw).performClick();
        waitUntil(() -> "Result is updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(update.isFinishing());
        // The flag makes the review list reload when it is next resumed.
        assertTrue(ReviewActionPointActivity.reloadOnResume);

        JSONObject stored = data("http://api.example/mobilelistener.aspx?method=9&userid=district01&inspectionid=" + inspection).getJSONObject(0);
        assertEquals("Completed", stored.getString("ConformityStatus"));
        assertEquals("Tap fitted", stored.getString("Remarks"));
        // A non-empty Photo shows that the picture was uploaded along with the status.
        assertNotEquals("", stored.getString("Photo"));
        // A corrective action that holds its point's question makes that point a target.
        String question = data("http://api.example/mobilelistener.aspx?method=9&userid=district01&inspectionid=" + inspection)
                .getJSONObject(2).getString("EQuestion");
        // Point 2's corrective action now begins with that point's own question text, which the
        // reopened list shows as "Target".
        data("http://api.example/mobilelistener.aspx?method=10&userid=district01&responseid=" + points.get(2)
                + "&CorrectiveAction=" + enc(question + " Repair the roof") + "&ReviewDeadline=01%2F01%2F2031");

        ReviewActionPointActivity reopened = Robolectric.buildActivity(ReviewActionPointActivity.class, toReview).setup().get();
        RecyclerView reopenedRows = reopened.findViewById(R.id.reviewActionRecyVw);
        waitUntil(() -> reopenedRows.getAdapter() != null);
        TextView status = row(reopenedRows, 0).findViewById(R.id.reviewTxtVw);
        // Runs of whitespace are collapsed because the status text may be split across lines.
        assertEquals("Completion Status: Completed", status.getText().toString().replaceAll("\\s+", " "));
        assertFalse(status.isEnabled());
        assertEquals("Target", text(row(reopenedRows, 2), R.id.correctTxtVw));

        // Scrolling rebinds a holder to another row: the open point 1 into the target's and the completed point's holders.
        RecyclerView.Adapter adapter = reopenedRows.getAdapter();
        for (RecyclerView.ViewHolder holder : new RecyclerView.ViewHolder[]{
                reopenedRows.findViewHolderForAdapterPosition(2), reopenedRows.findViewHolderForAdapterPosition(0)}) {
            // Position 1 is still open. Binding it into the holders last used for the target row
            // (2) and the completed row (0) checks that the views hidden, relabelled or disabled
            // for those rows are restored.
            adapter.bindViewHolder(holder, 1);
            for (int id : new int[]{R.id.quesTxtVw, R.id.quesResponseTxtVw, R.id.issueTxtVw, R.id.issueResponseTxtVw,
                    R.id.deadLineTxtVw, R.id.reviewDeadlineTxtVw}) {
                assertEquals(View.VISIBLE, holder.itemView.findViewById(id).getVisibility());
            }
            assertEquals("Corrective Action", text(holder.itemView, R.id.correctTxtVw));
            assertEquals("Review Action Point", text(holder.itemView, R.id.reviewTxtVw));
            assertTrue(holder.itemView.findViewById(R.id.reviewTxtVw).isEnabled());
        }
    }

    /** Reviewing offline: lists from the synced tables, the update kept offline, posted on reconnection. */
    @Test
    public void reviewActionPointOfflineThenUpload() throws Exception {
        String inspection = createInspection();
        List<String> points = responseIds(inspection);
        // Only point index 1 is tracked, so the offline review list has one row.
        track(points.subList(1, 2));
        UHomeActivity home = syncedOfficerHome();
        TestSupport.setOnline(false);

        home.findViewById(R.id.reviewLayout).performClick();
        ActionActivity list = Robolectric.buildActivity(ActionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View row = row(list.findViewById(R.id.inspectRecyVw), 0);
        row.findViewById(R.id.downTxtVw).performClick();
        // Downloading the plan needs a network, so offline it only shows this dialog.
        assertEquals("Turn on Internet to Download School Development Plan", dialogMessage());
        row.findViewById(R.id.trackTxtVw).performClick();
        Intent toReview = shadowOf(list).getNextStartedActivity();
        assertEquals(inspection, toReview.getStringExtra("inspectionId"));

        ReviewActionPointActivity review = Robolectric.buildActivity(ReviewActionPointActivity.class, toReview).setup().get();
        RecyclerView reviewRows = review.findViewById(R.id.reviewActionRecyVw);
        assertEquals(1, reviewRows.getAdapter().getItemCount());
        row(reviewRows, 0).findViewById(R.id.reviewTxtVw).performClick();
        Intent toUpdate = shadowOf(review).getNextStartedActivity();
        assertEquals(points.get(1), toUpdate.getStringExtra("response_id"));

        UpdateReviewActionActivity update = Robolectric.buildActivity(UpdateReviewActionActivity.class, toUpdate).setup().get();
        fillAndCheckReview(update, "Partially Completed", "Half the rooms done");
        update.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Data saved successfully to local database", dialogMessage());
        DataBaseHelper db = new DataBaseHelper(update);
        // The offline update is kept under the point's response id.
        assertEquals(1, db.getArrListUpdateReviewAction().size());
        assertEquals(points.get(1), db.getArrListUpdateReviewAction().get(0).getResponseId());
        // Saved again before the upload: the kept record takes the new values.
        update = Robolectric.buildActivity(UpdateReviewActionActivity.class, toUpdate).setup().get();
        fillAndCheckReview(update, "Completed", "All rooms done");
        update.findViewById(R.id.tickImgVw).performClick();
        // Saving again for the same point replaces the kept record instead of adding a second one.
        assertEquals(1, db.getArrListUpdateReviewAction().size());
        assertEquals("Completed", db.getArrListUpdateReviewAction().get(0).getConfirmityStatus());

        TestSupport.disconnect();
        TestSupport.reconnect();
        waitUntil(() -> db.getArrListUpdateReviewAction().isEmpty());
        // Index 1 relies on method 9 returning the points in the same order that responseIds read
        // them.
        JSONObject stored = data("http://api.example/mobilelistener.aspx?method=9&userid=district01&inspectionid=" + inspection).getJSONObject(1);
        assertEquals(points.get(1), stored.getString("ResponseID"));
        assertEquals("Completed", stored.getString("ConformityStatus"));
        assertEquals("All rooms done", stored.getString("Remarks"));
        assertNotEquals("", stored.getString("Photo"));
    }

    /** The empty cases: no inspection offline, and a review before any corrective action was recorded. */
    @Test
    public void nothingToRecordOrReview() throws Exception {
        TestSupport.setOnline(false);
        ActionActivity offline = Robolectric.buildActivity(ActionActivity.class,
                new Intent(context(), ActionActivity.class).putExtra("type", "review")).setup().get();
        // Offline with nothing synced, the list has no inspections to show.
        assertEquals("No Inspection Found", dialogMessage());
        // The filter stays hidden in review mode when there is no inspection.
        assertEquals(View.GONE, offline.findViewById(R.id.filterSpinner).getVisibility());

        TestSupport.setOnline(true);
        String inspection = createInspection();
        ReviewActionPointActivity review = Robolectric.buildActivity(ReviewActionPointActivity.class,
                new Intent(context(), ReviewActionPointActivity.class).putExtra("inspectionId", inspection)).setup().get();
        // Without tracked points the review screen refuses, and OK finishes it.
        waitUntil(() -> "Track Action Point is to be added by District officer first.".equals(dialogMessage()));
        clickOk();
        assertTrue(review.isFinishing());
    }

    /** The review screen's checks in order, then a photo through the camera request. */
    private static void fillAndCheckReview(UpdateReviewActionActivity update, String status, String remarks) throws Exception {
        View tick = update.findViewById(R.id.tickImgVw);
        // Each tap stops at the first unmet check, in this order: status (toast), remarks (field
        // error), then photo (toast).
        tick.performClick();
        assertEquals("Please select valid completion status", ShadowToast.getTextOfLatestToast());
        ((MaterialBetterSpinner) update.findViewById(R.id.statusSpinner)).setText(status);
        tick.performClick();
        EditText remarksEditText = update.findViewById(R.id.remarksEditText);
        assertEquals("Please give valid remarks", String.valueOf(remarksEditText.getError()));
        remarksEditText.setText(remarks);
        tick.performClick();
        assertEquals("Please click photograph", ShadowToast.getTextOfLatestToast());

        update.findViewById(R.id.takePhotoTxtVw).performClick();
        // The camera request carries an output file named "IMG_" in SSA/. No camera runs here, so
        // a 320x240 JPEG is written into that newest file before a RESULT_OK is faked.
        Intent camera = shadowOf(update).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = newest("IMG_");
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "jpg", photo);
        shadowOf(update).receiveResult(camera, Activity.RESULT_OK, null);
        GridView grid = update.findViewById(R.id.imgGridVw);
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable() != null);
        // The toasts are cleared so that the caller's next toast check sees only new toasts.
        ShadowToast.reset();
    }

    /** The newest file of SSA/ on external storage whose name starts with prefix. */
    private static File newest(String prefix) {
        File newest = null;
        File[] files = new File(Environment.getExternalStorageDirectory(), "SSA").listFiles();
        for (File f : files) {
            // ">=" makes the file listed later win a tie on modification time. The result is null
            // when no name matches.
            if (f.getName().startsWith(prefix) && (newest == null || f.lastModified() >= newest.lastModified())) {
                newest = f;
            }
        }
        return newest;
    }

    /** Types a corrective action and, unless year is -1, picks a deadline in the row's date picker. */
    private static void fillPoint(RecyclerView rows, int position, String action, int year, int month, int day) {
        View row = row(rows, position);
        ((EditText) row.findViewById(R.id.correctiveActionEdtVw)).setText(action);
        // A negative year keeps whatever deadline the row already shows.
        if (year < 0) {
            return;
        }
        row.findViewById(R.id.reviewDeadlineTxtVw).performClick();
        // The date picker opened by the click is the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the picker's callback update the row before the caller
        // checks or submits.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }


    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void clickOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the click's posted work, such as finishing the activity, happen
        // before isFinishing is asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }


    /** UHome's sync tile fills the local tables (actionTbl, review_model) from the stand-in. */

    /** A connectivity broadcast without a network, then one with it: ConnectivityReceiver's upload. */

    /**
     * A new Primary-school inspection of school 5001 by district01, sent as QuestionActivity sends
     * method 5; checked options with IsActionPoint=1 (1002, 1003, 1004) become its action points.
     */
    private static String createInspection() throws Exception {
        // System.nanoTime makes the head's details differ in every inspection created.
        return TestSupport.submitInspection("district01", "5001", "101|102|103|104|105|106|107",
                "Head " + System.nanoTime() + "|9876543210|NA|NA|NA|22|40",
                "103_1001_0_NA|103_1002_1_no water tap|104_1003_1_NA|104_1004_1_roof leaks|104_1006_0_NA|"
                + "105_1007_1_NA|105_1008_0_NA|105_1009_0_NA|105_1010_0_NA|106_1011_1_20|106_1012_1_22|");
    }

    private static List<String> responseIds(String inspection) throws Exception {
        // The ids are returned in the order of the method 9 rows, which the tests index into.
        JSONArray rows = data("http://api.example/mobilelistener.aspx?method=9&userid=district01&inspectionid=" + inspection);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            ids.add(rows.getJSONObject(i).getString("ResponseID"));
        }
        return ids;
    }

    /** Records corrective actions the way QuestionsTrackActionActivity sends method 10. */
    private static void track(List<String> points) throws Exception {
        // The fields are parallel "|"-separated lists; for ids 7 and 8 they become "7|8", "Tracked
        // 7|Tracked 8" and "01/01/2031|01/01/2031". Each list is URL-encoded, and a Status of "1"
        // is required.
        StringBuilder ids = new StringBuilder(), actions = new StringBuilder(), deadlines = new StringBuilder();
        for (String id : points) {
            String sep = ids.length() == 0 ? "" : "|";
            ids.append(sep).append(id);
            actions.append(sep).append("Tracked ").append(id);
            deadlines.append(sep).append("01/01/2031");
        }
        assertEquals("1", data("http://api.example/mobilelistener.aspx?method=10&userid=district01&responseid=" + enc(ids.toString())
                + "&CorrectiveAction=" + enc(actions.toString()) + "&ReviewDeadline=" + enc(deadlines.toString()))
                .getJSONObject(0).getString("Status"));
    }

}
