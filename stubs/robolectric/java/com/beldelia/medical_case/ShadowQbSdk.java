package com.beldelia.medical_case;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Tencent's X5 web core under Robolectric (robolectric.properties names it): a JVM has
 * no X5 core to load, so initialisation ends at once with "not loaded", as on a phone without it,
 * and the SDK starts no download threads.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
