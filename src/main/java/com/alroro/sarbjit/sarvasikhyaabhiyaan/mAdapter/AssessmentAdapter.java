/*
 * Shows an editable list of marks rows and writes each field's text straight back into its
 * AssessmentModel, so the caller's list always holds what was typed. Each bind first removes the
 * holder's previous watchers, then fills the fields from the model, then attaches new watchers
 * bound to that model. Keeping that order means recycled rows never write one item's text into
 * another item. It also means filling a field does not echo the value back into its own model. The
 * watchers are kept on the holder so the next bind can remove exactly those instances.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.AssessmentModel;

import java.util.ArrayList;

public class AssessmentAdapter extends RecyclerView.Adapter<AssessmentAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller: typing changes the elements of this same list, and getItemCount
     * follows its size.
     */
    private ArrayList<AssessmentModel> models;

    public AssessmentAdapter(Context context, ArrayList<AssessmentModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_assessment,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AssessmentModel model=models.get(position);
        // The number shown is the 1-based position, e.g. position 0 shows "1"; it is not taken
        // from the model.
        holder.quesNoTxtVw.setText(String.valueOf(position+1));
        // detach watchers of the previously bound item so they don't receive this item's text
        holder.marksObtEdtTxt.removeTextChangedListener(holder.marksObtWatcher);
        holder.maxMarksEdtTxt.removeTextChangedListener(holder.maxMarksWatcher);
        // Set while no watcher is attached, so loading the stored values does not call the model
        // setters.
        holder.marksObtEdtTxt.setText(model.getMarksObt());
        holder.maxMarksEdtTxt.setText(model.getMaxMarks());

        // Each keystroke stores the field's full current text in this row's model with no parsing
        // or range check; clearing the field stores "".
        holder.marksObtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                model.setMarksObt(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.marksObtEdtTxt.addTextChangedListener(holder.marksObtWatcher);

        // Same pattern for the maximum-marks field, kept in its own watcher so each field can be
        // detached on its own.
        holder.maxMarksWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                model.setMaxMarks(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.maxMarksEdtTxt.addTextChangedListener(holder.maxMarksWatcher);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView quesNoTxtVw;
        TextInputEditText marksObtEdtTxt,maxMarksEdtTxt;
        /**
         * Both are null until the first bind; they hold the instances that the next bind of this
         * holder removes.
         */
        TextWatcher marksObtWatcher,maxMarksWatcher;
        ViewHolder(View itemView){
            super(itemView);
            quesNoTxtVw=(TextView)itemView.findViewById(R.id.quesNoTxtVw);
            marksObtEdtTxt=(TextInputEditText)itemView.findViewById(R.id.marksObtEditText);
            maxMarksEdtTxt=(TextInputEditText)itemView.findViewById(R.id.maxMarksEditText);
        }
    }
}
