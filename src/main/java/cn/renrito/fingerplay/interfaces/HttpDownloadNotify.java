/*
 * Callback contract a listener implements to declare interest in a download id and receive begin,
 * data, end and error events.
 */
package cn.renrito.fingerplay.interfaces;

public interface HttpDownloadNotify {
	void HttpDownloadEventNotify(int fileId,int nlen,Object data);
	
	void httpDownloadTaskBegin(int downId,long len);
	void httpDownloadEnd(int downId,long len);
	void httpDownloadError(int downId,long len);
	
	boolean IsHttpDownloadInterested(int downId);
}
