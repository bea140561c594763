/*
 * Holds the personal-center reward settings, which parseJson reads from three nested objects:
 * watch, share and installapp. Unlike the other parsers here, it does not extend JsonBase. Its
 * plain int fields start at 0 and change only when parseJson assigns them.
 */
package cn.renrito.fingerplay.mycenter.json;

import org.json.JSONException;
import org.json.JSONObject;

/** 个人中心配置文件 */
public class MyCenterConfig {
	private int watchRewardNum; // 观看视频可获得的奖励
	private int watchVideoNum;// 一共可以得奖励的视频数量
	private int shareRewardNum;// 分享可获得的奖励
	private int shareCountNum;// 一共可分享的次数
	private int installRewardNum;// 安装app的奖励

	public MyCenterConfig() {
	}

	public int getWatchRewardNum() {
		return watchRewardNum;
	}

	public void setWatchRewardNum(int watchRewardNum) {
		this.watchRewardNum = watchRewardNum;
	}

	public int getWatchVideoNum() {
		return watchVideoNum;
	}

	public void setWatchVideoNum(int watchVideoNum) {
		this.watchVideoNum = watchVideoNum;
	}

	public int getShareRewardNum() {
		return shareRewardNum;
	}

	public void setShareRewardNum(int shareRewardNum) {
		this.shareRewardNum = shareRewardNum;
	}

	public int getShareCountNum() {
		return shareCountNum;
	}

	public void setShareCountNum(int shareCountNum) {
		this.shareCountNum = shareCountNum;
	}

	public int getInstallRewardNum() {
		return installRewardNum;
	}

	public void setInstallRewardNum(int installRewardNum) {
		this.installRewardNum = installRewardNum;
	}

	public boolean parseJson(String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject watch = jsonObject.getJSONObject("watch");
			// Within watch, total_proficiency becomes watchRewardNum and total_count becomes
			// watchVideoNum.
			watchRewardNum = watch.getInt("total_proficiency");
			watchVideoNum = watch.getInt("total_count");

			JSONObject share = jsonObject.getJSONObject("share");
			// Within share, single_currency becomes shareRewardNum and total_count becomes
			// shareCountNum. The share total_count is a different key from the watch one.
			shareRewardNum = share.getInt("single_currency");
			shareCountNum = share.getInt("total_count");

			JSONObject install = jsonObject.getJSONObject("installapp");
			installRewardNum = install.getInt("currency");

			return true;
		} catch (JSONException e) {

			// Fields are assigned in order. A failure in share or installapp leaves the watch
			// values updated and the later ones untouched.
			e.printStackTrace();

		}

		return false;
	}

}
