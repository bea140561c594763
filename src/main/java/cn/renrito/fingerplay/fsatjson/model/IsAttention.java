/*
 * Serializable wrapper for one follow flag read from the JSON key is_attention, which reads false
 * when the key is absent.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class IsAttention implements Serializable{
    @JSONField(name="is_attention")
    private boolean hasAttention;

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
