/*
 * Stores playback state for a player: pause positions, a start time, the last known lifecycle
 * state of the activity, whether playback has begun, and the isOpenDanmu switch. It only holds
 * values and does no checks of its own.
 */
package cn.renrito.fingerplay.domain;

public class PlayerStatus {
    private int lastPauseTime=0;
    /**
     * startTime is a long while both pause times are ints; no units are fixed here.
     */
    private long  startTime =0;
    /**
     * Values for ActivityStatus; a new object holds ACTIVITY_UNKOWN.
     */
    public static final int ACTIVITY_UNKOWN = 0;
    public static final int ACTIVITY_ONCREATE = 1;
    public static final int ACTIVITY_ONDESTORYED = 2;
    public static final int ACTIVITY_ONSTOPED = 3;
    private int pauseTime = 0;
    private int ActivityStatus;
    private boolean  hasPlayed;
    private boolean isOpenDanmu = true;
    
    
    /**
     * Sets the same values as the field initializers: isOpenDanmu on, hasPlayed off, status
     * unknown and all times 0.
     */
    public PlayerStatus(){
        lastPauseTime=0;
        ActivityStatus=ACTIVITY_UNKOWN;
        hasPlayed=false;
         startTime =0;
         pauseTime = 0;
         isOpenDanmu = true;
    }
    
    public long getStartTime() {
		return startTime;
	}
    
    public boolean isOpenDanmu() {
		return isOpenDanmu;
	}
    public void setOpenDanmu(boolean isOpenDanmu) {
		this.isOpenDanmu = isOpenDanmu;
	}

    public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

    public int getPauseTime() {
		return pauseTime;
	}

    public void setPauseTime(int pauseTime) {
		this.pauseTime = pauseTime;
	}

    public int getLastPauseTime() {
        return lastPauseTime;
    }

    public void setLastPauseTime(int lastPauseTime) {
        this.lastPauseTime = lastPauseTime;
    }

    public int getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        ActivityStatus = activityStatus;
    }

    public boolean isHasPlayed() {
        return hasPlayed;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

}
