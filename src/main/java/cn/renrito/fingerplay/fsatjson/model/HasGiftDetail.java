/*
 * Serializable gift lookup result read from the capitalised JSON keys HasGifts and GiftUrlByApp;
 * giftUrl stays null and hasGift false when a key is absent.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HasGiftDetail implements Serializable {
  @JSONField(name="HasGifts")
  private boolean hasGift;
  @JSONField(name="GiftUrlByApp")
  private String giftUrl;

  public boolean isHasGift() {
    return hasGift;
  }

  public void setHasGift(boolean hasGift) {
    this.hasGift = hasGift;
  }

  public String getGiftUrl() {
    return giftUrl;
  }

  public void setGiftUrl(String giftUrl) {
    this.giftUrl = giftUrl;
  }
}
