/*
 * Maps a picked image's Uri to a filesystem path along three routes. Document Uris from the
 * external-storage provider are rebuilt from the storage root, image documents from the media
 * provider are looked up by id in MediaStore, and other content or file Uris are queried or read
 * directly. Every route that cannot produce a path ends in null instead of an exception, so
 * callers must check the result.
 */
package com.dallezo.hmp.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri of an image picked from the gallery into a file path.
 */
public class MediaPathResolver {

    /**
     * Returns the file path of the image, or null when the Uri cannot be resolved to a file.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids look like "primary:DCIM/a.jpg" or "image:1234".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // An id without a colon, such as "1234", splits into one element and cannot be
            // resolved.
            if (split.length < 2) return null;

            if ("com.android.externalstorage.documents".equals(uri.getAuthority())
                    && "primary".equalsIgnoreCase(split[0])) {
                // Only the primary volume is rebuilt: "primary:DCIM/a.jpg" becomes the storage
                // root plus "/DCIM/a.jpg".
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())
                    && "image".equals(split[0])) {
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            // Documents from other providers, and media documents that are not images, give null
            // without trying the content route below.
            return null;
        }

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query throws, finds no
     * row or lacks the column; the cursor is closed on every path.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
