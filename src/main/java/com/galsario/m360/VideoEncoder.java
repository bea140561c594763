/*
 * Runs a surface-input H.264 ("video/avc") encoder. startEncoder picks size, frame rate and
 * bitrate from the requested size, the quality setting and the device's high camcorder profile. It
 * hands the codec's input surface to the FrameSink, starts the codec, then starts a
 * CodecOutputThread with it, and stop tears this down in reverse. Both methods are synchronized,
 * and the setters take effect at the next start.
 */
package com.galsario.m360;

import android.annotation.SuppressLint;
import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("NewApi")
public class VideoEncoder  {
	final Logger log = LoggerFactory.getLogger("ST-M360");
	private MediaCodec codec;
	private Surface surface;
	private CodecOutputThread outputThread;
	private FrameSink surfaceListener;
	// Default video quality
	private Quality quality = Quality.HIGH;

	/**
	 * Does nothing when no codec exists. The output thread, which holds this codec, is finished
	 * before the codec is stopped and released.
	 */
	public synchronized void stop() {
		log.trace("+");
		if (codec == null) {
			log.trace("- not configure yet");
			return;
		}
		surface.release();
		surface = null;
		if(surfaceListener != null) {
			surfaceListener.onSurface(null);
		}
		if (outputThread != null) {
			outputThread.finish();
			outputThread = null;
		}
		codec.stop();
		codec.release();
		codec = null;
		log.trace("-");
	}

	public synchronized void startEncoder(int width, int height) {
		log.trace("+ width:{} height:{} quality:{}", width, height, quality);
		// Get default settings
		int maxWidth = 1920, maxHeight = 1080;
		int maxBitRate = Integer.MAX_VALUE, maxFrameRate = 30;
		float qualityFactor;
		Resolution resolution;
		CamcorderProfile profile = CamcorderProfile
				.get(CamcorderProfile.QUALITY_HIGH);
		if (profile != null) {
			maxWidth = profile.videoFrameWidth;
			maxHeight = profile.videoFrameHeight;
			maxFrameRate = profile.videoFrameRate;
			maxBitRate = profile.videoBitRate;
		}
		// Portrait input swaps the limits without a temporary, so 1920,1080 becomes 1080,1920.
		if (height > width) {
			maxWidth = maxWidth + maxHeight;
			maxHeight = maxWidth - maxHeight;
			maxWidth = maxWidth - maxHeight;
		}
		log.debug("max {}x{}@{} bitRate:{}", maxWidth, maxHeight, maxFrameRate,
				maxBitRate);
		// Get resolution
		resolution = Resolution.RES_720P;
		// The tier goes by pixel count: 1280x720 equals 960*960 and stays 720P, 1920x1080 gives
		// 1080P, and anything above 1920*1088 gives 2160P.
		if (width * height > 960 * 960) {
			resolution = Resolution.RES_1080P;
		}
		if (width * height > 1920 * 1088) {
			resolution = Resolution.RES_2160P;
		}
		// Get quality factor
		switch (quality) {
		// Factors are in Mbit/s: HIGH at 1080P asks for 10000000 bps before the profile cap, and
		// any other quality uses 4.
		case HIGH:
			qualityFactor = 4.0f;
			switch (resolution) {
			case RES_1080P:
				qualityFactor = 10.0f;
				break;
			case RES_2160P:
				qualityFactor = 25.0f;
				break;
			}
			break;
		case LOW:
			qualityFactor = 4.0f;
			switch (resolution) {
			case RES_720P:
				qualityFactor = 2.0f;
				break;
			case RES_1080P:
				qualityFactor = 5.0f;
				break;
			case RES_2160P:
				qualityFactor = 12.5f;
				break;
			}
			break;
		default:
			qualityFactor = 4.0f;
			break;
		}

		// Size is capped on each axis and frame rate at 30; the key-frame interval is 60 seconds.
		MediaFormat format = MediaFormat.createVideoFormat("video/avc",
				Math.min(maxWidth, width), Math.min(maxHeight, height));
		format.setInteger(MediaFormat.KEY_FRAME_RATE,
				Math.min(maxFrameRate, 30));
		format.setInteger(MediaFormat.KEY_BIT_RATE,
				Math.min((int) (qualityFactor * 1000 * 1000), maxBitRate));
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 60);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
				MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		log.debug("current {}", format);

		try {
			codec = MediaCodec.createEncoderByType("video/avc");
			codec.configure(format, null, null,
					MediaCodec.CONFIGURE_FLAG_ENCODE);
			// MediaCodec allows createInputSurface only after configure and before start.
			surface = codec.createInputSurface();
			if(surfaceListener != null) {
				surfaceListener.onSurface(surface);
			}
			codec.start();
		} catch (IOException e) {
			// Returns without starting an output thread.
			log.error("Failed to create and configure MediaCodec\n", e);
			return;
		}
		outputThread = new CodecOutputThread(this, codec, surfaceListener);
		outputThread.start();
		log.trace("-");
	}
	public void setQuality(Quality quality) {
		this.quality = quality;
	}
	public void setSurfaceListener(FrameSink surfaceListener) {
		this.surfaceListener = surfaceListener;
	}
}
