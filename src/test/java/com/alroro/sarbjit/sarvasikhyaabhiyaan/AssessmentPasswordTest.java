/*
 * Robolectric tests that drive the assessment-entry screens and the forgotten-password and
 * change-password screens, checking each validation message in the order the screens give them.
 * UpdateResultActivity checks the student's details and starts AssessmentActivity with them as
 * extras. AssessmentActivity sends the five rows of marks, each column joined with "|", and closes
 * once the server accepts them. The server's stored records are read back by reflection to check
 * what arrived. The tests share TestSupport's login, connectivity and server state, so loggedIn
 * must run before an activity that reads the preferences is built.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan;

import static com.alroro.sarbjit.sarvasikhyaabhiyaan.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.*;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AssessmentPasswordTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from TestSupport.reset(); tests that go offline do so themselves with
        // setOnline(false).
        reset();
    }

    /** Picks item i of the spinner's own array through its drop-down, as a tap on the list does. */
    private static String choose(UpdateResultActivity a, int spinnerId, int i) {
        // Shows the drop-down and idles the main looper so the popup list exists before an item is
        // selected; performCompletion then applies it as a tap would. On the assessment spinner,
        // index 0 is the prompt "Assessment Type", 1 gives "Baseline" and 2 gives "Midline".
        MaterialBetterSpinner s = a.findViewById(spinnerId);
        s.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        s.setListSelection(i);
        s.performCompletion();
        return s.getText().toString();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static CharSequence error(android.app.Activity a, int id) {
        // Returns the error the activity's validation put on the field, or null if it set none.
        return ((EditText) a.findViewById(id)).getError();
    }

    private static AlertDialog dialog() {
        // This may be null when no dialog has been shown since Robolectric last reset its dialogs.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    /** What the stand-in stored from method 12. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> stored() throws Exception {
        // The server keeps its records in a private "assessments" list. The copy is taken while
        // holding the server's monitor, so callers get a snapshot whose size they can compare
        // before and after a submit.
        StandInServer s = server();
        Field f = StandInServer.class.getDeclaredField("assessments");
        f.setAccessible(true);
        synchronized (s) {
            return new ArrayList<>((List<Map<String, String>>) f.get(s));
        }
    }

    /**
     * Builds an intent carrying the same extras UpdateResultActivity sends, with values that pass
     * its checks, so AssessmentActivity can be opened without filling the form.
     */
    private static Intent assessmentIntent(String roll) {
        return new Intent(context(), AssessmentActivity.class).putExtra("roll", roll).putExtra("assess", "Baseline")
                .putExtra("class", "5").putExtra("subject", "Maths").putExtra("gender", "Male")
                .putExtra("category", "General").putExtra("spclNeeds", "No")
                .putExtra("aadharNo", "123412341234").putExtra("parentContact", "9876543210");
    }

    // Assessment results: details, five rows of marks, method 12 stored by the server, screen closed.
    @Test
    public void updateResultSendsMarksThroughAssessment() throws Exception {
        // The sent userid "school01" and schoolid "5001" come from these preferences, as the
        // assertions at the end of the test show.
        loggedIn("school01", "2", "5", "5001", "03011000101", "Primary", "5001");
        UpdateResultActivity ur = Robolectric.buildActivity(UpdateResultActivity.class).setup().get();
        // With nothing touched, the form starts as Male with no special needs.
        assertTrue(((RadioButton) ur.findViewById(R.id.maleRadio)).isChecked());
        assertTrue(((RadioButton) ur.findViewById(R.id.spclNoRadio)).isChecked());

        // Index 2 is "Midline", which is chosen over the default "Baseline" so the test can see
        // that the choice reaches the server.
        assertEquals("Midline", choose(ur, R.id.assessmentSpinner, 2));
        assertEquals("SC", choose(ur, R.id.categorySpinner, 2));
        // Picking a category also shows a toast with its text.
        assertEquals("SC", ShadowToast.getTextOfLatestToast());
        // A roll number unique to this run, so its record can be told apart from records earlier
        // tests left on the same server.
        String roll = "R" + System.nanoTime();
        type(ur, R.id.classEditText, "5");
        type(ur, R.id.aadharEditText, "123412341234");
        // A number with a +91 prefix passes the check and is stored as typed (see parentcontactno
        // below).
        type(ur, R.id.parentContactEditText, "+919876543210");
        type(ur, R.id.rollNoEditText, roll);
        type(ur, R.id.subjectEditText, "Maths");
        // Clicking Female and Yes must uncheck the default buttons of each group.
        ur.findViewById(R.id.femaleRadio).performClick();
        ur.findViewById(R.id.spclYesRadio).performClick();
        assertFalse(((RadioButton) ur.findViewById(R.id.maleRadio)).isChecked());
        assertFalse(((RadioButton) ur.findViewById(R.id.spclNoRadio)).isChecked());
        // The tick validates the form and, when every check passes, starts AssessmentActivity.
        ur.findViewById(R.id.tickImgVw).performClick();

        Intent intent = shadowOf(ur).getNextStartedActivity();
        assertEquals(AssessmentActivity.class.getName(), intent.getComponent().getClassName());
        AssessmentActivity as = Robolectric.buildActivity(AssessmentActivity.class, intent).setup().get();
        assertEquals("Assessment, Roll No. " + roll, ((TextView) as.findViewById(R.id.headTxtVw)).getText().toString());
        RecyclerView rows = as.findViewById(R.id.assessRecyVw);
        // The five rows are laid out asynchronously, so the test polls until all five child views
        // exist before reading view holders.
        waitUntil(() -> rows.getChildCount() == 5);
        for (int i = 0; i < 5; i++) {
            RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(i);
            // Row i shows question number i+1 with a default maximum of 10; its marks are set to
            // i+3, giving 3, 4, 5, 6, 7.
            assertEquals(String.valueOf(i + 1), ((TextView) h.itemView.findViewById(R.id.quesNoTxtVw)).getText().toString());
            assertEquals("10", ((EditText) h.itemView.findViewById(R.id.maxMarksEditText)).getText().toString());
            ((EditText) h.itemView.findViewById(R.id.marksObtEditText)).setText(String.valueOf(i + 3));
        }
        ((EditText) rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.maxMarksEditText)).setText("20");
        int before = stored().size();
        as.findViewById(R.id.tickImgVw).performClick();
        // The activity finishes only after the server has accepted the marks.
        waitUntil(as::isFinishing);
        assertEquals("Result is updated successfully", ShadowToast.getTextOfLatestToast());

        // Keeps the last record whose rollno matches this run's unique roll.
        Map<String, String> sent = null;
        for (Map<String, String> m : stored()) {
            if (roll.equals(m.get("rollno"))) {
                sent = m;
            }
        }
        assertTrue(stored().size() > before);
        assertNotNull(sent);
        assertEquals("school01", sent.get("userid"));
        assertEquals("5001", sent.get("schoolid"));
        assertEquals("Midline", sent.get("type"));
        assertEquals("SC", sent.get("category"));
        assertEquals("Female", sent.get("gender"));
        // The special-needs Yes button is sent as "1".
        assertEquals("1", sent.get("ischildrenspecialneed"));
        assertEquals("123412341234", sent.get("aadharno"));
        assertEquals("+919876543210", sent.get("parentcontactno"));
        assertEquals("1|2|3|4|5", sent.get("quesno"));
        assertEquals("3|4|5|6|7", sent.get("marksobtained"));
        assertEquals("10|10|10|10|20", sent.get("maxmarks"));
    }

    // UpdateResultActivity.validate(): order, messages, and the spinners' prompt items refused.
    @Test
    public void updateResultChecks() throws Exception {
        // No login is needed here, because every click below stops at a field check.
        UpdateResultActivity ur = Robolectric.buildActivity(UpdateResultActivity.class).setup().get();
        ur.findViewById(R.id.tickImgVw).performClick();
        // The checks run in this order: assessment type, class, category, aadhar, contact, roll
        // number, subject. The first failure reports and stops the rest.
        assertEquals("Please select valid assessment type", ShadowToast.getTextOfLatestToast());
        // Index 0 is the spinner's prompt item, and choosing it is refused like choosing nothing.
        assertEquals("Assessment Type", choose(ur, R.id.assessmentSpinner, 0));
        ur.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Please select valid assessment type", ShadowToast.getTextOfLatestToast());

        choose(ur, R.id.assessmentSpinner, 1);
        ur.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Please enter class", error(ur, R.id.classEditText));
        type(ur, R.id.classEditText, "5");
        // Clears toasts so the category message seen next cannot be confused with the earlier
        // assessment-type toast.
        ShadowToast.reset();
        ur.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Please select valid category", ShadowToast.getTextOfLatestToast());
        assertEquals("Category", choose(ur, R.id.categorySpinner, 0));
        ur.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Please select valid category", ShadowToast.getTextOfLatestToast());

        choose(ur, R.id.categorySpinner, 1);
        // Eleven digits are refused; the twelve-digit number typed next passes.
        type(ur, R.id.aadharEditText, "12341234123");
        ur.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Please enter valid aadhar no.", error(ur, R.id.aadharEditText));
        type(ur, R.id.aadharEditText, "123412341234");
        // Nine digits are refused; ten digits pass.
        type(ur, R.id.parentContactEditText, "987654321");
        ur.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Please enter valid contact no.", error(ur, R.id.parentContactEditText));
        type(ur, R.id.parentContactEditText, "9876543210");
        ur.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Please enter roll no.", error(ur, R.id.rollNoEditText));
        type(ur, R.id.rollNoEditText, "7");
        ur.findViewById(R.id.tickImgVw).performClick();
        assertEquals("Please enter subject", error(ur, R.id.subjectEditText));
        // None of the refused clicks started an activity.
        assertNull(shadowOf(ur).getNextStartedActivity());

        type(ur, R.id.subjectEditText, "Maths");
        ur.findViewById(R.id.tickImgVw).performClick();
        Intent intent = shadowOf(ur).getNextStartedActivity();
        // The untouched defaults reach the intent: Baseline (index 1), General (index 1), Male and
        // No.
        assertEquals("Baseline", intent.getStringExtra("assess"));
        assertEquals("General", intent.getStringExtra("category"));
        assertEquals("Male", intent.getStringExtra("gender"));
        assertEquals("No", intent.getStringExtra("spclNeeds"));
    }

    // AssessmentActivity's other branches: offline, and the server's refusal shown in a dialog.
    @Test
    public void assessmentOfflineAndRefused() throws Exception {
        loggedIn("school01", "2", "5", "5001", "03011000101", "Primary", "5001");
        int before = stored().size();
        // Offline, the tick shows a dialog at once, sends nothing and leaves the screen open.
        setOnline(false);
        AssessmentActivity as = Robolectric.buildActivity(AssessmentActivity.class, assessmentIntent("1")).setup().get();
        as.findViewById(R.id.tickImgVw).performClick();
        assertEquals("No Internet Connection", message(dialog()));
        assertFalse(as.isFinishing());

        setOnline(true);
        // Switching the stored school id to 5002 makes the server refuse the marks with a message
        // that starts "Unknown school".
        com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil.getInstance(context()).setSchoolId("5002");
        as.findViewById(R.id.tickImgVw).performClick();
        waitUntil(() -> dialog() != null && message(dialog()).startsWith("Unknown school"));
        assertFalse(as.isFinishing());
        // A refused submit leaves the server's stored list unchanged.
        assertEquals(before, stored().size());
    }

    // Forgotten password: the login screen's link, method 6, the answer for a known and an unknown number.
    @Test
    public void forgotPasswordFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotTxtVw).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotActivity.class.getName(), intent.getComponent().getClassName());
        ForgotActivity f = Robolectric.buildActivity(ForgotActivity.class, intent).setup().get();

        // 9000000001 is a number the server knows; its answer names the user id and contains
        // "0001".
        type(f, R.id.mobileEdtVw, "9000000001");
        f.findViewById(R.id.submitLayout).performClick();
        waitUntil(() -> dialog() != null);
        assertTrue(message(dialog()), message(dialog()).contains("school01"));
        assertTrue(message(dialog()).contains("0001"));
        // Dismissing the dialog lets the next wait tell the new dialog from this one, because the
        // old dialog stays the latest until another is shown.
        dialog().dismiss();

        type(f, R.id.mobileEdtVw, "9999999999");
        f.findViewById(R.id.submitLayout).performClick();
        waitUntil(() -> dialog() != null && dialog().isShowing());
        assertEquals("Alert!", shadowOf(dialog()).getTitle().toString());
        assertTrue(message(dialog()), message(dialog()).contains("not registered"));
    }

    // ForgotActivity: empty and wrong-length numbers refused on the field, nothing sent; offline dialog.
    @Test
    public void forgotPasswordChecks() throws Exception {
        ForgotActivity f = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        f.findViewById(R.id.submitLayout).performClick();
        assertEquals("Please Enter Mobile Number", error(f, R.id.mobileEdtVw));
        // Nine and eleven digits both give the same message; only ten digits are accepted.
        for (String n : new String[]{"900000000", "90000000011"}) {
            type(f, R.id.mobileEdtVw, n);
            f.findViewById(R.id.submitLayout).performClick();
            assertEquals("Please Enter Valid Mobile Number", error(f, R.id.mobileEdtVw));
        }
        // No dialog and a hidden progress bar show that no request was sent.
        assertNull(dialog());
        assertFalse(f.findViewById(R.id.progress).isShown());

        setOnline(false);
        type(f, R.id.mobileEdtVw, "9000000001");
        f.findViewById(R.id.submitLayout).performClick();
        assertEquals("No Onternet Connection", message(dialog()));
    }

    // Change password: the checks of ChangePasswordActivity, and it closes when they pass.
    @Test
    public void changePasswordChecksAndCloses() throws Exception {
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        c.findViewById(R.id.submitLayout).performClick();
        // The new-password field is checked first, then the confirm field. Each must be non-empty
        // and at least four characters long ("abc" is refused, "abcd" passes), and then the two
        // must match.
        assertEquals("Please Enter New Password", error(c, R.id.passEdtVw));
        type(c, R.id.passEdtVw, "abc");
        c.findViewById(R.id.submitLayout).performClick();
        assertEquals("Please Enter New Password Greater Than Length 4.", error(c, R.id.passEdtVw));
        type(c, R.id.passEdtVw, "abcd");
        c.findViewById(R.id.submitLayout).performClick();
        assertEquals("Please Enter New Password", error(c, R.id.confimEdtVw));
        type(c, R.id.confimEdtVw, "abc");
        c.findViewById(R.id.submitLayout).performClick();
        assertEquals("Please Enter New Password Greater Than Length 4.", error(c, R.id.confimEdtVw));
        type(c, R.id.confimEdtVw, "abce");
        c.findViewById(R.id.submitLayout).performClick();
        assertEquals("New Password and Confirm Password Mis-matches", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());

        type(c, R.id.confimEdtVw, "abcd");
        c.findViewById(R.id.submitLayout).performClick();
        // Matching passwords close the screen without showing any dialog.
        assertTrue(c.isFinishing());
        assertNull(dialog());
    }
}
