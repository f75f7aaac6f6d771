/*
 * Lists schools with name, UDISE code, category and address, and routes a row tap by the type
 * string given at construction. With inspection, the tapped school's id is saved in PreferenceUtil
 * and QuestionActivity opens with getQbId from the same preferences. With view_inspection,
 * ViewInspection opens; with view_school, ViewSchoolDevelopmentPlanActivity opens. Both of these
 * get the school's UDISE code, and any other type makes a tap do nothing.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.QuestionActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.ViewInspection;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.ViewSchoolDevelopmentPlanActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.SchoolModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences.PreferenceUtil;

import java.util.ArrayList;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SchoolModel> models;
    /**
     * Must be non-null, because the click handler calls equalsIgnoreCase on it; since case is
     * ignored, Inspection and inspection behave alike.
     */
    String type;

    public SchoolAdapter(Context context, ArrayList<SchoolModel> models,String type) {
        this.context = context;
        this.models = models;
        this.type = type;
    }

    @NonNull
    @Override
    public SchoolAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_list, viewGroup, false);
        return new SchoolAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull SchoolAdapter.ViewHolder viewHolder, int i) {
        SchoolModel model = models.get(i);
        viewHolder.schoolNameTxtVw.setText(model.getSchoolName());
        viewHolder.udiseCodeTxtVw.setText(model.getUdiseCode());
        viewHolder.categoryTxtVw.setText(model.getCategory());
        viewHolder.areaTxtVw.setText(model.getAddress());

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView schoolNameTxtVw,udiseCodeTxtVw,categoryTxtVw,areaTxtVw;

        ViewHolder(@NonNull final View itemView) {
            super(itemView);
            schoolNameTxtVw = itemView.findViewById(R.id.schoolNameTxtVw);
            udiseCodeTxtVw = itemView.findViewById(R.id.udiseCodeTxtVw);
            categoryTxtVw = itemView.findViewById(R.id.categoryTxtVw);
            areaTxtVw = itemView.findViewById(R.id.areaTxtVw);

            // Attached once per holder, and it looks up the item through getAdapterPosition at tap
            // time, so it follows the row's current binding rather than the one present at
            // creation.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equalsIgnoreCase("inspection")) {
                        // The school id is written to preferences before launch and also passed
                        // directly as the SchoolID extra.
                        PreferenceUtil.getInstance(context).setSchoolId(
                                models.get(getAdapterPosition()).getSchoolId());
                        // udisecode is read from the row's text view, which onBindViewHolder
                        // filled from getUdiseCode, so it matches the model once the row is bound.
                        // Only this branch trims the category.
                        context.startActivity(new Intent(context, QuestionActivity.class)
                                .putExtra("id", PreferenceUtil.getInstance(context).getQbId())
                                .putExtra("SchoolID", models.get(getAdapterPosition()).getSchoolId())
                                .putExtra("udisecode", udiseCodeTxtVw.getText().toString())
                                .putExtra("category", models.get(getAdapterPosition()).getCategory().trim()));
                    } else if (type.equalsIgnoreCase("view_inspection")){
                        context.startActivity(new Intent(context, ViewInspection.class)
                                .putExtra("udisecode",  models.get(getAdapterPosition()).getUdiseCode()));
                    }else if (type.equalsIgnoreCase("view_school")){
                        // Sends the same UDISE code as the branch above, plus a fixed view_type of
                        // plan.
                        context.startActivity(new Intent(context, ViewSchoolDevelopmentPlanActivity.class)
                                .putExtra("udisecode",  models.get(getAdapterPosition()).getUdiseCode())
                                .putExtra("view_type","plan"));
                    }
                }
            });
        }
    }
}
