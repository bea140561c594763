/*
 * Stand-in for the VisualOn OSMP SDK's streaming-downloader interface
 * (com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloader), which no registry serves: the members
 * download/DownloaderForVideo calls. The stand-in downloader is VOOSMPStreamingDownloaderImpl.
 */
package com.visualon.VOOSMPStreamingDownloader;

import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetIndex;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_DRM_KEY_EXPIRED_STATUS;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPVerificationInfo;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VOOSMPStreamingDownloaderProgressInfo;

public interface VOOSMPStreamingDownloader {

	VO_OSMP_RETURN_CODE init(VOOSMPStreamingDownloaderListener listener, VOOSMPStreamingDownloaderInitParam param);

	VO_OSMP_RETURN_CODE open(String url, int flag, String localDir);

	VO_OSMP_RETURN_CODE start();

	VO_OSMP_RETURN_CODE stop();

	VO_OSMP_RETURN_CODE pause();

	VO_OSMP_RETURN_CODE resume();

	VO_OSMP_RETURN_CODE close();

	VO_OSMP_RETURN_CODE destroy();

	VOOSMPStreamingDownloaderProgressInfo getDuration();

	VO_OSMP_RETURN_CODE deleteContent(String localUrl);

	VO_OSMP_RETURN_CODE setDRMVerificationInfo(VOOSMPVerificationInfo info);

	VO_OSMP_RETURN_CODE setDRMUniqueIdentifier(String id);

	VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName);

	VO_OSMP_DRM_KEY_EXPIRED_STATUS getDRMKeyExpiredStatus();

	int getVideoCount();

	int getAudioCount();

	int getSubtitleCount();

	boolean isVideoAvailable(int index);

	boolean isAudioAvailable(int index);

	boolean isSubtitleAvailable(int index);

	VOOSMPAssetIndex getPlayingAsset();

	VOOSMPAssetIndex getCurrentSelection();

	VOOSMPAssetProperty getVideoProperty(int index);

	VOOSMPAssetProperty getAudioProperty(int index);

	VOOSMPAssetProperty getSubtitleProperty(int index);

	VO_OSMP_RETURN_CODE selectVideo(int index);

	VO_OSMP_RETURN_CODE selectAudio(int index);

	VO_OSMP_RETURN_CODE selectSubtitle(int index);

	VO_OSMP_RETURN_CODE commitSelection();

	VO_OSMP_RETURN_CODE clearSelection();
}
