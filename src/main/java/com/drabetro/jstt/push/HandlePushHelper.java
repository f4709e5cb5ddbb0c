package com.drabetro.jstt.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class HandlePushHelper {

    /**
     * Opens the push's link from the page that relayed it. Nothing opens when the page is gone or
     * the push carries no link.
     */
    public static void handlePush(PushBean pushBean, WeakReference<Activity> activityReference) {
        Activity activity = activityReference.get();
        PushBean.Extension extension = pushBean.getExtension();
        if (activity == null || extension == null || TextUtils.isEmpty(extension.getUrl())) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extension.getUrl())));
    }

}
