/*
 * Holds one video's URLs at normal, better and best quality and keeps each one non-null: the
 * no-arg constructor sets all three to "", and the three-argument constructor and every setter
 * replace a null argument with "". The fields are package-private, so same-package code can bypass
 * this by assigning them directly.
 */
package cn.renrito.fingerplay.domain;

public class VideoQuality {
	
	String sNormalUrl;
	String sBetterUrl;
	String sBestUrl;
	public String getsNormalUrl() {
		return sNormalUrl;
	}
	public void setsNormalUrl(String sNormalUrl) {
		if (null != sNormalUrl)
		{
			this.sNormalUrl = sNormalUrl;
		}
		else
		{
			this.sNormalUrl = "";
		}
	}
	public String getsBetterUrl() {
		return sBetterUrl;
	}
	public void setsBetterUrl(String sBetterUrl) {
		if (null != sBetterUrl)
			this.sBetterUrl = sBetterUrl;
		else
			this.sBetterUrl = "";
	}
	public String getsBestUrl() {
		return sBestUrl;
	}
	public void setsBestUrl(String sBestUrl) {
		if (null != sBestUrl)
			this.sBestUrl = sBestUrl;
		else
			this.sBestUrl = "";
	}
	
	public VideoQuality()
	{
		sNormalUrl="";
		sBetterUrl="";
		sBestUrl="";
	}
	/**
	 * For example, new VideoQuality(null, "b", null) stores "", "b" and "".
	 */
	public VideoQuality(String sNormalUrl, String sBetterUrl, String sBestUrl) {
		if (null != sNormalUrl)
			this.sNormalUrl = sNormalUrl;
		else
			this.sNormalUrl = "";
		
		if (null != sBetterUrl)
			this.sBetterUrl = sBetterUrl;
		else
			this.sBetterUrl = "";
		
		if (null != sBestUrl)
			this.sBestUrl = sBestUrl;
		else
			this.sBestUrl = "";
	}
	@Override
	public String toString() {
		return "VideoQuality [sNormalUrl=" + sNormalUrl + ", sBetterUrl="
				+ sBetterUrl + ", sBestUrl=" + sBestUrl + "]";
	}

	
	
	
	

}
