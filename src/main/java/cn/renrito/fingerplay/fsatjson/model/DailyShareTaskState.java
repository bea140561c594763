/*
 * Serializable state of a daily share task held in three int counters, share_count, complete_count
 * and rewarded_count, which default to 0 and are read and set with no checks between them.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

public class DailyShareTaskState implements Serializable{
	private int share_count;
	private int complete_count;
	private int rewarded_count;
	public int getShare_count() {
		return share_count;
	}
	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}
	public int getComplete_count() {
		return complete_count;
	}
	public void setComplete_count(int complete_count) {
		this.complete_count = complete_count;
	}
	public int getRewarded_count() {
		return rewarded_count;
	}
	public void setRewarded_count(int rewarded_count) {
		this.rewarded_count = rewarded_count;
	}

}
