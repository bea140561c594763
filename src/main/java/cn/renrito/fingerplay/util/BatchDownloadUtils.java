/*
 * Holds the latest list of new videos fetched from the server in one process-wide instance.
 * getData requests REQUEST_NEW_VIDEO with type and id. On a JSON reply it replaces the list and
 * posts GetNewVideoOk, carrying the same type, on the default EventBus, so subscribers read the
 * list after that event. A failed request or a non-JSON body leaves the previous list in place and
 * posts nothing.
 */
package cn.renrito.fingerplay.util;

import cn.renrito.fingerplay.eventbus.type.GetNewVideoOk;
import cn.renrito.fingerplay.fsatjson.model.HotGameVideo;
import cn.renrito.fingerplay.fsatjson.model.HotGameVideoes;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 可批量下载的新视频: getData 取到列表后发出 GetNewVideoOk(type), 批量下载界面读取同一列表
 */
public class BatchDownloadUtils {
	private static BatchDownloadUtils instance;
	private List<HotGameVideo> mAllVideos = new ArrayList<HotGameVideo>();

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized BatchDownloadUtils getInstance() {
		if (instance == null) {
			instance = new BatchDownloadUtils();
		}
		return instance;
	}

	/**
	 * @param type 1 游戏 (id 为游戏id), 2 主播 (id 为主播id), 3 动态 (关注的内容, id 为0)
	 */
	public void getData(final int type, int id) {
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("type", type + "");
		pMap.put("id", id + "");
		GuluRestClient.getInstance().get(RestUrlHelpler.REQUEST_NEW_VIDEO, pMap, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (StringUtils.isJson(responseString)) {
					HotGameVideoes videoes = JSON.parseObject(responseString, HotGameVideoes.class);
					// A reply without videos becomes an empty list, so getNewVideoNum returns 0
					// instead of failing.
					mAllVideos = videoes == null || videoes.getVideos() == null ? new ArrayList<HotGameVideo>()
							: videoes.getVideos();
					EventBus.getDefault().post(new GetNewVideoOk(type));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}

	public int getNewVideoNum() {
		return mAllVideos.size();
	}

	public List<HotGameVideo> getmAllVideos() {
		return mAllVideos;
	}
}
