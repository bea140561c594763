/*
 * Splits milliseconds into whole seconds and a 32-bit binary fraction of a second, packed together
 * as a 32.32 fixed-point long.
 */
package com.galsario.m360;

public class Timestamp
{
    private long seconds;
    private long fraction;
    private long millis;
    private long packed;

    public long getSeconds()
    {
        return seconds;
    }

    public Timestamp setMillis(long msec)
    {
        millis = msec;
        seconds = millis / 1000;
        // For example, 1500 ms gives seconds 1, fraction 500·2^32/1000 = 0x80000000 and packed
        // value 0x180000000.
        fraction = ((millis % 1000) << 32) / 1000;
        packed = (seconds << 32) | fraction;
        return this;
    }

    public long getFraction()
    {
        return fraction;
    }

    public long getMillis()
    {
        return millis;
    }

    public long getPacked()
    {
        return packed;
    }
}
