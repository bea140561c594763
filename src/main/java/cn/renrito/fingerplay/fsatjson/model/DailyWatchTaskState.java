/*
 * Serializable state of a daily watch task: two int counters and a reward flag read from the JSON
 * key is_rewarded. The flag's accessors are named isHasRewarded and setHasRewarded.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DailyWatchTaskState implements Serializable{
	private int watch_count;
	private int complete_count;
	/**
	 * A primitive boolean, so it reads false when the key is absent and can never be null.
	 */
	@JSONField(name="is_rewarded")
	private boolean hasRewarded;
	public boolean isHasRewarded() {
		return hasRewarded;
	}
	public void setHasRewarded(boolean hasRewarded) {
		this.hasRewarded = hasRewarded;
	}
	public int getWatch_count() {
		return watch_count;
	}
	public void setWatch_count(int watch_count) {
		this.watch_count = watch_count;
	}
	public int getComplete_count() {
		return complete_count;
	}
	public void setComplete_count(int complete_count) {
		this.complete_count = complete_count;
	}

}
