/*
 * Holds whether the client is installed and a reward count, both plain fields with unchecked
 * setters that start as false and 0.
 */
package cn.renrito.fingerplay.mycenter.entity;

/**
 * 分享得金币是否已经安装了客户端
 *
 */
public class IsInstall extends BaseModel {

    // 是否已经安装了客户端
    private boolean hasInstall;

    // 奖励数量
    private int rewardNum;

    public boolean isHasInstall() {
        return hasInstall;
    }

    public void setHasInstall(boolean hasInstall) {
        this.hasInstall = hasInstall;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

}
