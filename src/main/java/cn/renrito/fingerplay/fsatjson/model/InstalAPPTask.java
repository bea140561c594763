/*
 * Serializable wrapper for one reward flag read from the JSON key is_rewarded, which reads false
 * when the key is absent.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InstalAPPTask implements Serializable{
    @JSONField(name="is_rewarded")
    private boolean hasRewarded;

    public boolean isHasRewarded() {
        return hasRewarded;
    }

    public void setHasRewarded(boolean hasRewarded) {
        this.hasRewarded = hasRewarded;
    }
}
