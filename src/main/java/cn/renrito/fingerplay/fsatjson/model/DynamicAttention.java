/*
 * One page of the dynamic page's follow list, with its entries, a source type and the page count,
 * each with a getter and setter.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;
import java.util.List;

/**
 * 动态页关注列表的一页. sourceType 2: 用户没有关注任何主播或游戏
 */
public class DynamicAttention implements Serializable {
	private List<Attention> attentions;
	private int sourceType;
	private int pageCount;

	public List<Attention> getAttentions() {
		return attentions;
	}

	public void setAttentions(List<Attention> attentions) {
		this.attentions = attentions;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
