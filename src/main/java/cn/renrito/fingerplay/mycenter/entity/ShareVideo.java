/*
 * Holds share progress for video-sharing rewards: shares made so far, rewards already granted,
 * points per share and the share cap. All four ints start at 0 and are set and read without
 * checks.
 */
package cn.renrito.fingerplay.mycenter.entity;

/**
 * 分享视频获得的信息
 */
public class ShareVideo extends BaseModel {

    // 当前已经分享的数量
    private int hasShareCount;

    // 已经获得奖励的次数
    private int hasRewardedCount;

    // 每次分享的奖励点
    private int everyReward;

    // 最大分享上限
    private int maxShareCount;

    public int getHasShareCount() {
        return hasShareCount;
    }

    /**
     * Nothing here keeps this count, or hasRewardedCount, at or below maxShareCount; any such
     * limit must be checked by the code that reads them.
     */
    public void setHasShareCount(int hasShareCount) {
        this.hasShareCount = hasShareCount;
    }

    public int getHasRewardedCount() {
        return hasRewardedCount;
    }

    public void setHasRewardedCount(int hasRewardedCount) {
        this.hasRewardedCount = hasRewardedCount;
    }

    public int getEveryReward() {
        return everyReward;
    }

    public void setEveryReward(int everyReward) {
        this.everyReward = everyReward;
    }

    public int getMaxShareCount() {
        return maxShareCount;
    }

    public void setMaxShareCount(int maxShareCount) {
        this.maxShareCount = maxShareCount;
    }

}
