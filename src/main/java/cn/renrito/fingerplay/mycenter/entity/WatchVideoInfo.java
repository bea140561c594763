/*
 * Holds video-watching reward progress: whether the reward is already claimed, videos watched so
 * far, the watch cap and the reward size. All are plain fields with unchecked setters, starting as
 * false and 0.
 */
package cn.renrito.fingerplay.mycenter.entity;

/**
 * 观看视频获得的信息
 */
public class WatchVideoInfo extends BaseModel {

    // 当前是否已经领取过奖励了
    private boolean hasRewarded;

    // 当前已经观看的总视频数量
    private int hasWatched;

    // 最大观看视频数量上限
    private int maxWached;

    // 奖励数量
    private int rewardNum;

    public boolean isHasRewarded() {
        return hasRewarded;
    }

    public void setHasRewarded(boolean hasRewarded) {
        this.hasRewarded = hasRewarded;
    }

    public int getHasWatched() {
        return hasWatched;
    }

    /**
     * Stored as given even above maxWached; comparing the two is left to the code that reads them.
     */
    public void setHasWatched(int hasWatched) {
        this.hasWatched = hasWatched;
    }

    public int getMaxWached() {
        return maxWached;
    }

    public void setMaxWached(int maxWached) {
        this.maxWached = maxWached;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

}
