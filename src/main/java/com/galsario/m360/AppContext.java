/*
 * Application startup that passes the base context to native code through AppJNI, which loads its
 * libraries first, then sets the logback root level to INFO.
 */
package com.galsario.m360;

import android.app.Application;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;

import org.slf4j.LoggerFactory;

public class AppContext extends Application {
	private boolean contextReady;
	
	@Override
	public void onCreate() {
		super.onCreate();
		contextReady = AppJNI.setContext(this.getBaseContext());
		// This cast holds only when SLF4J is backed by logback.
		LoggerContext loggerContext = (LoggerContext)LoggerFactory.getILoggerFactory();
		ch.qos.logback.classic.Logger root = loggerContext.getLogger("ROOT");
		root.setLevel(Level.INFO);
	}
}
