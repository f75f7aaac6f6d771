/*
 * Lists review action points in two kinds of row, picked by whether a question's corrective action
 * contains its getEQuestion text. Target rows hide the question and issue fields and offer Update
 * Achievements. Other rows show the question, the issue, and the corrective action and deadline
 * from the matching ReviewActionModel. In both kinds, a row whose status and remarks are blank
 * gets an orange button that opens UpdateReviewActionActivity and finishes this activity. A row
 * with either field filled shows its status as coloured text and is disabled.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mActivity.UpdateReviewActionActivity;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;

import java.util.ArrayList;

/**
 * Rows come from models, and reviewActionModels is read at the same position. So it must be set,
 * which only the three-argument constructor does, and hold at least as many entries as models.
 */
public class ReviewActionAdapter extends RecyclerView.Adapter<ReviewActionAdapter.ViewHolder> {

    /**
     * Held as an Activity rather than a Context because each click handler calls finish() on it
     * after starting the update screen.
     */
    private Activity context;
    private ArrayList<QuestionModel> models;
    private ArrayList<ReviewActionModel> reviewActionModels;

    public ReviewActionAdapter(Activity context, ArrayList<QuestionModel> models, ArrayList<ReviewActionModel> reviewActionModels) {
        this.context = context;
        this.models = models;
        this.reviewActionModels = reviewActionModels;
    }

