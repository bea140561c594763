/*
 * Static wrappers over native methods. The class initializer loads four native libraries before
 * any native method can be called. Each private native is reached only through a public static
 * method.
 */
package com.galsario.m360;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppJNI {
	private static final Logger logger = LoggerFactory.getLogger("ST-M360");

	static {
		// All four loads share one try block, so the first failure skips the rest and is only
		// logged. Calls to natives that were never linked then throw UnsatisfiedLinkError.
		try {
			System.loadLibrary("opencrypto");
			System.loadLibrary("openssl");
			System.loadLibrary("straopplay");
			System.loadLibrary("stm360tx");
		} catch (UnsatisfiedLinkError e) {
			logger.error("Failed to load library.", e);
		}
	}

	public static boolean setContext(Context context) {
		return nativeSetContext(context);
	}

    public static native boolean nativeRaopConnect(String sn, int port,
			boolean auth, byte volume, String serverIp, String log,
			long test, int ratio);

	public static native boolean nativeRaopDisconnect();

	public static native boolean nativeRaopSetVolume(byte volume);

	public static native void nativeRaopStart();

	private static native boolean nativeVerifySignature(String signature,
			String sample);

	public static native void nativeDaemonTerminate();

	private static native boolean nativeSetContext(Context context);

	public static boolean verifySignature(String signature, String sample) {
		return nativeVerifySignature(signature, sample);
	}
}
