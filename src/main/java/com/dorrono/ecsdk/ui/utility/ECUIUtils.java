package com.dorrono.ecsdk.ui.utility;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.utils.ECUtils;

import java.io.File;

import timber.log.Timber;

/**
 * Screen helpers of the SDK: links in the browser, media previews in the system viewer, file paths
 * and types of picked media, simple dialogs.
 */
public class ECUIUtils {
    /** Authority of the SDK's FileProvider (its media files are shared with viewers through it). */
    public static final String FILE_PROVIDER_SUFFIX = ".dorrono.files";

    private ECUIUtils() {
    }

    /**
     * Opens one of the SDK's links: "privacy" (privacy policy) or "powered" (about the reporting
     * service).
     */
    public static void openBrowser(Context context, String type) {
        openBrowser(context, type, null);
    }

    /**
     * As {@link #openBrowser(Context, String)}; the organization type picks the page variant of
     * the "powered" link.
     */
    public static void openBrowser(Context context, String type, String orgType) {
        if (context == null) {
            return;
        }
        String url;
        if ("privacy".equals(type)) {
            url = context.getString(R.string.privacy_url);
        } else {
            url = context.getString(R.string.powered_by_url);
            if (orgType != null) {
                url = url + "?type=" + Uri.encode(orgType);
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_browser, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a media file in the system viewer: a local file through the SDK's FileProvider, an
     * uploaded one by its url.
     */
    public static void previewMedia(Context context, ECMediaData media) {
        if (context == null || media == null) {
            return;
        }
        String mime = "photo".equals(media.type) ? "image/*" : "video".equals(media.type) ? "video/*" : "audio/*";
        Uri uri;
        if (media.localUrl != null && new File(media.localUrl).exists()) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, new File(media.localUrl));
        } else if (media.url != null) {
            uri = Uri.parse(media.url);
        } else {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.media_preview_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The directory for the SDK's own files (the report draft), or null without a context.
     */
    public static String getfilePath(Context context) {
        return context == null ? null : context.getFilesDir().getPath();
    }

    public static boolean isTestDevice(Context context) {
        return ECUtils.isTestDevice(context);
    }

    public static void showGenericDialog(String message, Context context) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.text_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The file path behind a Uri: a file Uri's path, or the media store's path of a content Uri.
     */
    public static String getFullPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && context != null) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                Timber.e(e);
            }
        }
        return uri.getPath();
    }

    /**
     * "photo", "video" or "audio" by the Uri's type (or its file extension); photo when unknown.
     */
    public static String getMediaTypeForUri(Context context, Uri uri) {
        String mime = null;
        if (context != null && uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mime = context.getContentResolver().getType(uri);
        }
        if (mime == null && uri != null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            if (mime == null && extension != null) {
                String e = extension.toLowerCase();
                mime = e.equals("mp4") || e.equals("3gp") || e.equals("mov") ? "video/" + e
                        : e.equals("m4a") || e.equals("mp3") || e.equals("amr") ? "audio/" + e : null;
            }
        }
        if (mime != null && mime.startsWith("video/")) {
            return "video";
        }
        if (mime != null && mime.startsWith("audio/")) {
            return "audio";
        }
        return "photo";
    }

    /**
     * The name of a trigger type (for example "Panic button"), for triggers whose event carries no
     * type name.
     */
    public static String getTriggerName(Context context, int typeId) {
        String[] names = context.getResources().getStringArray(R.array.trigger_type_names);
        if (typeId >= 0 && typeId < names.length) {
            return names[typeId];
        }
        return context.getString(R.string.trigger_default);
    }
}
