/*
 * Describes one game's detail as a fastjson bean. It holds header strings (name, description,
 * icon, download URL, package name), a video count, a flag, the game id and three lists for tags,
 * events and stars. The list entries are built as Tag, ActivityModel and MyAttentionPerson
 * objects, so each of those classes' own mappings decides which keys an entry reads. Only packName
 * names its JSON key explicitly; the other properties follow their snake_case getters and setters.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A game's detail: header data, tags, download, events and stars.
 */
public class HotGame implements Serializable {
	private String name;
	private String description;
	private String game_icon;
	/**
	 * A primitive int, so it reads 0 when the key is absent.
	 */
	private int video_count;
	private boolean is_raiders;
	private List<Tag> tags;
	private String downLoad_url;
	/**
	 * fastjson reads and writes this field under package_name, not under its Java name. Renaming
	 * the field leaves the key unchanged, but changing the annotation's name breaks the mapping.
	 */
	@JSONField(name = "package_name")
	private String packName;
	private int game_id;
	private List<ActivityModel> activity_list;
	/**
	 * Star entries reuse MyAttentionPerson, so they are read through that class's keys (userid,
	 * username, avatar and so on).
	 */
	private List<MyAttentionPerson> star_list;
	private String activity_morelink;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGame_icon() {
		return game_icon;
	}

	public void setGame_icon(String game_icon) {
		this.game_icon = game_icon;
	}

	public int getVideo_count() {
		return video_count;
	}

	public void setVideo_count(int video_count) {
		this.video_count = video_count;
	}

	public boolean isIs_raiders() {
		return is_raiders;
	}

	public void setIs_raiders(boolean is_raiders) {
		this.is_raiders = is_raiders;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	public String getDownLoad_url() {
		return downLoad_url;
	}

	public void setDownLoad_url(String downLoad_url) {
		this.downLoad_url = downLoad_url;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public List<ActivityModel> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(List<ActivityModel> activity_list) {
		this.activity_list = activity_list;
	}

	public List<MyAttentionPerson> getStar_list() {
		return star_list;
	}

	public void setStar_list(List<MyAttentionPerson> star_list) {
		this.star_list = star_list;
	}

	public String getActivity_morelink() {
		return activity_morelink;
	}

	public void setActivity_morelink(String activity_morelink) {
		this.activity_morelink = activity_morelink;
	}
}
