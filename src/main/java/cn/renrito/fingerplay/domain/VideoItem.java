/*
 * A serializable pair of a title and a video URL. The fixed serialVersionUID keeps serialized
 * forms readable while the fields stay the same.
 */
package cn.renrito.fingerplay.domain;

import java.io.Serializable;

public class VideoItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sTitle;
	private String sVideoUrl;
	public String getsTitle() {
		return sTitle;
	}
	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	public String getsVideoUrl() {
		return sVideoUrl;
	}
	public void setsVideoUrl(String sVideoUrl) {
		this.sVideoUrl = sVideoUrl;
	}
	public VideoItem(String sTitle, String sVideoUrl) {
		super();
		this.sTitle = sTitle;
		this.sVideoUrl = sVideoUrl;
	}
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public VideoItem() {
	}
	
	
}
