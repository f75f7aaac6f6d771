/*
 * Shows a list of schools that the launching screen passes in, using SchoolAdapter with a "type"
 * string that is passed through unchanged. The list arrives as a serialized ArrayList under the
 * "arrList" intent extra; no network or database call is made here. An empty list produces a "No
 * School Found" alert instead of an adapter.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter.SchoolAdapter;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.SchoolModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;

import java.util.ArrayList;

public class SchoolListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressBar progress;
    SchoolAdapter schoolAdapter;
    Context context;
    ArrayList<SchoolModel> schoolModels;
    String type;
    DataBaseHelper db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerSchoolList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Unchecked cast of the serialized extra; the caller must supply "arrList", since a
        // missing extra gives null and the size check below would throw.
        schoolModels = (ArrayList<SchoolModel>) getIntent().getSerializableExtra("arrList");
        type = getIntent().getStringExtra("type");
            // An empty list leaves the RecyclerView without an adapter and shows the alert dialog
            // instead.
            if (schoolModels.size() > 0) {
                schoolAdapter = new SchoolAdapter(SchoolListActivity.this, schoolModels,type);
                recyclerView.setAdapter(schoolAdapter);
            } else {
                DialogUtil.showDialogEvents("Alert!","No School Found",SchoolListActivity.this);
            }
        }

}
