// Stand-in for the Facebook SDK (a sign-in and share service): it shows the link (in the Android log) and reports the share to its callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        if (content.getContentUrl() == null || content.getContentUrl().getScheme() == null) {
            callback.onError(new FacebookException("no link to share"));
            return;
        }
        Log.d("FacebookShare", "share " + content.getContentUrl());
        callback.onSuccess(new Sharer.Result());
    }
}
