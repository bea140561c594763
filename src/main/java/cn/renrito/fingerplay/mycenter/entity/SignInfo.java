/*
 * Holds the sign-in state: whether today's reward has been claimed and how many days have been
 * signed.
 */
package cn.renrito.fingerplay.mycenter.entity;

/**
 * 签到时候所需要的信息
 */
public class SignInfo extends BaseModel {

    // 指明今天是否已经领取过奖励了
    private boolean hasRewarded;

    // 当前已经签到的天数
    private int hasSignDay;

    public boolean isHasRewarded() {
        return hasRewarded;
    }

    public void setHasRewarded(boolean hasRewarded) {
        this.hasRewarded = hasRewarded;
    }

    public int getHasSignDay() {
        return hasSignDay;
    }

    public void setHasSignDay(int hasSignDay) {
        this.hasSignDay = hasSignDay;
    }

    /**
     * With hasRewarded true and 3 days this gives "SignInfo [hasRewarded=true, hasSignDay=3]".
     */
    @Override
    public String toString() {
        return "SignInfo [hasRewarded=" + hasRewarded + ", hasSignDay="
                + hasSignDay + "]";
    }

}
