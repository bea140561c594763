/*
 * Event carrying the system download id and the local path of a finished package, both fixed at
 * construction.
 */
package cn.renrito.fingerplay.eventbus.type;

/**
 * 系统下载完成一个安装包 (id 为系统下载的id, fileUrl 为本地文件)
 *
 */
public class DownloadComplete {
	private long id;
	private String fileUrl;

	public DownloadComplete(long id, String fileUrl) {
		this.id = id;
		this.fileUrl = fileUrl;
	}

	public long getId() {
		return id;
	}

	public String getFileUrl() {
		return fileUrl;
	}
}
