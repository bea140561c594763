/*
 * Downloads a video task's stream to local storage through a VisualOn streaming downloader and
 * feeds its progress into the DownloadBase task model. init creates the native downloader and
 * registers this object as its listener. startDownload opens the task's remote URL at the local
 * save location. The library then reports back through onVOStreamingDownloaderEvent: open-complete
 * checks the DRM key and starts fetching, manifest-ok records the local URL and announces the
 * task, and end marks the task finished. Progress is counted in stream duration rather than bytes,
 * and most wrappers return VO_OSMP_ERR_IMPLEMENT when no downloader exists.
 */
package cn.renrito.fingerplay.download;

import android.content.Context;
import android.util.Log;

import cn.renrito.fingerplay.util.Utils;

import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetIndex;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_DRM_KEY_EXPIRED_STATUS;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPVerificationInfo;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloader;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener;
import com.visualon.VOOSMPStreamingDownloaderImpl.VOOSMPStreamingDownloaderImpl;

public class DownloaderForVideo extends DownloadBase implements
		VOOSMPStreamingDownloaderListener {

	private final static String TAG = "DownloaderForVideo";


	/**
	 * Sent to the DRM server during the sync-authentication callback; when null, the verification
	 * info goes out with only its data flag set.
	 */
	private String m_verificationString;

	/**
	 * Null until createDownloader runs, so every wrapper below checks it before forwarding.
	 */
	private VOOSMPStreamingDownloader m_downloader;

	@Override
	public void init(Context con) {
		super.init(con);
		// createDownloader reads m_context for both the init context and the library path, so it
		// must be assigned before that call.
		m_context = con;
		createDownloader();
	}

	public void setVerificationString(String verificationString) {
		m_verificationString = verificationString;
	}

	public VO_OSMP_RETURN_CODE createDownloader() {
		m_downloader = new VOOSMPStreamingDownloaderImpl();
		String libPath = Utils.getApkPath(m_context);

		VOOSMPStreamingDownloaderInitParam param = new VOOSMPStreamingDownloaderInitParam();
		param.setContext(m_context);
		param.setLibraryPath(libPath);
		// Passing this as the listener routes all library events to onVOStreamingDownloaderEvent.
		return m_downloader.init(this, param);
	}

	@Override
	public void startDownload() {
		super.startDownload();
		if (mItem != null) {
			// The reserved argument is always 0 here.
			open(mItem.getObjUrl(), 0, getLocalSaveLocation());
		}else {
			Log.e(TAG, "task item is null");
		}
	}

	public boolean isImplement() {
		return true;
	}

	public VO_OSMP_RETURN_CODE destroy() {
		if (m_downloader != null) {
			return m_downloader.destroy();
		}

		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	public VO_OSMP_RETURN_CODE open(String remoteUrl, int reserved, String outFilePath) {
		VO_OSMP_RETURN_CODE eRC;
		if (m_downloader != null) {
			// Status 2 is set and published before the native open, so observers see the change
			// even if opening fails.
			setStatus(2);
			ProgressUpdate();
			eRC = m_downloader.open(remoteUrl, reserved, outFilePath);
		} else {
			eRC = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
		}

		return eRC;
	}

	@Override
	public void requestaCurDownProgress() {
		super.requestaCurDownProgress();
	}

	@Override
	protected void ProgressUpdate() {
		super.ProgressUpdate();
		// getTotalLen here returns the stream duration, so this refreshes the stored total only
		// when the downloader currently reports a positive duration.
		if (getTotalLen() > 0) {
			setTotalLen(getTotalStreamDuration());
		}
		
		// The return value is discarded; the call is made only for its side effect of storing the
		// latest downloaded duration.
		getDownloadedLen();
		DownloadEventReceiver.getInstance().OnUpdateDownProgress(mItem.getTaskType(), mItem.getId());
	}

	public VO_OSMP_RETURN_CODE close() {
		if (m_downloader != null) {
			return m_downloader.close();
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	public VO_OSMP_RETURN_CODE start() {
		if (m_downloader != null) {
			return m_downloader.start();
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	@Override
	public void cancel() {
		super.cancel();
		// The native transfer is stopped after the base cancel, and a progress event is then sent
		// so listeners see the cancelled state.
		stop();
		DownloadEventReceiver.getInstance().OnUpdateDownProgress(mItem.getTaskType(), mItem.getId());
	}

	public VO_OSMP_RETURN_CODE stop() {
		if (m_downloader != null) {
			return m_downloader.stop();
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	public VO_OSMP_RETURN_CODE pause() {
		if (m_downloader != null) {
			return m_downloader.pause();
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	public VO_OSMP_RETURN_CODE resume() {
		if (m_downloader != null) {
			return m_downloader.resume();
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	@Override
	protected long getTotalLen() {
		// Length means stream duration as reported by the downloader, not a byte count.
		return getTotalStreamDuration();
	}

	@Override
	protected long getDownloadedLen() {
		int nDownloadedLen = getDownloadedStreamDuration();
		// Only positive values are stored, so a 0 from a missing downloader or missing progress
		// info keeps the last known value. For example, a stored 120 stays 120 when the query
		// returns 0.
		if (nDownloadedLen > 0) {
			setDownloadedLen(nDownloadedLen);
		}
		return super.getDownloadedLen();
	}

	public int getDownloadedStreamDuration() {
		if (m_downloader != null) {
			// Progress info is queried fresh on every call; 0 is returned when either the
			// downloader or the info object is null.
			VOOSMPStreamingDownloaderProgressInfo eDuration = m_downloader
					.getDuration();
			if (eDuration != null) {
				return eDuration.getDownloadedStreamDuration();
			}
		}
		return 0;
	}

	public int getTotalStreamDuration() {
		if (m_downloader != null) {
			VOOSMPStreamingDownloaderProgressInfo eDuration = m_downloader
					.getDuration();
			if (eDuration != null) {
				return eDuration.getTotalStreamDuration();
			}
		}
		return 0;
	}

	// ///////////////////////////////////////////// Library settings

	public VO_OSMP_RETURN_CODE deleteContent(String key) {
		if (m_downloader != null) {
			return m_downloader.deleteContent(key);
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	public VO_OSMP_RETURN_CODE setDRMVerificationInfo(VOOSMPVerificationInfo info) {
		if (m_downloader != null) {
			return m_downloader.setDRMVerificationInfo(info);
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	public VOOSMPType.VO_OSMP_RETURN_CODE setDRMUniqueIdentifier(
			String uniqueIdentifier) {
		if (m_downloader != null) {
			return m_downloader.setDRMUniqueIdentifier(uniqueIdentifier);
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	public VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String strApiName) {
		if (m_downloader != null)
			return m_downloader.setDRMLibrary(libName, strApiName);
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	// ///////////////////////////////////////////// Asset operations

	public enum AssetStatus {
		/** Playing */
		Asset_Playing,

		Asset_Selected
	}

	/**
	 * Asset Type.
	 */
	public enum AssetType {
		/** Video stream */
		Asset_Video,

		/** Audio stream */
		Asset_Audio,

		/** Subtitle stream */
		Asset_Subtitle
	}

	/**
	 * The checks are separate ifs on an enum, so at most one matches; a null type leaves the count
	 * at 0.
	 */
	public int getAssetCount(AssetType ePropType) {
		int nCount = 0;
		if (m_downloader != null) {
			if (ePropType == AssetType.Asset_Video) {
				nCount = m_downloader.getVideoCount();
			}

			if (ePropType == AssetType.Asset_Audio) {
				nCount = m_downloader.getAudioCount();
			}

			if (ePropType == AssetType.Asset_Subtitle) {
				nCount = m_downloader.getSubtitleCount();
			}
		}
		return nCount;
	}

	public boolean isTrackAvailable(AssetType ePropType, int nIndex) {
		boolean bRet = false;
		if (m_downloader != null) {
			if (ePropType == AssetType.Asset_Video) {
				bRet = m_downloader.isVideoAvailable(nIndex);
			} else if (ePropType == AssetType.Asset_Audio) {
				bRet = m_downloader.isAudioAvailable(nIndex);
			} else if (ePropType == AssetType.Asset_Subtitle) {
				bRet = m_downloader.isSubtitleAvailable(nIndex);
			}
		}

		return bRet;
	}

	public int getAssetIndex(AssetType ePropType, AssetStatus eStatus) {
		// Stays -1 when there is no downloader, the status is null, the library returns no index
		// object, or the type is null.
		int nIndex = -1;
		VOOSMPAssetIndex eIndex = null;
		if (m_downloader != null) {
			if (eStatus == AssetStatus.Asset_Playing) {
				eIndex = m_downloader.getPlayingAsset();
			}

			if (eStatus == AssetStatus.Asset_Selected) {
				eIndex = m_downloader.getCurrentSelection();
			}

			if (eIndex != null) {
				if (ePropType == AssetType.Asset_Video) {
					nIndex = eIndex.getVideoIndex();
				}

				if (ePropType == AssetType.Asset_Audio) {
					nIndex = eIndex.getAudioIndex();
				}

				if (ePropType == AssetType.Asset_Subtitle) {
					nIndex = eIndex.getSubtitleIndex();
				}
			}
		}
		return nIndex;
	}

	public VOOSMPAssetProperty getAssetProperty(AssetType ePropType, int nIndex) {
		if (m_downloader != null) {
			if (ePropType == AssetType.Asset_Video) {
				return m_downloader.getVideoProperty(nIndex);
			}

			if (ePropType == AssetType.Asset_Audio) {
				return m_downloader.getAudioProperty(nIndex);
			}

			if (ePropType == AssetType.Asset_Subtitle) {
				return m_downloader.getSubtitleProperty(nIndex);
			}
		}
		// Also returned for a null type.
		return null;
	}

	public VO_OSMP_RETURN_CODE selectAsset(AssetType ePropType, int nIndex) {
		// The default also covers a null type, which reaches none of the branches.
		VO_OSMP_RETURN_CODE eRet = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
		if (m_downloader != null) {
			if (ePropType == AssetType.Asset_Video) {
				eRet = m_downloader.selectVideo(nIndex);
			} else if (ePropType == AssetType.Asset_Audio) {
				eRet = m_downloader.selectAudio(nIndex);
			} else if (ePropType == AssetType.Asset_Subtitle) {
				eRet = m_downloader.selectSubtitle(nIndex);
			}
		}
		return eRet;
	}

	public VO_OSMP_RETURN_CODE commitSelection() {
		if (m_downloader != null) {
			return m_downloader.commitSelection();
		}

		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	public VO_OSMP_RETURN_CODE clearSelection() {
		if (m_downloader != null) {
			return m_downloader.clearSelection();
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
	}

	public VO_OSMP_DRM_KEY_EXPIRED_STATUS getDRMKeyExpiredStatus() {
		if (m_downloader != null) {
			return m_downloader.getDRMKeyExpiredStatus();
		}
		// With no downloader this reports an error status, which the open-complete handler treats
		// the same as an expired key.
		return VO_OSMP_DRM_KEY_EXPIRED_STATUS.VO_OSMP_DRM_KEY_EXPIRED_ERROR;
	}

	@Override
	public VO_OSMP_RETURN_CODE onVOStreamingDownloaderEvent(
			VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID nID, int param1,
			int param2, Object obj) {

		Log.d(TAG, "CDownloader onVOStreamingDownloaderEvent: " + nID);

		switch (nID) {
		// A key that is expired or in error moves the task to status 5 and publishes it, and the
		// break skips the asset logging and start().
		case VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE: {
			VO_OSMP_DRM_KEY_EXPIRED_STATUS drmKeyExpiredStatus = getDRMKeyExpiredStatus();
			if ((drmKeyExpiredStatus == VO_OSMP_DRM_KEY_EXPIRED_STATUS.VO_OSMP_DRM_KEY_EXPIRED_YES) ||
				(drmKeyExpiredStatus == VO_OSMP_DRM_KEY_EXPIRED_STATUS.VO_OSMP_DRM_KEY_EXPIRED_ERROR)) {
				Log.e(TAG, "DRM key expired");
				setStatus(5);
				ProgressUpdate();
				break;				
			}
			String strText = String
					.format("m_downloader Video count is %d, audio count is %d, subtitle count is %d, videx index is %d , audio index is %d , subtitle index is %d .",
							getAssetCount(AssetType.Asset_Video),
							getAssetCount(AssetType.Asset_Audio),
							getAssetCount(AssetType.Asset_Subtitle),
							getAssetIndex(AssetType.Asset_Video,
									AssetStatus.Asset_Selected),
							getAssetIndex(AssetType.Asset_Audio,
									AssetStatus.Asset_Selected),
							getAssetIndex(AssetType.Asset_Subtitle,
									AssetStatus.Asset_Selected));

			Log.d(TAG, strText);

			// Each video track's property keys and values are logged; getAssetProperty is
			// re-queried for every key and value.
			for (int i = 0; i < getAssetCount(AssetType.Asset_Video); i++) {
				strText = "Index is ";
				for (int j = 0; j < getAssetProperty(AssetType.Asset_Video, i)
						.getPropertyCount(); j++) {
					strText += "key = "
							+ getAssetProperty(AssetType.Asset_Video, i)
									.getKey(j)
							+ ", value = "
							+ (String) getAssetProperty(AssetType.Asset_Video, i)
									.getValue(j) + " ; ";
				}
				Log.d(TAG, "m_downloader " + strText);
			}

			// The downloaded duration is used as the total here, and it is applied only if
			// positive.
			long totalLen = getDownloadedStreamDuration();
			if (totalLen > 0) {
				setTotalLen(totalLen);
				ProgressUpdate();
			}
			// Reached only when the DRM key is neither expired nor in error.
			start();
		}
			break;
		case VO_OSMP_CB_STREAMING_DOWNLOADER_END: {
			// Status 3 and a final progress update are published before OnTaskEnd, so end
			// listeners see the finished state.
			setStatus(3);
			ProgressUpdate();
			DownloadEventReceiver.getInstance().OnTaskEnd(mItem.getTaskType(), mItem.getId());
			break;
		}
		case VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK: {
			// For this event, obj carries the local URL, which is stored on the task item as its
			// local video URL.
			Log.d(TAG, "localUrl:" + (String) obj);
			Log.d(TAG, "total len2:" + getDownloadedStreamDuration());
			if (mItem != null) {
				mItem.setLocalVideoUrl(obj.toString());
			}
			// Task begin is announced only once the manifest is ready, which is after open has
			// been issued.
			DownloadEventReceiver.getInstance().OnTaskBegin(mItem.getTaskType(), mItem.getId());
		}
			break;
		case VO_OSMP_CB_STREAMING_DOWNLOADER_SYNC_AUTHENTICATION_DRM_SERVER_INFO: {
			// The verification info is built with data flag 1 and the optional stored string, then
			// handed straight to the downloader.
			VOOSMPVerificationInfo verInfo = new VOOSMPVerificationInfo();
			verInfo.setDataFlag(1);
			if (m_verificationString != null) {
				verInfo.setVerificationString(m_verificationString);
			}
			m_downloader.setDRMVerificationInfo(verInfo);
		}
			break;
		default:
			break;
		}

		// VO_OSMP_ERR_NONE is returned for every event, handled or not.
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}
}
