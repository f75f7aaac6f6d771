/*
 * Lets the user record the outcome of a review action point, or of an achievement when update_type
 * is "achieve". The screen shows the corrective action and deadline it was given, takes a photo
 * through ImageUtil, and collects a completion status and remarks. onActivityResult decodes the
 * photo into the bitmaps list, which PhotoGridAdaptar shares and shows in the grid. A tick tap
 * runs validate() and then submitData(). submitData base64-encodes the photo and posts it to the
 * server when a connection exists, or saves it to the local database keyed by response id. After a
 * successful post it sets ReviewActionPointActivity's reload flag and finishes.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter.PhotoGridAdaptar;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.ImageUtil;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateReviewActionActivity extends AppCompatActivity {
    TextView headTxtVw, takePhotoTxtVw, correctiveActionTxtVw, reviewDeadlineTxtVw;
    GridView imgGridVw;
    EditText remarksEditText;
    String correctiveAction, reviewDeadline;
    MaterialBetterSpinner statusSpinner;
    /**
     * The adapter holds this same list object, so any change to it must be followed by
     * notifyDataSetChanged for the grid to redraw.
     */
    ArrayList<Bitmap> bitmaps;
    PhotoGridAdaptar adaptar;
    /**
     * mImagePath is set when a photo is requested and read in onActivityResult. photoData is
     * rebuilt in submitData from the bitmaps.
     */
    String mImagePath = "", responseId = "", photoData = "", update_type;
    ProgressBar progress;
    QuestionModel model;
    DataBaseHelper db;
    ReviewActionModel reviewActionModel;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_review_action_point);
        // The caller must supply update_type, since equals is called on it directly.
        update_type = getIntent().getStringExtra("update_type");
        db = new DataBaseHelper(UpdateReviewActionActivity.this);
        bitmaps = new ArrayList<>();
        headTxtVw = (TextView) findViewById(R.id.headTxtVw);
        reviewDeadlineTxtVw = (TextView) findViewById(R.id.reviewDeadlineTxtVw);

        // Achievement mode relabels the corrective-action caption as "Targets" and hides both
        // review-deadline views.
        if (update_type.equals("achieve")) {
            headTxtVw.setText(getString(R.string.update_achievement_header));
            TextView tv = (TextView) findViewById(R.id.correctTxTvw);
            tv.setText("Targets");
            findViewById(R.id.reviewTxtVw).setVisibility(View.GONE);
            reviewDeadlineTxtVw.setVisibility(View.GONE);
        } else {
            headTxtVw.setText(getString(R.string.review_action_point_btn));
        }
        // The response id keys both the server request and the local database row.
        responseId = getIntent().getStringExtra("response_id");
        if (getIntent().hasExtra("data")) {
            model = (QuestionModel) getIntent().getSerializableExtra("data");
        }
        if (getIntent().hasExtra("reviewData")) {
            reviewActionModel = (ReviewActionModel) getIntent().getSerializableExtra("reviewData");
        }


        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tickImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    submitData();
                }
            }
        });
        progress = (ProgressBar) findViewById(R.id.progress);
        correctiveActionTxtVw = (TextView) findViewById(R.id.correctiveActionTxtVw);
        takePhotoTxtVw = (TextView) findViewById(R.id.takePhotoTxtVw);
        statusSpinner = (MaterialBetterSpinner) findViewById(R.id.statusSpinner);
        remarksEditText = (EditText) findViewById(R.id.remarksEditText);

        // Extras fill the corrective action and deadline first. If reviewData was passed, its
        // values then replace them.
        correctiveAction = getIntent().getStringExtra("corrective_action");
        correctiveActionTxtVw.setText(correctiveAction);

        reviewDeadline = getIntent().getStringExtra("review_deadline");
        reviewDeadlineTxtVw.setText(reviewDeadline);
        if (reviewActionModel != null) {
            correctiveAction = reviewActionModel.getCorrectiveAction();
            correctiveActionTxtVw.setText(correctiveAction);
            reviewDeadline = reviewActionModel.getReviewDeadline();
            reviewDeadlineTxtVw.setText(reviewDeadline);
        }

        imgGridVw = (GridView) findViewById(R.id.imgGridVw);

        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
                R.array.status_array, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(adapter);

        takePhotoTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned string is kept and later decoded as the photo's location when the
                // camera returns.
                mImagePath = ImageUtil.takePhoto(UpdateReviewActionActivity.this);
            }
        });

        // The grid and this activity share the bitmaps list, so a decoded photo shows once the
        // adapter is notified.
        adaptar = new PhotoGridAdaptar(UpdateReviewActionActivity.this, bitmaps);
        imgGridVw.setAdapter(adaptar);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 is handled; other results are ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (mImagePath != null && !mImagePath.equals("")) {
                    // Clearing first means the list, and so the upload, holds at most the newest
                    // photo.
                    bitmaps.clear();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode reads only the image bounds and allocates no pixels.
                    options.inJustDecodeBounds = true;

                    AsyncHttpClient.log.e("uri mImagePath = ", mImagePath);

                    Uri uri = Uri.parse(mImagePath);
                    AsyncHttpClient.log.e("uri = ", uri.toString());
                    AsyncHttpClient.log.e("uri path = ", uri.getPath());
                    if (uri.getPath().isEmpty()) {
                        BitmapFactory.decodeFile(mImagePath, options);
                        // BitmapFactory rounds inSampleSize down to a power of two, so 10 acts as
                        // 8. A 4000x3000 photo decodes to 500x375.
                        options.inSampleSize = 10;
                        options.inJustDecodeBounds = false;

                        Bitmap bitmap = BitmapFactory.decodeFile(mImagePath, options);
                        bitmaps.add(0, bitmap);
                    } else {
                        BitmapFactory.decodeFile(uri.getPath(), options);
                        options.inSampleSize = 10;
                        options.inJustDecodeBounds = false;

                        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
                        bitmaps.add(0, bitmap);
                    }
                    adaptar.notifyDataSetChanged();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel also drops any earlier photo, so submitData will ask for a new one.
                bitmaps.clear();
                mImagePath = "";
                DialogUtil.showToast("Image Capture Cancelled.", UpdateReviewActionActivity.this, true);
            }
        }
    }

    private void submitData() {
        // Nothing is sent or saved without a photo.
        if (bitmaps.size() > 0) {

            // Each non-null bitmap is compressed to JPEG at quality 60 and base64-encoded with
            // DEFAULT flags, which wrap lines. Index 0 replaces photoData and later images are
            // appended after "|", so three images give "A|B|C".
            for (int i = 0; i < bitmaps.size(); i++) {
                if (i == 0) {
                    Bitmap image = bitmaps.get(i);
                    if (image != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        image.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        byte[] byte_arr = stream.toByteArray();
                        String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                        photoData = image_str;
                    }
                } else {
                    Bitmap image = bitmaps.get(i);
                    if (image != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        image.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        byte[] byte_arr = stream.toByteArray();
                        String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                        photoData = photoData + "|" + image_str;
                    }
                }
            }

            // With no connection, the else branch below stores the update locally instead of
            // posting it.
            if (CheckInternetUtil.isConnected(UpdateReviewActionActivity.this)) {
                progress.setVisibility(View.VISIBLE);
                // These values go out as form fields. The status and remarks are sent exactly as
                // displayed, and the user id comes from stored preferences.
                RequestParams params = new RequestParams();
                params.put("method", 11);
                params.put("userid", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
                params.put("Responseid", responseId);
                params.put("ConformityStatus", statusSpinner.getText().toString());
                params.put("Remarks", remarksEditText.getText().toString());
                params.put("Photo", photoData);
                Logger.i("https://survey-api.example/mobilelistener.aspx");
                // The handler is created on the UI thread, so its callbacks change views directly.
                Constants.getClient().post(this, "https://survey-api.example/mobilelistener.aspx", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        progress.setVisibility(View.GONE);
                        try {
                            // The body is parsed as JSON, and only the first element of its "Data"
                            // array is read.
                            String stringResponse = new String(bytes, "UTF-8");
                            JSONObject obj = new JSONObject(stringResponse);
                            JSONArray array = obj.getJSONArray("Data");
                            JSONObject jsonObject = array.getJSONObject(0);
                            // A "Status" of "1" counts as success. On success, the static flag on
                            // ReviewActionPointActivity is set before finishing. Any other status
                            // shows the server's "Response" text. Parse errors are logged and shown
                            // as a toast; the progress bar is already hidden at that point.
                            if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                                ReviewActionPointActivity.reloadOnResume = true;
                                Toast.makeText(getApplicationContext(), "Result is updated successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                DialogUtil.showDialogOK("Alert!", jsonObject.getString("Response"), UpdateReviewActionActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.i(e.getMessage());
                            DialogUtil.showToast("Server Not Response", UpdateReviewActionActivity.this, false);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // On failure nothing is stored locally; the user stays on the screen and
                        // can tap the tick again.
                        progress.setVisibility(View.GONE);
                        DialogUtil.showToast("Server Not Response", UpdateReviewActionActivity.this, false);

                    }
                });
            } else {
                // A row is inserted if none exists yet for responseId. A second offline save for
                // the same response replaces the values of the first record.
                ReviewActionModel reviewActionModel = new ReviewActionModel();
                // The record also copies the corrective action and deadline. If it is passed back
                // as reviewData, onCreate shows them from it.
                reviewActionModel.setConfirmityStatus(statusSpinner.getText().toString());
                reviewActionModel.setRemarks(remarksEditText.getText().toString());
                reviewActionModel.setImgPath(photoData);
                reviewActionModel.setResponseId(responseId);
                reviewActionModel.setCorrectiveAction(correctiveAction);
                reviewActionModel.setReviewDeadline(reviewDeadline);
                if (!db.checkAlreadyExistingUpdateReviewAction(responseId)) {
                    db.insertUpdateReviewAction(reviewActionModel);
                } else {
                    db.updateUpdateReviewAction(reviewActionModel);
                }
                DialogUtil.showDialogEvents(null, "Data saved successfully to local database", UpdateReviewActionActivity.this);
            }
        } else {
            // This branch is reached when no photo was taken or the last capture was cancelled.
            Toast.makeText(getApplicationContext(), "Please click photograph", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requires a status other than blank or the "Completion Status" placeholder, and non-blank
     * remarks. The first failure returns false after a toast or a field error.
     */
    public boolean validate() {
        // completion status
        if (statusSpinner.getText().toString().trim().equalsIgnoreCase("") ||
                statusSpinner.getText().toString().trim().equals("Completion Status")) {
            Toast.makeText(getApplicationContext(), "Please select valid completion status", Toast.LENGTH_SHORT).show();
            return false;
        }

        // remarks
        if (remarksEditText.getText().toString().trim().equalsIgnoreCase("")) {
            remarksEditText.setError("Please give valid remarks");
            remarksEditText.requestFocus();
            return false;
        }

        if (remarksEditText.getText().toString().trim().equalsIgnoreCase("")) {
            remarksEditText.setError("Please give valid remarks");
            remarksEditText.requestFocus();
            return false;
        }

        return true;
    }

}