    public ReviewActionAdapter(Activity context, ArrayList<QuestionModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public ReviewActionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_review_action_point, viewGroup, false);
        return new ReviewActionAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder( @NonNull ReviewActionAdapter.ViewHolder viewHolder, final int i) {
        final QuestionModel model = models.get(i);

        // A row is a target when the corrective action text contains the getEQuestion text. For
        // example, an action of Raise enrolment to 50 with question text Raise enrolment takes
        // this branch, while an unrelated question sends the row to the else branch.
        if(model.getCorrectiveAction().contains(model.getEQuestion())){
            viewHolder.issueResponseTxtVw.setVisibility(View.GONE);
            viewHolder.issueTxtVw.setVisibility(View.GONE);
            viewHolder.quesTxtVw.setVisibility(View.GONE);
            viewHolder.quesResponseTxtVw.setVisibility(View.GONE);
            viewHolder.correctiveActionTxtVw.setText(model.getCorrectiveAction());
            viewHolder.reviewDeadlineTxtVw.setText(model.getReviewDeadline());

            // Relabels the shared layout for target rows; the else branch sets the label back to
            // Corrective Action because a holder may be reused across both kinds.
            viewHolder.correctTxtVw.setText("Target");
            viewHolder.reviewTxtVw.setText("Update Achievements");
            // Target rows hide the deadline and its label; the else branch makes both visible
            // again.
            viewHolder.reviewDeadlineTxtVw.setVisibility(View.GONE);
            viewHolder.deadLineTxtVw.setVisibility(View.GONE);

            // Both fields must be blank after trim() for the row to stay actionable, and spaces
            // alone count as blank. Any non-blank status or remark switches the row to the
            // read-only display.
            if (reviewActionModels.get(i).getConfirmityStatus().trim().equals("") && reviewActionModels.get(i).getRemarks().trim().equals("")){
                viewHolder.reviewTxtVw.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play, 0);
                viewHolder.reviewTxtVw.setEnabled(true);
                viewHolder.reviewTxtVw.setBackgroundColor(Color.parseColor("#CC4904"));
                viewHolder.reviewTxtVw.setTextColor(Color.WHITE);
                // Padding, colours, drawable and text size are set in both branches, so a recycled
                // holder does not keep the other state's styling.
                viewHolder.reviewTxtVw.setPadding(5, 5, 5, 5);
                viewHolder.reviewTxtVw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            }else {
                viewHolder.reviewTxtVw.setBackgroundColor(Color.WHITE);
                viewHolder.reviewTxtVw.setTextColor(Color.BLACK);
                viewHolder.reviewTxtVw.setPadding(0, 0, 0, 0);
                String colorStart = "<font color=#CC4904>"; //Orange
                String colorend = "</font>";
                String heading = colorStart+"Achievements Status:"+colorend;
                String html = heading +"<br/><br/> " +"<font color=#000000>"+
                        reviewActionModels.get(i).getConfirmityStatus()+colorend;
                // Html.fromHtml renders the font tags. A status of Done shows as an orange
                // Achievements Status: heading, a blank line, then Done in black.
                viewHolder.reviewTxtVw.setText(Html.fromHtml(html));
                viewHolder.reviewTxtVw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewHolder.reviewTxtVw.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // A disabled TextView does not run its click listener, so the handler set below
                // fires only for rows still in the open state.
                viewHolder.reviewTxtVw.setEnabled(false);
            }
            viewHolder.reviewTxtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, UpdateReviewActionActivity.class)
                            .putExtra("corrective_action",model.getCorrectiveAction())
                            .putExtra("review_deadline",model.getReviewDeadline())
                            .putExtra("response_id",model.getResponseID())
                            .putExtra("update_type","achieve"));
                    // Finishing the host removes this list from the back stack once the update
                    // screen has been started.
                    context.finish();
                }
            });
        } else {
            // A recycled holder may come from a target row, so its hidden views and labels are
            // restored here.
            viewHolder.issueResponseTxtVw.setVisibility(View.VISIBLE);
            viewHolder.issueTxtVw.setVisibility(View.VISIBLE);
            viewHolder.quesTxtVw.setVisibility(View.VISIBLE);
            viewHolder.quesResponseTxtVw.setVisibility(View.VISIBLE);
            viewHolder.reviewDeadlineTxtVw.setVisibility(View.VISIBLE);
            viewHolder.deadLineTxtVw.setVisibility(View.VISIBLE);
            viewHolder.correctTxtVw.setText("Corrective Action");
            // Question and issue each show their two getters joined by a slash, so values A and B
            // display as A/B.
            viewHolder.quesResponseTxtVw.setText(model.getEQuestion()+"/"+model.getHQuestion());
            viewHolder.issueResponseTxtVw.setText(model.getEIssue()+"/"+model.getHIssue());
            // Unlike the target branch, the corrective action and deadline shown here come from
            // the review entry at the same position, not from the QuestionModel.
            final ReviewActionModel reviewModel = reviewActionModels.get(i);
            viewHolder.correctiveActionTxtVw.setText(reviewModel.getCorrectiveAction());
            viewHolder.reviewDeadlineTxtVw.setText(reviewModel.getReviewDeadline());

            if (reviewModel.getConfirmityStatus().trim().equals("") && reviewModel.getRemarks().trim().equals("")){
                // The button text comes from a string resource here, which replaces any HTML
                // status a recycled holder may still be showing.
                viewHolder.reviewTxtVw.setText(R.string.review_action_point_btn);
                viewHolder.reviewTxtVw.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play, 0);
                viewHolder.reviewTxtVw.setEnabled(true);
                viewHolder.reviewTxtVw.setBackgroundColor(Color.parseColor("#CC4904"));
                viewHolder.reviewTxtVw.setTextColor(Color.WHITE);
                viewHolder.reviewTxtVw.setPadding(5, 5, 5, 5);
                viewHolder.reviewTxtVw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            }else {
                viewHolder.reviewTxtVw.setBackgroundColor(Color.WHITE);
                viewHolder.reviewTxtVw.setTextColor(Color.BLACK);
                viewHolder.reviewTxtVw.setPadding(0, 0, 0, 0);
                String colorStart = "<font color=#CC4904>"; //Orange
                String colorend = "</font>";
                // Rendered the same way as the target branch, but with the heading Completion
                // Status:.
                String heading = colorStart+"Completion Status:"+colorend;
                String html = heading +"<br/><br/> " +"<font color=#000000>"+
                        reviewModel.getConfirmityStatus()+colorend;
                viewHolder.reviewTxtVw.setText(Html.fromHtml(html));
                viewHolder.reviewTxtVw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewHolder.reviewTxtVw.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.reviewTxtVw.setEnabled(false);
            }
            viewHolder.reviewTxtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the target branch, this also sends the question model under "data"
                    // and the review entry under "reviewData". Both go through the Serializable
                    // putExtra overload, so ReviewActionModel must implement Serializable.
                    context.startActivity(new Intent(context,UpdateReviewActionActivity.class)
                            .putExtra("corrective_action",model.getCorrectiveAction())
                            .putExtra("review_deadline",model.getReviewDeadline())
                            .putExtra("response_id",model.getResponseID())
                            .putExtra("update_type","review_action")
                            .putExtra("data", model)
                            .putExtra("reviewData",reviewActionModels.get(i)));
                    // As in the target branch, the list activity finishes right after the update
                    // screen is launched.
                    context.finish();
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Looks up all ten text views once per inflated row. The bind step then only changes
     * visibility and text, so every view hidden in one branch must be shown again in the other.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView correctiveActionTxtVw,reviewDeadlineTxtVw,reviewTxtVw,downTxtVw,correctTxtVw,deadLineTxtVw;
        TextView issueTxtVw,quesTxtVw,quesResponseTxtVw,issueResponseTxtVw;

        ViewHolder(@NonNull final View itemView) {
            super(itemView);
            correctiveActionTxtVw = itemView.findViewById(R.id.correctiveActionTxtVw);
            reviewDeadlineTxtVw = itemView.findViewById(R.id.reviewDeadlineTxtVw);
            reviewTxtVw = itemView.findViewById(R.id.reviewTxtVw);
            downTxtVw = itemView.findViewById(R.id.downTxtVw);
            correctTxtVw = itemView.findViewById(R.id.correctTxtVw);
            deadLineTxtVw = itemView.findViewById(R.id.deadLineTxtVw);

            issueTxtVw = itemView.findViewById(R.id.issueTxtVw);
            quesTxtVw = itemView.findViewById(R.id.quesTxtVw);
            quesResponseTxtVw = itemView.findViewById(R.id.quesResponseTxtVw);
            issueResponseTxtVw = itemView.findViewById(R.id.issueResponseTxtVw);

        }
    }
}
