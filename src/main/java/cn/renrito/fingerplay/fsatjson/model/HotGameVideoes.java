/*
 * One page of a paged game video list: the JSON key total_page fills pageCount, and videos holds
 * this page's entries and stays null if that key is missing.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HotGameVideoes implements Serializable{
	@JSONField(name="total_page")
	private int pageCount;// 总分页类数
	private List<HotGameVideo> videos;// 热门游戏视频集合
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public List<HotGameVideo> getVideos() {
		return videos;
	}
	public void setVideos(List<HotGameVideo> videos) {
		this.videos = videos;
	}
}
