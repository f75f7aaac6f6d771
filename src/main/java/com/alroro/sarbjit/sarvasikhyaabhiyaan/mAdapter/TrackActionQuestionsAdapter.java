package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Action points of one inspection. Each row shows the question and the issue, and takes a
 * corrective action and a review deadline, which are written straight into the row's
 * QuestionModel for QuestionsTrackActionActivity to validate and send. When the points already
 * have their deadlines (the activity then hides submit), the rows are read-only. '|' separates the
 * values on the wire, and the other characters of the questionnaire's characterSet do not survive
 * the URL, so none of them can be typed.
 */
public class TrackActionQuestionsAdapter extends RecyclerView.Adapter<TrackActionQuestionsAdapter.ViewHolder> {

    private Activity context;
    private ArrayList<QuestionModel> models;
    private boolean readOnly;

    /**
     * trackPlan is the inspection's action-plan URL; the rows do not use it.
     */
    public TrackActionQuestionsAdapter(Activity context, ArrayList<QuestionModel> models, String trackPlan) {
        this.context = context;
        this.models = models;
        // Same test as the activity's for hiding submit.
        readOnly = models.size() > 0 && models.get(0).getReviewDeadline() != null
                && !models.get(0).getReviewDeadline().trim().equals("");
    }

    @NonNull
    @Override
    public TrackActionQuestionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_track_action_questions, viewGroup, false);
        return new TrackActionQuestionsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackActionQuestionsAdapter.ViewHolder viewHolder, int i) {
        QuestionModel model = models.get(i);
        // Set before the texts, so the watcher writes the shown value back into this row's model.
        viewHolder.model = model;
        viewHolder.quesResponseTxtVw.setText(model.getEQuestion() + "/" + model.getHQuestion());
        viewHolder.issueResponseTxtVw.setText(model.getEIssue() + "/" + model.getHIssue());
        viewHolder.correctiveActionEdtVw.setText(model.getCorrectiveAction());
        viewHolder.reviewDeadlineTxtVw.setText(model.getReviewDeadline());
        viewHolder.correctiveActionEdtVw.setEnabled(!readOnly);
        viewHolder.reviewDeadlineTxtVw.setEnabled(!readOnly);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView quesResponseTxtVw, issueResponseTxtVw, reviewDeadlineTxtVw;
        EditText correctiveActionEdtVw;
        QuestionModel model;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            quesResponseTxtVw = itemView.findViewById(R.id.quesResponseTxtVw);
            issueResponseTxtVw = itemView.findViewById(R.id.issueResponseTxtVw);
            correctiveActionEdtVw = itemView.findViewById(R.id.correctiveActionEdtVw);
            reviewDeadlineTxtVw = itemView.findViewById(R.id.reviewDeadlineTxtVw);

            correctiveActionEdtVw.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String text = source.subSequence(start, end).toString();
                    String kept = text.replaceAll("[~#^|$%&*]", "");
                    return kept.equals(text) ? null : kept;
                }
            }});
            correctiveActionEdtVw.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (model != null) {
                        model.setCorrectiveAction(s.toString());
                    }
                }
            });
            reviewDeadlineTxtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            String date = String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year);
                            model.setReviewDeadline(date);
                            reviewDeadlineTxtVw.setText(date);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // A review deadline lies ahead, so past days cannot be picked.
                    dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
                    dialog.show();
                }
            });
        }
    }
}
