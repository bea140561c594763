/*
 * Encodes fixed 128-byte little-endian headers for the mirror stream. The setters store the stream
 * id, type, the two 32-bit time halves and the sizes. writeTo zero-fills the buffer, lays out the
 * common fields and then the type-specific ones, and writes the whole buffer. Screen and video
 * sizes both feed computeScale, so the fitted destination rectangle stays current whichever setter
 * runs last.
 */
package com.galsario.m360;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketBuilder
{
    private final Logger log      = LoggerFactory.getLogger("ST-M360");

    private int          streamId;
    private int          timeLow;
    private int          timeHigh;
    private int          screenWidth;
    private int          screenHeight;
    private int          videoWidth;
    private int          videoHeight;
    private PacketType   type;
    /**
     * Reused for every packet; its fixed length means each writeTo emits exactly 128 bytes
     * regardless of type.
     */
    private byte[]       buffer;

    private float        offsetX;
    private float        offsetY;
    private float        scaledWidth;
    private float        scaledHeight;

    public PacketBuilder()
    {
        buffer = new byte[128];
    }

    private void computeScale()
    {
        // If any dimension is still zero, the previous scale and offsets are kept; they start at
        // 0. Example: a 1920x1080 screen with 1080x1920 video gives ratio min(1.778, 0.5625) =
        // 0.5625, scaled size 607.5x1080, offsetX (1920 - 607.5) / 2 = 656.25 and offsetY 0.
        if (screenWidth != 0 && screenHeight != 0 && videoWidth != 0
                && videoHeight != 0)
        {
            // Fit video to the screen
            float ratio = Math.min((float) screenWidth / (float) videoWidth,
                     (float) screenHeight / (float) videoHeight);

            scaledWidth = (float) videoWidth * ratio;
            scaledHeight = (float) videoHeight * ratio;

            // Center the scaled video on the screen
            offsetX = ((float) screenWidth - scaledWidth) / 2.0f;
            offsetY = ((float) screenHeight - scaledHeight) / 2.0f;
        }
    }

    private void writeFloat(float value, byte[] buf, int offset)
    {
        // Writes the IEEE 754 bit pattern of the float through writeInt, so it takes the same four
        // little-endian bytes as an int.
        writeInt(Float.floatToIntBits(value), buf, offset);
    }

    private void writeInt(int value, byte[] buf, int offset)
    {
        // Least significant byte first; for example 0x01020304 becomes the bytes 04 03 02 01.
        buf[offset] = (byte) (value & 0xff);
        buf[offset + 1] = (byte) ((value >> 8) & 0xff);
        buf[offset + 2] = (byte) ((value >> 16) & 0xff);
        buf[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private void writeShort(short value, byte[] buf, int offset)
    {
        buf[offset] = (byte) (value & 0xff);
        buf[offset + 1] = (byte) ((value >> 8) & 0xff);
    }

    public PacketBuilder setStreamId(int streamId)
    {
        this.streamId = streamId;
        return this;
    }

    public PacketBuilder setScreenSize(int width, int height)
    {
        this.screenWidth = width;
        this.screenHeight = height;
        computeScale();
        return this;
    }

    public PacketBuilder setType(PacketType type)
    {
        this.type = type;
        return this;
    }

    public void writeTo(OutputStream stream) throws IOException
    {
        // A null stream writes nothing and raises no error.
        if (stream == null)
            return;

        // Clearing first keeps fields from an earlier packet type out of this one; a heartbeat
        // sent after video data carries zeros at bytes 40 to 63.
        Arrays.fill(buffer, (byte) 0);

        // 0: streamId
        writeInt(streamId, buffer, 0);

        // 4: type
        writeShort((short) type.ordinal(), buffer, 4);

        // 6: length
        // the length is always fixed at 6 except heartbeat packets
        writeShort((short) (PacketType.HEART_BEAT == type ? 30 : 6), buffer, 6);

        writeInt(timeLow, buffer, 8);
        writeInt(timeHigh, buffer, 12);

        switch (type)
        {
            case HEART_BEAT:
                break;
            // With no break, VIDEO_CODEC falls into the VIDEO_DATA case, so codec packets carry
            // both the size at bytes 16 and 20 and the destination rectangle at bytes 40 to 63.
            case VIDEO_CODEC:
                writeFloat((float) videoWidth, buffer, 16);
                writeFloat((float) videoHeight, buffer, 20);
            case VIDEO_DATA:
                // Scaled to DstRect
                writeFloat((float) videoWidth, buffer, 40);
                writeFloat((float) videoHeight, buffer, 44);
                writeFloat(offsetX, buffer, 48);
                writeFloat(offsetY, buffer, 52);
                writeFloat(scaledWidth, buffer, 56);
                writeFloat(scaledHeight, buffer, 60);
                break;
        }
        stream.write(buffer);
    }

    public PacketBuilder setTimeLow(int timeLow)
    {
        this.timeLow = timeLow;
        return this;
    }

    public PacketBuilder setVideoSize(int width, int height)
    {
        this.videoWidth = width;
        this.videoHeight = height;
        computeScale();
        return this;
    }

    public PacketBuilder setTimeHigh(int timeHigh)
    {
        this.timeHigh = timeHigh;
        return this;
    }

}
