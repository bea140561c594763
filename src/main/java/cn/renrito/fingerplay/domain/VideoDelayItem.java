/*
 * Accumulates buffering statistics in one shared instance. updateLoadingStatus adds intervals to
 * the buffering episode in progress. increaseLoadingNums closes the episode, counting it and
 * folding its time into the maximum and total, and getAverageLoadingTime divides the total by the
 * count. Example: intervals 200 and 300 then a close, then 100 and a close, give count 2, maximum
 * 500, total 600 and average 300.
 */
package cn.renrito.fingerplay.domain;

import android.util.Log;

public class VideoDelayItem {
	private static final String TAG = "VideoDelayItem";
	private static VideoDelayItem instance = null;
	private static final int DEFAULT_VALUE = 0;
	private int  nNetType = DEFAULT_VALUE;
	private int nMaxLoadingTime = DEFAULT_VALUE;
	private int nTotalLoadingTime = DEFAULT_VALUE;		//总的缓冲时长
	private int nPerLoadingTime = DEFAULT_VALUE;
	private int nLoadingTimes = DEFAULT_VALUE;		//缓冲自增次数
	
	/**
	 * Created lazily on the first call and reset then; later calls return the same object with
	 * whatever it has accumulated.
	 */
	public static VideoDelayItem getInstance(){
		if(instance == null){
			instance = new VideoDelayItem();
			instance.reSet();
		}
		return instance;
	}
	/**
	 * 这次缓冲时间内要累加缓冲的时间
	 */
	public void updateLoadingStatus(int nTimeInternal) {
		this.nPerLoadingTime += nTimeInternal;
		Log.d(TAG, "缓冲中***:" + this.toString());
	}
	/**
	 * 将统计的缓冲值加入统计
	 */
	public void increaseLoadingNums() {
		this.nLoadingTimes ++;
		// Max and total must read nPerLoadingTime before it is cleared for the next episode.
		this.nMaxLoadingTime = Math.max(this.nMaxLoadingTime, this.nPerLoadingTime);
		this.nTotalLoadingTime += this.nPerLoadingTime;
		this.nPerLoadingTime = 0;
		Log.d(TAG, "一次缓冲结束:" + this.toString());
	}

	@Override
	public String toString() {
		return "VideoDelayItem [nNetType=" + nNetType + ", nMaxLoadingTime="
				+ nMaxLoadingTime + ", nTotalLoadingTime=" + nTotalLoadingTime
				+ ", nLoadingTimes=" + nLoadingTimes+"]";
	}
	/**
	 * Clears every counter except nNetType.
	 */
	public void reSet() {
		Log.d(TAG,"重置视频延时统计数据");
		this.nMaxLoadingTime = DEFAULT_VALUE;
		this.nTotalLoadingTime = DEFAULT_VALUE;
		this.nLoadingTimes  = DEFAULT_VALUE;
		this.nPerLoadingTime = DEFAULT_VALUE;
		Log.d(TAG,this.toString());
	}
	
	public int getnNetType() {
		return nNetType;
	}
	public void setnNetType(int nNetType) {
		this.nNetType = nNetType;
	}
	public int getnMaxLoadingTime() {
		return nMaxLoadingTime;
	}
	public void setnMaxLoadingTime(int nMaxLoadingTime) {
		this.nMaxLoadingTime = nMaxLoadingTime;
	}

	public int getnLoadingTimes() {
		return nLoadingTimes;
	}

	public void setnLoadingTimes(int nLoadingTimes) {
		this.nLoadingTimes = nLoadingTimes;
	}

	/**
	 * 获取当前平均缓冲时间
	 */
	public int getAverageLoadingTime() {
		// A count of 0 returns 0 instead of dividing by zero; otherwise integer division
		// truncates, so a total of 7 over 2 episodes gives 3.
		int nRtn = DEFAULT_VALUE;
		if(nLoadingTimes != DEFAULT_VALUE && nLoadingTimes != DEFAULT_VALUE)
			nRtn = nTotalLoadingTime/nLoadingTimes;
		return nRtn;
	}
}
