/*
 * Walks a user through a questionnaire one question at a time, builds each answer widget at
 * runtime from the question's type and options, and saves every answer to the local database when
 * the user moves forward. When the device is online the questions come from the server and are
 * also written to the database; when offline they are read back from the database and filtered by
 * the school category. Previously saved answers are loaded into answerModels, so the walk resumes
 * after the last answered question and earlier answers are shown again. The index count ties
 * questionModels, answerModels and the per-screen lists together, and the attachment paths hold
 * the current question's photo, video and document. On the last question a location is taken;
 * online, all answers go to the server in one request followed by one upload per attachment, and
 * offline only the location is stored.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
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

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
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

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives fused location updates itself and handles the Google API client's connection callbacks,
 * so the client built in onCreate can start updates from onConnected.
 */
public class QuestionUpdatedActivity extends AppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * questionTxtVw shows the numbered question text, and nxtTxtVw acts as Next or, on the last
     * question, Submit.
     */
    TextView questionTxtVw, previousTxtVw, nxtTxtVw;
    Context context;
    Uri mDocUri;
    /**
     * answerLayout is cleared and refilled by showOptions for every question; the other three
     * layouts are shown or hidden according to the question's IsPhotograph, IsDocument and IsVideo
     * flags.
     */
    LinearLayout answerLayout, photoLayout, uploadPdf, uploadVideo;
    ArrayList<QuestionModel> questionModels;
    /**
     * answerModels is indexed by question position (count), the same as questionModels, so entry i
     * holds the saved answer for question i when it exists.
     */
    ArrayList<AnswerModel> answerModels;
    /**
     * optionAnswerModels holds the option-level answers for the question on screen only;
     * nextQuestion and previousQuestion replace it with a new list before the widgets are built,
     * and the builders append one entry per widget in option order.
     */
    ArrayList<OptionAnswerModel> optionAnswerModels;
    /**
     * arrayListEditTxtForGrade holds one entry per option of a "G" question, either that option's
     * field or null, so index i always matches option i.
     */
    ArrayList<EditText> arrayListEditTxtForGrade;
    /**
     * editText always refers to the most recently created text field, either the single field of
     * an "S" question or the latest remarks field, and the Next handler validates whatever it
     * points to.
     */
    EditText editText;
    /**
     * count is -1 before the first question and is raised by nextQuestion before any lookup, so
     * the first question shown is index 0; questionNumber is the number printed before the
     * question text; uploads counts attachment uploads that have started and not yet succeeded.
     */
    int count = -1, multiAnswer = 0, questionNumber = 0, answerCount = 0, uploads = 0;
    /**
     * An empty string in mImagePath, mVideoPath or mDocPath means no attachment was chosen for the
     * current question; the Next handler tests for exactly that.
     */
    String category, schoolId = "", mImagePath = "", mVideoPath = "", mDocPath = "", udiseCode = "", mDocUriStr = "";
    ProgressBar progress;
    TextView takePhotoTxtVw, uploadPdfTxtVw, uploadVideoTxtVw;
    /**
     * Request codes for the document and video pickers; the photo result is matched against the
     * literal 100 in onActivityResult.
     */
    private static int PICKFILE_REQUEST_CODE = 2;
    private static int REQUEST_TAKE_GALLERY_VIDEO = 1;
    /**
     * Reset to 0 for every question but not read anywhere in this class.
     */
    int radio_count = 0;
    private ImageView captureImgVw;
    private DataBaseHelper db;
    /**
     * Characters refused by both text input filters; the set includes the pipe that submitAnswers
     * uses to join questions and responses, so typed text cannot contain it.
     */
    private String characterSet = "~#^|$%&*";


    //Location
    private static final String TAG = "LocationActivity";
    /**
     * Fused location interval of 10 000 ms, with updates accepted at most every 5 000 ms by the
     * line below.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    GoogleApiClient mGoogleApiClient;
    /**
     * The latest fused fix, null until onLocationChanged first runs; updateUI falls back to the
     * platform's last known location while it is null.
     */
    Location mCurrentLocation;
    String mLastUpdateTime;

    LocationRequest mLocationRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every view lookup would
        // return null.
        setContentView(R.layout.activity_question);

        // finish() only asks for the activity to close; onCreate keeps running to the end, so all
        // of the setup below still happens.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }

        // The request must exist before onConnected can call startLocationUpdates, which passes
        // mLocationRequest to the fused provider.
        createLocationRequest();

        // Built here but connected only in onStart and disconnected in onStop; once connected,
        // onConnected starts the location updates.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();


        // The toolbar back arrow closes at once when there are no questions; otherwise it asks
        // through DialogUtil before leaving.
        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionModels.size() == 0)
                    finish();
                else
                    DialogUtil.showDialog("Alert!", "Are you sure you want to cancel the Questionnaires.", QuestionUpdatedActivity.this);
            }
        });

        // A single helper instance serves every cache, answer and location read and write in this
        // activity.
        db = new DataBaseHelper(this);
        arrayListEditTxtForGrade = new ArrayList<>();

        questionTxtVw = (TextView) findViewById(R.id.questionTxtVw);
        previousTxtVw = (TextView) findViewById(R.id.previousTxtVw);
        nxtTxtVw = (TextView) findViewById(R.id.nxtTxtVw);
        progress = (ProgressBar) findViewById(R.id.progress);
        answerLayout = (LinearLayout) findViewById(R.id.answerLayout);
        photoLayout = (LinearLayout) findViewById(R.id.photoLayout);
        takePhotoTxtVw = (TextView) findViewById(R.id.takePhotoTxtVw);
        captureImgVw = (ImageView) findViewById(R.id.captureImgVw);
        uploadPdf = (LinearLayout) findViewById(R.id.uploadPdf);
        uploadPdfTxtVw = (TextView) findViewById(R.id.uploadPdfTxtVw);
        uploadVideo = (LinearLayout) findViewById(R.id.uploadVideo);
        uploadVideoTxtVw = (TextView) findViewById(R.id.uploadVideoTxtVw);
        context = this;
        // For user type "2" the school, UDISE code and category come from saved preferences; other
        // users get them from the launching intent. category is trimmed without a null check
        // further down, so those extras must be present.
        if (PreferenceUtil.getInstance(context).getUserTypeID().equalsIgnoreCase("2")) {
            schoolId = PreferenceUtil.getInstance(context).getSchoolId();
            udiseCode = PreferenceUtil.getInstance(context).getUdiseCode();
            category = PreferenceUtil.getInstance(context).getCATEGORY();
        } else {
            schoolId = getIntent().getStringExtra("SchoolID");
            udiseCode = getIntent().getStringExtra("udisecode");
            category = getIntent().getStringExtra("category");
        }
        // These lists must exist before either loading path runs, because both the offline branch
        // and the getQuestions callback append to answerModels.
        questionModels = new ArrayList<>();
        answerModels = new ArrayList<>();
        optionAnswerModels = new ArrayList<>();


        // Online, the questions are fetched asynchronously and the first question is shown from
        // the callback. Offline, they are built synchronously from the database below.
        if (CheckInternetUtil.isConnected(this)) {
            nxtTxtVw.setVisibility(View.VISIBLE);
            // Debug output of how many questions are cached for the current qbId; nothing is
            // changed.
            System.out.println("QB" + db.getQuestionCountForQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId()));

            getQuestions();
        } else {

            // Offline path: the four category branches below differ only in which option
            // visibility flag they test: Primary uses IsPVisible, Middle IsUPVisible, Secondary
            // IsHVisible and Senior Secondary IsSSVisible. Any other category leaves
            // questionModels empty, and the screen then shows "No Data Found".
            questionModels = new ArrayList<>();
            if (category.trim().equals("Primary")) {
                // Questions are picked from the cache by qbId and category in the database query
                // itself, while options are filtered here by the visibility flag.
                ArrayList<QuestionModel> arrListQuestionModel = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), category);
                if (arrListQuestionModel.size() > 0) {
                    for (int i = 0; i < arrListQuestionModel.size(); i++) {
                        QuestionModel questionModel = arrListQuestionModel.get(i);
                        ArrayList<OptionModel> arrListOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());

                        ArrayList<OptionModel> optionModels = new ArrayList<>();
                        // The filtered list replaces the options only when the database returned
                        // some; a question with no cached options keeps its model unchanged.
                        if (arrListOptionModel.size() > 0) {
                            for (OptionModel optionModel : arrListOptionModel) {
                                if (category.trim().equals("Primary")) {
                                    if (optionModel.getIsPVisible().equals("1")) {
                                        optionModels.add(optionModel);
                                    }
                                }
                            }
                            questionModel.setOptionModels(optionModels);
                        }
                        questionModels.add(questionModel);

                        // Saved answers for this question, qbId and UDISE code are appended
                        // together with their option answers. Because later code reads
                        // answerModels by question position, answers must come back in question
                        // order, one per question.
                        ArrayList<AnswerModel> arrayListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                        if (arrayListAnswerModel.size() > 0) {
                            for (int j = 0; j < arrayListAnswerModel.size(); j++) {
                                AnswerModel answerModel = arrayListAnswerModel.get(j);
                                answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                answerModels.add(answerModel);
                            }
                        }

                    }
                }
            } else if (category.trim().equals("Middle")) {
                ArrayList<QuestionModel> arrListQuestionModel = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), category);
                if (arrListQuestionModel.size() > 0) {
                    for (int i = 0; i < arrListQuestionModel.size(); i++) {
                        QuestionModel questionModel = arrListQuestionModel.get(i);
                        ArrayList<OptionModel> arrListOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());

                        ArrayList<OptionModel> optionModels = new ArrayList<>();
                        if (arrListOptionModel.size() > 0) {
                            for (OptionModel optionModel : arrListOptionModel) {
                                if (category.trim().equals("Middle")) {
                                    if (optionModel.getIsUPVisible().equals("1")) {
                                        optionModels.add(optionModel);
                                    }
                                }
                            }
                            questionModel.setOptionModels(optionModels);
                        }
                        questionModels.add(questionModel);

                        ArrayList<AnswerModel> arrayListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                        if (arrayListAnswerModel.size() > 0) {
                            for (int j = 0; j < arrayListAnswerModel.size(); j++) {
                                AnswerModel answerModel = arrayListAnswerModel.get(j);
                                answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                answerModels.add(answerModel);
                            }
                        }

                    }
                }
            } else if (category.trim().equals("Secondary")) {
                ArrayList<QuestionModel> arrListQuestionModel = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), category);
                if (arrListQuestionModel.size() > 0) {
                    for (int i = 0; i < arrListQuestionModel.size(); i++) {
                        QuestionModel questionModel = arrListQuestionModel.get(i);
                        ArrayList<OptionModel> arrListOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());

                        ArrayList<OptionModel> optionModels = new ArrayList<>();
                        if (arrListOptionModel.size() > 0) {
                            for (OptionModel optionModel : arrListOptionModel) {
                                if (category.trim().equals("Secondary")) {
                                    if (optionModel.getIsHVisible().equals("1")) {
                                        optionModels.add(optionModel);
                                    }
                                }
                            }
                            questionModel.setOptionModels(optionModels);
                        }
                        questionModels.add(questionModel);

                        ArrayList<AnswerModel> arrayListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                        if (arrayListAnswerModel.size() > 0) {
                            for (int j = 0; j < arrayListAnswerModel.size(); j++) {
                                AnswerModel answerModel = arrayListAnswerModel.get(j);
                                answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                answerModels.add(answerModel);
                            }
                        }

                    }
                }
            } else if (category.trim().equals("Senior Secondary")) {
                ArrayList<QuestionModel> arrListQuestionModel = db.getArrListQuestionModelForCategory(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), category);
                if (arrListQuestionModel.size() > 0) {
                    for (int i = 0; i < arrListQuestionModel.size(); i++) {
                        QuestionModel questionModel = arrListQuestionModel.get(i);
                        ArrayList<OptionModel> arrListOptionModel = db.getArrListOptionModelForQuesID(questionModel.getQuestionID());

                        ArrayList<OptionModel> optionModels = new ArrayList<>();
                        if (arrListOptionModel.size() > 0) {
                            for (OptionModel optionModel : arrListOptionModel) {
                                if (category.trim().equals("Senior Secondary")) {
                                    if (optionModel.getIsSSVisible().equals("1")) {
                                        optionModels.add(optionModel);
                                    }
                                }
                            }
                            questionModel.setOptionModels(optionModels);
                        }
                        questionModels.add(questionModel);

                        ArrayList<AnswerModel> arrayListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                        if (arrayListAnswerModel.size() > 0) {
                            for (int j = 0; j < arrayListAnswerModel.size(); j++) {
                                AnswerModel answerModel = arrayListAnswerModel.get(j);
                                answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                answerModels.add(answerModel);
                            }
                        }

                    }
                }
            }


            // Resume position, for example with 5 questions: 3 saved answers give count 2, and
            // nextQuestion raises it to 3, the fourth question. With all 5 saved, count becomes 3
            // and nextQuestion shows index 4, the last question with Submit. With none saved,
            // count -1 becomes 0.
            if (answerModels.size() == questionModels.size()) {
                count = answerModels.size() - 2;
            } else {
                count = answerModels.size() - 1;
            }
            // questionNumber starts at the number of saved answers, and nextQuestion adds one
            // unless it already equals the question count.
            questionNumber = answerModels.size();

            if (questionModels.size() > 0)
                nextQuestion();
            else {
                questionTxtVw.setText("No Data Found");
                nxtTxtVw.setVisibility(View.GONE);
            }
        }

        // Next / Submit: validates the input of the question at count by its optional flag and
        // type, builds an AnswerModel, checks the required attachments, writes the answer and its
        // option answers to the database, stores the answer at position count, and then either
        // shows the next question or submits everything.
        nxtTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (questionModels.size() != 0) {
                    if (count < questionModels.size()) {

                        // A new answer is built on each press, and writing it to the database
                        // below replaces any earlier row for the same question.
                        AnswerModel answerModel = new AnswerModel();
                        answerModel.setQuestionId(questionModels.get(count).getQuestionID());
                        answerModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
                        answerModel.setUdiseCode(udiseCode);

                        // Optional
                        if (questionModels.get(count).getIsOptional().equalsIgnoreCase("1")) {

                            if (questionModels.get(count).getQuestionType().equalsIgnoreCase("S")) {

                                // A "S" question always has editText set by showOptions; if it
                                // were null here, the answer would be saved with no response.
                                if (editText != null) {

                                    if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                                        editText.setError("Please enter data here");
                                        editText.requestFocus();
                                        return;
                                    } else {
                                        // Validation types: "1" needs exactly 10 characters, "2"
                                        // needs an address accepted by KeyboardUtil.isValidEmail
                                        // and at most 100 characters, and "3" allows at most
                                        // Length characters, parsed as an int. For example, Length
                                        // "50" rejects 51 characters.
                                        if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
                                            if (editText.getText().length() != 10) {
                                                editText.setError("Please enter valid mobile number");
                                                editText.requestFocus();
                                                return;
                                            }
                                        } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
                                            if (!(KeyboardUtil.isValidEmail(editText.getText().toString().trim())) || editText.getText().length() > 100) {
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
                                        answerModel.setResponse(editText.getText().toString());
                                        answerModel.setOptionAnswerModels(optionAnswerModels);
                                    }
                                }
                            } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("G")) {

                                // Grade questions: arrayListEditTxtForGrade holds either a field
                                // or null for each option, in option order, so index i matches
                                // option i, and null entries (options without remarks) are
                                // skipped.
                                if (arrayListEditTxtForGrade.size() > 0) {
                                    for (int i = 0; i < questionModels.get(count).getOptionModels().size(); i++) {
                                        EditText _editText = arrayListEditTxtForGrade.get(i);
                                        if (_editText != null) {
                                            if (_editText.getText().toString().trim().equalsIgnoreCase("")) {
                                                _editText.setError("Please enter data here");
                                                _editText.requestFocus();
                                                return;
                                            } else {
                                                // Per-field validation uses the option's Validation
                                                // code with the same meanings as for "S", but the
                                                // length limit for code "3" comes from the
                                                // question's Length.
                                                if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("1")) {
                                                    if (_editText.getText().length() != 10) {
                                                        _editText.setError("Please enter valid mobile number");
                                                        _editText.requestFocus();
                                                        return;
                                                    }
                                                } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("2")) {
                                                    if (!(KeyboardUtil.isValidEmail(_editText.getText().toString().trim())) || _editText.getText().length() > 100) {
                                                        _editText.setError("Please enter valid email address");
                                                        _editText.requestFocus();
                                                        return;
                                                    }
                                                } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("3")) {
                                                    if (_editText.getText().length() > Integer.parseInt(questionModels.get(count).getLength())) {
                                                        _editText.setError("Please enter valid content of length " + questionModels.get(count).getLength());
                                                        _editText.requestFocus();
                                                        return;
                                                    }
                                                }
                                                // Each valid field overwrites the response, so after
                                                // the loop it holds the text of the last option that
                                                // has a field. The per-option values travel in
                                                // optionAnswerModels, which the fields' text
                                                // watchers keep up to date.
                                                answerModel.setResponse(_editText.getText().toString());
                                                answerModel.setOptionAnswerModels(optionAnswerModels);
                                            }
                                        }
                                    }
                                }
                            } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("R")) {
                                // Radio questions: only the first option marked checked is
                                // examined, because of the break below. If that option needs
                                // remarks and its stored answer is non-empty, the remarks field
                                // must be filled and must pass the option's Validation code.
                                boolean isAnyChoiceSelected = false;
                                boolean isAnswerEntered = false;
                                boolean isRemarksRequired = false;
                                // Only the first checked option is validated
                                for (int i = 0; i < optionAnswerModels.size(); i++) {
                                    if (optionAnswerModels.get(i).getIsChecked().trim().equals("1")) {
                                        isAnyChoiceSelected = true;
                                        if (questionModels.get(count).getOptionModels().get(i).getIsRemarksRequired().equals("1")) {
                                            isRemarksRequired = true;
                                            if (!optionAnswerModels.get(i).getAnswer().trim().equalsIgnoreCase("")) {
                                                if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                                                    editText.setError("Please enter data here");
                                                    editText.requestFocus();
                                                    return;
                                                } else {
                                                    if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("1")) {
                                                        if (editText.getText().length() != 10) {
                                                            editText.setError("Please enter valid mobile number");
                                                            editText.requestFocus();
                                                            return;
                                                        }
                                                    } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("2")) {
                                                        if (!(KeyboardUtil.isValidEmail(editText.getText().toString().trim())) || editText.getText().length() > 100) {
                                                            editText.setError("Please enter valid email address");
                                                            editText.requestFocus();
                                                            return;
                                                        }
                                                    } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("3")) {
                                                        // Code "3" limits the remarks to the option's
                                                        // OptionLength, while the error message quotes the
                                                        // question's Length.
                                                        if (editText.getText().length() > Integer.parseInt(questionModels.get(count).getOptionModels().get(i).getOptionLength())) {
                                                            editText.setError("Please enter valid content of length " + questionModels.get(count).getLength());
                                                            editText.requestFocus();
                                                            return;
                                                        }
                                                    }
                                                    isAnswerEntered = true;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                // No checked option means nothing was chosen, so a toast asks for
                                // a value and the press stops.
                                if (!isAnyChoiceSelected) {
                                    Toast.makeText(getApplicationContext(), "Please choose a value", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // This is reached when the checked option needs remarks but its
                                // stored answer was empty, so the text check above was skipped;
                                // the user is then asked for remarks.
                                if (!isAnswerEntered && isRemarksRequired && editText != null) {
                                    editText.setError("Please enter remarks");
                                    editText.requestFocus();
                                    return;
                                }
                                // For choice questions the response is the literal "NA"; the
                                // actual choices are carried in the option answers.
                                answerModel.setResponse("NA");
                                answerModel.setOptionAnswerModels(optionAnswerModels);

                            }

                            // Checkbox questions get the same first-checked-option check as radio
                            // questions. Only one of these type tests can match, so this separate
                            // if never runs together with the "R" block.
                            if (questionModels.get(count).getQuestionType().equalsIgnoreCase("O")) {
                                boolean isAnyChoiceSelected = false;
                                boolean isAnswerEntered = false;
                                boolean isRemarksRequired = false;
                                // Only the first checked option is validated
                                for (int i = 0; i < optionAnswerModels.size(); i++) {
                                    if (optionAnswerModels.get(i).getIsChecked().trim().equals("1")) {
                                        isAnyChoiceSelected = true;
                                        if (questionModels.get(count).getOptionModels().get(i).getIsRemarksRequired().equals("1")) {
                                            isRemarksRequired = true;
                                            if (!optionAnswerModels.get(i).getAnswer().trim().equalsIgnoreCase("")) {
                                                if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                                                    editText.setError("Please enter data here");
                                                    editText.requestFocus();
                                                    return;
                                                } else {
                                                    if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("1")) {
                                                        if (editText.getText().length() != 10) {
                                                            editText.setError("Please enter valid mobile number");
                                                            editText.requestFocus();
                                                            return;
                                                        }
                                                    } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("2")) {
                                                        if (!(KeyboardUtil.isValidEmail(editText.getText().toString().trim())) || editText.getText().length() > 100) {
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
                                                    isAnswerEntered = true;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                if (!isAnyChoiceSelected) {
                                    Toast.makeText(getApplicationContext(), "Please choose a value", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!isAnswerEntered && isRemarksRequired && editText != null) {
                                    editText.setError("Please enter remarks");
                                    editText.requestFocus();
                                    return;
                                }
                                answerModel.setResponse("NA");
                                answerModel.setOptionAnswerModels(optionAnswerModels);
                            }


                            // Type "T" questions are also built from checkboxes in showOptions and
                            // are checked exactly like "O".
                            if (questionModels.get(count).getQuestionType().equalsIgnoreCase("T")) {
                                boolean isAnyChoiceSelected = false;
                                boolean isAnswerEntered = false;
                                boolean isRemarksRequired = false;
                                // Only the first checked option is validated
                                for (int i = 0; i < optionAnswerModels.size(); i++) {
                                    if (optionAnswerModels.get(i).getIsChecked().trim().equals("1")) {
                                        isAnyChoiceSelected = true;
                                        if (questionModels.get(count).getOptionModels().get(i).getIsRemarksRequired().equals("1")) {
                                            isRemarksRequired = true;
                                            if (!optionAnswerModels.get(i).getAnswer().trim().equalsIgnoreCase("")) {
                                                if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                                                    editText.setError("Please enter data here");
                                                    editText.requestFocus();
                                                    return;
                                                } else {
                                                    if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("1")) {
                                                        if (editText.getText().length() != 10) {
                                                            editText.setError("Please enter valid mobile number");
                                                            editText.requestFocus();
                                                            return;
                                                        }
                                                    } else if (questionModels.get(count).getOptionModels().get(i).getValidation().equalsIgnoreCase("2")) {
                                                        if (!(KeyboardUtil.isValidEmail(editText.getText().toString().trim())) || editText.getText().length() > 100) {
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
                                                    isAnswerEntered = true;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                if (!isAnyChoiceSelected) {
                                    Toast.makeText(getApplicationContext(), "Please choose a value", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (!isAnswerEntered && isRemarksRequired && editText != null) {
                                    editText.setError("Please enter remarks");
                                    editText.requestFocus();
                                    return;
                                }
                                answerModel.setResponse("NA");
                                answerModel.setOptionAnswerModels(optionAnswerModels);
                            }

                        }

                        // Not optional
                        else {
                            // Not optional: a "S" answer may be empty, and the format checks apply
                            // only when text was entered. Other types are saved without checks.
                            if (questionModels.get(count).getQuestionType().equalsIgnoreCase("S")) {

                                // editText is read before the null test below; this works because
                                // showOptions always creates editText for a "S" question.
                                answerModel.setResponse(editText.getText().toString());
                                answerModel.setOptionAnswerModels(optionAnswerModels);

                                if (editText != null) {

                                    if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
                                        if (!(editText.getText().toString().trim()).equals("") && editText.getText().length() != 10) {
                                            editText.setError("Please enter valid mobile number");
                                            editText.requestFocus();
                                            return;
                                        }
                                    } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
                                        // && binds tighter than ||, so the length over 100 test
                                        // stands on its own, while the email test applies only to
                                        // non-empty text.
                                        if (!(editText.getText().toString().trim()).equals("") && !(KeyboardUtil.isValidEmail(editText.getText().toString().trim())) || editText.getText().length() > 100) {
                                            editText.setError("Please enter valid email address");
                                            editText.requestFocus();
                                            return;
                                        }
                                    } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("3")) {
                                        if (!(editText.getText().toString().trim()).equals("") && editText.getText().length() > Integer.parseInt(questionModels.get(count).getLength())) {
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

                                // Choice and grade answers that are not optional get "NA" as the
                                // response, with whatever option answers the widgets recorded.
                                answerModel.setResponse("NA");
                                answerModel.setOptionAnswerModels(optionAnswerModels);
                            }
                        }

                        // Photograph
                        if (questionModels.get(count).getIsPhotograph().equals("2")) {
                            if (mImagePath.trim().equalsIgnoreCase("")) {
                                DialogUtil.showToast("Please capture image", QuestionUpdatedActivity.this, false);
                                return;
                            }
                        }
                        answerModel.setPhoto(mImagePath);

                        // Video
                        if (questionModels.get(count).getIsVideo().equals("2")) {
                            if (mVideoPath.trim().equalsIgnoreCase("")) {
                                DialogUtil.showToast("Please choose video", QuestionUpdatedActivity.this, false);
                                return;
                            }
                        }
                        answerModel.setVideo(mVideoPath);

                        // Document
                        if (questionModels.get(count).getIsDocument().equals("2")) {
                            if (mDocPath.trim().equalsIgnoreCase("")) {
                                DialogUtil.showToast("Please choose document", QuestionUpdatedActivity.this, false);
                                return;
                            }
                        }
                        answerModel.setDoc(mDocPath);


                        // Insert or update by question, qbId and UDISE code, so pressing Next
                        // again on the same question replaces the row instead of adding a second
                        // one.
                        if (!db.checkAlreadyExistingAnswer(answerModel.getQuestionId(), answerModel.getQbId(), udiseCode)) {
                            db.insertAnswer(answerModel);
                        } else {
                            db.updateAnswer(answerModel);
                        }

                        // Each option answer is copied with the current qbId and UDISE code and
                        // written by option, question, qbId and UDISE code. When a row already
                        // exists, the list entry at the same index is replaced by the copy.
                        if (answerModel.getOptionAnswerModels() != null) {
                            for (int i = 0; i < answerModel.getOptionAnswerModels().size(); i++) {
                                OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
                                optionAnswerModel.setQuestId(answerModel.getOptionAnswerModels().get(i).getQuestId());
                                optionAnswerModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
                                optionAnswerModel.setOptionId(answerModel.getOptionAnswerModels().get(i).getOptionId());
                                optionAnswerModel.setIsChecked(answerModel.getOptionAnswerModels().get(i).getIsChecked());
                                optionAnswerModel.setAnswer(answerModel.getOptionAnswerModels().get(i).getAnswer());
                                optionAnswerModel.setUdiseCode(udiseCode);

                                if (!db.checkAlreadyExistingOptionAnswer(optionAnswerModel.getOptionId(), optionAnswerModel.getQuestId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode)) {
                                    db.insertOptionAnswer(optionAnswerModel);
                                } else {
                                    db.updateOptionAnswer(optionAnswerModel);
                                    optionAnswerModels.remove(i);
                                    optionAnswerModels.add(i, optionAnswerModel);

                                }
                            }
                        }

                        // This keeps answerModels parallel to questionModels. With 3 stored
                        // answers and count 3, the answer is appended at index 3; with 5 stored
                        // and count 2, index 2 is replaced.
                        if (answerModels.size() - 1 < count) {
                            answerModels.add(count, answerModel);
                        } else {
                            answerModels.remove(count);
                            answerModels.add(count, answerModel);
                        }

                        // Below the last index the next question is built; on the last question
                        // the press becomes a submit.
                        if (count < questionModels.size() - 1)
                            nextQuestion();
                        else {
                            // updateUI gives "lat,lng", or the text "null,null" when neither the
                            // fused fix nor any provider's last known location exists, because
                            // concatenating a null String yields "null".
                            String latLng = updateUI();
                            if (!latLng.trim().equalsIgnoreCase("null,null")) {
                                if (CheckInternetUtil.isConnected(getApplicationContext())) {
                                    System.out.println("latLng = " + latLng);

                                    submitAnswers(latLng);
                                } else {
                                    // Offline submit: the answers are already in the database from
                                    // the writes above, so only the location row for this UDISE
                                    // code is added before telling the user the data was saved
                                    // locally.
                                    String[] latLongArr = latLng.split(",");
                                    String lat = latLongArr[0];
                                    String lng = latLongArr[1];
                                    LocationModel locationModel = new LocationModel();
                                    locationModel.setLat(lat);
                                    locationModel.setLng(lng);
                                    locationModel.setUdise(udiseCode);

                                    db.insertLocation(locationModel);
                                    DialogUtil.showDialogEvents(null, "Data saved successfully to local database", QuestionUpdatedActivity.this);
                                }
                            } else {
                                // Without any location nothing is sent, but the answers stay
                                // saved, so pressing Submit again retries once a fix is available.
                                Toast.makeText(context, "Please submit again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        previousTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous button is hidden at count 0 by nextQuestion, so on this path
                // previousQuestion runs only from index 1 or above.
                if (count >= 0) {
                    previousQuestion();
                }
            }
        });

        // Capture Photo
        takePhotoTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old preview is cleared first; mImagePath gets the path returned by
                // ImageUtil.takePhoto, and onActivityResult decodes that path when the result
                // arrives under request code 100.
                captureImgVw.setImageBitmap(null);
                captureImgVw.invalidate();
                mImagePath = ImageUtil.takePhoto(QuestionUpdatedActivity.this);

            }
        });

        // Upload PDF
        uploadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any MIME type may be picked; CATEGORY_OPENABLE limits the choices to items whose
                // content can be opened through the content resolver, which onActivityResult
                // queries for a display name.
                Intent i = new Intent();
                i.setType("*/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(i, "Choose File to Upload.."), PICKFILE_REQUEST_CODE);
            }
        });

        //Upload Video
        uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen video is handled in onActivityResult under
                // REQUEST_TAKE_GALLERY_VIDEO.
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
            }
        });

    }

    // One listener for every provider, so that each submit replaces its requests; removed at destroy
    private final android.location.LocationListener providerListener = new android.location.LocationListener() {
        // The callbacks do nothing: fixes are read with getLastKnownLocation instead, and
        // registering this listener only keeps the providers producing fixes.
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Goes through the enabled providers in the order LocationManager lists them, registers
     * updates at 1 000 ms and 0 m on each, and returns the first non-null last known fix, or null.
     * Without location permission at runtime, LocationManager throws SecurityException here, since
     * the lint suppression skips the check.
     */
    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, 1000, 0, providerListener);
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }


    /**
     * Despite its name this changes no view: it returns the coordinates as "lat,lng", for example
     * "30.9,75.8", from the fused fix when one exists, otherwise from getLastKnownLocation, and
     * "null,null" when neither is available. The caller splits the result on the comma.
     */
    private String updateUI() {
        String latLng = null;
        String latitude = null, longitude;
        if (mCurrentLocation != null) {
            latitude = String.valueOf(mCurrentLocation.getLatitude());
            longitude = String.valueOf(mCurrentLocation.getLongitude());
            latLng = latitude + "," + longitude;
            System.out.println("At Time: " + mLastUpdateTime + "\n" +
                    "Latitude: " + latitude + "\n" +
                    "Longitude: " + longitude + "\n" +
                    "Accuracy: " + mCurrentLocation.getAccuracy() + "\n" +
                    "Provider: " + mCurrentLocation.getProvider());
        } else {
            System.out.println("Current location null");
            Location location = getLastKnownLocation();
            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
            } else {
                latitude = null;
                longitude = null;
            }
            latLng = latitude + "," + longitude;
        }
        return latLng;
    }

    /**
     * High-accuracy updates every 10 s, accepted at most every 5 s; startLocationUpdates hands
     * this request to the fused provider.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Shows and returns a display name for a URI string: content URIs are asked for DISPLAY_NAME
     * through the resolver, and file URIs give the last path segment. Any other scheme returns ""
     * and leaves the TextView unchanged.
     */
    private String uriToFileName(String uriString, TextView textView) {
        File file = new File(uriString);
        String name = "";
        if (uriString.startsWith("content://")) {
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse(uriString);
                cursor = getContentResolver().query(uri, null, null, null, null);
                // An empty or null cursor leaves the name as "" and the label untouched; the
                // finally block closes the cursor on every path.
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    textView.setText(name);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (uriString.startsWith("file://")) {
            name = file.getName();
            textView.setText(name);
        }
        return name;
    }

    // Handles the results of photo capture, video and document selection
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The three request checks are independent ifs, and each one handles only its own code.
        if (requestCode == 100) {

            if (resultCode == RESULT_OK) {
                // Two-pass decode: the first call only fills in the bounds and returns no bitmap;
                // the second decodes with inSampleSize 10, so the preview holds far fewer pixels
                // than the full photo.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(mImagePath, options);
                options.inSampleSize = 10;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(mImagePath, options);
                captureImgVw.setImageBitmap(bitmap);
            } else if (resultCode == RESULT_CANCELED) {
                // Clearing the path makes a required photo ("2") block Next again until a new
                // capture succeeds.
                mImagePath = "";
                DialogUtil.showToast("Image Capture Cancelled.", this, true);
            }
        }

        if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {

            // Any result other than cancelled is treated as success, and data.getData() is read
            // without a null check.
            if (resultCode != RESULT_CANCELED) {
                Uri selectedVideoUri = data.getData();
                // getPath returns the MediaStore DATA column when the provider answers the query;
                // otherwise the URI string itself is kept, and only the display name is shown.
                String filePath = getPath(selectedVideoUri);
                if (filePath != null) {
                    mVideoPath = filePath;
                    // Shows the part after the last slash, for example "clip.mp4" from
                    // "/storage/x/clip.mp4".
                    String fileName = mVideoPath.substring(mVideoPath.lastIndexOf("/") + 1);
                    uploadVideoTxtVw.setText(fileName);
                } else {
                    mVideoPath = selectedVideoUri.toString();
                    uriToFileName(selectedVideoUri.toString(), uploadVideoTxtVw);
                }

            } else if (resultCode == RESULT_CANCELED) {
                mVideoPath = "";
                uploadVideoTxtVw.setText("Upload Video");
                DialogUtil.showToast("Video Selection Cancelled.", this, true);
            }
        }

        if (requestCode == PICKFILE_REQUEST_CODE) {
            if (resultCode != RESULT_CANCELED) {
                // mDocPath is set only when the content query returns a row or the URI is a file
                // URI; for other cases it keeps its earlier value.
                mDocUri = data.getData();
                mDocUriStr = mDocUri.toString();
                File file = new File(mDocUriStr);
                if (mDocUriStr.startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = getContentResolver().query(mDocUri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {

                            mDocPath = mDocUriStr;
                            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                            uploadPdfTxtVw.setText(fileName);

                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else if (mDocUriStr.startsWith("file://")) {
                    String fileName = file.getName();
                    mDocPath = mDocUriStr;
                    uploadPdfTxtVw.setText(fileName);
                }

            } else if (resultCode == RESULT_CANCELED) {
                // Clearing the path and label makes a required document block Next again.
                mDocPath = "";
                uploadPdfTxtVw.setText("Upload Document");
                DialogUtil.showToast("Document Selection Cancelled.", this, true);
            }
        }

    }

    /**
     * Reads the DATA column for the URI. The projection uses the Video column and the lookup the
     * Images column, and both are the same MediaColumns.DATA column. A null cursor returns null; a
     * cursor with no rows makes getString throw, because the result of moveToFirst is not checked.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        } else {
            return null;
        }
    }

    // Submit Answers
    private void submitAnswers(String latLng) {


        // The caller has already ruled out "null,null", so index 0 is the latitude and index 1 the
        // longitude.
        String[] latLongArr = latLng.split(",");

        System.out.println(latLongArr[0]);
        System.out.println(latLongArr[1]);

        progress.setVisibility(View.VISIBLE);
        // Three pipe-joined strings are built: question ids, responses, and option answers, each
        // option answer written as questId_optionId_isChecked_answer.
        StringBuilder questionID = new StringBuilder();
        StringBuilder responses = new StringBuilder();
        StringBuilder optionAnswerID = new StringBuilder();


        // Example: answers to questions 11, 12 and 13 with responses "abc", "" and "x" give quesid
        // "11|12|13" and Response "abc|NA|x". An empty response becomes "NA" except on the last
        // answer, which is appended as it is with no pipe after it.
        for (int i = 0; i < answerModels.size(); i++) {

            if (answerModels.size() - 1 == i) {
                questionID.append(answerModels.get(i).getQuestionId());
                responses.append(answerModels.get(i).getResponse());
            } else {
                questionID.append(answerModels.get(i).getQuestionId());
                questionID.append("|");

                if (answerModels.get(i).getResponse().trim().equalsIgnoreCase("")) {
                    responses.append("NA|");
                } else {
                    responses.append(answerModels.get(i).getResponse());
                    responses.append("|");
                }
            }


            // Every option answer ends with a pipe, the last one included, and an empty answer is
            // written as "NA". For example, "12_5_1_NA|12_6_0_NA|" describes two options of
            // question 12 with only option 5 checked.
            if (answerModels.get(i).getOptionAnswerModels() != null && answerModels.get(i).getOptionAnswerModels().size() != 0) {
                for (int j = 0; j < answerModels.get(i).getOptionAnswerModels().size(); j++) {
                    if (answerModels.get(i).getOptionAnswerModels().get(j).getAnswer().trim().equalsIgnoreCase("")) {
                        optionAnswerID.append(answerModels.get(i).getOptionAnswerModels().get(j).getQuestId());
                        optionAnswerID.append("_");
                        optionAnswerID.append(answerModels.get(i).getOptionAnswerModels().get(j).getOptionId());
                        optionAnswerID.append("_");
                        optionAnswerID.append(answerModels.get(i).getOptionAnswerModels().get(j).getIsChecked());
                        optionAnswerID.append("_");
                        optionAnswerID.append("NA|");
                    } else {
                        optionAnswerID.append(answerModels.get(i).getOptionAnswerModels().get(j).getQuestId());
                        optionAnswerID.append("_");
                        optionAnswerID.append(answerModels.get(i).getOptionAnswerModels().get(j).getOptionId());
                        optionAnswerID.append("_");
                        optionAnswerID.append(answerModels.get(i).getOptionAnswerModels().get(j).getIsChecked());
                        optionAnswerID.append("_");
                        optionAnswerID.append(answerModels.get(i).getOptionAnswerModels().get(j).getAnswer());
                        optionAnswerID.append("|");
                    }
                }
            }
        }

        String url = "https://survey.example/mobilelistener.aspx";
        RequestParams requestParams = new RequestParams();
        // The method parameter selects the server action: 5 for this submit, 3 in getQuestions and
        // 15 for attachment uploads.
        requestParams.put("method", 5);
        requestParams.put("userid", String.valueOf(PreferenceUtil.getInstance(this).getUserId()));
        requestParams.put("schoolid", String.valueOf(schoolId));
        requestParams.put("quesid", questionID.toString());
        requestParams.put("Response", responses.toString());
        requestParams.put("optionid", optionAnswerID.toString());
        requestParams.put("lat", latLongArr[0]);
        requestParams.put("lng", latLongArr[1]);
        Logger.i(url + "?" + requestParams.toString());
        // Sent as a GET, so all answers travel as query parameters; the handler runs when the
        // response arrives.
        Constants.getClient().get(context, url, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progress.setVisibility(View.GONE);
                try {
                    String response = new String(responseBody, "UTF-8");
                    System.out.println("response = " + response);
                    // The reply must be an object whose "Data" array holds a status object; "1"
                    // means accepted, and any other value shows the server's "Response" text in a
                    // dialog.
                    JSONObject jsonMainObject = new JSONObject(response);
                    JSONObject jsonObject = jsonMainObject.getJSONArray("Data").getJSONObject(0);
                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                        // Next is disabled, so no second submit can start while the attachment
                        // uploads are running.
                        nxtTxtVw.setEnabled(false);
                        String inspectionId = jsonObject.getString("InspectionID");
                        // The value is read and thrown away; a missing key still throws, and the
                        // catch block below handles it.
                        jsonObject.getString("UdiseCode");
                        // Each non-empty attachment starts an upload of type 1 (photo), 2
                        // (document) or 3 (video), and submitPhotograph raises uploads before it
                        // returns. So at the last answer uploads is 0 only when no answer had an
                        // attachment; in that case local data is deleted and the activity closes
                        // here, and otherwise the last successful upload does it.
                        for (int i = 0; i < answerModels.size(); i++) {

                            if (!answerModels.get(i).getPhoto().trim().equals("")) {
                                String photo = answerModels.get(i).getPhoto();
                                String quesId = answerModels.get(i).getQuestionId();
                                submitPhotograph(inspectionId, quesId, photo, "1");
                            }

                            if (!answerModels.get(i).getDoc().trim().equals("")) {
                                String doc = answerModels.get(i).getDoc();
                                String quesId = answerModels.get(i).getQuestionId();
                                submitPhotograph(inspectionId, quesId, doc, "2");
                            }

                            if (!answerModels.get(i).getVideo().trim().equals("")) {
                                String video = answerModels.get(i).getVideo();
                                String quesId = answerModels.get(i).getQuestionId();
                                submitPhotograph(inspectionId, quesId, video, "3");
                            }

                            if ((answerModels.size() - 1 == i) && uploads == 0) {
                                db.deleteAnswerWithUdise(udiseCode);
                                db.deleteOptionAnswerModelWithUdise(udiseCode);
                                Toast.makeText(getApplicationContext(), "Result is updated successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    } else {
                        DialogUtil.showDialogEvents("Alert!", jsonObject.getString("Response"), (Activity) context);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Logger.i(exception.getMessage());
                    DialogUtil.showToast("Server Not Response", QuestionUpdatedActivity.this, false);
                }
            }

            // On a network failure only the spinner is hidden; the saved answers stay, so Submit
            // can be pressed again.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the question bank for the stored qbId, writes every question and option into the
     * database, keeps only the questions and options visible for the category, loads their saved
     * answers and shows the resume position.
     */
    private void getQuestions() {
        progress.setVisibility(View.VISIBLE);
        String url = "https://survey.example/mobilelistener.aspx";
        RequestParams requestParams = new RequestParams();
        requestParams.put("method", 3);
        requestParams.put("userid", String.valueOf(PreferenceUtil.getInstance(this).getUserId()));
        requestParams.put("qbid", String.valueOf(PreferenceUtil.getInstance(getApplicationContext()).getQbId()));
        Logger.i(url + "?" + requestParams.toString());
        Constants.getClient().get(context, url, requestParams, new AsyncHttpResponseHandler() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progress.setVisibility(View.GONE);
                try {
                    String response = new String(responseBody, "UTF-8");
                    JSONObject jsonMainObject = new JSONObject(response);
                    JSONArray jsonArray = jsonMainObject.getJSONArray("Data");
                    // The list is replaced here and again before filtering; questions are
                    // collected in arrayListQuestions first.
                    questionModels = new ArrayList<>();
                    ArrayList<QuestionModel> arrayListQuestions = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only records with Status "1" become questions; any other record sets "No
                        // Data Found", but the loop goes on, and later valid records can still be
                        // shown.
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            QuestionModel quesModel = new QuestionModel();

                            quesModel.setQBID(jsonObject.getString("QBID"));
                            quesModel.setQuestionID(jsonObject.getString("QuestionID"));
                            quesModel.setEQuestion(jsonObject.getString("EQuestion"));
                            quesModel.setHQuestion(jsonObject.getString("HQuestion"));
                            quesModel.setQuestionType(jsonObject.getString("QuestionType"));
                            quesModel.setLength(jsonObject.getString("Length"));
                            quesModel.setIsOptional(jsonObject.getString("IsOptional"));
                            quesModel.setValidationType(jsonObject.getString("ValidationType"));
                            quesModel.setIsPhotograph(jsonObject.getString("IsPhotograph"));
                            quesModel.setIsVideo(jsonObject.getString("IsVideo"));
                            quesModel.setIsDocument(jsonObject.getString("IsDocument"));
                            quesModel.setSortOrder(jsonObject.getString("SortOrder"));
                            quesModel.setIsPQuestion(jsonObject.getString("IsPQuestion"));
                            quesModel.setIsUPQuestion(jsonObject.getString("IsUPQuestion"));
                            quesModel.setIsHSQuestion(jsonObject.getString("IsHSQuestion"));
                            quesModel.setIsSSQuestion(jsonObject.getString("IsSSQuestion"));

                            // Option entries without an OptionID are skipped; the others are
                            // written to the database by option and question id, whatever the
                            // category.
                            ArrayList<OptionModel> optionModels = new ArrayList<>();
                            JSONArray jsonArrayOption = jsonObject.getJSONArray("Options");
                            for (int j = 0; j < jsonArrayOption.length(); j++) {
                                JSONObject jsonObjectOption = jsonArrayOption.getJSONObject(j);
                                OptionModel optionModel = new OptionModel();

                                if (jsonObjectOption.has("OptionID")) {
                                    optionModel.setOptionID(jsonObjectOption.getString("OptionID"));
                                    optionModel.setEResponse(jsonObjectOption.getString("EResponse"));
                                    optionModel.setHResponse(jsonObjectOption.getString("HResponse"));
                                    optionModel.setIsRemarksRequired(jsonObjectOption.getString("IsRemarksRequired"));
                                    optionModel.setIsActionPoint(jsonObjectOption.getString("IsActionPoint"));
                                    optionModel.setIsPVisible(jsonObjectOption.getString("IsPVisible"));
                                    optionModel.setIsUPVisible(jsonObjectOption.getString("IsUPVisible"));
                                    optionModel.setIsHVisible(jsonObjectOption.getString("IsHVisible"));
                                    optionModel.setIsSSVisible(jsonObjectOption.getString("IsSSVisible"));
                                    optionModel.setQuesID(jsonObject.getString("QuestionID"));
                                    optionModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
                                    optionModel.setValidation(jsonObjectOption.getString("Validation"));
                                    optionModel.setOptionLength(jsonObjectOption.getString("OptionLength"));

                                    if (!db.checkAlreadyExistingOption(jsonObjectOption.getString("OptionID"), jsonObject.getString("QuestionID"))) {
                                        db.insertOption(optionModel);
                                    } else {
                                        db.updateOption(optionModel);
                                    }

                                    optionModels.add(optionModel);

                                }
                            }

                            quesModel.setOptionModels(optionModels);

                            arrayListQuestions.add(quesModel);

                            // Questions are cached before the category filter, so the database
                            // holds the whole bank and the offline path filters it by category.
                            if (!db.checkAlreadyExistingQues(jsonObject.getString("QuestionID"))) {
                                db.insertQuestion(quesModel);
                            } else {
                                db.updateQuestion(quesModel);
                            }

                        } else {
                            questionTxtVw.setText("No Data Found");
                            nxtTxtVw.setVisibility(View.GONE);
                        }
                    }

                    // Category filter: a question is kept only when its category flag is "1"
                    // (IsPQuestion for Primary, IsUPQuestion for Middle, IsHSQuestion for
                    // Secondary, IsSSQuestion for Senior Secondary), and its options are cut down
                    // by the matching visibility flag.
                    questionModels = new ArrayList<>();
                    for (QuestionModel questionModel : arrayListQuestions) {
                        ArrayList<OptionModel> optionModels = new ArrayList<>();

                        if (category.trim().equals("Primary") && questionModel.getIsPQuestion().equals("1")) {
                            if (questionModel.getOptionModels().size() > 0) {
                                for (OptionModel optionModel : questionModel.getOptionModels()) {
                                    if (category.trim().equals("Primary")) {
                                        if (optionModel.getIsPVisible().equals("1")) {
                                            optionModels.add(optionModel);
                                        }
                                    }
                                }
                            }
                            // The filtered options replace the originals only when the question
                            // had options, so a question without options keeps its empty list.
                            if (!questionModel.getOptionModels().isEmpty())
                                questionModel.setOptionModels(optionModels);
                            questionModels.add(questionModel);
                        } else if (category.trim().equals("Middle") && questionModel.getIsUPQuestion().equals("1")) {
                            if (questionModel.getOptionModels().size() > 0) {
                                for (OptionModel optionModel : questionModel.getOptionModels()) {
                                    if (category.trim().equals("Middle")) {
                                        if (optionModel.getIsUPVisible().equals("1")) {
                                            optionModels.add(optionModel);
                                        }
                                    }
                                }
                            }
                            if (!questionModel.getOptionModels().isEmpty())
                                questionModel.setOptionModels(optionModels);
                            questionModels.add(questionModel);
                        } else if (category.trim().equals("Secondary") && questionModel.getIsHSQuestion().equals("1")) {
                            if (questionModel.getOptionModels().size() > 0) {
                                for (OptionModel optionModel : questionModel.getOptionModels()) {
                                    if (category.trim().equals("Secondary")) {
                                        if (optionModel.getIsHVisible().equals("1")) {
                                            optionModels.add(optionModel);
                                        }
                                    }
                                }
                            }
                            // In these two branches the original option list is cleared before it
                            // is replaced; the filtered options live in their own new list, so
                            // clearing does not touch them.
                            if (!questionModel.getOptionModels().isEmpty()) {
                                questionModel.getOptionModels().clear();
                                questionModel.setOptionModels(optionModels);
                            }
                            questionModels.add(questionModel);
                        } else if (category.trim().equals("Senior Secondary") && questionModel.getIsSSQuestion().equals("1")) {
                            if (questionModel.getOptionModels().size() > 0) {
                                for (OptionModel optionModel : questionModel.getOptionModels()) {
                                    if (category.trim().equals("Senior Secondary")) {
                                        if (optionModel.getIsSSVisible().equals("1")) {
                                            optionModels.add(optionModel);
                                        }
                                    }
                                }
                            }
                            if (!questionModel.getOptionModels().isEmpty()) {
                                questionModel.getOptionModels().clear();
                                questionModel.setOptionModels(optionModels);
                            }
                            questionModels.add(questionModel);
                        }


                        // This runs for every fetched question, including those the category
                        // filter dropped, and each saved answer found is appended to answerModels.
                        ArrayList<AnswerModel> arrayListAnswerModel = db.getArrListAnswerModelForQuesId(PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode, questionModel.getQuestionID());
                        if (arrayListAnswerModel.size() > 0) {
                            for (int j = 0; j < arrayListAnswerModel.size(); j++) {
                                AnswerModel answerModel = arrayListAnswerModel.get(j);
                                answerModel.setOptionAnswerModels(db.getArrListOptionAnswerModelForQuesId(answerModel.getQuestionId(), PreferenceUtil.getInstance(getApplicationContext()).getQbId(), udiseCode));
                                answerModels.add(answerModel);
                            }
                        }
                    }

                    // Same resume rule as the offline path: with 5 questions and 2 saved answers,
                    // count becomes 1 and nextQuestion shows index 2 as question 3.
                    if (answerModels.size() == questionModels.size()) {
                        count = answerModels.size() - 2;
                    } else {
                        count = answerModels.size() - 1;
                    }
                    questionNumber = answerModels.size();

                    if (questionModels.size() > 0) {
                        // When every question already has a saved answer, no question is shown;
                        // only a dialog appears, and count stays at size minus 2.
                        if (answerModels.size() == questionModels.size()) {
                            DialogUtil.showDialogEvents("Alert", "Offline data is getting synced. Please wait", QuestionUpdatedActivity.this);
                        } else {
                            nextQuestion();
                        }
                    } else {
                        questionTxtVw.setText("No Data Found");
                        nxtTxtVw.setVisibility(View.GONE);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    Logger.i(exception.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    // Uploads the photo, document or video of a question
    private void submitPhotograph(String inspectionId, String quesId, String file, String type) {
        // The counter goes up before the request is sent, so the loop in submitAnswers sees a
        // non-zero value for as long as any upload is pending.
        uploads++;
        String encodedImage = "";


        // Photos are downsampled with inSampleSize 10, compressed to JPEG at quality 60 and sent
        // as Base64 text. If the file cannot be decoded, the bitmap is null and the File parameter
        // is an empty string.
        if (type.equalsIgnoreCase("1")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            options.inSampleSize = 10;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file, options);


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            }
            byte[] imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        }

        progress.setVisibility(View.VISIBLE);

        RequestParams requestParams = new RequestParams();
        requestParams.put("method", 15);
        requestParams.put("Userid", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
        requestParams.put("Inspectionid", inspectionId);
        requestParams.put("Quesid", quesId);
        requestParams.put("Type", type);

        // Documents and videos are resolved from their URI to a file path with FilePath.getPath
        // and attached as a file. If RequestParams cannot find the file, the request still goes
        // out without it.
        if (type.equalsIgnoreCase("1")) {
            requestParams.put("File", encodedImage);
        } else if (type.equalsIgnoreCase("2") || type.equalsIgnoreCase("3")) {
            try {
                String path = FilePath.getPath(context, Uri.parse(file));
                requestParams.put("File", "");
                requestParams.put("FileName", new File(path));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger.i(String.valueOf(e.getMessage()));
            }

        }

        // Sent as a POST; with a File parameter attached, the client sends the body as multipart
        // form data.
        Constants.getClient().post(this, "https://survey.example/mobilelistener.aspx", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progress.setVisibility(View.GONE);
                try {
                    String strResponse = new String(responseBody, "UTF-8");
                    String responseJsonArrayStatus = new JSONObject(strResponse).getJSONArray("Data").getJSONObject(0).getString("Status");

                    // Only a successful status lowers the counter, and the local answers and
                    // option answers for this UDISE code are deleted and the activity closed only
                    // when the counter reaches 0. A rejected or failed upload leaves the counter
                    // up, so the local data stays.
                    if (!responseJsonArrayStatus.equalsIgnoreCase("1")) {
                        DialogUtil.showDialogEvents("Alert!", new JSONObject(strResponse).getJSONArray("Data").getJSONObject(0).getString("Response"), QuestionUpdatedActivity.this);
                    } else if (--uploads == 0) {
                        db.deleteAnswerWithUdise(udiseCode);
                        db.deleteOptionAnswerModelWithUdise(udiseCode);
                        Toast.makeText(getApplicationContext(), "Result is updated successfully", Toast.LENGTH_SHORT).show();

                        finish();

                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    Logger.i(exception.getMessage());
                }
            }

            // A failed upload does not lower uploads, so the local answers are kept and the
            // activity stays open.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                progress.setVisibility(View.GONE);
                DialogUtil.showToast("Server Not Response", QuestionUpdatedActivity.this, false);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void nextQuestion() {
        // Per-question state is reset before showOptions runs, because the builders append to
        // optionAnswerModels and arrayListEditTxtForGrade, and leftover entries would shift the
        // option indexes.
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
        // When resuming with every question saved, questionNumber already equals the question
        // count and is not raised, so the last question keeps its number.
        if (questionNumber != questionModels.size())
            questionNumber++;
        // The text shows EQuestion and HQuestion joined by a slash, after the number.
        questionTxtVw.setText(questionNumber + ". " + questionModels.get(count).getEQuestion() + "/" + questionModels.get(count).getHQuestion());

        // The last index turns Next into Submit, which the click handler treats as the final step.
        if (count == questionModels.size() - 1)
            nxtTxtVw.setText(getString(R.string.submit));
        else
            nxtTxtVw.setText(getString(R.string.next));

        if (count == 0)
            previousTxtVw.setVisibility(View.GONE);
        else
            previousTxtVw.setVisibility(View.VISIBLE);

        showOptions();

        // Photograph
        if (questionModels.get(count).getIsPhotograph().equals("1") || questionModels.get(count).getIsPhotograph().equals("2")) {
            photoLayout.setVisibility(View.VISIBLE);
            captureImgVw.invalidate();
            captureImgVw.setImageBitmap(null);


            if ((answerModels.size() - 1 >= count) && (!answerModels.get(count).getPhoto().trim().equals(""))) {
                mImagePath = answerModels.get(count).getPhoto();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(mImagePath, options);
                options.inSampleSize = 10;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(mImagePath, options);
                captureImgVw.setImageBitmap(bitmap);
            }
        } else
            photoLayout.setVisibility(View.GONE);

        // Document
        if (questionModels.get(count).getIsDocument().equals("1") || questionModels.get(count).getIsDocument().equals("2")) {
            uploadPdf.setVisibility(View.VISIBLE);
            if ((answerModels.size() - 1 >= count) && (!answerModels.get(count).getDoc().trim().equals(""))) {
                mDocPath = answerModels.get(count).getDoc();

                String path = FilePath.getPath(context, Uri.parse(mDocPath));
                String[] pathArr = path.split("/");
                String fileName = pathArr[pathArr.length - 1];
                uploadPdfTxtVw.setText(fileName);

            }

        } else {
            uploadPdf.setVisibility(View.GONE);
        }

        // Video
        if (questionModels.get(count).getIsVideo().equals("1") || questionModels.get(count).getIsVideo().equals("2")) {
            uploadVideo.setVisibility(View.VISIBLE);
            if (((answerModels.size() - 1) >= count) && (!answerModels.get(count).getVideo().trim().equals(""))) {
                mVideoPath = answerModels.get(count).getVideo();
                String path = FilePath.getPath(context, Uri.parse(mVideoPath));
                String[] pathArr = path.split("/");
                String fileName = pathArr[pathArr.length - 1];
                uploadVideoTxtVw.setText(fileName);

            }

        } else {
            uploadVideo.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the input widgets for the question at count: one field for "S", checkboxes for "O"
     * and "T", labelled fields for "G", and a radio group for "R"; any other type leaves
     * answerLayout empty.
     */
    private void showOptions() {
        answerLayout.removeAllViewsInLayout();

        if (questionModels.get(count).getQuestionType().equalsIgnoreCase("S")) {
            editText = addEdtVwDynamically();
            answerLayout.addView(editText);
        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("O")) {

            int position = 0;
            for (OptionModel model : questionModels.get(count).getOptionModels()) {

                LinearLayout checkLayout = addCheckBoxDynamically(model, position);
                answerLayout.addView(checkLayout);
                position++;

            }
        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("T")) {

            // answerCount is reset here, although the checkbox builder does not read it.
            answerCount =0;
            int position = 0;
            for (OptionModel model : questionModels.get(count).getOptionModels()) {
                LinearLayout checkLayout = addCheckBoxDynamically(model, position);
                answerLayout.addView(checkLayout);
                position++;
            }
        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("G")) {
            // For "G" questions, both counters start at 0 so that each field built picks its saved
            // option answer (answerCount) or its option (multiAnswer) in order.
            multiAnswer = 0;
            answerCount = 0;
            for (int i = 0; i < questionModels.get(count).getOptionModels().size(); i++) {

                LinearLayout labelEdiTxLayout = labelEdtVw(questionModels.get(count).getOptionModels().get(i), i);

                answerLayout.addView(labelEdiTxLayout);

            }
        } else if (questionModels.get(count).getQuestionType().equalsIgnoreCase("R")) {
            // Each radio button's id is its option id parsed as an int, and onCheckedChanged
            // compares checkedId with those parsed ids. addRadioButtons also appends a default
            // option answer, so entry r matches option r.
            RadioGroup radioGroup = new RadioGroup(this);
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            for (int r = 0; r < questionModels.get(count).getOptionModels().size(); r++) {
                radioGroup.addView(addRadioButtons(r));

                // When a saved answer has this option checked and the option needs remarks, its
                // remarks field is added with the saved text, and the saved option answer replaces
                // the default entry at r so that typing updates it.
                if ((answerModels.size() - 1 >= count) && questionModels.get(count).getOptionModels().get(r).getIsRemarksRequired().equals("1") && answerModels.get(count).getOptionAnswerModels().get(r).getIsChecked().equals("1")) {
                    editText = addEdtVwDynamicallyOptions(questionModels.get(count).getOptionModels().get(r));
                    editText.setText(answerModels.get(count).getOptionAnswerModels().get(r).getAnswer());
                    OptionAnswerModel optionAnswerModel = answerModels.get(count).getOptionAnswerModels().get(r);
                    // A copy of r for the text watcher, because an anonymous class can only
                    // capture effectively final locals.
                    int countRadio = r;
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
                    optionAnswerModels.remove(r);
                    optionAnswerModels.add(r, optionAnswerModel);
                    radioGroup.addView(editText);

                }
            }
            // Every change rebuilds all option answers: the selected option gets "1" and every
            // other option "0". Only one remarks field exists at a time; the old one is removed
            // before a new one is added, or it is just removed when the new option needs no
            // remarks.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    for (int i = 0; i < questionModels.get(count).getOptionModels().size(); i++) {

                        // The new model takes qbId, option id and question id from the option, and
                        // its answer is filled only through the remarks watcher.
                        OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
                        optionAnswerModel.setQbId(questionModels.get(count).getOptionModels().get(i).getQbId());
                        optionAnswerModel.setOptionId(questionModels.get(count).getOptionModels().get(i).getOptionID());
                        optionAnswerModel.setQuestId(questionModels.get(count).getOptionModels().get(i).getQuesID());

                        if (checkedId == Integer.parseInt(questionModels.get(count).getOptionModels().get(i).getOptionID())) {
                            optionAnswerModel.setIsChecked("1");
                            if (questionModels.get(count).getOptionModels().get(i).getIsRemarksRequired().equalsIgnoreCase("1")) {
                                if (editText != null) {
                                    radioGroup.removeView(editText);
                                }
                                editText = addEdtVwDynamicallyOptions(questionModels.get(count).getOptionModels().get(i));
                                editText.setText(optionAnswerModel.getAnswer());
                                editText.requestFocus();
                                int countRadio = i;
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
                                radioGroup.addView(editText);
                            } else {
                                if (editText != null) {
                                    radioGroup.removeView(editText);
                                }
                            }
                        } else {
                            optionAnswerModel.setIsChecked("0");
                        }
                        // Replace rather than append, so the list keeps exactly one entry per
                        // option at the option's index.
                        optionAnswerModels.remove(i);
                        optionAnswerModels.add(i, optionAnswerModel);
                    }
                }
            });
            answerLayout.addView(radioGroup);
        }

    }

    @SuppressLint("SetTextI18n")
    private LinearLayout labelEdtVw(OptionModel optionModel, int position) {
        LinearLayout labellayout = new LinearLayout(this);
        labellayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(this);
        textView.setLayoutParams(params);
        textView.setText(optionModel.getEResponse() + "/" + optionModel.getHResponse());
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        if (optionModel.getIsRemarksRequired().equalsIgnoreCase("1")) {
            editText = addEdtVwDynamicallyOptions(optionModel);
            labellayout.addView(textView);
            labellayout.addView(editText);

            // When an answer is saved, the field ends up with the saved option answer at this
            // position, which replaces the text set while the field was built.
            if ((answerModels.size() - 1 >= count) && (answerModels.get(count).getOptionAnswerModels() != null) && (answerModels.get(count).getOptionAnswerModels().size() != 0)) {
                editText.setText(answerModels.get(count).getOptionAnswerModels().get(position).getAnswer());
            }
            arrayListEditTxtForGrade.add(editText);
        } else {
            arrayListEditTxtForGrade.add(null);
        }

        return labellayout;
    }

    @SuppressLint("SetTextI18n")
    public RadioButton addRadioButtons(int r) {
        RadioButton radioButton = new RadioButton(this);

        radioButton.setId(Integer.parseInt(questionModels.get(count).getOptionModels().get(r).getOptionID()));
        radioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        radioButton.setText(questionModels.get(count).getOptionModels().get(r).getEResponse() + "/" + questionModels.get(count).getOptionModels().get(r).getHResponse());

        OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
        optionAnswerModel.setQbId(questionModels.get(count).getOptionModels().get(r).getQbId());
        optionAnswerModel.setAnswer("NA");
        optionAnswerModel.setOptionId(questionModels.get(count).getOptionModels().get(r).getOptionID());
        optionAnswerModel.setQuestId(questionModels.get(count).getOptionModels().get(r).getQuesID());

        // Saved option answers are read by position, so they must be stored in the same order as
        // the options.
        if ((answerModels.size() - 1 >= count) && (answerModels.get(count).getOptionAnswerModels() != null) && (answerModels.get(count).getOptionAnswerModels().size() != 0) && answerModels.get(count).getOptionAnswerModels().get(r).getIsChecked().equals("1")) {
            radioButton.setChecked(true);
            optionAnswerModel.setIsChecked("1");
        } else {
            radioButton.setChecked(false);
            optionAnswerModel.setIsChecked("0");
        }
        optionAnswerModels.add(optionAnswerModel);

        return radioButton;
    }

    @SuppressLint("SetTextI18n")
    private LinearLayout addCheckBoxDynamically(final OptionModel optionModel, final int position) {
        LinearLayout ll = new LinearLayout(QuestionUpdatedActivity.this);
        ll.setOrientation(LinearLayout.VERTICAL);

        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(Integer.parseInt(optionModel.getOptionID()));
        checkBox.setText(optionModel.getEResponse() + " / " + optionModel.getHResponse());
        checkBox.setPadding(5, 5, 5, 5);
        checkBox.setButtonDrawable(R.drawable.custom_checkbox);


        ll.addView(checkBox);

        final OptionAnswerModel optionAnswerModel = new OptionAnswerModel();

        if ((answerModels.size() - 1 >= count) && (answerModels.get(count).getOptionAnswerModels().size() != 0)) {
            optionAnswerModel.setOptionId(answerModels.get(count).getOptionAnswerModels().get(position).getOptionId());
            optionAnswerModel.setQuestId(answerModels.get(count).getOptionAnswerModels().get(position).getQuestId());
            optionAnswerModel.setQbId(answerModels.get(count).getOptionAnswerModels().get(position).getQbId());
            optionAnswerModel.setAnswer(answerModels.get(count).getOptionAnswerModels().get(position).getAnswer());
        } else {
            optionAnswerModel.setOptionId(optionModel.getOptionID());
            optionAnswerModel.setQuestId(questionModels.get(count).getQuestionID());
            optionAnswerModel.setQbId(PreferenceUtil.getInstance(getApplicationContext()).getQbId());
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked)

                    optionAnswerModel.setIsChecked("1");

                else

                    optionAnswerModel.setIsChecked("0");


                // Checking an option that needs remarks adds a field below the checkbox, filled
                // with the current answer, and the watcher writes each change back into the option
                // answer.
                if (optionModel.getIsRemarksRequired().equalsIgnoreCase("1") && isChecked) {

                    editText = addEdtVwDynamicallyOptions(optionModel);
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
                    ll.addView(editText);
                } else if (optionModel.getIsRemarksRequired().equalsIgnoreCase("1") && !isChecked) {
                    // The checkbox is child 0 of the row, so index 1 is the remarks field;
                    // unchecking removes it and clears the remarks answer.
                    ll.removeViewAt(1);
                    optionAnswerModel.setAnswer("");
                }


            }
        });


        // The listener is registered before the saved state is restored, so setChecked(true) goes
        // through it, sets "1" and adds the remarks field as if the user had checked the box.
        if ((answerModels.size() - 1 >= count) && (answerModels.get(count).getOptionAnswerModels() != null) && (answerModels.get(count).getOptionAnswerModels().size() != 0) && answerModels.get(count).getOptionAnswerModels().get(position).getIsChecked().equalsIgnoreCase("1")) {
            checkBox.setChecked(true);
        }
        // Appended in option order, so entry i of optionAnswerModels belongs to option i.
        optionAnswerModels.add(optionAnswerModel);

        return ll;
    }

    /**
     * Creates the single field for a "S" question, with the question id as its view id, length and
     * character filters, and an input type chosen by ValidationType, and restores the saved
     * response.
     */
    private EditText addEdtVwDynamically() {
        editText = new EditText(this);
        editText.setId(Integer.parseInt(questionModels.get(count).getQuestionID()));
        editText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        InputFilter[] filterArray = new InputFilter[2];

        // Length limit: 10 for type "1", 100 for "2", 500 otherwise. A non-empty, non-zero Length
        // replaces this only for the other types; for example, type "3" with Length "50" allows
        // 50, while type "1" with Length "50" still allows 10.
        if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
            filterArray[0] = new InputFilter.LengthFilter(10);
        } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
            filterArray[0] = new InputFilter.LengthFilter(100);
        } else {
            filterArray[0] = new InputFilter.LengthFilter(500);
        }

        if (questionModels.get(count).getLength().trim().equalsIgnoreCase("") || questionModels.get(count).getLength().trim().equalsIgnoreCase("0")) {
            if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
                filterArray[0] = new InputFilter.LengthFilter(10);
            } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
                filterArray[0] = new InputFilter.LengthFilter(100);
            } else {
                filterArray[0] = new InputFilter.LengthFilter(500);
            }
        } else {
            if (!questionModels.get(count).getValidationType().equalsIgnoreCase("1") && !questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
                filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(questionModels.get(count).getLength()));

            }
        }

        // Rejects the reserved characters and emoji / symbol characters
        filterArray[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
                // The first test drops an insertion that is itself a substring of the set, such as
                // "#" or "$%"; the loop drops any insertion that holds a surrogate character
                // (characters outside the basic plane, such as most emoji), a character of type
                // OTHER_SYMBOL, or any reserved character.
                if (source != null && characterSet.contains("" + source)) {
                    return "";
                }
                for (int x = start; x < end; x++) {
                    int type = Character.getType(source.charAt(x));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || characterSet.indexOf(source.charAt(x)) >= 0) {
                        return "";
                    }
                }
                return source;
            }
        };


        editText.setFilters(filterArray);

        // Types "1" and "4" get the numeric keyboard, "2" the email keyboard, and all others plain
        // text.
        if (questionModels.get(count).getValidationType().equalsIgnoreCase("1")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("2")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (questionModels.get(count).getValidationType().equalsIgnoreCase("4")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }


        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Text saved for this question is restored whenever answerModels already has an entry at
        // count.
        if ((answerModels.size() - 1) >= count) {
            editText.setText(answerModels.get(count).getResponse());
        }

        // The grade branch builds one option answer per field: from the saved option answer at
        // answerCount when one exists, otherwise for option multiAnswer with isChecked "1". The
        // watcher copies each change into that option answer.
        if (questionModels.get(count).getQuestionType().equalsIgnoreCase("G")) {
            multiAnswer++;
            final OptionAnswerModel optionAnswerModel = new OptionAnswerModel();

            if ((answerModels.size() - 1 >= count) && (answerModels.get(count).getOptionAnswerModels().size() != 0)) {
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
     * Creates a remarks or grade field for one option, with the option id as its view id; the
     * limits and keyboard come from the option's Validation and OptionLength instead of the
     * question's.
     */
    private EditText addEdtVwDynamicallyOptions(OptionModel optionModel) {
        editText = new EditText(this);
        editText.setId(Integer.parseInt(optionModel.getOptionID()));
        editText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        InputFilter[] filterArray = new InputFilter[2];

        if (optionModel.getValidation().equalsIgnoreCase("1")) {
            filterArray[0] = new InputFilter.LengthFilter(10);
        } else if (optionModel.getValidation().equalsIgnoreCase("2")) {
            filterArray[0] = new InputFilter.LengthFilter(100);
        } else {
            filterArray[0] = new InputFilter.LengthFilter(500);
        }

        // Unlike the question field, a non-empty, non-zero OptionLength always sets the limit; for
        // example, Validation "1" with OptionLength "12" allows 12 characters.
        if (optionModel.getOptionLength().trim().equalsIgnoreCase("") || optionModel.getOptionLength().trim().equalsIgnoreCase("0")) {
            if (optionModel.getValidation().equalsIgnoreCase("1")) {
                filterArray[0] = new InputFilter.LengthFilter(10);
            } else if (optionModel.getValidation().equalsIgnoreCase("2")) {
                filterArray[0] = new InputFilter.LengthFilter(100);
            } else {
                filterArray[0] = new InputFilter.LengthFilter(500);
            }
        } else {
            filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(optionModel.getOptionLength()));
        }

        // Rejects the reserved characters and emoji / symbol characters
        filterArray[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
                if (source != null && characterSet.contains("" + source)) {
                    return "";
                }
                for (int x = start; x < end; x++) {
                    int type = Character.getType(source.charAt(x));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || characterSet.indexOf(source.charAt(x)) >= 0) {
                        return "";
                    }
                }
                return source;
            }
        };


        editText.setFilters(filterArray);

        if (optionModel.getValidation().equalsIgnoreCase("1")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (optionModel.getValidation().equalsIgnoreCase("2")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (optionModel.getValidation().equalsIgnoreCase("4")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }


        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The saved question response is put in first; for "G" questions it is overwritten below
        // by the saved option answer.
        if ((answerModels.size() - 1) >= count) {
            editText.setText(answerModels.get(count).getResponse());
        }

        // For "G" questions each field creates its option answer: the saved one at answerCount,
        // read in the order fields are built, or a new one for this option with isChecked "1". The
        // watcher writes every change into it.
        if (questionModels.get(count).getQuestionType().equalsIgnoreCase("G")) {
            multiAnswer++;
            final OptionAnswerModel optionAnswerModel = new OptionAnswerModel();

            if ((answerModels.size() - 1 >= count) && (answerModels.get(count).getOptionAnswerModels().size() != 0)) {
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

    @SuppressLint("SetTextI18n")
    private void previousQuestion() {
        arrayListEditTxtForGrade.clear();
        optionAnswerModels = new ArrayList<>();
        count--;
        questionNumber--;
        mImagePath = "";
        mVideoPath = "";
        mDocPath = "";


        uploadPdfTxtVw.setText("Upload Document");
        uploadVideoTxtVw.setText("Upload Video");
        radio_count = 0;
        questionTxtVw.setText(questionNumber + ". " + questionModels.get(count).getEQuestion() + "/" + questionModels.get(count).getHQuestion());

        // The previous button is hidden only at index 0; elsewhere it keeps the visibility
        // nextQuestion gave it.
        if (count == 0) {
            previousTxtVw.setVisibility(View.GONE);
        }

        // Leaving the last question turns Submit back into Next; nextQuestion sets Submit again on
        // the way forward.
        if (count < questionModels.size() - 1)
            nxtTxtVw.setText(getString(R.string.next));

        showOptions();


        if (questionModels.get(count).getIsPhotograph().equals("1") || questionModels.get(count).getIsPhotograph().equals("2")) {
            photoLayout.setVisibility(View.VISIBLE);
            captureImgVw.setImageBitmap(null);

            // The same downsampled decode as nextQuestion, done only when an answer with a photo
            // is stored at this index.
            if ((answerModels.size() - 1 >= count) && (!answerModels.get(count).getPhoto().trim().equalsIgnoreCase(""))) {
                mImagePath = answerModels.get(count).getPhoto();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(mImagePath, options);
                options.inSampleSize = 10;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(mImagePath, options);
                captureImgVw.setImageBitmap(bitmap);

            }
        } else
            photoLayout.setVisibility(View.GONE);

        if (questionModels.get(count).getIsDocument().equals("1") || questionModels.get(count).getIsDocument().equals("2")) {
            uploadPdf.setVisibility(View.VISIBLE);

            if ((answerModels.size() - 1 >= count) && (!answerModels.get(count).getDoc().trim().equals(""))) {
                mDocPath = answerModels.get(count).getDoc();
                String path = FilePath.getPath(context, Uri.parse(mDocPath));
                String[] pathArr = path.split("/");
                String fileName = pathArr[pathArr.length - 1];

                uploadPdfTxtVw.setText(fileName);

            }
        } else {
            uploadPdf.setVisibility(View.GONE);
        }

        if (questionModels.get(count).getIsVideo().equals("1") || questionModels.get(count).getIsVideo().equals("2")) {
            uploadVideo.setVisibility(View.VISIBLE);

            if ((answerModels.size() - 1 >= count) && (!answerModels.get(count).getVideo().trim().equals(""))) {
                mVideoPath = answerModels.get(count).getVideo();

                String path = FilePath.getPath(context, Uri.parse(mVideoPath));
                String[] pathArr = path.split("/");
                String fileName = pathArr[pathArr.length - 1];

                uploadVideoTxtVw.setText(fileName);
            }

        } else {
            uploadVideo.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        if (questionModels.size() == 0)
            finish();

    }

    /**
     * Stores the fix and the local time it arrived; the string updateUI returns is not used here,
     * and updateUI only logs the values.
     */
    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        updateUI();
    }

    /**
     * Updates start only after the client has connected, because the fused API needs a connected
     * client.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Paired with onStop: the client connects while the activity is visible and disconnects when
     * it is hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(providerListener);
    }

    /**
     * When Play services are missing or out of date, the library's error dialog is shown with
     * request code 0 and false is returned.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Updates stop while the activity is paused and restart in onResume, but only if the client is
     * still connected.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    protected void stopLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onResume() {
        // On the first resume the client is usually not yet connected; in that case onConnected
        // starts the updates.
        super.onResume();
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
            Log.d(TAG, "Location update resumed .....................");
        }
    }

    /**
     * Either fine or coarse permission is enough. With neither, the method returns silently,
     * mCurrentLocation stays null, and submitting relies on getLastKnownLocation.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started .............. ");

    }
}
