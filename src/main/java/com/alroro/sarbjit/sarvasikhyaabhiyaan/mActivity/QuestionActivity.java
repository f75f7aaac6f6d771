/*
 * Runs a questionnaire screen for one school. It loads the questions and options for the stored qb
 * id, either from the server (writing them to the local database) or from that database when
 * offline. It filters them by the school category and shows them one at a time, building the input
 * controls at run time for each question type. Navigation shares the index count and the parallel
 * lists questionModels, answerModels and optionAnswerModels, so nextQuestion and previousQuestion
 * are the places that move count. Each Next press validates the input and stores the answer and
 * its option answers locally. The last press sends everything with the device location through
 * submitAnswers, which uploads attached photos, documents and videos through submitPhotograph
 * before clearing the stored answers.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.AnswerModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.LocationModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OptionAnswerModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OptionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.FilePath;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.ImageUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.KeyboardUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.LocationTrack;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields because the click and text listeners built in onCreate and
 * showOptions read the current question's widgets and answer lists when Next is pressed.
 * savedInstanceState is only passed to super.onCreate, so the questionnaire position is rebuilt
 * from the database or network rather than from a bundle.
 */
public class QuestionActivity extends AppCompatActivity {

    TextView questionTxtVw, previousTxtVw, nxtTxtVw;
    ProgressBar progress;
    LinearLayout answerLayout, photoLayout;
    /**
     * count is the zero-based index into questionModels of the question on screen and starts at
     * -1, so the first nextQuestion call lands on 0. questionNumber is the number printed before
     * the question text. multiAnswer and answerCount are running positions for grade ("G")
     * questions, reset in showOptions and advanced as each grade field is built.
     */
    int count = -1, multiAnswer = 0, questionNumber = 0, answerCount = 0;
    /**
     * Kept parallel to the current question's option list: labelEdtVw adds the remark EditText for
     * options that need one and null for the rest, so index i here matches option i during the
     * grade checks on Next.
     */
    ArrayList<EditText> arrayListEditTxtForGrade;
    /**
     * The most recently built input box: either the single text box of an "S" question or the
     * remark box of the latest option that needed remarks. The Next checks read this field, so it
     * has to point at the box of the option being validated.
     */
    EditText editText;
    ArrayList<QuestionModel> questionModels;
    /**
     * Option answers for the question on screen, replaced by an empty list in nextQuestion and
     * previousQuestion and then filled by the widget builders in option order. For radio, checkbox
     * and tick questions entry i belongs to option i, which the Next handler relies on when it
     * pairs it with getOptionModels().get(i).
     */
    ArrayList<OptionAnswerModel> optionAnswerModels;
    /**
     * Saved answers indexed like questionModels: entry count is the answer to question count. It
     * is preloaded from the database for questions answered earlier; the Next handler inserts at
     * count when the list is shorter and replaces otherwise, which keeps both lists aligned as
     * long as answers fill the indexes from 0 upward.
     */
    ArrayList<AnswerModel> answerModels;
    Context context;
    TextView takePhotoTxtVw;
    String schoolId = "";
    ImageView captureImgVw;
    /**
     * Attachment paths for the current question only: cleared on every move, set by the camera or
     * picker results or by a saved answer, and copied into the AnswerModel on Next. A blank value
     * means no attachment, which fails the required check when the question's flag is "2".
     */
    String mImagePath = "";
    String mVideoPath = "";
    String mDocPath = "";
    String udiseCode = "";
    private DataBaseHelper db;
    /**
     * Request codes that onActivityResult uses to tell the video picker (1) and the document
     * picker (2) apart from the camera result, which it expects under code 100.
     */
    private static int REQUEST_TAKE_GALLERY_VIDEO = 1;
    private static int PICKFILE_REQUEST_CODE = 2;
    LinearLayout uploadPdf, uploadVideo;
    TextView uploadPdfTxtVw, uploadVideoTxtVw;
    Uri mDocUri;
    String mDocUriStr = "";
    int radio_count = 0;
    /**
     * Characters the input filters refuse in typed text; the set includes '|', the separator
     * submitAnswers places between joined question ids, responses and option records.
     */
    private String characterSet = "~#^|$%&*";
    LocationTrack locationTrack;
    /**
     * Counts Submit presses that found no usable location fix; from the third such press on, an
     * extra hint about connectivity and the map is shown.
     */
    int countLoc = 0;
    /**
     * Number of attachment uploads started by the current submission and not yet confirmed:
     * submitPhotograph raises it before posting and lowers it on a success status, and the screen
     * finishes when it returns to zero.
     */
    int uploads = 0;
    String category;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Tracking starts here so a fix may be ready by the time the last question is submitted;
        // the Submit path needs both coordinates to be non-zero.
        locationTrack = new LocationTrack(this);


