package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

public class ImageUtil {

    /**
     * Starts the camera with request code 100, writing the photo to a new file in SSA/ on external
     * storage through the app's FileProvider. Returns the file's absolute path, or "" when no file
     * could be made or no camera app is there.
     */
    public static String takePhoto(Activity activity) {
        try {
            File storageDir = new File(Environment.getExternalStorageDirectory().toString(), "/SSA");
            storageDir.mkdirs();
            File photoFile = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", storageDir);
            Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".my.package.name.provider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, 100);
            return photoFile.getAbsolutePath();
        } catch (IOException | IllegalArgumentException | ActivityNotFoundException e) {
            e.printStackTrace();
            Logger.i(String.valueOf(e.getMessage()));
            return "";
        }
    }
}
