/*
 * Binds each ReviewActionModel to the same action-point row layout, showing its corrective action
 * and deadline under an Update Achievements label. A tap opens UpdateReviewActionActivity with the
 * model's action, deadline and response id. Unlike ReviewActionAdapter, this takes any Context and
 * leaves the calling screen open, and rows get no open or completed styling.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UpdateReviewActionActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;

import java.util.ArrayList;

public class ReviewActionAdapterNew extends RecyclerView.Adapter<ReviewActionAdapterNew.ViewHolder> {

    private Context context;
    private ArrayList<ReviewActionModel> models;


    public ReviewActionAdapterNew(Context context, ArrayList<ReviewActionModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public ReviewActionAdapterNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_review_action_point, viewGroup, false);
        return new ReviewActionAdapterNew.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder( @NonNull ReviewActionAdapterNew.ViewHolder viewHolder, int i) {
        // The model is final so both click handlers can capture it; each bind replaces them with
        // handlers for the row's current item.
        final ReviewActionModel model = models.get(i);
        viewHolder.correctiveActionTxtVw.setText(model.getCorrectiveAction());
        viewHolder.reviewDeadlineTxtVw.setText(model.getReviewDeadline());

        // The label is the same for every row, whatever the model's status.
        viewHolder.reviewTxtVw.setText("Update Achievements");
        viewHolder.reviewTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, UpdateReviewActionActivity.class)
                        .putExtra("corrective_action",model.getCorrectiveAction())
                        .putExtra("review_deadline",model.getReviewDeadline())
                        .putExtra("response_id",model.getResponseId())
                        .putExtra("update_type","achieve"));
            }
        });

        viewHolder.correctiveActionTxtVw.setText(model.getCorrectiveAction());
        viewHolder.reviewDeadlineTxtVw.setText(model.getReviewDeadline());

        // A view keeps only one click listener, so this call replaces the one set above and
        // decides what a tap sends: update_type review_action, plus the whole model under data.
        viewHolder.reviewTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,UpdateReviewActionActivity.class)
                        .putExtra("corrective_action",model.getCorrectiveAction())
                        .putExtra("review_deadline",model.getReviewDeadline())
                        .putExtra("response_id",model.getResponseId())
                        .putExtra("update_type","review_action")
                        .putExtra("data", model));
            }
        });
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView correctiveActionTxtVw,reviewDeadlineTxtVw,reviewTxtVw,downTxtVw;

        ViewHolder(@NonNull final View itemView) {
            super(itemView);
            correctiveActionTxtVw = itemView.findViewById(R.id.correctiveActionTxtVw);
            reviewDeadlineTxtVw = itemView.findViewById(R.id.reviewDeadlineTxtVw);
            reviewTxtVw = itemView.findViewById(R.id.reviewTxtVw);
            downTxtVw = itemView.findViewById(R.id.downTxtVw);

        }
    }
}
