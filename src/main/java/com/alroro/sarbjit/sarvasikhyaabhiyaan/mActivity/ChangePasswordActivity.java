/*
 * Checks a new password and its confirmation on submit and closes the screen once they are valid.
 * In this class, passing validate only finishes the activity, and nothing is sent or stored.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;

public class ChangePasswordActivity extends AppCompatActivity {

    EditText passEdtVw , confimEdtVw;
    LinearLayout submitLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
         passEdtVw = (EditText) findViewById(R.id.passEdtVw);
         confimEdtVw = (EditText) findViewById(R.id.confimEdtVw);
         submitLayout = (LinearLayout) findViewById(R.id.submitLayout);
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){
                    finish();
                }
            }
        });
    }
    /**
     * The checks run in order and stop at the first failure, so only one error shows at a time.
     * Empty or whitespace-only text is rejected first. Then the untrimmed length must be at least
     * 4, so "abcd" passes and "abc" fails. The same two checks are applied to the confirmation.
     * Last, the two entries must match exactly, case included, or a toast is shown without
     * focusing either field.
     */
    private boolean validate() {
        if (passEdtVw.getText().toString().trim().equalsIgnoreCase("")) {
            passEdtVw.setError("Please Enter New Password");
            passEdtVw.requestFocus();
            return false;
        }else if (passEdtVw.getText().toString().length() < 4) {
            passEdtVw.setError("Please Enter New Password Greater Than Length 4.");
            passEdtVw.requestFocus();
            return false;
        } else if (confimEdtVw.getText().toString().trim().equalsIgnoreCase("")) {
            confimEdtVw.setError("Please Enter New Password");
            confimEdtVw.requestFocus();
            return false;
        }else if (confimEdtVw.getText().toString().length() < 4) {
            confimEdtVw.setError("Please Enter New Password Greater Than Length 4.");
            confimEdtVw.requestFocus();
            return false;
        }else if (!passEdtVw.getText().toString().equals(confimEdtVw.getText().toString())) {
            DialogUtil.showToast("New Password and Confirm Password Mis-matches" , ChangePasswordActivity.this , false);
            return false;
        }
        return true;
    }
}
