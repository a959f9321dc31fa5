// Replacement for the xyzlf share library's ShareUtil, not served by the registry: written from the app's calls.
// The share is handed to the system ACTION_SEND chooser as plain text (title, content, link, image link).
package com.xyzlf.share.library.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xyzlf.share.library.bean.ShareEntity;

public class ShareUtil {

    public static void showShareDialog(Activity activity, ShareEntity entity, int requestCode) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{entity.getContent(), entity.getUrl(), entity.getImgUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) text.append('\n');
                text.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivityForResult(Intent.createChooser(send, entity.getTitle()), requestCode);
    }
}
