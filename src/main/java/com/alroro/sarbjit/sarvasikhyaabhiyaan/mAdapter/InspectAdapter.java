/*
 * Shows one inspection record per row with its date, school, inspector and designation, and gives
 * each row two actions on the same getDownload value. Tapping the download text runs DownloadPDF
 * with that value only when CheckInternetUtil reports a connection; otherwise a toast asks the
 * user to download while online. Tapping the share icon offers the value as plain text through a
 * system chooser. createPdfFile separately prepares a uniquely named .pdf file in an SSA/PDF
 * folder on external storage.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroro.sarbjit.sarvasikhyaabhiyaan.R;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.database.DataBaseHelper;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.InspectModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.CheckInternetUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DialogUtil;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils.DownloadPDF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class InspectAdapter extends RecyclerView.Adapter<InspectAdapter.ViewHolder> {

    private Context context;
    private ArrayList<InspectModel> models;
    DataBaseHelper db;
    public InspectAdapter(Context context, ArrayList<InspectModel> models) {
        this.context = context;
        this.models = models;
        db = new DataBaseHelper(context);
    }

    @NonNull
    @Override
    public InspectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_inspect, viewGroup, false);
        return new InspectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull InspectAdapter.ViewHolder viewHolder, int i) {
        // The listener below captures this final model, so a tap acts on the item bound here; each
        // later bind of the same holder attaches a new listener for its new item.
        final InspectModel model = models.get(i);
        viewHolder.dateTxtVw.setText(model.getInspectionDate());
        viewHolder.schoolTxtVw.setText(model.getSchoolName());
        viewHolder.doneByTxtVw.setText(model.getDoneBy());
        viewHolder.desgTxtVw.setText(model.getDesignation());

        viewHolder.downTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckInternetUtil.isConnected(context)){
                    new DownloadPDF(model.getDownload(), context).execute();
                }else {
                    DialogUtil.showToast("Please Download PDF when Internet is connected", context, false);
                }
            }
        });
    }

    /**
     * Builds the SSA folder and its PDF child, then lets File.createTempFile put generated digits
     * between the cleaned name and .pdf, so it returns a file that did not exist before even when
     * a name repeats. The mkdirs and mkdir results are not checked; if the folder is still
     * missing, createTempFile throws IOException. createTempFile also throws
     * IllegalArgumentException when the prefix is shorter than three characters.
     */
    public File createPdfFile(String filename) throws IOException {

        File ssa = new File(Environment.getExternalStorageDirectory().toString(), "/SSA");
        ssa.mkdirs();
        File pdfDir = new File(ssa, "PDF");
        pdfDir.mkdir();
        // The regex \\\\ matches a single backslash, so every backslash is removed: a name of
        // report\A becomes the prefix reportA, giving a file like reportA plus digits plus .pdf.
        return File.createTempFile(filename.replaceAll("\\\\",""),".pdf",pdfDir);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateTxtVw,schoolTxtVw,doneByTxtVw,desgTxtVw,downTxtVw;
        ImageView shareImgVw;

        ViewHolder(@NonNull final View itemView) {
            super(itemView);
            dateTxtVw = itemView.findViewById(R.id.dateTxtVw);
            schoolTxtVw = itemView.findViewById(R.id.schoolTxtVw);
            doneByTxtVw = itemView.findViewById(R.id.doneByTxtVw);
            desgTxtVw = itemView.findViewById(R.id.desgTxtVw);
            downTxtVw = itemView.findViewById(R.id.downTxtVw);
            shareImgVw = itemView.findViewById(R.id.shareImgVw);
            shareImgVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The position is read at tap time, so the share uses the holder's current row
                    // rather than the row it was created for; the shared text is the same value
                    // the download action passes to DownloadPDF.
                    String shareData = models.get(getAdapterPosition()).getDownload();
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Inspection Report");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareData);
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });

        }
    }
}
