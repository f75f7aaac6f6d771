/*
 * getPath sorts a Uri first by scheme and then, for document Uris, by the provider authority. Each
 * branch either builds the path itself or hands a content Uri, with an optional id filter, to
 * getDataColumn. getDataColumn reads the path from the provider's "_data" column. Each branch that
 * cannot resolve the Uri returns null rather than throwing.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.orhanobut.logger.Logger;

/**
 * Turns a picked document or video into an absolute file path. A plain path or a file:// Uri is
 * returned as its path; a content:// Uri is resolved through its provider. Returns null when it
 * cannot be resolved.
 */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        // A Uri built from a bare path such as "/sdcard/a.mp4" has no scheme, so the path comes
        // back unchanged.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        // Document ids have the form "type:rest", so split[0] picks the volume or media type and
        // split[1] holds the remainder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is mapped; for example, "primary:Movies/a.mp4"
                    // becomes the external storage directory plus "/Movies/a.mp4". Any other
                    // volume gives null.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    // substring(4) drops the four characters of "raw:", leaving the path that
                    // follows.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    try {
                        // A non-numeric download id makes parseLong throw, and the catch turns
                        // that into null.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        return getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    Uri contentUri = null;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // Types other than image, video and audio, or an id without a part after the
                    // colon, give null before any query runs.
                    if (contentUri == null || split.length < 2) {
                        return null;
                    }
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        // Content Uris that are not document Uris, or any content Uri below KitKat, are queried as
        // they stand.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Only the first row's "_data" value is returned. Any exception from the query is logged and
     * turns into null, and the finally block closes the cursor on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            Logger.i(String.valueOf(e.getMessage()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
