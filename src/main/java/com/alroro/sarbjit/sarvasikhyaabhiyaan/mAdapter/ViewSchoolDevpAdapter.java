package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UpdateAchievementsActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.InspectModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DownloadPDF;

import java.util.ArrayList;

/**
 * Lists school development plans in adapter_inspect rows. For view_type "plan" a row downloads
 * its plan PDF; for "achieve" it opens UpdateAchievementsActivity for that inspection.
 */
public class ViewSchoolDevpAdapter extends RecyclerView.Adapter<ViewSchoolDevpAdapter.ViewHolder> {

    private Context context;
    private ArrayList<InspectModel> models;
    private String viewType;

    public ViewSchoolDevpAdapter(Context context, ArrayList<InspectModel> models, String viewType) {
        this.context = context;
        this.models = models;
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public ViewSchoolDevpAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_inspect, viewGroup, false);
        return new ViewSchoolDevpAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewSchoolDevpAdapter.ViewHolder viewHolder, int i) {
        final InspectModel model = models.get(i);
        viewHolder.dateTxtVw.setText(model.getInspectionDate());
        viewHolder.schoolTxtVw.setText(model.getSchoolName());
        viewHolder.doneByTxtVw.setText(model.getDoneBy());
        viewHolder.desgTxtVw.setText(model.getDesignation());
        viewHolder.shareImgVw.setVisibility(View.GONE);

        if ("achieve".equals(viewType)) {
            viewHolder.downTxtVw.setText("Update Achievements");
        } else {
            viewHolder.downTxtVw.setText("Download Plan");
        }

        viewHolder.downTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("achieve".equals(viewType)) {
                    context.startActivity(new Intent(context, UpdateAchievementsActivity.class)
                            .putExtra("inspection_id", model.getInspectionId()));
                } else if (CheckInternetUtil.isConnected(context)) {
                    new DownloadPDF(model.getDownload(), context).execute();
                } else {
                    DialogUtil.showToast("Please Download PDF when Internet is connected", context, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateTxtVw, schoolTxtVw, doneByTxtVw, desgTxtVw, downTxtVw;
        ImageView shareImgVw;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTxtVw = itemView.findViewById(R.id.dateTxtVw);
            schoolTxtVw = itemView.findViewById(R.id.schoolTxtVw);
            doneByTxtVw = itemView.findViewById(R.id.doneByTxtVw);
            desgTxtVw = itemView.findViewById(R.id.desgTxtVw);
            downTxtVw = itemView.findViewById(R.id.downTxtVw);
            shareImgVw = itemView.findViewById(R.id.shareImgVw);
        }
    }
}
