/*
 * Downloads the app-update APK with the system DownloadManager into the public Downloads folder.
 * The download id is kept in the default shared preferences under
 * DownloadManager.EXTRA_DOWNLOAD_ID, where ApkInstallReceiver finds it when the download completes.
 */
package com.zf.craftsman.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

public class AppInnerDownLoder {

    public static void downLoadApk(Context context, String url, String appName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = dm.enqueue(request);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(DownloadManager.EXTRA_DOWNLOAD_ID, id).apply();
    }
}
