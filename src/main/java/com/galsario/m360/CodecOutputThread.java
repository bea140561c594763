/*
 * Drains encoded output from a MediaCodec on its own thread and hands it to a FrameSink. A format
 * change yields the two codec-specific data buffers through onCodecConfig, and each non-empty
 * output buffer goes to onFrame. The end-of-stream flag triggers onEndOfStream and ends the loop.
 * finish() signals end of input on the codec and waits for this thread to exit, so the thread must
 * already be running, and the owner serves only as the logger here.
 */
package com.galsario.m360;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import java.nio.ByteBuffer;

class CodecOutputThread extends Thread {
    private final MediaCodec codec;
    private final FrameSink callback;
    final VideoEncoder owner;

    public CodecOutputThread(VideoEncoder obj, MediaCodec mediaCodec, FrameSink frameSink)
    {
        owner = obj;
        codec = mediaCodec;
        callback = frameSink;
    }

    public void finish() {
        owner.log.trace("+");
        // Ending the input lets the codec drain pending frames and emit the end-of-stream flag
        // that makes run exit, which join then waits for; this call applies to surface input.
        codec.signalEndOfInputStream();
        try {
            join();
        } catch (InterruptedException e) {
            owner.log.error("Failed to join thread\n", e);
        }
        owner.log.trace("-");
    }

    @Override
    public void run() {
        owner.log.info("+");
        // getOutputBuffer(int), used below, exists only from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw new java.lang.UnsupportedOperationException();
        }

        try {
            ByteBuffer outputBuffer;

            MediaCodec.BufferInfo bufInfo = new MediaCodec.BufferInfo();
            // One copy buffer serves every frame and is replaced by a larger one whenever a frame
            // exceeds it, so it grows to the biggest frame seen. onFrame receives this shared
            // array, and the next frame overwrites it.
            byte[] sampleData = new byte[1024];
            int buffSz = sampleData.length;
            int count = 0;
            outputLoop:
            while (true) {
                // A negative timeout blocks until output or a status code is available.
                int pos = codec.dequeueOutputBuffer(bufInfo, -1);
                switch (pos) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        owner.log.debug("INFO_TRY_AGAIN_LATER");
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        final MediaFormat fmt = codec.getOutputFormat();
                        owner.log.debug("INFO_OUTPUT_FORMAT_CHANGED mime:{} width:{} height:{}",
                                fmt.getString(MediaFormat.KEY_MIME),
                                fmt.getInteger(MediaFormat.KEY_WIDTH),
                                fmt.getInteger(MediaFormat.KEY_HEIGHT));
                        ByteBuffer csd0 = fmt.getByteBuffer("csd-0");
                        ByteBuffer csd1 = fmt.getByteBuffer("csd-1");
                        // Skip the 4-byte start code of each parameter set
                        byte[] csd0Bytes = new byte[csd0.capacity() - 4];
                        csd0.position(4);
                        csd0.get(csd0Bytes, 0, csd0Bytes.length);
                        byte[] csd1Bytes = new byte[csd1.capacity() - 4];
                        csd1.position(4);
                        csd1.get(csd1Bytes, 0, csd1Bytes.length);
                        if (callback != null) {
                            callback.onCodecConfig(csd0Bytes, csd1Bytes);
                        }
                        break;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        owner.log.debug("INFO_OUTPUT_BUFFERS_CHANGED");
                        break;
                    default:
                        // Any other negative value is a status this loop does not handle.
                        if (pos < 0)
                            throw new java.lang.AssertionError("Unexpected result:" + pos);

                        if (bufInfo.size > 0) {
                            count++;

                            if (buffSz < bufInfo.size) {
                                buffSz = bufInfo.size;
                                sampleData = new byte[buffSz];
                            }

                            outputBuffer = codec.getOutputBuffer(pos);
                            outputBuffer.position(bufInfo.offset);
                            outputBuffer.get(sampleData, 0, bufInfo.size);

                            if (callback != null) {
                                callback.onFrame(sampleData, 0, bufInfo.size, bufInfo.presentationTimeUs);
                            }
                        }
                        // The buffer goes back to the codec only after its bytes are copied, and
                        // it is not rendered, since this output is consumed as data.
                        codec.releaseOutputBuffer(pos, false);

                        if ((bufInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) > 0) {
                            owner.log.trace("FLAG_CODEC_CONFIG");
                        }
                        if ((bufInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) > 0) {
                            owner.log.trace("FLAG_KEY_FRAME");
                        }
                        // The flags are tested after delivery, so an end-of-stream buffer that
                        // carries data still reaches onFrame before onEndOfStream.
                        if ((bufInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
                            owner.log.info("FLAG_END_OF_STREAM exit output loop");
                            if (null != callback)
                                callback.onEndOfStream();
                            break outputLoop;
                        }
                        break;
                }
            }
        } catch (IllegalStateException e) {
            // A codec state failure ends the thread here after logging, and onEndOfStream is not
            // called.
            owner.log.warn("MediaCodec failed\n", e);
        }
        owner.log.info("-");
    }
}
