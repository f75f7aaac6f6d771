/*
 * Binds ActionModel rows into cards whose labels and actions depend on a mode string, "track" or
 * "review". Each row shows date, school code, school name, address and review status. The download
 * link is first shown or hidden from ActionPlan and then overridden by the mode: track always
 * hides it together with the status, and review shows the status and the link only when TrackPlan
 * is not "0". Click listeners are attached once per holder and read the row at click time.
 * Download runs DownloadPDF on ActionPlan in track mode and on TrackPlan in review mode; the main
 * link opens the matching activity. Any other mode keeps the layout's labels, and clicks do
 * nothing.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.QuestionsTrackActionActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.ReviewActionPointActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DownloadPDF;

import java.util.ArrayList;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {
    /**
     * Held as an Activity rather than a Context because the track click calls finish() on it.
     */
    private Activity context;
    private ArrayList<ActionModel> models;
    /**
     * Must not be null, because onBindViewHolder and both click handlers call type.equals.
     */
    private String type;

    public ActionAdapter(Activity context, ArrayList<ActionModel> models, String type) {
        this.context = context;
        this.models = models;
        this.type = type;
    }

    @NonNull
    @Override
    public ActionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_action, parent, false);
        return new ActionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ActionModel model = models.get(position);
        holder.dateTxtVw.setText(model.getInspectionDate());
        holder.uDiseTxtVw.setText(model.getUdiseCode());
        holder.schoolTxtVw.setText(model.getSchoolName());
        holder.addressTxtVw.setText(model.getAddress());
        holder.statusTxtVw.setText(model.getReviewStatus());

        // A trimmed value of "0" means there is no action plan, so " 0 " also hides the link;
        // getActionPlan must not return null here.
        if (models.get(position).getActionPlan().trim().equals("0")) {
            holder.downTxtVw.setVisibility(View.GONE);
        } else {
            holder.downTxtVw.setVisibility(View.VISIBLE);
        }

        // Track mode hides the download link whatever the ActionPlan check above decided.
        if (type.equals("track")) {

            holder.trackTxtVw.setText("Record Action Point");
            holder.statusHeaderTxtVw.setVisibility(View.GONE);
            holder.statusTxtVw.setVisibility(View.GONE);
            holder.downTxtVw.setVisibility(View.GONE);

        } else if (type.equals("review")) {

            // Review mode relabels the link "Download Review" and bases its visibility on
            // TrackPlan instead of ActionPlan.
            holder.trackTxtVw.setText("Review Action Point");
            holder.downTxtVw.setText("Download Review");
            holder.statusTxtVw.setVisibility(View.VISIBLE);
            holder.downTxtVw.setVisibility(View.VISIBLE);
            holder.statusHeaderTxtVw.setVisibility(View.VISIBLE);

            // TrackPlan "0" hides the link; any other value, including an empty string, shows it,
            // and a click on an empty value then does nothing.
            if (models.get(position).getTrackPlan().trim().equals("0")) {
                holder.downTxtVw.setVisibility(View.GONE);
            } else {
                holder.downTxtVw.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTxtVw, schoolTxtVw, trackTxtVw, uDiseTxtVw, downTxtVw, addressTxtVw, statusTxtVw, statusHeaderTxtVw;
        ImageView shareImgVw;

        ViewHolder(View itemView) {
            super(itemView);
            dateTxtVw = (TextView) itemView.findViewById(R.id.dateTxtVw);
            schoolTxtVw = (TextView) itemView.findViewById(R.id.schoolTxtVw);
            trackTxtVw = (TextView) itemView.findViewById(R.id.trackTxtVw);
            shareImgVw = (ImageView) itemView.findViewById(R.id.shareImgVw);
            uDiseTxtVw = (TextView) itemView.findViewById(R.id.uDiseTxtVw);
            downTxtVw = (TextView) itemView.findViewById(R.id.downTxtVw);
            addressTxtVw = (TextView) itemView.findViewById(R.id.addressTxtVw);
            statusTxtVw = (TextView) itemView.findViewById(R.id.statusTxtVw);
            statusHeaderTxtVw = (TextView) itemView.findViewById(R.id.statusHeaderTxtVw);
            // Listeners are set once in the constructor, so each click reads getAdapterPosition()
            // to act on the item currently bound to this recycled holder.
            downTxtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a connection no download starts; a dialog explains why.
                    if (CheckInternetUtil.isConnected(context)) {

                        if (type.equals("track")) {

                            // An empty ActionPlan is skipped; any other string is handed to
                            // DownloadPDF as is.
                            if (!models.get(getAdapterPosition()).getActionPlan().equals("")) {
                                new DownloadPDF(models.get(getAdapterPosition()).getActionPlan(), context).execute();
                            }

                        }

                        if (type.equals("review")) {

                            if (!models.get(getAdapterPosition()).getTrackPlan().equals("")) {
                                // Review downloads use TrackPlan, matching the visibility rule in
                                // onBindViewHolder.
                                new DownloadPDF(models.get(getAdapterPosition()).getTrackPlan(), context).execute();
                            }

                        }

                    } else {
                        DialogUtil.showDialogOK("Alert!", "Turn on Internet to Download School Development Plan", context);


                    }

                }
            });
            trackTxtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (type.equals("track")) {
                        // Passes the inspection id and this row's ActionPlan under the key
                        // "trackPlan", then finishes the host activity, so pressing back from the
                        // question screen does not return to this list.
                        String inspectionId = models.get(getAdapterPosition()).getInspectionID();
                        context.startActivity(new Intent(context, QuestionsTrackActionActivity.class).putExtra("inspectionId", inspectionId)
                                .putExtra("trackPlan", models.get(getAdapterPosition()).getActionPlan()));
                        context.finish();
                    }

                    if (type.equals("review")) {

                        // Review mode passes only the inspection id and leaves the host activity
                        // open.
                        String inspectionId = models.get(getAdapterPosition()).getInspectionID();
                        context.startActivity(new Intent(context, ReviewActionPointActivity.class).putExtra("inspectionId", inspectionId));
                    }

                }
            });

        }

    }
}
