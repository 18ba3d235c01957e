package com.galnefen.janchor.module;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The API entry of the app's Glide module, in the form Glide's annotation processor generates
 * (written by hand, like GlideRequests, with the entries the app calls). The requests it returns
 * are GlideRequests because GeneratedRequestManagerFactory builds them.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
