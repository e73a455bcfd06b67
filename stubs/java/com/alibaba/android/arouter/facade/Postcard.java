package com.alibaba.android.arouter.facade;

// Stand-in for ARouter's Postcard: a route's path and the extras put on it; ARouter starts it.

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    /**
     * Here withObject casts the value to Serializable, so any other object throws
     * ClassCastException; ARouter itself converts the object to JSON text through its
     * SerializationService.
     */
    public Postcard withObject(String key, Object value) {
        return withSerializable(key, (Serializable) value);
    }

    public void navigation() {
        ARouter.getInstance().navigation(null, this, -1, null);
    }

    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode, null);
    }
}
