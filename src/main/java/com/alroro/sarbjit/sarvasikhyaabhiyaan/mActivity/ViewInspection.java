/*
 * Shows the inspection reports for one school, fetched from the server when online and read from
 * the local database when offline. onCreate takes the school code from stored preferences when the
 * user type is "2", and otherwise from the launching intent's "udisecode" extra. Online,
 * getInspect keeps the server rows whose Status is "1" and writes each one into the database,
 * inserting or updating by inspection id. Both paths end either with an InspectAdapter on the
 * RecyclerView or with a "No Inspection Found" dialog. The offline view therefore lists only rows
 * saved by earlier online loads of the same code.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter.InspectAdapter;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.InspectModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.Constants;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewInspection extends AppCompatActivity{
    TextView headTxtVw;
    RecyclerView inspectRecyVw;
    ArrayList<InspectModel> inspectModels;
    ProgressBar progress;
    DataBaseHelper db;
    /**
     * Starts empty and is replaced in onCreate before either load path reads it; when the intent
     * has no "udisecode" extra it becomes null.
     */
    String udiseCode="";
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_inspection);
   findViewById(R.id.backImgVw).setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           finish();
       }
   });
   headTxtVw= (TextView) findViewById(R.id.headTxtVw);
   headTxtVw.setText(getString(R.string.view_inspection_report));
   findViewById(R.id.tickImgVw).setVisibility(View.GONE);
    inspectRecyVw=(RecyclerView)findViewById(R.id.inspectRecyVw);
    progress=(ProgressBar)findViewById(R.id.progress);
    inspectModels=new ArrayList<>();
    inspectRecyVw.setLayoutManager(new LinearLayoutManager(this));
    db=new DataBaseHelper(getApplicationContext());
    // The stored type is compared case-insensitively with "2", and that result alone decides where
    // the school code comes from.
    String userType=PreferenceUtil.getInstance(ViewInspection.this).getUserTypeID();

    if(userType.equalsIgnoreCase("2")){
        udiseCode=PreferenceUtil.getInstance(ViewInspection.this).getUdiseCode();
    }


    else{
        Intent i = getIntent();
        udiseCode = i.getStringExtra("udisecode");
    }

    // Connectivity picks the data source. Online, the database is only written, never read, so a
    // server error does not fall back to local rows.
    if(CheckInternetUtil.isConnected(ViewInspection.this)){
        getInspect();
    }
    else{
        // offline: show the inspections stored locally
        ArrayList<InspectModel> models=new ArrayList<>();
        models=db.getArrListInspectModelForUdiseCode(udiseCode);
        if(models.size()>0){
            inspectModels.addAll(models);
            if(inspectModels.size()>0) {
                inspectRecyVw.setAdapter(new InspectAdapter(ViewInspection.this, inspectModels));
            }
        }
        else{
            // An empty local result opens a dialog instead of leaving an empty list on screen.
            DialogUtil.showDialogEvents("Alert!","No Inspection Found",ViewInspection.this);
        }

    }


}



    private void getInspect() {
    progress.setVisibility(View.VISIBLE);
    // The query uses method=7 with the user id from preferences and the chosen school code; the
    // development plan screen calls the same method with an extra flag=1.
    String url= "https://portal.example/mobilelistener.aspx"+"?method=7&userid="+ PreferenceUtil.getInstance(this).getUserId()+"&UdiseCode="+udiseCode;
    Logger.i(url);
    Constants.getClient().get(this, url, new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progress.setVisibility(View.GONE);
            try {
                // The body is expected to be a JSON object holding a "Data" array; a missing key
                // or text that is not JSON throws, and the catch below handles it.
                String response=new String(responseBody,"UTF-8");
                JSONObject jobj=new JSONObject(response);
                JSONArray jArray=jobj.getJSONArray("Data");
                // A new list is built on each response rather than clearing the old one, so the
                // adapter set below gets only this response's rows.
                inspectModels =new ArrayList<>();
                for(int i=0;i<jArray.length();i++){
                    JSONObject jObj=jArray.getJSONObject(i);
                    String status=jObj.getString("Status");
                    // Only rows whose Status equals "1", ignoring case, are stored and shown. Each
                    // field is read with getString, so one row missing a key aborts the loop, and
                    // rows written before it stay in the database.
                    if(status.equalsIgnoreCase("1")) {
                        InspectModel inspectModel = new InspectModel();
                        inspectModel.setSchoolName(jObj.getString("SchoolName"));
                        inspectModel.setInspectionDate(jObj.getString("InspectionDate"));
                        inspectModel.setUdiseCode(jObj.getString("UdiseCode"));
                        inspectModel.setDownload(jObj.getString("Download"));
                        inspectModel.setInspectionId(jObj.getString("InspectionID"));
                        inspectModel.setDoneBy(jObj.getString("InspectedBy"));
                        inspectModel.setDesignation(jObj.getString("Designation"));
                        // Upsert keyed on InspectionID: if a row with ID "15" is already stored it
                        // is updated, otherwise it is inserted, so repeated loads do not create
                        // duplicates.
                        boolean checkExisting=db.checkAlreadyExistingInspection(jObj.getString("InspectionID"));
                        if(!checkExisting){
                            db.insertInspection(inspectModel);
                        }else{
                            db.updateInspection(inspectModel);
                        }

                        inspectModels.add(inspectModel);
                    }
                }
                // If every row is filtered out, for example three rows all with Status "0", the
                // dialog appears instead of the list.
                if(inspectModels.size()>0){
                    inspectRecyVw.setAdapter(new InspectAdapter(ViewInspection.this, inspectModels));
                }
                else{
                    DialogUtil.showDialogEvents("Alert!","No Inspection Found",ViewInspection.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.showToast("Server Error", ViewInspection.this, false);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
         // A network or HTTP failure only hides the spinner and shows a toast; the list keeps
         // whatever it showed before.
         progress.setVisibility(View.GONE);
                DialogUtil.showToast("Server Error", ViewInspection.this, false);

        }
    });
    }

}
