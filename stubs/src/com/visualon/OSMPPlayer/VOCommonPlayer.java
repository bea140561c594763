/*
 * Stand-in for the VisualOn OSMP SDK's player interface (com.visualon.OSMPPlayer.VOCommonPlayer), which no
 * registry serves: the members ui/OSMPVideoView calls. The stand-in player is OSMPPlayerImpl.VOCommonPlayerImpl.
 */
package com.visualon.OSMPPlayer;

import android.view.SurfaceView;

import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;

public interface VOCommonPlayer {

	VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);

	VO_OSMP_RETURN_CODE setView(SurfaceView view);

	VO_OSMP_RETURN_CODE setViewSize(int width, int height);

	VO_OSMP_RETURN_CODE setInitialBufferingTime(int time);

	VO_OSMP_RETURN_CODE setPlaybackBufferingTime(int time);

	VO_OSMP_RETURN_CODE setMaxBufferingTime(int time);

	VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);

	VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String filename);

	VO_OSMP_RETURN_CODE setLicenseFilePath(String path);

	VO_OSMP_RETURN_CODE setLicenseContent(byte[] data);

	VO_OSMP_RETURN_CODE setSurfaceChangeFinished();

	VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param);

	VO_OSMP_RETURN_CODE start();

	VO_OSMP_RETURN_CODE pause();

	boolean canBePaused();

	VO_OSMP_RETURN_CODE stop();

	VO_OSMP_RETURN_CODE close();

	VO_OSMP_RETURN_CODE destroy();

	long getDuration();

	long getPosition();

	long setPosition(long msec);

	int getValidBufferDuration();
}
