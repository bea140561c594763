/*
 * Receives encoder output: input surface, encoded frames with timestamps, codec config, end of
 * stream.
 */
package com.galsario.m360;

import android.view.Surface;

public interface FrameSink {
    void onSurface(Surface surface);
    void onFrame(byte[] buf, int offset, int size, long pts);
    void onCodecConfig(byte[] csd0, byte[] csd1);
    void onEndOfStream();
}
