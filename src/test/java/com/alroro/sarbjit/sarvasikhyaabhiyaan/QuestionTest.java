/*
 * Robolectric tests that drive QuestionActivity through its own screens and check what ends up in
 * the local database, in toasts and dialogs, and in the report PDFs fetched back from the server.
 * Each test sets a login, gets a QuestionActivity intent from SearchActivity or from the plan tile
 * on PHomeActivity, opens it, and waits until a question shows. The helpers then answer by walking
 * the view tree under answerLayout, and each Next click is followed by idling the main looper. The
 * TestSupport statics set online and offline state, and setUp resets shared state before each
 * test.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan;

import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.LoginActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.PHomeActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.QuestionActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.SearchActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.ViewInspection;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.ViewSchoolDevelopmentPlanActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.InspectModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Answer the questionnaire online or offline, and upload saved answers on reconnect. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    /**
     * Three UDISE codes shared by the tests; search(SS_SCHOOL) is expected to resolve to SchoolID
     * 5004 with category Senior Secondary.
     */
    private static final String SS_SCHOOL = "03012000404", MIDDLE_SCHOOL = "03011000202", SEC_SCHOOL = "03011100303";

    @Before
    public void setUp() throws Exception {
        // Runs first so the test starts from the state TestSupport resets, before permissions and
        // dialogs are set up.
        reset();
        // Grants location and camera permissions to the application, so permission checks pass and
        // the location and camera paths are taken without a runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // Clears the latest dialog a previous test left, so getLatestAlertDialog and dialog checks
        // only see dialogs raised in this test.
        ShadowAlertDialog.reset();
    }

    /** Officer: search a Senior Secondary school, answer its questions with photo, document and video, submit online. */
    @Test
    public void officerInspectsASchoolOnlineWithAttachments() throws Exception {
        loggedIn("district01", "1", "2", "10", "", "", "").setQbId("1");
        Intent intent = search(SS_SCHOOL);
        assertEquals("5004", intent.getStringExtra("SchoolID"));
        assertEquals("Senior Secondary", intent.getStringExtra("category"));
        // open blocks until the question text is non-empty, so the first question has loaded
        // before any assertion.
        QuestionActivity qa = open(intent);

        assertTrue(q(qa).startsWith("1. Name of the head teacher"));
        // The Previous button is hidden on the first question.
        assertEquals(View.GONE, qa.findViewById(R.id.previousTxtVw).getVisibility());
        answer(qa);
        next(qa);
        answer(qa);
        next(qa);
        // Choosing option 1001 is expected to reveal the photo layout, which takePhoto then uses.
        check(qa, 1001, RadioButton.class);
        assertEquals(View.VISIBLE, qa.findViewById(R.id.photoLayout).getVisibility());
        takePhoto(qa);
        next(qa);
        assertEquals(4, all(qa, CheckBox.class).size());   // 1005 is a Senior Secondary option
        check(qa, 1003, CheckBox.class);
        next(qa);
        assertEquals(3, all(qa, CheckBox.class).size());   // 1009 is not
        assertEquals(View.VISIBLE, qa.findViewById(R.id.uploadPdf).getVisibility());
        pick(qa, R.id.uploadPdf, R.id.uploadPdfTxtVw, "timetable.pdf");
        check(qa, 1007, CheckBox.class);
        next(qa);
        answer(qa);
        next(qa);
        // After six Next clicks the screen shows question number 7, so the question for another
        // category was left out of the sequence.
        assertTrue(q(qa).startsWith("7. Is the stream-wise timetable displayed?"));   // 107 is Primary only
        // On the last question the Next label reads Submit.
        assertEquals("Submit", ((TextView) qa.findViewById(R.id.nxtTxtVw)).getText().toString());
        check(qa, 1013, RadioButton.class);
        pick(qa, R.id.uploadVideo, R.id.uploadVideoTxtVw, "assembly.mp4");

        setLocation();   // the device finds its location after the screen opened: the first Submit asks again
        next(qa);
        // The first Submit leaves the screen open with a toast asking to submit again.
        assertEquals("Please submit again.", ShadowToast.getTextOfLatestToast());
        assertFalse(qa.isFinishing());
        next(qa);
        // Submission finishes asynchronously, so the test polls until the activity finishes rather
        // than asserting right away.
        waitUntil(qa::isFinishing);
        assertEquals("Result is updated successfully", ShadowToast.getTextOfLatestToast());
        // A successful online submit leaves no saved answers under "1" and this UDISE code.
        assertEquals(0, db().getArrListAnswerModel("1", SS_SCHOOL).size());

        // the inspection shows in the school's reports, with the three attachments method 15 sent
        Robolectric.buildActivity(ViewInspection.class, new Intent().putExtra("udisecode", SS_SCHOOL)).setup();
        // ViewInspection loads the reports in the background, so the test polls until at least one
        // inspection for the school is stored.
        waitUntil(() -> !db().getArrListInspectModelForUdiseCode(SS_SCHOOL).isEmpty());
        InspectModel mine = null;
        // Earlier tests may have added inspections for the same school, so the highest inspection
        // ID is taken as this one; IDs are parsed as ints because a string compare would put "10"
        // before "9".
        for (InspectModel m : db().getArrListInspectModelForUdiseCode(SS_SCHOOL)) {
            if (mine == null || Integer.parseInt(m.getInspectionId()) > Integer.parseInt(mine.getInspectionId())) {
                mine = m;
            }
        }
        String url = mine.getDownload();
        // The attachments reach the report only after the upload, so the PDF is polled until all
        // three entries appear.
        waitUntil(() -> read(url).contains("Attached photo") && read(url).contains("Attached document timetable.pdf")
                && read(url).contains("Attached video assembly.mp4"));
        // The coordinates are the ones setLocation gave the GPS provider.
        assertTrue(read(url).contains("location 30.72, 76.69"));
    }

    /** An attachment that fails to upload keeps the answers on the device, and the screen says why. */
    @Test
    public void failedUploadKeepsTheAnswers() throws Exception {
        loggedIn("school01", "2", "5", "5001", "03011000101", "Primary", "5001");
        // Here the location is known before the screen opens, so a single Submit is expected to be
        // enough.
        setLocation();
        QuestionActivity qa = open(planTile(Robolectric.buildActivity(PHomeActivity.class).setup().get()));
        // Answers all six questions; on the fourth a PDF is picked and its file deleted at once,
        // so the attachment cannot be read when Submit uploads it.
        for (int i = 0; i < 6; i++) {
            if (i == 3) {
                pick(qa, R.id.uploadPdf, R.id.uploadPdfTxtVw, "minutes.pdf");
                assertTrue(new File(context().getExternalFilesDir(null), "minutes.pdf").delete());   // gone before Submit
            }
            answer(qa);
            next(qa);
        }
        // The dialog with this message is the screen's report of the failed upload.
        waitUntil(() -> "No file received".equals(dialogMessage()));
        // All six answers stay in the local table after the failure.
        assertEquals(6, db().getArrListAnswerModel("2", "03011000101").size());
    }

    /** School user: start the plan online, resume it offline, submit offline; the receiver uploads it on reconnect. */
    @Test
    public void schoolUserPlanSavedOfflineIsUploadedOnReconnect() throws Exception {
        loggedIn("school01", "2", "5", "5001", "03011000101", "Primary", "5001");
        // Plan count before the test, so the upload can be checked as exactly one new plan.
        int plans = plans();
        PHomeActivity home = Robolectric.buildActivity(PHomeActivity.class).setup().get();
        QuestionActivity qa = open(planTile(home));
        assertTrue(q(qa).startsWith("1. Vision of the school"));
        answer(qa);
        next(qa);
        answer(qa);
        next(qa);
        // Back on a half-answered plan asks for confirmation; the positive button leaves the
        // screen, and idling lets the finish run.
        qa.findViewById(R.id.backImgVw).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(qa.isFinishing());

        disconnect();
        setLocation();
        // Opened offline, the screen resumes at question 3 from the two answers saved locally.
        qa = open(planTile(home));
        assertTrue(q(qa), q(qa).startsWith("3. Has the school management committee met"));   // from the local database
        assertEquals(2, all(qa, RadioButton.class).size());
        check(qa, 2002, RadioButton.class);
        remark(qa, 2002).setText("No quorum, 3+2 absent");
        takePhoto(qa);
        next(qa);
        assertEquals(3, all(qa, CheckBox.class).size());   // Primary sees 2003-2005
        check(qa, 2003, CheckBox.class);
        next(qa);
        // The second click moves past question five without an answer.
        next(qa);
        answer(qa);
        next(qa);
        // An offline Submit saves to the local database and says so in a dialog.
        assertEquals("Data saved successfully to local database", dialogMessage());
        assertEquals(6, db().getArrListAnswerModel("2", "03011000101").size());
        // The device's latitude is stored with the saved answers for this UDISE code.
        assertEquals("30.72", db().getLocationForUdise("03011000101").getLat());

        setOnline(true);   // back online before the receiver has run: the screen waits for the upload
        Robolectric.buildActivity(QuestionActivity.class, planTile(home)).setup();
        waitUntil(() -> "Offline data is getting synced. Please wait".equals(dialogMessage()));

        // Reconnecting is expected to start the receiver's upload of the saved plan.
        reconnect();
        // A completed upload clears both the saved answers and the stored location.
        waitUntil(() -> db().getArrListAnswerModel("2", "03011000101").isEmpty());
        assertNull(db().getLocationForUdise("03011000101").getLat());
        assertEquals(plans + 1, plans());
        waitUntil(() -> newest("school01", "03011000101", true).contains("Attached photo"));
        // The checked option and its remark appear as one line in the plan's PDF.
        assertTrue(newest("school01", "03011000101", true).contains("[x] No: No quorum, 3+2 absent"));
    }

    /** An attachment that fails to upload on reconnect (its file is gone) keeps the answers for the next try. */
    @Test
    public void reconnectKeepsAnswersWhoseAttachmentFailsToUpload() throws Exception {
        loggedIn("school01", "2", "5", "5001", "03011000101", "Primary", "5001");
        int plans = plans();
        setLocation();
        QuestionActivity qa = open(planTile(Robolectric.buildActivity(PHomeActivity.class).setup().get()));
        // Five answers online, with a PDF picked on the fourth question.
        for (int i = 0; i < 5; i++) {
            if (i == 3) {
                pick(qa, R.id.uploadPdf, R.id.uploadPdfTxtVw, "minutes.pdf");
            }
            answer(qa);
            if (i == 0) {
                // Overwrites the first answer with new text, so this plan differs from the plans
                // the other tests upload.
                field(qa).setText("Every child in school");   // not the answers of another test: a new plan
            }
            next(qa);
        }
        // Goes offline before the sixth answer, so only the final Submit is saved locally.
        disconnect();
        answer(qa);
        next(qa);
        assertEquals("Data saved successfully to local database", dialogMessage());
        // Deleting the picked file after the local save makes its upload fail on reconnect.
        assertTrue(new File(context().getExternalFilesDir(null), "minutes.pdf").delete());

        reconnect();
        // The stored location being cleared is the sign the receiver has run.
        waitUntil(() -> db().getLocationForUdise("03011000101").getLat() == null);
        // The plan is still counted once on the server, yet all six answers stay on the device for
        // the next try.
        assertEquals(plans + 1, plans());
        assertEquals(6, db().getArrListAnswerModel("2", "03011000101").size());
    }

    // ------------------------------------------------------------------ rules

    /** The checks of each question type, as the code has them. */
    @Test
    public void answersAreCheckedAsTheCodeSays() throws Exception {
        loggedIn("school03", "2", "5", "5003", SEC_SCHOOL, "Secondary", "5003");
        QuestionActivity qa = open(planTile(Robolectric.buildActivity(PHomeActivity.class).setup().get()));
        EditText text = field(qa);
        next(qa);   // S, required
        // Next on an empty required text question sets an error on the field and stays on it.
        assertEquals("Please enter data here", text.getError().toString());
        // Builds 250 'a' characters by replacing the NULs of a fresh char array; the field keeps
        // only 200.
        text.setText(new String(new char[250]).replace('\0', 'a'));
        assertEquals(200, text.length());   // Length 200
        text.setText("Every child reads");
        // An appended '#' is dropped, so the field's filter rejects that character.
        text.getText().append("#");
        assertEquals("Every child reads", text.getText().toString());
        next(qa);
        text = field(qa);   // S, e-mail
        // The e-mail question sets the e-mail input type, and an address without '@' is refused on
        // Next.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, text.getInputType());
        text.setText("smc.school");
        next(qa);
        assertEquals("Please enter valid email address", text.getError().toString());
        text.setText("smc@school.example");
        next(qa);
        next(qa);   // R, required
        // A radio question with no choice shows a toast instead of moving on.
        assertEquals("Please choose a value", ShadowToast.getTextOfLatestToast());
        check(qa, 2002, RadioButton.class);
        next(qa);
        // Choosing option 2002 makes its remark field required.
        assertEquals("Please enter remarks", remark(qa, 2002).getError().toString());
        remark(qa, 2002).setText("Members absent");
        next(qa);
        assertTrue(q(qa).startsWith("4. "));   // O, required
        // Clears the earlier toast with the same text, so the next assertion sees a toast raised
        // by this click.
        ShadowToast.reset();
        next(qa);
        assertEquals("Please choose a value", ShadowToast.getTextOfLatestToast());
        assertEquals(4, all(qa, CheckBox.class).size());   // 2006 is for Secondary, 2007 is not
        check(qa, 2005, CheckBox.class);
        next(qa);
        // A checked option 2005 also needs its remark.
        assertEquals("Please enter remarks", remark(qa, 2005).getError().toString());
        remark(qa, 2005).setText("Roof");
        next(qa);
        // Question five is not required, so Next moves on without an answer.
        next(qa);   // T, not required
        assertTrue(q(qa).startsWith("6. Targets"));   // G, required, numeric
        List<EditText> grades = all(qa, EditText.class);
        // Grade fields take numbers only.
        assertEquals(InputType.TYPE_CLASS_NUMBER, grades.get(0).getInputType());
        next(qa);
        assertEquals("Please enter data here", grades.get(0).getError().toString());
        answer(qa);
        next(qa);
        answer(qa);
        next(qa);
        assertTrue(q(qa).startsWith("8. Board examination"));   // document required
        answer(qa);
        next(qa);
        // Without a picked document the screen stays on question 8 and shows a toast.
        assertEquals("Please choose document", ShadowToast.getTextOfLatestToast());
        assertTrue(q(qa).startsWith("8. "));

        // an officer's inspection: a mobile number has 10 digits
        loggedIn("district01", "1", "2", "10", "", "", "").setQbId("1");
        // The intent is built directly, with the extras SearchActivity would put, skipping the
        // search screen.
        qa = open(new Intent(context(), QuestionActivity.class).putExtra("SchoolID", "5001")
                .putExtra("udisecode", "03011000101").putExtra("category", "Primary"));
        answer(qa);
        next(qa);
        text = field(qa);
        assertEquals(InputType.TYPE_CLASS_NUMBER, text.getInputType());
        // Five digits fail the ten-digit mobile check.
        text.setText("98765");
        next(qa);
        assertEquals("Please enter valid mobile number", text.getError().toString());
    }

    /** Previous from one G question to another; Next must check the fields on screen. */
    @Test
    public void previousToAnotherGradeQuestionChecksItsOwnFields() throws Exception {
        loggedIn("school03", "2", "5", "5003", SEC_SCHOOL, "Secondary", "5003");
        QuestionActivity qa = open(planTile(Robolectric.buildActivity(PHomeActivity.class).setup().get()));
        // Six answer-and-Next steps lead to question 7.
        for (int i = 0; i < 6; i++) {
            answer(qa);
            next(qa);
        }
        assertTrue(q(qa).startsWith("7. Teachers in position"));
        answer(qa);
        qa.findViewById(R.id.previousTxtVw).performClick();
        assertTrue(q(qa).startsWith("6. Targets"));
        List<EditText> grades = all(qa, EditText.class);
        // answer typed 9876543210 here on the first pass; the field keeps 987, so its input is cut
        // to three characters, and Previous restores that saved value.
        assertEquals("987", grades.get(1).getText().toString());   // kept from the first pass
        // Clearing the first field and pressing Next must flag that field and stay on question 6.
        grades.get(0).setText("");
        next(qa);
        assertEquals("Please enter data here", grades.get(0).getError().toString());
        assertTrue(q(qa).startsWith("6. "));
    }

    /** On reconnect a finished school is uploaded and cleared even while another school is half answered. */
    @Test
    public void reconnectUploadsFinishedSchoolsWhileAnotherIsHalfAnswered() throws Exception {
        // Logs in through LoginActivity rather than setting the login directly, then waits for the
        // preference to record it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userEdtVw)).setText("district01");
        ((EditText) login.findViewById(R.id.passEdtVw)).setText("district#1&2+3");
        login.findViewById(R.id.submitLayout).performClick();
        waitUntil(() -> PreferenceUtil.getInstance(context()).isLoggedIn());
        // Going offline after login means the search and questions below come from local storage.
        disconnect();
        setLocation();
        QuestionActivity qa = open(search(MIDDLE_SCHOOL));   // offline: the school and questions Sync stored
        for (int i = 0; i < 6; i++) {
            if (i == 2) {
                takePhoto(qa);
            }
            answer(qa);
            next(qa);
        }
        assertEquals("Data saved successfully to local database", dialogMessage());
        // The second school gets only one answer and is left unfinished.
        qa = open(search(SEC_SCHOOL));
        answer(qa);
        next(qa);
        assertEquals(1, db().getArrListAnswerModel("1", SEC_SCHOOL).size());

        reconnect();
        // Only the finished school is uploaded and cleared; the half-answered one keeps its single
        // answer.
        waitUntil(() -> db().getArrListAnswerModel("1", MIDDLE_SCHOOL).isEmpty());
        assertEquals(1, db().getArrListAnswerModel("1", SEC_SCHOOL).size());
        waitUntil(() -> newest("district01", MIDDLE_SCHOOL, false).contains("Attached photo"));
    }

    // ------------------------------------------------------------------ helpers

    private static DataBaseHelper db() {
        // A new helper on each call, so every query reads what is in the database now.
        return new DataBaseHelper(context());
    }


    private static void idle() {
        // Runs the tasks queued on the main looper, so click handlers and posted work take effect
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SearchActivity (type inspection) by UDISE code: the QuestionActivity intent it starts. */
    private static Intent search(String udise) throws Exception {
        // Opens the search in inspection mode, then advances the looper two seconds so its startup
        // work finishes before the code is typed.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class,
                new Intent(context(), SearchActivity.class).putExtra("type", "inspection")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) s.findViewById(R.id.uEdtVw)).setText(udise);
        s.findViewById(R.id.tickImgVw).performClick();
        // Peeks without consuming, then takes the started intent so it is returned once.
        waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        return shadowOf(s).getNextStartedActivity();
    }

    private static Intent planTile(PHomeActivity home) throws Exception {
        // Gives the home screen two seconds of looper time to load before the plan tile is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.planLayout).performClick();
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private static QuestionActivity open(Intent intent) throws Exception {
        // Builds, creates, starts and resumes the activity, then waits for the first question to
        // load.
        QuestionActivity qa = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        waitUntil(() -> !q(qa).isEmpty());
        return qa;
    }

    private static String q(Activity a) {
        return ((TextView) a.findViewById(R.id.questionTxtVw)).getText().toString();
    }

    private static void next(Activity qa) {
        qa.findViewById(R.id.nxtTxtVw).performClick();
        // Idling after the click lets validation, toasts and the next question's layout run.
        idle();
    }

    private static <T extends View> List<T> all(Activity qa, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Looks only inside answerLayout, so buttons elsewhere on the screen are not matched.
        collect(qa.findViewById(R.id.answerLayout), type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // Depth-first, parents before children, so the list follows layout order and get(0) is the
        // first field on screen.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    private static EditText field(Activity qa) {
        // Throws IndexOutOfBoundsException when the question shows no EditText.
        return all(qa, EditText.class).get(0);
    }

    private static <T extends View> T find(Activity qa, int id, Class<T> type) {
        for (T v : all(qa, type)) {
            if (v.getId() == id) {
                return v;
            }
        }
        // Fails with the question text, so a wrong option ID points to the screen that lacked it.
        throw new AssertionError("no " + type.getSimpleName() + " " + id + " on " + q(qa));
    }

    private static void check(Activity qa, int optionId, Class<? extends View> type) {
        if (type == RadioButton.class) {
            ((RadioGroup) find(qa, optionId, RadioButton.class).getParent()).check(optionId);
        } else {
            find(qa, optionId, CheckBox.class).setChecked(true);
        }
        idle();
    }

    private static EditText remark(Activity qa, int optionId) {
        // A remark field is found by the same ID as its option, among the EditTexts.
        return find(qa, optionId, EditText.class);
    }

    /** A valid answer to the question on screen: numbers where the field is numeric, else text; the first choice. */
    private static void answer(Activity qa) {
        List<RadioButton> radios = all(qa, RadioButton.class);
        List<CheckBox> boxes = all(qa, CheckBox.class);
        // Radio buttons come before check boxes, and text fields are filled only when neither is
        // shown.
        if (!radios.isEmpty()) {
            check(qa, radios.get(0).getId(), RadioButton.class);
        } else if (!boxes.isEmpty()) {
            check(qa, boxes.get(0).getId(), CheckBox.class);
        } else {
            for (EditText e : all(qa, EditText.class)) {
                int type = e.getInputType();
                // The input type must equal the value exactly: a number field gets ten digits,
                // which also passes the mobile check; an e-mail field gets an address; any other
                // field gets a name.
                e.setText(type == InputType.TYPE_CLASS_NUMBER ? "9876543210"
                        : type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) ? "smc@school.example" : "Asha Verma");
            }
        }
    }

    /** Takes a photo: the camera writes a JPEG where ImageUtil asked, then the thumbnail shows. */
    private static void takePhoto(Activity qa) throws Exception {
        qa.findViewById(R.id.takePhotoTxtVw).performClick();
        // The camera is expected to be started for a result with request code 100.
        ShadowActivity.IntentForResult camera = shadowOf(qa).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(100, camera.requestCode);
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);   // <authority>/external_files/<path>
        // Strips the provider's path prefix to find the file under external storage that the
        // output Uri points to.
        File photo = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external_files/".length()));
        try (OutputStream o = new FileOutputStream(photo)) {
            // Writes a real 320 by 240 JPEG at quality 90, so the activity has an image to decode.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result carries no data intent, because the photo is already at the output Uri.
        shadowOf(qa).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) qa.findViewById(R.id.captureImgVw)).getDrawable());
    }

    /** Picks a file with the document or video picker; the button then shows its name. */
    private static void pick(Activity qa, int button, int label, String name) throws Exception {
        qa.findViewById(button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(qa).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The file is written in the app's external files dir, and a file Uri to it comes back as
        // the chooser result.
        File file = new File(context().getExternalFilesDir(null), name);
        try (FileOutputStream o = new FileOutputStream(file)) {
            o.write(("content of " + name).getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(qa).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(name, ((TextView) qa.findViewById(label)).getText().toString());
    }

    private static void setLocation() {
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // Enables location and the GPS provider, then sets a last known fix at 30.72, 76.69 with
        // the current time.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(30.72);
        l.setLongitude(76.69);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }


    /** The school user's development plans, as the view-plan screen lists them. */
    private static int plans() throws Exception {
        ViewSchoolDevelopmentPlanActivity v = Robolectric.buildActivity(ViewSchoolDevelopmentPlanActivity.class,
                new Intent().putExtra("view_type", "plan")).setup().get();
        RecyclerView list = v.findViewById(R.id.viewSchoolDevpRecyVw);
        waitUntil(() -> v.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Waits for the progress view to hide; a list with no adapter counts as zero plans.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The PDF of the school's newest report (method 7; flag 1: development plans), where the uploads show. */
    private static String newest(String user, String udise, boolean plan) throws Exception {
        // Asks the listener's method 7 for the school's reports, with flag=1 only for plans, takes
        // the first entry of Data as the newest, and reads its Download PDF.
        return read(new JSONObject(read("http://portal.example/mobilelistener.aspx?method=7&userid=" + user + "&UdiseCode=" + udise
                + (plan ? "&flag=1" : ""))).getJSONArray("Data").getJSONObject(0).getString("Download"));
    }
}
