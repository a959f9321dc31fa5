/*
 * Starts the package installer for an APK once the system reports a finished download, but only
 * for the download whose id was saved earlier in the default shared preferences. onReceive filters
 * the broadcast by action and passes the download id on to installApk. installApk compares that id
 * with the saved one, asks DownloadManager for the file's Uri and opens it with the APK MIME type.
 * If no Uri comes back, it shows a failure toast.
 */
package com.zf.craftsman;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            // Uses -1 when the extra is missing, which is also the preference default in
            // installApk.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            installApk(context,id);
        }
    }

    private void installApk(Context context,long id){
        //取出之前在偏好文件中保存的下载的id
        long downId = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Downloads from elsewhere in the app or from other apps end here and are ignored.
        if (id == downId) {
            DownloadManager dm = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
            Uri uri = dm.getUriForDownloadedFile(id);
            if(uri != null){
                //开始安装
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(uri,"application/vnd.android.package-archive");
                // Needed because a receiver's Context is not an Activity, so starting an activity
                // from it requires a new task.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }else{
                Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