        // The toolbar back icon closes the screen at once only when no questions are loaded;
        // otherwise it asks for confirmation through DialogUtil.showDialog.
        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionModels.size() == 0) {
                    finish();
                } else {
                    DialogUtil.showDialog("Alert!", "Are you sure you want to cancel the Questionnaires.", QuestionActivity.this);
                }
            }
        });
        db = new DataBaseHelper(this);
        arrayListEditTxtForGrade = new ArrayList<>();
        questionTxtVw = findViewById(R.id.questionTxtVw);
        previousTxtVw = findViewById(R.id.previousTxtVw);
        nxtTxtVw = findViewById(R.id.nxtTxtVw);
        progress = findViewById(R.id.progress);
        answerLayout = findViewById(R.id.answerLayout);
        photoLayout = findViewById(R.id.photoLayout);
        takePhotoTxtVw = findViewById(R.id.takePhotoTxtVw);
        captureImgVw = findViewById(R.id.captureImgVw);
        uploadPdf = findViewById(R.id.uploadPdf);
        uploadPdfTxtVw = findViewById(R.id.uploadPdfTxtVw);
        uploadVideo = findViewById(R.id.uploadVideo);
        uploadVideoTxtVw = findViewById(R.id.uploadVideoTxtVw);
        context = QuestionActivity.this;
        // When the stored user type id is "2", school id, udise code and category come from
        // preferences; any other user type has to launch this screen with the SchoolID, udisecode
        // and category extras. Both loading paths below trim and match category exactly.
        if (PreferenceUtil.getInstance(context).getUserTypeID().equalsIgnoreCase("2")) {
            schoolId = PreferenceUtil.getInstance(context).getSchoolId();
            udiseCode = PreferenceUtil.getInstance(context).getUdiseCode();
            category = PreferenceUtil.getInstance(context).getCATEGORY();
        } else {
            schoolId = getIntent().getStringExtra("SchoolID");
            udiseCode = getIntent().getStringExtra("udisecode");
            category = getIntent().getStringExtra("category");
        }
        questionModels = new ArrayList<>();
        answerModels = new ArrayList<>();
        optionAnswerModels = new ArrayList<>();
        // Online, the questions come from the server through getQuestions, which also refreshes
        // the local tables. Offline, the same lists are rebuilt from the database here, including
        // answers saved by earlier Next presses.
        if (CheckInternetUtil.isConnected(this)) {
            nxtTxtVw.setVisibility(View.VISIBLE);
            System.out.println("QB"+db.getQuestionCountForQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId()));
            getQuestions();
        } else {
            questionModels = new ArrayList<>();
            int checkType = -1;
            // Maps the trimmed category name to a branch number; the four branches differ only in
            // which visibility flag of each option they test. Any other name gives -1, loads
            // nothing and ends at "No Data Found".
            switch (category.trim()) {
                case "Primary":
                    checkType = 0;
                    break;
                case "Secondary":
                    checkType = 2;
                    break;
                case "Middle":
                    checkType = 1;
                    break;
                case "Senior Secondary":
                    checkType = 3;
                    break;
                default:
                    checkType = -1;
                    break;
            }
            switch (checkType) {
                case 0:
                    // Questions come from the local store for the current qb id and category; only
                    // their options are filtered here, keeping those whose IsPVisible flag is "1".
                    // A question whose stored option list is empty keeps the option list its model
                    // already had.
                    ArrayList<QuestionModel> arrListQuestionModel = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), category);
                    if (arrListQuestionModel.size() > 0) {
                        for (int i = 0; i < arrListQuestionModel.size(); i++) {
                            QuestionModel questionModel = arrListQuestionModel.get(i);
                            ArrayList<OptionModel> arrListOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());
                            ArrayList<OptionModel> optionModels = new ArrayList<>();
                            if (arrListOptionModel.size() > 0) {
                                for (OptionModel optionModel : arrListOptionModel) {
                                    if ((category.trim().equals("Primary")) && optionModel.getIsPVisible().equals("1")) {
                                        optionModels.add(optionModel);
                                    }
                                }
                                questionModel.setOptionModels(optionModels);
                            }
                            questionModels.add(questionModel);
                            // Answers saved earlier for this udise code and question are appended
                            // to answerModels together with their option answers, so resuming
                            // offline restores both typed text and ticked options.
                            ArrayList<AnswerModel> arrListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                            if (arrListAnswerModel.size() > 0) {
                                for (int j = 0; j < arrListAnswerModel.size(); j++) {
                                    AnswerModel answerModel = arrListAnswerModel.get(j);
                                    answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                    answerModels.add(answerModel);
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    // Same loading as the Primary branch, with options kept by their IsUPVisible
                    // flag.
                    ArrayList<QuestionModel> arrListQuestionModel1 = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), category);
                    if (arrListQuestionModel1.size() > 0) {
                        for (int i = 0; i < arrListQuestionModel1.size(); i++) {
                            QuestionModel questionModel = arrListQuestionModel1.get(i);
                            ArrayList<OptionModel> arrListOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());
                            ArrayList<OptionModel> optionModels = new ArrayList<>();
                            if (arrListOptionModel.size() > 0) {
                                for (OptionModel optionModel : arrListOptionModel) {
                                    if (category.trim().equals("Middle") && optionModel.getIsUPVisible().equals("1")) {
                                        optionModels.add(optionModel);
                                    }
                                }
                                questionModel.setOptionModels(optionModels);
                            }
                            questionModels.add(questionModel);
                            ArrayList<AnswerModel> arrListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                            if (arrListAnswerModel.size() > 0) {
                                for (int j = 0; j < arrListAnswerModel.size(); j++) {
                                    AnswerModel answerModel = arrListAnswerModel.get(j);
                                    answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                    answerModels.add(answerModel);
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    // Same loading as the Primary branch, with options kept by their IsHVisible
                    // flag.
                    ArrayList<QuestionModel> arrListQuestionModel2 = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), category);
                    if (arrListQuestionModel2.size() > 0) {
                        for (int i = 0; i < arrListQuestionModel2.size(); i++) {
                            QuestionModel questionModel = arrListQuestionModel2.get(i);
                            ArrayList<OptionModel> arrListOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());
                            ArrayList<OptionModel> optionModels = new ArrayList<>();
                            if (arrListOptionModel.size() > 0) {
                                for (OptionModel optionModel : arrListOptionModel) {
                                    if (category.trim().equals("Secondary") && optionModel.getIsHVisible().equals("1")) {
                                        optionModels.add(optionModel);
                                    }
                                }
                                questionModel.setOptionModels(optionModels);
                            }
                            questionModels.add(questionModel);
                            ArrayList<AnswerModel> arrListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                            if (arrListAnswerModel.size() > 0) {
                                for (int j = 0; j < arrListAnswerModel.size(); j++) {
                                    AnswerModel answerModel = arrListAnswerModel.get(j);
                                    answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                    answerModels.add(answerModel);
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // Same loading as the Primary branch, with options kept by their IsSSVisible
                    // flag.
                    ArrayList<QuestionModel> arrListQuestionModel3 = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), category);
                    if (arrListQuestionModel3.size() > 0) {
                        for (int i = 0; i < arrListQuestionModel3.size(); i++) {
                            QuestionModel questionModel = arrListQuestionModel3.get(i);
                            ArrayList<OptionModel> arrListOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());
                            ArrayList<OptionModel> optionModels = new ArrayList<>();
                            if (arrListOptionModel.size() > 0) {
                                for (OptionModel optionModel : arrListOptionModel) {
                                    if (category.trim().equals("Senior Secondary") && optionModel.getIsSSVisible().equals("1")) {
                                        optionModels.add(optionModel);
                                    }
                                }
                                questionModel.setOptionModels(optionModels);
                            }
                            questionModels.add(questionModel);
                            ArrayList<AnswerModel> arrListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                            if (arrListAnswerModel.size() > 0) {
                                for (int j = 0; j < arrListAnswerModel.size(); j++) {
                                    AnswerModel answerModel = arrListAnswerModel.get(j);
                                    answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                    answerModels.add(answerModel);
                                }
                            }
                        }
                    }
                    break;
            }

            // Chooses where to resume: nextQuestion adds one to count, so count is set one before
            // the target. With 5 questions, 3 saved answers give count 2 and the screen opens on
            // index 3, the first unanswered one; 5 saved answers give count 3, so it opens on the
            // last question, index 4, instead of running past the end.
            if (answerModels.size() == questionModels.size()) {
                count = answerModels.size() - 2;
            } else {
                count = answerModels.size() - 1;
            }
            // questionNumber starts at the number of saved answers; nextQuestion adds one unless
            // it already equals the question count, so 3 of 5 answered shows "4." and 5 of 5 shows
            // "5.".
            questionNumber = answerModels.size();

            if (questionModels.size() > 0) {
                nextQuestion();
            } else {
                questionTxtVw.setText("No Data Found");
                nxtTxtVw.setVisibility(View.GONE);
            }
        }

        // Next/Submit handler. It builds an AnswerModel for question count and validates the input
        // by question type and IsOptional flag, then checks required attachments. It upserts the
        // answer and its option answers into the database and stores it in answerModels. Then it
        // moves on or, on the last question, submits or saves offline. Every failed check returns
        // early with count unchanged.
        nxtTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionModels.size() == 0) {
                    return;
                }
                boolean isClicked = false;

                if (count < questionModels.size()) {
                    AnswerModel answerModel = new AnswerModel();
                    answerModel.setQuestionId(questionModels.get(count).getQuestionID());
                    answerModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
                    answerModel.setUdiseCode(udiseCode);
                    // An IsOptional value of "1" turns on the strict checks below: the input must
                    // be filled and must pass its validation type. Any other value takes the
                    // lenient branch further down, where text is checked only when something was
                    // typed.
                    if (questionModels.get(count).getIsOptional().equalsIgnoreCase("1")) {
                        if (questionModels.get(count).getQuestionType().equalsIgnoreCase("S")) {
                            if (editText != null) {
                                if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                                    editText.setError("Please enter data here");
                                    editText.requestFocus();
                                    return;
                                }

                                // Validation type "1" demands exactly 10 characters (the mobile
                                // number check), "2" a valid email of at most 100 characters via
                                // KeyboardUtil.isValidEmail, and "3" a length not above the
                                // question's Length, which must parse as an integer. Other types
                                // accept any non-blank text.
                                if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
                                    if (editText.getText().length() != 10) {
                                        editText.setError("Please enter valid mobile number");
                                        editText.requestFocus();
                                        return;
                                    }
                                } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
                                    if (KeyboardUtil.isValidEmail(editText.getText().toString().trim()) && editText.getText().length() <= 100) {

                                    } else {
                                        editText.setError("Please enter valid email address");
                                        editText.requestFocus();
                                        return;

                                    }

                                } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("3")) {
                                    if (editText.getText().length() > Integer.parseInt(questionModels.get(count).getLength())) {
                                        editText.setError("Please enter valid content of length " + questionModels.get(count).getLength());
                                        editText.requestFocus();
                                        return;
                                    }
                                }

                                // The response is the raw text, not trimmed; the option answers
                                // list is attached as it stands, which is empty for a plain text
                                // question.
                                answerModel.setResponse(editText.getText().toString());
                                answerModel.setOptionAnswerModels(optionAnswerModels);
                            }
                        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("G")) {
                            // Grade questions check one field per option; arrayListEditTxtForGrade
                            // holds null for options without a remark box, and those are skipped.
                            // The loop walks the option list, so both lists must have the same
                            // length.
                            if (arrayListEditTxtForGrade.size() > 0) {
                                for (int i = 0; i < questionModels.get(count).getOptionModels().size(); i++) {
                                    EditText editText = arrayListEditTxtForGrade.get(i);
                                    if (editText != null) {
                                        if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                                            editText.setError("Please enter data here");
                                            editText.requestFocus();
                                            return;
                                        }

                                        if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("1")) {
                                            if (editText.getText().length() != 10) {
                                                editText.setError("Please enter valid mobile number");
                                                editText.requestFocus();
                                                return;
                                            }
                                        } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("2")) {
                                            if (KeyboardUtil.isValidEmail(editText.getText().toString().trim()) && editText.getText().length() <= 100) {

                                            } else {
                                                editText.setError("Please enter valid email address");
                                                editText.requestFocus();
                                                return;

                                            }

                                        } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("3")) {
                                            if (editText.getText().length() > Integer.parseInt(questionModels.get(count).getLength())) {
                                                editText.setError("Please enter valid content of length " + questionModels.get(count).getLength());
                                                editText.requestFocus();
                                                return;
                                            }
                                        }

                                        // Each passing field overwrites the response, so the
                                        // AnswerModel ends with the text of the last filled grade
                                        // field; the text for each option is carried in
                                        // optionAnswerModels by the text watchers.
                                        answerModel.setResponse(editText.getText().toString());
                                        answerModel.setOptionAnswerModels(optionAnswerModels);
                                    }
                                }
                            }
                        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("R")) {
                            // Radio questions: the loop stops at the first checked option. If that
                            // option needs remarks and its option answer has text, the shared
                            // editText is checked against the option's Validation and
                            // OptionLength. If it needs remarks but the text is blank, the check
                            // after the loop asks for remarks. No checked option shows a toast and
                            // stops.
                            isClicked = false;
                            boolean isEditTextFilled = false;
                            boolean isEditTextRequired = false;
                            for (int i = 0; i < optionAnswerModels.size(); i++) {
                                if (optionAnswerModels.get(i).getIsChecked().trim().equals("1")) {
                                    isClicked = true;
                                    // The same index i is used in both lists because the radio and
                                    // checkbox builders add one option answer per option, in
                                    // option order.
                                    if (questionModels.get(count).getOptionModels().get(i).getIsRemarksRequired().equals("1")) {
                                        isEditTextRequired = true;
                                        if (!optionAnswerModels.get(i).getAnswer().trim().equalsIgnoreCase("")) {
                                            isEditTextFilled = true;
                                            if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                                                editText.setError("Please enter data here");
                                                editText.requestFocus();
                                                return;
                                            }

                                            if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("1")) {
                                                if (editText.getText().length() != 10) {
                                                    editText.setError("Please enter valid mobile number");
                                                    editText.requestFocus();
                                                    return;
                                                }
                                            } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("2")) {
                                                if (KeyboardUtil.isValidEmail(editText.getText().toString().trim()) && editText.getText().length() <= 100) {

                                                } else {
                                                    editText.setError("Please enter valid email address");
                                                    editText.requestFocus();
                                                    return;

                                                }

                                            } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("3")) {
                                                if (editText.getText().length() > Integer.parseInt(questionModels.get(count).getOptionModels().get(i).getOptionLength())) {
                                                    editText.setError("Please enter valid content of length " + questionModels.get(count).getLength());
                                                    editText.requestFocus();
                                                    return;
                                                }
                                            }

                                        }

                                        break;
                                    } else {
                                        isEditTextRequired = false;
                                        break;
                                    }
                                }
                            }
                            if (!isClicked) {
                                Toast.makeText(getApplicationContext(), "Please choose a value", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (!isEditTextFilled && isEditTextRequired) {
                                if (editText != null) {
                                    editText.setError("Please enter remarks");
                                    editText.requestFocus();
                                    return;
                                }
                            }
                            // Choice questions send "NA" as the response; the selection itself
                            // travels in the option answers.
                            answerModel.setResponse("NA");
                            answerModel.setOptionAnswerModels(optionAnswerModels);

                        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("O")) {
                            isClicked = false;
                            boolean isEditTextFilled = false;
                            boolean isEditTextRequired = false;
                            for (int i = 0; i < optionAnswerModels.size(); i++) {
                                if (optionAnswerModels.get(i).getIsChecked().trim().equals("1")) {
                                    isClicked = true;
                                    if (questionModels.get(count).getOptionModels().get(i).getIsRemarksRequired().equals("1")) {
                                        isEditTextRequired = true;
                                        if (!optionAnswerModels.get(i).getAnswer().trim().equalsIgnoreCase("")) {
                                            isEditTextFilled = true;
                                            if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                                                editText.setError("Please enter data here");
                                                editText.requestFocus();
                                                return;
                                            }

                                            if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("1")) {
                                                if (editText.getText().length() != 10) {
                                                    editText.setError("Please enter valid mobile number");
                                                    editText.requestFocus();
                                                    return;
                                                }
                                            } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("2")) {
                                                if (KeyboardUtil.isValidEmail(editText.getText().toString().trim()) && editText.getText().length() <= 100) {

                                                } else {
                                                    editText.setError("Please enter valid email address");
                                                    editText.requestFocus();
                                                    return;

                                                }

                                            } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("3")) {
                                                if (editText.getText().length() > Integer.parseInt(questionModels.get(count).getOptionModels().get(i).getOptionLength())) {
                                                    editText.setError("Please enter valid content of length " + questionModels.get(count).getLength());
                                                    editText.requestFocus();
                                                    return;
                                                }
                                            }
                                        }

                                        break;
                                    } else {
                                        isEditTextRequired = false;
                                        break;
                                    }
                                }
                            }
                            if (!isClicked) {
                                Toast.makeText(getApplicationContext(), "Please choose a value", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (!isEditTextFilled && isEditTextRequired) {
                                if (editText != null) {
                                    editText.setError("Please enter remarks");
                                    editText.requestFocus();
                                    return;
                                }
                            }

                            answerModel.setResponse("NA");
                            answerModel.setOptionAnswerModels(optionAnswerModels);
                        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("T")) {
                            isClicked = false;
                            boolean isEditTextFilled = false;
                            boolean isEditTextRequired = false;
                            for (int i = 0; i < optionAnswerModels.size(); i++) {
                                if (optionAnswerModels.get(i).getIsChecked().trim().equals("1")) {
                                    isClicked = true;
                                    if (questionModels.get(count).getOptionModels().get(i).getIsRemarksRequired().equals("1")) {
                                        isEditTextRequired = true;
                                        if (!optionAnswerModels.get(i).getAnswer().trim().equalsIgnoreCase("")) {
                                            isEditTextFilled = true;
                                            if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                                                editText.setError("Please enter data here");
                                                editText.requestFocus();
                                                return;
                                            }

                                            if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("1")) {
                                                if (editText.getText().length() != 10) {
                                                    editText.setError("Please enter valid mobile number");
                                                    editText.requestFocus();
                                                    return;
                                                }
                                            } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("2")) {
                                                if (KeyboardUtil.isValidEmail(editText.getText().toString().trim()) && editText.getText().length() <= 100) {

                                                } else {
                                                    editText.setError("Please enter valid email address");
                                                    editText.requestFocus();
                                                    return;

                                                }

                                            } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("3")) {
                                                if (editText.getText().length() > Integer.parseInt(questionModels.get(count).getOptionModels().get(i).getOptionLength())) {
                                                    editText.setError("Please enter valid content of length " + questionModels.get(count).getLength());
                                                    editText.requestFocus();
                                                    return;
                                                }
                                            }

                                        }

                                        break;
                                    } else {
                                        isEditTextRequired = false;
                                        break;
                                    }
                                }
                            }
                            if (!isClicked) {
                                Toast.makeText(getApplicationContext(), "Please choose a value", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (!isEditTextFilled && isEditTextRequired) {
                                if (editText != null) {
                                    editText.setError("Please enter remarks");
                                    editText.requestFocus();
                                    return;
                                }
                            }

                            answerModel.setResponse("NA");
                            answerModel.setOptionAnswerModels(optionAnswerModels);

                        }

                    } else {
                        // Lenient path for questions whose IsOptional is not "1": a text answer
                        // may be empty, and the mobile, email and length checks apply only when
                        // something was typed, except that the email branch also rejects any text
                        // longer than 100 characters.
                        if (questionModels.get(count).getQuestionType().equalsIgnoreCase("S")) {
                            answerModel.setResponse(editText.getText().toString());
                            answerModel.setOptionAnswerModels(optionAnswerModels);
                            if (editText != null) {
                                if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
                                    if (!(editText.getText().toString().trim().equals("")) && !(editText.getText().length() == 10)) {
                                        editText.setError("Please enter valid mobile number");
                                        editText.requestFocus();
                                        return;
                                    }
                                } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
                                    if ((!(editText.getText().toString().trim().equals("")) && !KeyboardUtil.isValidEmail(editText.getText().toString().trim())) || editText.getText().length() > 100) {
                                        editText.setError("Please enter valid email address");
                                        editText.requestFocus();
                                        return;
                                    }

                                } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("3")) {
                                    if (!(editText.getText().toString().trim().equals("")) && (editText.getText().length() > Integer.parseInt(questionModels.get(count).getLength()))) {
                                        editText.setError("Please enter valid content of length " + questionModels.get(count).getLength());
                                        editText.requestFocus();
                                        return;
                                    }
                                }

                                answerModel.setResponse(editText.getText().toString());
                                answerModel.setOptionAnswerModels(optionAnswerModels);

                            }
                            answerModel.setResponse(editText.getText().toString());
                            answerModel.setOptionAnswerModels(optionAnswerModels);
                        } else {
                            // Choice and grade questions on the lenient path are saved with
                            // whatever is in optionAnswerModels, even when nothing is ticked.
                            answerModel.setResponse("NA");
                            answerModel.setOptionAnswerModels(optionAnswerModels);
                        }

                    }

                    // Attachment flag "2" makes the attachment mandatory and blocks Next until a
                    // path is set, while "1" only shows the control (see nextQuestion). Paths are
                    // copied into the answer in both cases, blank when absent.
                    if (questionModels.get(count).getIsPhotograph().equals("2")) {
                        if (mImagePath.trim().equalsIgnoreCase("")) {
                            DialogUtil.showToast("Please capture image", context, false);
                            return;
                        }
                    }
                    answerModel.setPhoto(mImagePath);

                    if (questionModels.get(count).getIsVideo().equals("2")) {
                        if (mVideoPath.trim().equalsIgnoreCase("")) {
                            DialogUtil.showToast("Please choose video", context, false);
                            return;
                        }
                    }
                    answerModel.setVideo(mVideoPath);

                    if (questionModels.get(count).getIsDocument().equals("2")) {
                        if (mDocPath.trim().equalsIgnoreCase("")) {
                            DialogUtil.showToast("Please choose document", context, false);
                            return;
                        }
                    }
                    answerModel.setDoc(mDocPath);

                    // Upsert keyed on question id, qb id and udise code, so pressing Next again on
                    // a revisited question overwrites its earlier row instead of adding another.
                    if (!db.checkAlreadyExistingAnswer(answerModel.getQuestionId(), answerModel.getQbId(), udiseCode)) {
                        db.insertAnswer(answerModel);
                    } else {
                        db.updateAnswer(answerModel);
                    }

                    // Each option answer is copied into a fresh model carrying the current qb id
                    // and udise code, then inserted or updated by option id, question id, qb id
                    // and udise code. On an update the copy also replaces entry k of
                    // optionAnswerModels, so the in-memory list matches the stored row.
                    if (answerModel.getOptionAnswerModels() != null) {
                        for (int k = 0; k < answerModel.getOptionAnswerModels().size(); k++) {
                            OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
                            optionAnswerModel.setQuestId(answerModel.getOptionAnswerModels().get(k).getQuestId());
                            optionAnswerModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
                            optionAnswerModel.setOptionId(answerModel.getOptionAnswerModels().get(k).getOptionId());
                            optionAnswerModel.setIsChecked(answerModel.getOptionAnswerModels().get(k).getIsChecked());
                            optionAnswerModel.setAnswer(answerModel.getOptionAnswerModels().get(k).getAnswer());
                            optionAnswerModel.setUdiseCode(udiseCode);
                            if (!db.checkAlreadyExistingOptionAnswer(optionAnswerModel.getOptionId(), optionAnswerModel.getQuestId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode)) {
                                db.insertOptionAnswer(optionAnswerModel);
                            } else {
                                db.updateOptionAnswer(optionAnswerModel);
                                optionAnswerModels.remove(k);
                                optionAnswerModels.add(k, optionAnswerModel);
                            }
                        }
                    }

                    // Keeps answerModels aligned with questionModels: with fewer than count + 1
                    // entries the answer is inserted at count, otherwise the old entry at count is
                    // replaced. On a first pass through question 2 the list holds 2 entries and
                    // the answer becomes entry 2; after going back to question 1, Next replaces
                    // entry 1.
                    if (answerModels.size() - 1 < count) {
                        answerModels.add(count, answerModel);
                    } else {
                        answerModels.remove(count);
                        answerModels.add(count, answerModel);
                    }

                    // Before the last question Next moves on, and on the last one it submits.
                    // Submission needs a fix with both coordinates non-zero. With a fix and a
                    // connection the answers go to the server; without a connection only the
                    // coordinates are stored locally, since the answers are already in the
                    // database.
                    if (count < questionModels.size() - 1) {
                        nextQuestion();
                    } else {
                        if (locationTrack.canGetLocation() && locationTrack.getLatitude() != 0 && locationTrack.getLongitude() != 0) {
                            if (CheckInternetUtil.isConnected(getApplicationContext())) {
                                System.out.println("latLng = " + locationTrack.getLatitude() + "," + locationTrack.getLongitude());
                                submitAnswers();
                            } else {
                                LocationModel locationData = new LocationModel();
                                locationData.setLat(String.valueOf(locationTrack.getLatitude()));
                                locationData.setLng(String.valueOf(locationTrack.getLongitude()));
                                locationData.setUdise(udiseCode);
                                db.insertLocation(locationData);
                                DialogUtil.showDialogEvents(null, "Data saved successfully to local database", QuestionActivity.this);
                            }
                        } else {
                            // Without a fix, location tracking is asked again and the user has to
                            // press Submit once more; countLoc grows by one per failed attempt,
                            // and the third and later attempts add a hint about connectivity.
                            countLoc = countLoc + 1;
                            locationTrack.getLocation();
                            Toast.makeText(context, "Please submit again.", Toast.LENGTH_SHORT).show();

                            if (countLoc >= 3) {
                                Toast.makeText(context, "Please provide internet connectivity and locate yourself on google map.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        // The guard keeps previousQuestion from running before any question is shown (count -1);
        // the button is also hidden on index 0, so in practice it steps back from index 1 or
        // later.
        previousTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count >= 0) {
                    previousQuestion();
                }
            }
        });

        // The preview is cleared before the camera opens. mImagePath takes the path returned by
        // ImageUtil.takePhoto, and onActivityResult decodes that path when request code 100 comes
        // back OK.
        takePhotoTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImgVw.setImageBitmap(null);
                captureImgVw.invalidate();
                mImagePath = ImageUtil.takePhoto(QuestionActivity.this);

            }
        });

        // Any MIME type is accepted for the document, limited to openable content; the chosen URI
        // is handled under PICKFILE_REQUEST_CODE in onActivityResult.
        uploadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICKFILE_REQUEST_CODE);
            }
        });

        // Opens a chooser for any video; the result arrives under REQUEST_TAKE_GALLERY_VIDEO.
        uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
            }
        });
    }


    private void uriToFileName(String path,TextView txtView) {
        File selectedFilePath = new File(path);
        if (path.startsWith("content://")) {
            Cursor cursor = null;
            try {
                Uri uri=Uri.parse(path);
                cursor = QuestionActivity.this.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    txtView.setText(displayName);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (path.startsWith("file://")) {
            txtView.setText(selectedFilePath.getName());
        }
    }

    /**
     * Handles the camera, video picker and document picker results. On cancel each clears its
     * stored path and resets its label, so a cancelled pick also removes an earlier choice for the
     * same question.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For capturing image
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {

                // Two-pass decode: the first pass with inJustDecodeBounds only fills options with
                // the image size and returns no bitmap, and the second decodes a downsampled copy
                // with inSampleSize 10, so the preview holds far less memory than the full photo.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(mImagePath, options);
                options.inSampleSize = 10;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(mImagePath, options);
                captureImgVw.setImageBitmap(bitmap);

            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled capture empties mImagePath, so a required photo check on Next fails
                // until a new photo is taken.
                mImagePath = "";
                DialogUtil.showToast("Image Capture Cancelled.", QuestionActivity.this, true);
            }
        }

        if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
            if (resultCode != RESULT_CANCELED) {
                // The video URI is first resolved through the MediaStore DATA column. A real path
                // is stored, and the text after its last '/' becomes the label:
                // "/storage/x/clip.mp4" shows "clip.mp4". When no path comes back, the URI string
                // itself is stored and its display name is looked up.
                Uri selectedVideoUri = data.getData();
                String videoPath = getPath(selectedVideoUri);

                if (videoPath != null) {
                    mVideoPath = videoPath;
                    String videoName = mVideoPath.substring(mVideoPath.lastIndexOf("/") + 1);
                    uploadVideoTxtVw.setText(videoName);
                } else {
                    mVideoPath = selectedVideoUri.toString();
                    uriToFileName(selectedVideoUri.toString(), uploadVideoTxtVw);
                }
            } else if (resultCode == RESULT_CANCELED) {
                mVideoPath = "";
                uploadVideoTxtVw.setText("Upload Video");
                DialogUtil.showToast("Video Selection Cancelled.", QuestionActivity.this, true);
            }
        }

        if (requestCode == PICKFILE_REQUEST_CODE) {
            if (resultCode != RESULT_CANCELED) {
                mDocUri = data.getData();
                mDocUriStr = mDocUri.toString();
                File selectedFilePath = new File(mDocUriStr);
                if (mDocUriStr.startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = getContentResolver().query(mDocUri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            mDocPath = mDocUriStr;
                            String fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            uploadPdfTxtVw.setText(fileName);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else if (mDocUriStr.startsWith("file://")) {
                    String fileName = selectedFilePath.getName();
                    mDocPath = mDocUriStr;
                    uploadPdfTxtVw.setText(fileName);
                }
            } else if (resultCode == RESULT_CANCELED) {
                mDocPath = "";
                uploadPdfTxtVw.setText("Upload Document");
                DialogUtil.showToast("Document Selection Cancelled.", QuestionActivity.this, true);
            }
        }
    }

    //To fetch absolute path of the selected media
    public String getPath(Uri uri) {
        // The DATA column is requested by name; the method returns null when the resolver gives no
        // cursor, and otherwise reads the first row and closes the cursor before returning.
        String[] data = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, data, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        } else return null;
    }

    /**
     * Sends every saved answer in one GET request. Question ids, responses and option records are
     * joined with '|' into three strings and sent with the user id, school id and coordinates. A
     * success status starts the attachment uploads through submitPhotograph. The local answers are
     * removed after the last upload succeeds, or straight away when there are none.
     */
    private void submitAnswers() {

        System.out.println(locationTrack.getLatitude());
        System.out.println(locationTrack.getLongitude());
        progress.setVisibility(View.VISIBLE);

        StringBuilder quesId = new StringBuilder();
        StringBuilder res = new StringBuilder();
        StringBuilder optionId = new StringBuilder();
        // With question ids 11 and 12 and responses "" and "yes", quesid becomes "11|12" and
        // Response "NA|yes". A blank response is turned into "NA" only before the last entry; the
        // last entry is appended as it is, with no trailing '|'.
        for (int i = 0; i < answerModels.size(); i++) {
            if ((answerModels.size() - 1) == i) {
                quesId.append(answerModels.get(i).getQuestionId());
                res.append(answerModels.get(i).getResponse());
            } else {
                quesId.append(answerModels.get(i).getQuestionId());
                quesId.append("|");
                if (answerModels.get(i).getResponse().trim().equalsIgnoreCase("")) {
                    res.append("NA");
                    res.append("|");
                } else {
                    res.append(answerModels.get(i).getResponse());
                    res.append("|");
                }
            }
            // Every option answer of every question becomes questId_optionId_isChecked_answer
            // followed by '|', with "NA" for a blank answer. Two options 3 and 4 of question 11,
            // the first ticked without remarks and the second unticked, give
            // "11_3_1_NA|11_4_0_NA|"; the trailing '|' is kept.
            if (answerModels.get(i).getOptionAnswerModels() != null) {
                if (answerModels.get(i).getOptionAnswerModels().size() != 0) {
                    for (int k = 0; k < answerModels.get(i).getOptionAnswerModels().size(); k++) {
                        if (answerModels.get(i).getOptionAnswerModels().get(k).getAnswer().trim().equalsIgnoreCase("")) {
                            optionId.append(answerModels.get(i).getOptionAnswerModels().get(k).getQuestId());
                            optionId.append("_");
                            optionId.append(answerModels.get(i).getOptionAnswerModels().get(k).getOptionId());
                            optionId.append("_");
                            optionId.append(answerModels.get(i).getOptionAnswerModels().get(k).getIsChecked());
                            optionId.append("_");
                            optionId.append("NA");
                            optionId.append("|");
                        } else {
                            optionId.append(answerModels.get(i).getOptionAnswerModels().get(k).getQuestId());
                            optionId.append("_");
                            optionId.append(answerModels.get(i).getOptionAnswerModels().get(k).getOptionId());
                            optionId.append("_");
                            optionId.append(answerModels.get(i).getOptionAnswerModels().get(k).getIsChecked());
                            optionId.append("_");
                            String ans = answerModels.get(i).getOptionAnswerModels().get(k).getAnswer();
                            optionId.append(ans);
                            optionId.append("|");
                        }
                    }
                }
            }
        }

        String url = "https://survey.example/mobilelistener.aspx";
        RequestParams params = new RequestParams();
        // The request goes as query parameters with method "5"; the coordinates are read again
        // here, so they are the fix current at send time.
        params.put("method", "5");
        params.put("userid", String.valueOf(PreferenceUtil.getInstance(this).getUserId()));
        params.put("schoolid", String.valueOf(schoolId));
        params.put("quesid", quesId.toString());
        params.put("Response", res.toString());
        params.put("optionid", optionId.toString());
        params.put("lat", String.valueOf(locationTrack.getLatitude()));
        params.put("lng", String.valueOf(locationTrack.getLongitude()));

        Logger.i(url + "?" + params);
        Constants.getClient().get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                progress.setVisibility(View.GONE);
                try {
                    String response = new String(bytes, "UTF-8");
                    System.out.println("response = " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    jsonObject = jsonArray.getJSONObject(0);
                    // The reply is a JSON object whose Data array holds one record. Status "1"
                    // means accepted and carries the InspectionID that the attachment uploads are
                    // filed under. Any other status shows the server's Response text in a dialog
                    // and leaves the local answers in place.
                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                        // Disabling Next stops another press from sending the answers again while
                        // uploads run.
                        nxtTxtVw.setEnabled(false);
                        String inspectionID = jsonObject.getString("InspectionID");
                        jsonObject.getString("UdiseCode");

                        // For each answer with a photo, document or video path, one upload is
                        // started with type "1", "2" or "3" respectively. submitPhotograph raises
                        // uploads as soon as it is called, so by the last index the counter holds
                        // every upload this loop started.
                        for (int i = 0; i < answerModels.size(); i++) {
                            if (!answerModels.get(i).getPhoto().trim().equals("")) {
                                String path = answerModels.get(i).getPhoto();
                                String quesID = answerModels.get(i).getQuestionId();
                                String type = "1";
                                submitPhotograph(inspectionID, quesID, path, type);
                            }

                            if (!answerModels.get(i).getDoc().trim().equals("")) {
                                String path = answerModels.get(i).getDoc();
                                String quesID = answerModels.get(i).getQuestionId();
                                String type = "2";
                                submitPhotograph(inspectionID, quesID, path, type);
                            }

                            if (!answerModels.get(i).getVideo().trim().equals("")) {
                                String path = answerModels.get(i).getVideo();
                                String quesID = answerModels.get(i).getQuestionId();
                                String type = "3";
                                submitPhotograph(inspectionID, quesID, path, type);
                            }

                            // Reached on the last index only when no upload was started; with
                            // uploads pending, the cleanup and finish happen in submitPhotograph's
                            // success handler instead.
                            if (((answerModels.size() - 1) == i) && uploads == 0) {
                                db.deleteAnswerWithUdise(udiseCode);
                                db.deleteOptionAnswerModelWithUdise(udiseCode);
                                Toast.makeText(getApplicationContext(), "Result is updated successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                    } else {
                        DialogUtil.showDialogEvents("Alert!", jsonObject.getString("Response"), (Activity) context);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    DialogUtil.showToast("Server Not Response", QuestionActivity.this, false);
                }
            }

            // A transport failure only hides the progress bar; Next stays enabled and the answers
            // remain in the database.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Downloads the question bank for the stored user id and qb id and upserts every question and
     * option into the local tables. It then filters questions and options by the school's
     * category, attaches answers saved earlier for this udise code, and picks the resume position.
     * A failed request only hides the progress bar, leaving the screen without a question.
     */
    private void getQuestions() {
        progress.setVisibility(View.VISIBLE);
        String url = "https://survey.example/mobilelistener.aspx?method=3&userid=" + PreferenceUtil.getInstance(this).getUserId() + "&qbid=" + PreferenceUtil.getInstance(getApplicationContext()).getQbId();

        Logger.i(url);
        Constants.getClient().get(context, url, new AsyncHttpResponseHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                progress.setVisibility(View.GONE);
                try {
                    String response = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");

                    // questionModels is replaced twice, here and again before the category filter,
                    // so only the filtered list survives.
                    questionModels = new ArrayList<>();
                    ArrayList<QuestionModel> arrListQuestionModel = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        // A record whose Status is not "1" adds nothing, sets the "No Data Found"
                        // text and hides Next; the loop then continues with the remaining records.
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            QuestionModel questionModel = new QuestionModel();
                            questionModel.setQBID(jsonObject.getString("QBID"));
                            questionModel.setQuestionID(jsonObject.getString("QuestionID"));
                            questionModel.setEQuestion(jsonObject.getString("EQuestion"));
                            questionModel.setHQuestion(jsonObject.getString("HQuestion"));
                            questionModel.setQuestionType(jsonObject.getString("QuestionType"));
                            questionModel.setLength(jsonObject.getString("Length"));
                            questionModel.setIsOptional(jsonObject.getString("IsOptional"));
                            questionModel.setValidationType(jsonObject.getString("ValidationType"));
                            questionModel.setIsPhotograph(jsonObject.getString("IsPhotograph"));
                            questionModel.setIsVideo(jsonObject.getString("IsVideo"));
                            questionModel.setIsDocument(jsonObject.getString("IsDocument"));
                            questionModel.setSortOrder(jsonObject.getString("SortOrder"));
                            questionModel.setIsPQuestion(jsonObject.getString("IsPQuestion"));
                            questionModel.setIsUPQuestion(jsonObject.getString("IsUPQuestion"));
                            questionModel.setIsHSQuestion(jsonObject.getString("IsHSQuestion"));
                            questionModel.setIsSSQuestion(jsonObject.getString("IsSSQuestion"));
                            ArrayList<OptionModel> optionModels = new ArrayList<>();
                            JSONArray optionArray = jsonObject.getJSONArray("Options");

                            // Options without an OptionID key are skipped. Each kept option
                            // records its question id and the current qb id, and is inserted or
                            // updated by option id and question id, so repeated downloads refresh
                            // rows rather than duplicating them. The stored option list is the
                            // unfiltered one; category filtering happens only in memory.
                            for (int j = 0; j < optionArray.length(); j++) {
                                JSONObject optionObject = optionArray.getJSONObject(j);
                                OptionModel optionModel = new OptionModel();
                                if (optionObject.has("OptionID")) {
                                    optionModel.setOptionID(optionObject.getString("OptionID"));
                                    optionModel.setEResponse(optionObject.getString("EResponse"));
                                    optionModel.setHResponse(optionObject.getString("HResponse"));
                                    optionModel.setIsRemarksRequired(optionObject.getString("IsRemarksRequired"));
                                    optionModel.setIsActionPoint(optionObject.getString("IsActionPoint"));
                                    optionModel.setIsPVisible(optionObject.getString("IsPVisible"));
                                    optionModel.setIsUPVisible(optionObject.getString("IsUPVisible"));
                                    optionModel.setIsHVisible(optionObject.getString("IsHVisible"));
                                    optionModel.setIsSSVisible(optionObject.getString("IsSSVisible"));
                                    optionModel.setQuesID(jsonObject.getString("QuestionID"));
                                    optionModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
                                    optionModel.setValidation(optionObject.getString("Validation"));
                                    optionModel.setOptionLength(optionObject.getString("OptionLength"));
                                    if (!db.checkAlreadyExistingOption(optionObject.getString("OptionID"), jsonObject.getString("QuestionID"))) {
                                        db.insertOption(optionModel);
                                    } else {
                                        db.updateOption(optionModel);
                                    }
                                    optionModels.add(optionModel);
                                }
                            }
                            questionModel.setOptionModels(optionModels);
                            arrListQuestionModel.add(questionModel);
                            // Questions are upserted by question id alone.
                            if (!db.checkAlreadyExistingQues(jsonObject.getString("QuestionID"))) {
                                db.insertQuestion(questionModel);
                            } else {
                                db.updateQuestion(questionModel);
                            }
                        } else {
                            questionTxtVw.setText("No Data Found");
                            nxtTxtVw.setVisibility(View.GONE);
                        }
                    }
                    // Category filter: a question is kept when its flag for the school's category
                    // is "1" (IsPQuestion for Primary, IsUPQuestion for Middle, IsHSQuestion for
                    // Secondary, IsSSQuestion for Senior Secondary). Its options are narrowed to
                    // those whose matching visibility flag is "1". With any other category name no
                    // question is kept.
                    questionModels = new ArrayList<>();
                    for (QuestionModel questionModel : arrListQuestionModel) {
                        ArrayList<OptionModel> optionModels = new ArrayList<>();
                        if (category.trim().equals("Primary")) {
                            if (questionModel.getIsPQuestion().equals("1")) {
                                if (questionModel.getOptionModels().size() > 0) {
                                    for (OptionModel optionModel : questionModel.getOptionModels()) {
                                        if ((category.trim().equals("Primary")) && optionModel.getIsPVisible().equals("1")) {
                                            optionModels.add(optionModel);
                                        }
                                    }
                                }
                                // The option list is replaced only when the question had options,
                                // so a text question keeps its empty list; if every option is
                                // hidden for the category, the question is still kept with an
                                // empty list.
                                if (!questionModel.getOptionModels().isEmpty()) {
                                    questionModel.setOptionModels(optionModels);
                                }
                                questionModels.add(questionModel);
                            }
                        } else if (category.trim().equals("Middle")) {
                            if (questionModel.getIsUPQuestion().equals("1")) {
                                if (questionModel.getOptionModels().size() > 0) {
                                    for (OptionModel optionModel : questionModel.getOptionModels()) {
                                        if ((category.trim().equals("Middle")) && optionModel.getIsUPVisible().equals("1")) {
                                            optionModels.add(optionModel);
                                        }
                                    }
                                }
                                if (!questionModel.getOptionModels().isEmpty()) {
                                    questionModel.setOptionModels(optionModels);
                                }
                                questionModels.add(questionModel);
                            }
                        } else if (category.trim().equals("Secondary")) {
                            if (questionModel.getIsHSQuestion().equals("1")) {
                                if (questionModel.getOptionModels().size() > 0) {
                                    for (OptionModel optionModel : questionModel.getOptionModels()) {
                                        if ((category.trim().equals("Secondary")) && optionModel.getIsHVisible().equals("1")) {
                                            optionModels.add(optionModel);
                                        }
                                    }
                                }
                                if (!questionModel.getOptionModels().isEmpty()) {
                                    questionModel.getOptionModels().clear();
                                    questionModel.setOptionModels(optionModels);
                                }
                                questionModels.add(questionModel);
                            }
                        } else if (category.trim().equals("Senior Secondary")) {
                            if (questionModel.getIsSSQuestion().equals("1")) {
                                if (questionModel.getOptionModels().size() > 0) {
                                    for (OptionModel optionModel : questionModel.getOptionModels()) {
                                        if ((category.trim().equals("Senior Secondary")) && optionModel.getIsSSVisible().equals("1")) {
                                            optionModels.add(optionModel);
                                        }
                                    }
                                }
                                if (!questionModel.getOptionModels().isEmpty()) {
                                    questionModel.getOptionModels().clear();
                                    questionModel.setOptionModels(optionModels);
                                }
                                questionModels.add(questionModel);
                            }
                        }

                        // Stored answers are looked up for every downloaded question but added
                        // only for questions that passed the filter, so answerModels follows the
                        // same question order as questionModels.
                        ArrayList<AnswerModel> arrListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                        if (arrListAnswerModel.size() > 0 && questionModels.contains(questionModel)) {
                            for (int j = 0; j < arrListAnswerModel.size(); j++) {
                                AnswerModel answerModel = arrListAnswerModel.get(j);
                                answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                answerModels.add(answerModel);
                            }
                        }
                    }

                        // Same resume arithmetic as the offline path in onCreate: count lands one
                        // before the first unanswered question, or one before the last when all
                        // are answered.
                        if (answerModels.size() == questionModels.size()) {
                            count = answerModels.size() - 2;
                        } else {
                            count = answerModels.size() - 1;
                        }
                        questionNumber = answerModels.size();

                        if (questionModels.size() > 0) {

                            // When every kept question already has a saved answer, no question is
                            // shown; a dialog reports that offline data is being synced instead of
                            // opening the last question.
                            if (answerModels.size() == questionModels.size()) {
                                DialogUtil.showDialogEvents("Alert", "Offline data is getting synced. Please wait", QuestionActivity.this);

                            } else {
                                nextQuestion();
                            }
                        } else {
                            questionTxtVw.setText("No Data Found");
                            nxtTxtVw.setVisibility(View.GONE);
                        }

                } catch (Exception e) {
                    // JSON errors end up here; rows written to the database before the error stay
                    // there, and the screen is left as far as it got.
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                progress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Uploads one attachment for an accepted inspection in a POST with method 15. Type "1" is a
     * photo sent as base64 JPEG text in File. Types "2" and "3" (document, video) resolve the
     * stored URI to a file path through FilePath.getPath and attach that file as FileName, with
     * File left empty.
     */
    private void submitPhotograph(String inspectionId, String quesId, String photoPath, final String type) {
        // Raised first, before the request is built, so the caller's loop sees the new count at
        // once; only a success status lowers it again.
        uploads++;
        String base64ImageStr = "";
        // The photo is decoded downsampled as in the preview and re-encoded as JPEG at quality 60
        // before Base64 encoding. If decoding yields no bitmap, the byte stream stays empty and
        // File carries no image data.
        if (type.equalsIgnoreCase("1")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
            options.inSampleSize = 10;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(photoPath, options);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            }
            byte[] byteArrayImage = baos.toByteArray();
            base64ImageStr = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        }
        // The progress bar is shown for each upload and hidden by whichever response arrives
        // first, even while other uploads are still running.
        progress.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", 15);
        params.put("Userid", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
        params.put("Inspectionid", inspectionId);
        params.put("Quesid", quesId);
        params.put("Type", type);
        if (type.equalsIgnoreCase("1")) {
            params.put("File", base64ImageStr);
        } else if (type.equalsIgnoreCase("2") || type.equalsIgnoreCase("3")) {
            try {
                // A missing file makes params.put throw FileNotFoundException; it is logged and
                // the request still goes out without the file part.
                String filePath = FilePath.getPath(context, Uri.parse(photoPath));
                params.put("File", "");
                params.put("FileName", new File(filePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger.i(String.valueOf(e.getMessage()));
            }
        }

        Constants.getClient().post(this, "https://survey.example/mobilelistener.aspx", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                progress.setVisibility(View.GONE);
                try {
                    String response = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                        // Each success lowers uploads, and the one that reaches zero deletes this
                        // udise code's answers and option answers from the database and closes the
                        // screen. Three attachments start at 3, and the third success finishes. A
                        // failure or a non-"1" status leaves the counter above zero, so the screen
                        // stays open and the local data is kept.
                        if (--uploads == 0) {
                            db.deleteAnswerWithUdise(udiseCode);
                            db.deleteOptionAnswerModelWithUdise(udiseCode);
                            Toast.makeText(getApplicationContext(), "Result is updated successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        DialogUtil.showDialogEvents("Alert!", jsonObject.getString("Response"), (Activity) context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                progress.setVisibility(View.GONE);
                DialogUtil.showToast("Server Not Response", QuestionActivity.this, false);
            }
        });
    }

    /**
     * Moves to the next question. It resets per-question state (grade fields, option answers,
     * attachment paths and labels) and advances count. It then updates the title, Next/Submit
     * label and Previous visibility, rebuilds the widgets through showOptions, and restores any
     * saved attachment for this index. optionAnswerModels has to be replaced before showOptions
     * runs, because the builders append to it.
     */
    @SuppressLint("SetTextI18n")
    private void nextQuestion() {
        if (!arrayListEditTxtForGrade.isEmpty()) {
            arrayListEditTxtForGrade.clear();
        }
        optionAnswerModels = new ArrayList<>();
        mImagePath = "";
        mVideoPath = "";
        mDocPath = "";
        count++;
        radio_count = 0;
        uploadPdfTxtVw.setText("Upload Document");
        uploadVideoTxtVw.setText("Upload Video");
        // questionNumber stops at the question count, so the displayed number cannot pass it.
        if (questionNumber != questionModels.size()) {
            questionNumber++;
        }
        // The title puts the number before EQuestion and HQuestion joined by '/': question 4 with
        // texts A and B shows "4. A/B".
        questionTxtVw.setText(questionNumber + ". " + questionModels.get(count).getEQuestion() +
                "/" + questionModels.get(count).getHQuestion());

        if (count == questionModels.size() - 1) {
            nxtTxtVw.setText(getString(R.string.submit));
        } else {
            nxtTxtVw.setText(getString(R.string.next));
        }

        if (count == 0) {
            previousTxtVw.setVisibility(View.GONE);
        } else {
            previousTxtVw.setVisibility(View.VISIBLE);
        }
        showOptions();

        // Attachment flags "1" and "2" both show the control, and any other value hides it. A
        // saved answer at this index brings back its path, so the attachment survives a revisit
        // without being picked again.
        if (questionModels.get(count).getIsPhotograph().equals("1") || questionModels.get(count).getIsPhotograph().equals("2")) {
            photoLayout.setVisibility(View.VISIBLE);
            captureImgVw.invalidate();
            captureImgVw.setImageBitmap(null);
            if ((answerModels.size() - 1) >= count) {
                if (!answerModels.get(count).getPhoto().trim().equals("")) {
                    mImagePath = answerModels.get(count).getPhoto();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(mImagePath, options);
                    options.inSampleSize = 10;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(mImagePath, options);
                    captureImgVw.setImageBitmap(bitmap);
                }
            }
        } else {
            photoLayout.setVisibility(View.GONE);
        }

        if (questionModels.get(count).getIsDocument().equals("1") || questionModels.get(count).getIsDocument().equals("2")) {
            uploadPdf.setVisibility(View.VISIBLE);
            if ((answerModels.size() - 1) >= count) {
                if (!answerModels.get(count).getDoc().trim().equals("")) {
                    mDocPath = answerModels.get(count).getDoc();
                    // Stored document and video strings are URIs; FilePath.getPath turns them into
                    // a file path, and the text after its last '/' becomes the label.
                    String filePath = FilePath.getPath(context, Uri.parse(mDocPath));
                    String[] arrayStr = filePath.split("/");
                    String fileName = arrayStr[arrayStr.length - 1];
                    uploadPdfTxtVw.setText(fileName);
                }
            }

        } else {
            uploadPdf.setVisibility(View.GONE);
        }

        if (questionModels.get(count).getIsVideo().equals("1") || questionModels.get(count).getIsVideo().equals("2")) {
            uploadVideo.setVisibility(View.VISIBLE);
            if ((answerModels.size() - 1) >= count) {
                if (!answerModels.get(count).getVideo().trim().equals("")) {
                    mVideoPath = answerModels.get(count).getVideo();
                    String filePath = FilePath.getPath(context, Uri.parse(mVideoPath));
                    String[] arrayStr = filePath.split("/");
                    String fileName = arrayStr[arrayStr.length - 1];
                    uploadVideoTxtVw.setText(fileName);
                }
            }
        } else {
            uploadVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the answer area and builds the input for question count by type. "S" gets one text
     * box, "O" and "T" one checkbox per option, "G" a label and optional remark box per option,
     * and "R" a radio group. The builders append to optionAnswerModels in option order and may
     * replace the shared editText field. Other types show nothing.
     */
    private void showOptions() {
        answerLayout.removeAllViewsInLayout();
        if (questionModels.get(count).getQuestionType().equalsIgnoreCase("S")) {
            editText = addEdtVwDynamically();
            answerLayout.addView(editText);
        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("O")) {
            int counter = 0;
            for (OptionModel option : questionModels.get(count).getOptionModels()) {
                LinearLayout linearLayout = addCheckBoxDynamically(option, counter);
                answerLayout.addView(linearLayout);
                counter++;
            }
        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("T")) {
            int counter = 0;
            answerCount = 0;
            for (OptionModel option : questionModels.get(count).getOptionModels()) {
                LinearLayout linearLayout = addCheckBoxDynamically(option, counter);
                answerLayout.addView(linearLayout);
                counter++;
            }
        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("G")) {
            // Both counters restart here because the grade field builder uses them as running
            // positions through this question's options.
            multiAnswer = 0;
            answerCount = 0;

            for (int i = 0; i < questionModels.get(count).getOptionModels().size(); i++) {
                LinearLayout linearLayout = labelEdtVw(questionModels.get(count).getOptionModels().get(i), i);
                answerLayout.addView(linearLayout);
            }
        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("R")) {
            RadioGroup radioGroup = new RadioGroup(this);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            int counter = 0;
            for (int j = 0; j < questionModels.get(count).getOptionModels().size(); j++) {
                RadioButton radioButton = addRadioButtons(counter);
                radioGroup.addView(radioButton);
                // On a revisit, an option that needs remarks and was saved as checked gets its
                // remark box right under its button, filled with the saved text. Its watcher
                // writes into that saved option answer and keeps it at the option's index,
                // replacing the fresh entry addRadioButtons appended.
                if ((answerModels.size() - 1) >= count && questionModels.get(count).getOptionModels().get(j).getIsRemarksRequired().equals("1")) {
                    if (answerModels.get(count).getOptionAnswerModels().get(j).getIsChecked().equals("1")) {
                        editText = addEdtVwDynamicallyOptions(questionModels.get(count).getOptionModels().get(j));
                        editText.setText(answerModels.get(count).getOptionAnswerModels().get(j).getAnswer());
                        final OptionAnswerModel optionAnswerModel = answerModels.get(count).getOptionAnswerModels().get(j);
                        final int countRadio = counter;
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                optionAnswerModel.setAnswer(s.toString());
                                optionAnswerModels.remove(countRadio);
                                optionAnswerModels.add(countRadio, optionAnswerModel);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        optionAnswerModels.remove(j);
                        optionAnswerModels.add(j, optionAnswerModel);
                        radioGroup.addView(editText);
                    }
                }
                counter++;
            }

            // Attached after every button is added, so restoring a saved checked button does not
            // fire it. Each change writes a new option answer at each option's index, matching the
            // order the Next checks rely on. The remark box is swapped only when the checked
            // option needs remarks; choosing one that does not removes the old box.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Rebuild the answer of every option, marking only the checked button as selected

                    for (int k = 0; k < questionModels.get(count).getOptionModels().size(); k++) {
                        final int savedIndex = k;
                        final OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
                        optionAnswerModel.setQbId(questionModels.get(count).getOptionModels().get(k).getQbId());
                        optionAnswerModel.setOptionId(questionModels.get(count).getOptionModels().get(k).getOptionID());
                        optionAnswerModel.setQuestId(questionModels.get(count).getOptionModels().get(k).getQuesID());
                        // Radio buttons use the parsed OptionID as their view id, so checkedId
                        // identifies the option directly; option ids must therefore be numeric.
                        if (checkedId == Integer.parseInt(questionModels.get(count).getOptionModels().get(k).getOptionID())) {
                            optionAnswerModel.setIsChecked("1");
                            if (questionModels.get(count).getOptionModels().get(k).getIsRemarksRequired().equalsIgnoreCase("1")) {
                                if (editText != null) {
                                    radioGroup.removeView(editText);
                                }
                                editText = addEdtVwDynamicallyOptions(questionModels.get(count).getOptionModels().get(k));
                                editText.setText(optionAnswerModel.getAnswer());
                                editText.requestFocus();
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // savedIndex holds a copy of k because an anonymous class
                                        // can only capture a final or effectively final local; the
                                        // watcher keeps this selection's remark text at that
                                        // index.
                                        optionAnswerModel.setAnswer(s.toString());
                                        optionAnswerModels.remove(savedIndex);
                                        optionAnswerModels.add(savedIndex, optionAnswerModel);

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                radioGroup.addView(editText);
                            } else if (editText != null) {
                                radioGroup.removeView(editText);

                            }
                        } else {
                            optionAnswerModel.setIsChecked("0");
                        }
                        optionAnswerModels.remove(k);
                        optionAnswerModels.add(k, optionAnswerModel);
                    }
                }
            });
            answerLayout.addView(radioGroup);
        }
    }

    /**
     * Builds one grade row. For an option that needs remarks, the row shows both response texts as
     * a label with a validated text box restored from the saved option answer at position i.
     * Otherwise the row stays empty. The matching slot in arrayListEditTxtForGrade gets the box or
     * null, keeping it aligned with the option list.
     */
    @SuppressLint("SetTextI18n")
    private LinearLayout labelEdtVw(OptionModel optionModel, int i) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView questionAns = new TextView(this);
        questionAns.setLayoutParams(layoutParams);

        questionAns.setText(optionModel.getEResponse() + "/" + optionModel.getHResponse());

        questionAns.setTextColor(getResources().getColor(R.color.colorPrimary));
        questionAns.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        if (optionModel.getIsRemarksRequired().equalsIgnoreCase("1")) {
            editText = addEdtVwDynamicallyOptions(optionModel);
            linearLayout.addView(questionAns);
            linearLayout.addView(editText);
            if ((answerModels.size() - 1) >= count && answerModels.get(count).getOptionAnswerModels() != null) {
                if (answerModels.get(count).getOptionAnswerModels().size() != 0) {
                    editText.setText(answerModels.get(count).getOptionAnswerModels().get(i).getAnswer());
                }
            }
            arrayListEditTxtForGrade.add(editText);
        } else {
            arrayListEditTxtForGrade.add(null);
        }
        return linearLayout;
    }

    /**
     * Creates the radio button for option position of the current question and appends its option
     * answer with text "NA". It is checked "1" only when a saved answer at this index marks that
     * option, and the button is checked to match.
     */
    @SuppressLint("SetTextI18n")
    public RadioButton addRadioButtons(final int position) {

        final RadioButton radioButton = new RadioButton(this);
        radioButton.setId(Integer.parseInt(questionModels.get(count).getOptionModels().get(position).getOptionID()));
        radioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        radioButton.setText(questionModels.get(count).getOptionModels().get(position).getEResponse()+"/"+questionModels.get(count).getOptionModels().get(position).getHResponse());
        final OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
        optionAnswerModel.setQbId(questionModels.get(count).getOptionModels().get(position).getQbId());
        optionAnswerModel.setAnswer("NA");
        optionAnswerModel.setOptionId(questionModels.get(count).getOptionModels().get(position).getOptionID());
        optionAnswerModel.setQuestId(questionModels.get(count).getOptionModels().get(position).getQuesID());
        if ((answerModels.size() - 1) >= count && answerModels.get(count).getOptionAnswerModels() != null
                && answerModels.get(count).getOptionAnswerModels().size() != 0
                && answerModels.get(count).getOptionAnswerModels().get(position).getIsChecked().equals("1")) {
            radioButton.setChecked(true);
            optionAnswerModel.setIsChecked("1");
        } else {
            radioButton.setChecked(false);
            optionAnswerModel.setIsChecked("0");
        }
        optionAnswerModels.add(optionAnswerModel);

        return radioButton;
    }

    /**
     * Builds a checkbox row for option position and appends its option answer. On a revisit the
     * ids and saved remark text are copied from the saved answer at the same position; otherwise
     * they come from the option and the current question. The checked flag is set only by the
     * listener below.
     */
    @SuppressLint("SetTextI18n")
    private LinearLayout addCheckBoxDynamically(OptionModel option, final int position) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(Integer.parseInt(option.getOptionID()));
        checkBox.setText(option.getEResponse() + " / " + option.getHResponse());
        checkBox.setPadding(5, 5, 5, 5);
        checkBox.setButtonDrawable(R.drawable.custom_checkbox);
        linearLayout.addView(checkBox);
        final OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
        if ((answerModels.size() - 1) >= count && answerModels.get(count).getOptionAnswerModels().size() != 0) {
            optionAnswerModel.setOptionId(answerModels.get(count).getOptionAnswerModels().get(position).getOptionId());
            optionAnswerModel.setQuestId(answerModels.get(count).getOptionAnswerModels().get(position).getQuestId());
            optionAnswerModel.setQbId(answerModels.get(count).getOptionAnswerModels().get(position).getQbId());
            optionAnswerModel.setAnswer(answerModels.get(count).getOptionAnswerModels().get(position).getAnswer());
        } else {
            optionAnswerModel.setOptionId(option.getOptionID());
            optionAnswerModel.setQuestId(questionModels.get(count).getQuestionID());
            optionAnswerModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
        }
        // Ticking sets checked "1" and, for options needing remarks, adds a remark box prefilled
        // with the option answer's text, whose watcher keeps that text current. Unticking such an
        // option removes the box and clears the text. The new box also becomes the shared editText
        // used by the Next checks.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    optionAnswerModel.setIsChecked("1");
                } else {
                    optionAnswerModel.setIsChecked("0");
                }


                if (option.getIsRemarksRequired().equalsIgnoreCase("1") && isChecked) {
                    editText = addEdtVwDynamicallyOptions(option);
                    editText.setText(optionAnswerModel.getAnswer());
                    editText.requestFocus();
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            optionAnswerModel.setAnswer(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    linearLayout.addView(editText);
                } else if (option.getIsRemarksRequired().equalsIgnoreCase("1") && !isChecked) {
                    // The remark box is the second child of the row, right after the checkbox.
                    linearLayout.removeViewAt(1);
                    optionAnswerModel.setAnswer("");
                }
            }
        });

        // Restoring the saved tick runs after the listener is set, so it fires the listener, which
        // marks the answer checked and recreates the remark box with the saved text.
        if ((answerModels.size() - 1) >= count && answerModels.get(count).getOptionAnswerModels() != null) {
            if (answerModels.get(count).getOptionAnswerModels().size() != 0) {
                if (answerModels.get(count).getOptionAnswerModels().get(position).getIsChecked().equalsIgnoreCase("1")) {
                    checkBox.setChecked(true);
                }
            }
        }
        optionAnswerModels.add(optionAnswerModel);
        return linearLayout;
    }

    /**
     * Builds the single text box for an "S" question, with a length limit, a character filter and
     * a keyboard type taken from the question's validation type, prefilled with the saved response
     * on a revisit. Its view id is the parsed QuestionID, so question ids must be numeric here.
     */
    private EditText addEdtVwDynamically() {
        EditText editText = new EditText(this);
        editText.setId(Integer.parseInt(questionModels.get(count).getQuestionID()));

        editText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Validation "1" allows 10 characters, "2" allows 100, and others 500. A non-blank,
        // non-zero Length overrides this only for types other than "1" and "2": type "3" with
        // Length "50" limits to 50, while type "1" with Length "50" stays at 10.
        InputFilter[] FilterArray = new InputFilter[2];
        if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
            FilterArray[0] = new InputFilter.LengthFilter(10);
        } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
            FilterArray[0] = new InputFilter.LengthFilter(100);
        } else {
            FilterArray[0] = new InputFilter.LengthFilter(500);
        }
        if (!questionModels.get(count).getLength().trim().equalsIgnoreCase("") && !questionModels.get(count).getLength().trim().equalsIgnoreCase("0")) {
            if (!questionModels.get(count).getValidationType().equalsIgnoreCase("1") && !questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
                FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(questionModels.get(count).getLength()));
            }
        }else {
            if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
                FilterArray[0] = new InputFilter.LengthFilter(10);
            } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
                FilterArray[0] = new InputFilter.LengthFilter(100);
            } else {
                FilterArray[0] = new InputFilter.LengthFilter(500);
            }
        }

        // Rejects a whole insertion, not single characters. Nothing is inserted if the inserted
        // text is itself found in characterSet, or if any of its characters is a surrogate half,
        // an other-symbol character or a member of characterSet. Pasting "ab#c" therefore adds
        // nothing.
        FilterArray[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null && characterSet.contains(("" + source))) {
                    return "";
                }
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || characterSet.indexOf(source.charAt(i)) >= 0) {
                        return "";
                    }
                }
                return source;
            }
        };
        editText.setFilters(FilterArray);

        // Types "1" and "4" get a number keyboard, "2" an email keyboard, and anything else plain
        // text; the Next checks still apply on top of this.
        if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("4")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);
        if ((answerModels.size() - 1) >= count) {
            editText.setText(answerModels.get(count).getResponse());
        }

        if (questionModels.get(count).getQuestionType().equalsIgnoreCase("G")) {
            multiAnswer++;
            final OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
            if ((answerModels.size() - 1) >= count && answerModels.get(count).getOptionAnswerModels().size() != 0) {
                optionAnswerModel.setQuestId(answerModels.get(count).getQuestionId());
                optionAnswerModel.setOptionId(answerModels.get(count).getOptionAnswerModels().get(answerCount).getOptionId());
                optionAnswerModel.setIsChecked(answerModels.get(count).getOptionAnswerModels().get(answerCount).getIsChecked());
                optionAnswerModel.setQbId(answerModels.get(count).getOptionAnswerModels().get(answerCount).getQbId());
                optionAnswerModel.setAnswer(answerModels.get(count).getOptionAnswerModels().get(answerCount).getAnswer());
                editText.setText(optionAnswerModel.getAnswer());
                answerCount++;
            } else {
                optionAnswerModel.setQuestId(questionModels.get(count).getQuestionID());
                optionAnswerModel.setOptionId(questionModels.get(count).getOptionModels().get(multiAnswer).getOptionID());
                optionAnswerModel.setIsChecked("1");
                optionAnswerModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    optionAnswerModel.setAnswer(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            optionAnswerModels.add(optionAnswerModel);
        }
        return editText;
    }

    /**
     * Builds the remark box for an option the same way as the question text box, but the limits
     * and keyboard come from the option's Validation and OptionLength, and its view id is the
     * parsed OptionID.
     */
    private EditText addEdtVwDynamicallyOptions(OptionModel optionModel) {
        EditText editText = new EditText(this);
        editText.setId(Integer.parseInt(optionModel.getOptionID()));

        editText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        InputFilter[] FilterArray = new InputFilter[2];

        if (optionModel.getValidation().equalsIgnoreCase("1")) {
            FilterArray[0] = new InputFilter.LengthFilter(10);
        } else if (optionModel.getValidation().equalsIgnoreCase("2")) {
            FilterArray[0] = new InputFilter.LengthFilter(100);
        } else {
            FilterArray[0] = new InputFilter.LengthFilter(500);
        }
        // Here a non-blank, non-zero OptionLength overrides the limit for every validation type,
        // so type "1" with OptionLength "12" allows 12 characters.
        if (!optionModel.getOptionLength().trim().equalsIgnoreCase("") && !optionModel.getOptionLength().trim().equalsIgnoreCase("0")) {
            FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(optionModel.getOptionLength()));
        }else {
            if (optionModel.getValidation().equalsIgnoreCase("1")) {
                FilterArray[0] = new InputFilter.LengthFilter(10);
            } else if (optionModel.getValidation().equalsIgnoreCase("2")) {
                FilterArray[0] = new InputFilter.LengthFilter(100);
            } else {
                FilterArray[0] = new InputFilter.LengthFilter(500);
            }
        }
        FilterArray[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null && characterSet.contains(("" + source))) {
                    return "";
                }
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || characterSet.indexOf(source.charAt(i)) >= 0) {
                        return "";
                    }
                }
                return source;
            }
        };
        editText.setFilters(FilterArray);

        if (optionModel.getValidation().equalsIgnoreCase("1")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (optionModel.getValidation().equalsIgnoreCase("2")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (optionModel.getValidation().equalsIgnoreCase("4")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);
        // Starts with the saved question response on a revisit; the radio, checkbox and grade
        // paths then put the option's own saved text into the box.
        if ((answerModels.size() - 1) >= count) {
            editText.setText(answerModels.get(count).getResponse());
        }

        // For grade questions each remark box also creates its option answer. On a revisit it
        // copies the saved option answer at position answerCount, the number of remark boxes
        // already built for this question, and fills the box with that text. Otherwise it starts a
        // new answer for the option, checked "1". Either way the watcher keeps the text current
        // and the answer is appended to optionAnswerModels.
        if (questionModels.get(count).getQuestionType().equalsIgnoreCase("G")) {
            multiAnswer++;
            final OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
            if ((answerModels.size() - 1) >= count && answerModels.get(count).getOptionAnswerModels().size() != 0) {
                optionAnswerModel.setQuestId(answerModels.get(count).getQuestionId());
                optionAnswerModel.setOptionId(answerModels.get(count).getOptionAnswerModels().get(answerCount).getOptionId());
                optionAnswerModel.setIsChecked(answerModels.get(count).getOptionAnswerModels().get(answerCount).getIsChecked());
                optionAnswerModel.setQbId(answerModels.get(count).getOptionAnswerModels().get(answerCount).getQbId());
                optionAnswerModel.setAnswer(answerModels.get(count).getOptionAnswerModels().get(answerCount).getAnswer());
                editText.setText(optionAnswerModel.getAnswer());
                answerCount++;
            } else {
                optionAnswerModel.setQuestId(questionModels.get(count).getQuestionID());
                optionAnswerModel.setOptionId(optionModel.getOptionID());
                optionAnswerModel.setIsChecked("1");
                optionAnswerModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    optionAnswerModel.setAnswer(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            optionAnswerModels.add(optionAnswerModel);
        }
        return editText;
    }

    /**
     * Steps back one question with the same per-question reset as nextQuestion, then rebuilds the
     * widgets and restores saved attachments for the new index. Previous is only hidden here, on
     * index 0, and only the Next label is set, since stepping back from a later question leaves
     * Previous visible and turns Submit back into Next.
     */
    @SuppressLint("SetTextI18n")
    private void previousQuestion() {
        arrayListEditTxtForGrade.clear();
        optionAnswerModels = new ArrayList<>();
        count--;
        // questionNumber moves with count, so after any resume it stays count + 1: count 3 shows
        // "4.".
        questionNumber--;
        mImagePath = "";
        mVideoPath = "";
        mDocPath = "";
        uploadPdfTxtVw.setText("Upload Document");
        uploadVideoTxtVw.setText("Upload Video");
        radio_count = 0;
        questionTxtVw.setText(questionNumber + ". " + questionModels.get(count).getEQuestion() +
                "/" + questionModels.get(count).getHQuestion());

        if (count == 0) {
            previousTxtVw.setVisibility(View.GONE);
        }
        if (count < questionModels.size() - 1) {
            nxtTxtVw.setText(getString(R.string.next));
        }
        showOptions();

        if (questionModels.get(count).getIsPhotograph().equals("1") || questionModels.get(count).getIsPhotograph().equals("2")) {
            photoLayout.setVisibility(View.VISIBLE);
            captureImgVw.setImageBitmap(null);
            if ((answerModels.size() - 1) >= count && !answerModels.get(count).getPhoto().trim().equalsIgnoreCase("")) {
                mImagePath = answerModels.get(count).getPhoto();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(mImagePath, options);
                options.inSampleSize = 10;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(mImagePath, options);
                captureImgVw.setImageBitmap(bitmap);
            }
        } else {
            photoLayout.setVisibility(View.GONE);
        }

        if (questionModels.get(count).getIsDocument().equals("1") || questionModels.get(count).getIsDocument().equals("2")) {
            uploadPdf.setVisibility(View.VISIBLE);
            if ((answerModels.size() - 1) >= count) {
                if (!answerModels.get(count).getDoc().trim().equals("")) {
                    mDocPath = answerModels.get(count).getDoc();
                    String filePath = FilePath.getPath(context, Uri.parse(mDocPath));
                    String[] arrayStr = filePath.split("/");
                    String fileName = arrayStr[arrayStr.length - 1];
                    uploadPdfTxtVw.setText(fileName);
                }
            }
        } else {
            uploadPdf.setVisibility(View.GONE);
        }

        if (questionModels.get(count).getIsVideo().equals("1") || questionModels.get(count).getIsVideo().equals("2")) {
            uploadVideo.setVisibility(View.VISIBLE);
            if ((answerModels.size() - 1) >= count) {
                if (!answerModels.get(count).getVideo().trim().equals("")) {
                    mVideoPath = answerModels.get(count).getVideo();
                    String filePath = FilePath.getPath(context, Uri.parse(mVideoPath));
                    String[] arrayStr = filePath.split("/");
                    String fileName = arrayStr[arrayStr.length - 1];
                    uploadVideoTxtVw.setText(fileName);
                }
            }
        } else {
            uploadVideo.setVisibility(View.GONE);
        }
    }


    /**
     * With questions loaded the system back press does nothing, and the toolbar back icon with its
     * confirmation dialog is the way to leave; with no questions the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (questionModels.size() == 0) {
            finish();
        }
    }
}
