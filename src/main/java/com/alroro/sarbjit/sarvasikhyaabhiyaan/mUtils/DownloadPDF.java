/*
 * Downloads a URL in the background into a new temporary .pdf file on external storage, then
 * offers it to a PDF viewer through a chooser. onPreExecute creates the target file,
 * doInBackground copies the response bytes into it, and onPostExecute shares it through a
 * FileProvider content URI. A failure to create the file or to download cancels the task, which
 * leads to onCancelled and a toast instead of a viewer.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadPDF extends AsyncTask<Void, Void, Void> {

    /**
     * Read buffer size: 1024 * 1024 = 1,048,576 bytes per read.
     */
    private static final int MEGABYTE = 1024 * 1024;
    public static Dialog dialog;
    String filename;
    String Url;
    File pdfFile = null;
    Context context;

    public DownloadPDF(String url, Context context) {
        this.Url = url;
        this.context = context;
    }

    /**
     * Runs on the UI thread before doInBackground, so pdfFile is set before the download writes
     * to it. When the file cannot be made the task is cancelled and doInBackground does not run.
     */
    @Override
    protected void onPreExecute() {
        try {
            pdfFile = createPdfFile();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.i(e.getMessage());
            cancel(false);
        }
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            URL url = new URL(Url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);
            urlConnection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes just read, so a last partial read of 300 bytes writes 300.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            inputStream.close();
            urlConnection.disconnect();

        } catch (IOException e) {
            e.printStackTrace();
            Logger.i(e.getMessage());
            // cancel(false) makes the framework call onCancelled instead of onPostExecute once
            // this method returns.
            cancel(false);
        }
        return null;
    }

    /** A failed download opens no viewer; the user is told instead. */
    @Override
    protected void onCancelled() {
        DialogUtil.showToast("Data Downloading Failed.", context, false);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // getUriForFile needs a provider declared with exactly this package-name-plus-suffix
        // authority, otherwise it throws; the content URI and the read grant below let the viewer
        // open a file it cannot reach directly.
        Uri pdfUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", pdfFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdfUri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Logger.i(e.getMessage());
        }
    }

    //Creates a temporary PDF file in the SSA folder on external storage
    private File createPdfFile() throws IOException {
        File storageDir = new File(Environment.getExternalStorageDirectory().toString(), "/SSA");
        try {
            // If the folder still does not exist after this, createTempFile below throws
            // IOException and onPreExecute cancels the task.
            storageDir.mkdir();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(e.getMessage());
        }
        filename = "PDF_" + System.currentTimeMillis();
        // createTempFile adds its own random digits after the prefix, giving names like
        // PDF_<millis><digits>.pdf.
        return File.createTempFile(filename, ".pdf", storageDir);
    }

}
