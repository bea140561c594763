/*
 * Holds one page of followed people as a data list of MyAttentionPerson entries together with
 * page_count. Both are returned as stored, and data is null until set.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of followed people.
 */
public class MyAttentionPersons implements Serializable {
	private List<MyAttentionPerson> data;
	private int page_count;

	public List<MyAttentionPerson> getData() {
		return data;
	}

	public void setData(List<MyAttentionPerson> data) {
		this.data = data;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
}
