/*
 * Binds each row through InspectAdapter first and then adjusts it: the share icon is hidden, the
 * download label gets new text, and for "achieve" its click is replaced.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UpdateAchievementsActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.InspectModel;

import java.util.ArrayList;

/**
 * Lists school development plans in InspectAdapter's rows, without the share icon. For view_type
 * "plan" a row downloads its plan PDF as InspectAdapter does; for "achieve" it opens
 * UpdateAchievementsActivity for that inspection.
 */
public class ViewSchoolDevpAdapter extends InspectAdapter {

    private Context context;
    private ArrayList<InspectModel> models;
    /**
     * Fixed for the adapter's lifetime, so every row takes the same branch.
     */
    private String viewType;

    public ViewSchoolDevpAdapter(Context context, ArrayList<InspectModel> models, String viewType) {
        super(context, models);
        this.context = context;
        this.models = models;
        this.viewType = viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull InspectAdapter.ViewHolder viewHolder, int i) {
        // Must run first, so the settings below override what the parent bound on the same views.
        super.onBindViewHolder(viewHolder, i);
        // Final so the click listener opens this row's inspection and not one bound later.
        final InspectModel model = models.get(i);
        viewHolder.shareImgVw.setVisibility(View.GONE);

        // Putting the constant first handles a null viewType, which takes the plan branch like any
        // value other than "achieve".
        if ("achieve".equals(viewType)) {
            viewHolder.downTxtVw.setText("Update Achievements");
            viewHolder.downTxtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, UpdateAchievementsActivity.class)
                            .putExtra("inspection_id", model.getInspectionId()));
                }
            });
        } else {
            viewHolder.downTxtVw.setText("Download Plan");
        }
    }
}
