/*
 * Serializable page of MeVideo entries plus a total_page count, with no annotations and no null
 * handling for the list.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;
import java.util.List;

public class MeVideos implements Serializable{
	private int total_page;
	private List<MeVideo> videos;
	public int getTotal_page() {
		return total_page;
	}
	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}
	public List<MeVideo> getVideos() {
		return videos;
	}
	public void setVideos(List<MeVideo> videos) {
		this.videos = videos;
	}
}
