/*
 * Estimates a video's loading percentage from static state on two independent tracks, chosen by
 * isStart. A load runs startCount, then repeated getCurLoadPercent ticks, then endCount. Each tick
 * adds its interval to the elapsed load time and returns elapsed time over the average load time
 * as a percentage. endCount folds first-play loads into that average. The percentage cap is shared
 * by both tracks, and startCount on the start track also resets VideoDelayItem and records the
 * network status.
 */
package cn.renrito.fingerplay.domain;

import cn.renrito.fingerplay.net.ClientNetStatus;

public class VideoloadItem {
	private final static int DEFAULT_MAX_PERCENT = 96;
	
	private static float totalTime = 15.5f;
	private static float curLoadingLen = 0.0f;
	private static int playedNum = 0;
	private static int max_loading_perscent = DEFAULT_MAX_PERCENT;
	
	private static float totalTimeex = 15.5f;
	private static float curLoadingLenex = 0.0f;
	private static int playedNumex = 0;
	
	public static void startCount(boolean isStart)
	{
		// random cap between 92 and 99 percent
    	max_loading_perscent = (int)Math.rint(Math.random()*7+92);
    	if (max_loading_perscent > 99 || max_loading_perscent < 92){
    		max_loading_perscent = DEFAULT_MAX_PERCENT;	
    	}
		
		if(isStart)
		{
			curLoadingLen = 0.0f;
			VideoDelayItem.getInstance().reSet();
			VideoDelayItem.getInstance().setnNetType(ClientNetStatus.GetNetStatus());
		}
		else
		{
			curLoadingLenex = 0.0f;
		}
	}
	
	public static void endCount(boolean isStart, boolean bFirstPlaying)
	{
		// This restores the cap to 96 for both tracks, including a track whose load is still
		// running.
		max_loading_perscent = DEFAULT_MAX_PERCENT;
		
		if(isStart)
		{
			// Only first-play loads feed the average, and the first of them with a nonzero loading
			// length replaces the 15.5 s default.
			if (bFirstPlaying)
			{
				if(playedNum == 0 && curLoadingLen > 0)
				{
					totalTime =curLoadingLen;
					playedNum++;
				}
				else if(playedNum > 0)
				{
					totalTime +=curLoadingLen;
					playedNum++;
				}
				
								
				VideoDelayItem.getInstance().increaseLoadingNums();
			}
				
			// The elapsed time is cleared even when the load was not a first play, so such loads
			// never change the average.
			curLoadingLen = 0.0f;
		}
		else
		{
			if(bFirstPlaying)
			{
				if(playedNumex == 0 && curLoadingLenex > 0)
				{
					totalTimeex =curLoadingLenex;
					playedNumex++;
				}
				else if(playedNumex > 0)
				{
					totalTimeex +=curLoadingLenex;
					playedNumex++;
				}
											
				VideoDelayItem.getInstance().increaseLoadingNums();	
			}				
			curLoadingLenex = 0.0f;
			
		}
	}
	
	public static float getAvgTime(boolean isStart)
	{
		if(isStart)
		{
			// Before any counted load, this returns the 15.5 s default. For example, loads of 3.0
			// s and 5.0 s give totalTime 8.0 and playedNum 2, so the average is 4.0 s.
			return (playedNum==0)?totalTime:totalTime/playedNum;
		}
		else
		{
			return (playedNumex==0)?totalTimeex:totalTimeex/playedNumex;
		}
	}
	
	public static int getCurLoadPercent(boolean isStart, int nTimeInternal)
	{
		if(isStart)
		{
			// Dividing by 1000 treats the interval as milliseconds.
			float fsecond = (float)nTimeInternal/1000;
			curLoadingLen +=fsecond;
			
			// For example, with a 4.0 s average, four 500 ms ticks give 2.0 s and 50 percent. A
			// result of 0 shows as 2, and no result goes above the cap.
			int per = (int)(curLoadingLen/getAvgTime(isStart)*100);
			if (per <= 0)
				per = 2;
			else if (per >= max_loading_perscent)
				per = max_loading_perscent;
			
			VideoDelayItem.getInstance().updateLoadingStatus(nTimeInternal);
			
			return per;

		}
		else
		{
			float fsecond = (float)nTimeInternal/1000;
			curLoadingLenex +=fsecond;
			
			int per = (int)(curLoadingLenex/getAvgTime(isStart)*100);
			if (per <= 0)
				per = 2;
			else if (per >= max_loading_perscent)
				per = max_loading_perscent;
			
			VideoDelayItem.getInstance().updateLoadingStatus(nTimeInternal);
			
			return per;
		}
		
	}
	
	
	
}
