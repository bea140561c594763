/*
 * Stand-in for the VisualOn OSMP SDK's downloader init parameters
 * (com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam), which no registry serves.
 */
package com.visualon.VOOSMPStreamingDownloader;

import android.content.Context;

public class VOOSMPStreamingDownloaderInitParam {

	private Context context;
	private String libraryPath;

	public void setContext(Context context) { this.context = context; }

	public void setLibraryPath(String libraryPath) { this.libraryPath = libraryPath; }
}
