package com.galsario.m360.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The mirroring settings, kept in the shared preferences "m360".
 */
public class AppPreferences {

    private final SharedPreferences prefs;
    private final Context context;

    public AppPreferences(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("m360", Context.MODE_PRIVATE);
    }

    /** The name the receivers show for this device. */
    public String getDeviceName() {
        return prefs.getString("device_name", Build.MODEL);
    }

    /** 0 high, otherwise low. */
    public int getVideoQuality() {
        return prefs.getInt("video_quality", 0);
    }

    /** 0 none, 1 microphone, 2 system audio; the microphone until the user picks. */
    public int getAudioSource() {
        return prefs.getInt("audio_source", 1);
    }

    public void setSource(int source) {
        prefs.edit().putInt("audio_source", source).apply();
    }

    /** Counts the mirroring sessions started. */
    public void markMirroringStarted() {
        prefs.edit().putInt("mirroring_started", prefs.getInt("mirroring_started", 0) + 1).apply();
    }

    /** Whether the screen may lock while mirroring; otherwise the service keeps it on. */
    public boolean isScreenLockAllowed() {
        return prefs.getBoolean("screen_lock_allowed", false);
    }

    /** The size of the mirrored picture: the screen's, at most 1280 on its long side. */
    public Point getResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = Math.max(dm.widthPixels, dm.heightPixels);
        int h = Math.min(dm.widthPixels, dm.heightPixels);
        if (w > 1280) {
            h = h * 1280 / w;
            w = 1280;
        }
        return new Point(w, h);
    }
}
