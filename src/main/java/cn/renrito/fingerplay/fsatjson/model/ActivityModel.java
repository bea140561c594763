/*
 * Plain data holder for a game event, with a cover image, title, status code and link, each read
 * and written through a getter and setter pair. Status codes other than 1 and 2 get no special
 * handling here.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * An event of a game: status 1 running, 2 about to begin.
 */
public class ActivityModel implements Serializable {
	private String cover_image;
	private String title;
	private int status;
	private String link_url;

	public String getCover_image() {
		return cover_image;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
}
