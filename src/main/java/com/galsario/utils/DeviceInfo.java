package com.galsario.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifiers of this device.
 */
public class DeviceInfo {

    /** The device's unique id (ANDROID_ID). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
