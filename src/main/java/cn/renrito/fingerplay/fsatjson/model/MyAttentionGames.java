/*
 * Holds one page of followed games: the data list of MyAttentionGame entries and page_count. Both
 * are stored and returned as given, and data stays null until it is set.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of followed games.
 */
public class MyAttentionGames implements Serializable {
	private List<MyAttentionGame> data;
	private int page_count;

	public List<MyAttentionGame> getData() {
		return data;
	}

	public void setData(List<MyAttentionGame> data) {
		this.data = data;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
}
