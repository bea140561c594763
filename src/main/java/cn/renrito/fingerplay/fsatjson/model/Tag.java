/*
 * Pairs a video tag's numeric id with its display name. The no-argument constructor lets a bean
 * deserializer create it, and the two-argument one builds a tag directly in code.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * A game's video tag.
 */
public class Tag implements Serializable {
	private int tag_id;
	private String tag_name;

	public Tag() {
	}

	public Tag(int tag_id, String tag_name) {
		this.tag_id = tag_id;
		this.tag_name = tag_name;
	}

	public int getTag_id() {
		return tag_id;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
}
