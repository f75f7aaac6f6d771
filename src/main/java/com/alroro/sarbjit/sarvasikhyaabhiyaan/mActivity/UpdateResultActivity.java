/*
 * Collects a student's assessment details and, once they pass validation, starts
 * AssessmentActivity with them as string extras. onCreate binds the views, keeps the gender and
 * special-needs radio groups to one checked button each, and fills both dropdowns from array
 * resources. A tap on the tick runs validate() and then reads the two radio groups. Only if every
 * check passes does it start the next screen, so nothing is sent or stored here.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class UpdateResultActivity extends AppCompatActivity {

    TextView headTxtVw;
    TextInputEditText classEdtTxt, subjectEdtTxt, rollNoEdtTxt, aadharEdtTxt, parentContactEdtTxt;
    RadioGroup genderRadioGrp, spclNeedsRadioGrp;
    RadioButton maleRadioBtn, femaleRadioBtn, transRadioBtn, yesRadioBtn, noRadioBtn, genderBtn, spclBtn;
    /**
     * gender and spclneeds are filled from the checked buttons' labels only at submit time, just
     * before they go into the Intent.
     */
    String gender, spclneeds, parentContactNo;
    MaterialBetterSpinner categorySpinner,assessmentSpinner;
    TextInputLayout tipClass, tipSubject, tipRollNo, tipAadhar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_result);

        // Back closes the screen and keeps nothing that was typed.
        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headTxtVw = (TextView) findViewById(R.id.headTxtVw);
        headTxtVw.setText(getString(R.string.update_result_report));

        findViewById(R.id.tickImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On failure validate() has already shown a toast or a field error, so this
                // handler does nothing more.
                if (validate()) {
                    // The checked id is looked up in the whole layout, and the button's visible
                    // label, not its id, becomes the gender value.
                    int selectId = genderRadioGrp.getCheckedRadioButtonId();
                    genderBtn = (RadioButton) findViewById(selectId);
                    gender = genderBtn.getText().toString();

                    int spclId = spclNeedsRadioGrp.getCheckedRadioButtonId();
                    spclBtn = (RadioButton) findViewById(spclId);
                    spclneeds = spclBtn.getText().toString();

                    // Every value travels as a String extra under these keys. The spinners give
                    // their displayed text, so category and assessment arrive as the labels from
                    // the array resources.
                    startActivity(new Intent(getApplicationContext(), AssessmentActivity.class)
                            .putExtra("roll", rollNoEdtTxt.getText().toString())
                            .putExtra("assess", assessmentSpinner.getText().toString())
                            .putExtra("class", classEdtTxt.getText().toString())
                            .putExtra("subject", subjectEdtTxt.getText().toString())
                            .putExtra("gender", gender)
                            .putExtra("category", categorySpinner.getText().toString())
                            .putExtra("spclNeeds", spclneeds)
                            .putExtra("aadharNo", aadharEdtTxt.getText().toString())
                            .putExtra("parentContact", parentContactEdtTxt.getText().toString()));
                }


            }
        });

        // These are bound after the tick listener is registered. Taps can only arrive once
        // onCreate has returned, so the fields are set by then.
        classEdtTxt = (TextInputEditText) findViewById(R.id.classEditText);
        subjectEdtTxt = (TextInputEditText) findViewById(R.id.subjectEditText);
        rollNoEdtTxt = (TextInputEditText) findViewById(R.id.rollNoEditText);
        aadharEdtTxt = (TextInputEditText) findViewById(R.id.aadharEditText);
        parentContactEdtTxt = (TextInputEditText) findViewById(R.id.parentContactEditText);

        genderRadioGrp = (RadioGroup) findViewById(R.id.genderGrp);
        spclNeedsRadioGrp = (RadioGroup) findViewById(R.id.spclNeedsGrp);

        categorySpinner = (MaterialBetterSpinner) findViewById(R.id.categorySpinner);
        assessmentSpinner = (MaterialBetterSpinner) findViewById(R.id.assessmentSpinner);


        // Each branch checks the chosen button and unchecks the other two by id, so only one of
        // male, female or trans stays checked. An id outside these three leaves the buttons
        // unchanged.
        genderRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.maleRadio) {
                    ((RadioButton) findViewById(R.id.maleRadio)).setChecked(true);
                    ((RadioButton) findViewById(R.id.femaleRadio)).setChecked(false);
                    ((RadioButton) findViewById(R.id.transRadio)).setChecked(false);
                } else if (checkedId == R.id.femaleRadio) {
                    ((RadioButton) findViewById(R.id.femaleRadio)).setChecked(true);
                    ((RadioButton) findViewById(R.id.maleRadio)).setChecked(false);
                    ((RadioButton) findViewById(R.id.transRadio)).setChecked(false);
                } else if (checkedId == R.id.transRadio) {
                    ((RadioButton) findViewById(R.id.transRadio)).setChecked(true);
                    ((RadioButton) findViewById(R.id.maleRadio)).setChecked(false);
                    ((RadioButton) findViewById(R.id.femaleRadio)).setChecked(false);
                }
            }

        });

        // Does the same for the two special-needs buttons: the chosen one is checked and the other
        // is cleared.
        spclNeedsRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.spclYesRadio) {
                    ((RadioButton) findViewById(R.id.spclYesRadio)).setChecked(true);
                    ((RadioButton) findViewById(R.id.spclNoRadio)).setChecked(false);
                } else if (checkedId == R.id.spclNoRadio) {
                    ((RadioButton) findViewById(R.id.spclNoRadio)).setChecked(true);
                    ((RadioButton) findViewById(R.id.spclYesRadio)).setChecked(false);
                }
            }

        });

        // category
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
                R.array.category_array, android.R.layout.simple_spinner_dropdown_item);
        // The list and its dropdown both use the same platform item layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);
        // Only afterTextChanged acts. It toasts the trimmed category each time the shown text
        // changes, for example right after an item is picked.
        categorySpinner.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String category = categorySpinner.getText().toString().trim();
                Toast.makeText(getApplicationContext(), category, Toast.LENGTH_LONG).show();

            }
        });

        // assessment type
        ArrayAdapter assessmentAdapter = ArrayAdapter.createFromResource(this,
                R.array.assessment_array, android.R.layout.simple_spinner_dropdown_item);
        assessmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        assessmentSpinner.setAdapter(assessmentAdapter);
        // The assessment watcher reads the trimmed text into a local and shows nothing.
        assessmentSpinner.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String assesmentType =
                        assessmentSpinner.getText().toString().trim();

            }
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure with false. Spinner problems are
     * reported by toast; text-field problems set an error on the field and move focus to it. True
     * means all seven checks passed.
     */
    public boolean validate() {

        // assessment type
        if (assessmentSpinner.getText().toString().trim().equalsIgnoreCase("") ||
                assessmentSpinner.getText().toString().trim().equals("Assessment Type")) {
            Toast.makeText(getApplicationContext(), "Please select valid assessment type", Toast.LENGTH_SHORT).show();
            return false;
        }

        // class
        if (classEdtTxt.getText().toString().trim().equalsIgnoreCase("")) {
            classEdtTxt.setError("Please enter class");
            classEdtTxt.requestFocus();
            return false;
        }

        // category
        if (categorySpinner.getText().toString().trim().equalsIgnoreCase("") ||
                categorySpinner.getText().toString().trim().equals("Category")) {
            Toast.makeText(getApplicationContext(), "Please select valid category", Toast.LENGTH_SHORT).show();
            return false;
        }

        // aadhar no
        if (aadharEdtTxt.getText().toString().trim().equalsIgnoreCase("") ||
                aadharEdtTxt.getText().length() < 12) {
            aadharEdtTxt.setError("Please enter valid aadhar no.");
            aadharEdtTxt.requestFocus();
            return false;
        }

        // parent contact no
        if (parentContactEdtTxt.getText().toString().trim().equalsIgnoreCase("") ||
                parentContactEdtTxt.getText().length() < 10) {
            parentContactEdtTxt.setError("Please enter valid contact no.");
            parentContactEdtTxt.requestFocus();
            return false;
        }

        // roll no
        if (rollNoEdtTxt.getText().toString().trim().equalsIgnoreCase("")) {
            rollNoEdtTxt.setError("Please enter roll no.");
            rollNoEdtTxt.requestFocus();
            return false;
        }

        // subject
        if (subjectEdtTxt.getText().toString().trim().equalsIgnoreCase("")) {
            subjectEdtTxt.setError("Please enter subject");
            subjectEdtTxt.requestFocus();
            return false;
        }
        // Reaching this line means assessment type, class, category, aadhar, parent contact, roll
        // number and subject all passed.
        return true;
    }
}
