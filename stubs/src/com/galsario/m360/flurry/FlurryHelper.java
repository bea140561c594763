/*
 * Stand-in for the mirroring module's Flurry analytics helper (com.galsario.m360.flurry.FlurryHelper),
 * whose analytics service can't be had. It takes the session calls and sends nothing.
 */
package com.galsario.m360.flurry;

import android.content.Context;

public class FlurryHelper {

    public static void startSession(Context context) {
    }

    public static void endSession(Context context) {
    }
}
