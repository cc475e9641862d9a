/*
 * Maps a Uri to a file-system path by its kind. Document Uris (API 19 and up) are sorted by
 * provider authority: external-storage ids are joined to the storage root, download ids are taken
 * raw or looked up by row id, and media ids are looked up in the matching MediaStore table. Other
 * content Uris are queried for their _data column, and file Uris give their own path. Each query
 * goes through getDataColumn, which turns any failure into null.
 */
package dino.model.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a Uri returned by a picker into a file path. Handles "file" Uris, plain "content" Uris
 * with a _data column, and the document Uris of the external storage, downloads and media
 * providers. Returns null when no path can be found.
 */
public class MediaUtility {

    @SuppressLint("NewApi")
    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // docId looks like "primary:DCIM/a.jpg"
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // Only the primary volume is mapped; an id on any other volume falls through to
                // the final null. The length check keeps a bare "primary" with no path from
                // indexing past the array.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id already holds the path: "raw:/storage/emulated/0/Download/a.pdf"
                // gives "/storage/emulated/0/Download/a.pdf".
                if (id != null && id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    // Any other id must be a numeric row id. Long.valueOf throws
                    // NumberFormatException on text or on a null id, and that gives null.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // docId looks like "image:42"
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown type such as "document", or an id with no ":" part, leaves nothing to
                // query.
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                final String selection = "_id=?";
                // The row id goes in as the bound argument of "_id=?", so "image:42" queries the
                // images table for _id 42.
                final String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // A document Uri from an unknown authority, or from a non-primary external volume, ends
        // here even though its scheme is content.
        return null;
    }

    /**
     * Reads the _data column of the first row the query returns.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // moveToFirst is false on an empty result, which leads to the null below. When several
            // rows match, only the first is read.
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // Any query failure, such as a provider that refuses access or a missing _data column
            // thrown by getColumnIndexOrThrow, is printed and becomes null.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the return from inside the try, so the cursor is never
            // left open.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
