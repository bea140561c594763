/*
 * Shared base for the JSON parsers: it holds the paging and type fields that subclasses fill, and
 * a parseJson hook that subclasses override to decode a response string into their own result
 * objects.
 */
package cn.renrito.fingerplay.json;

public class JsonBase {
	/**
	 * The paging parsers store the response's total_page value here, not a count of items.
	 */
	public int lAllCount;
	
    public int nDataSourceType = 1;//数据来源类型,1：网络 2：本地文件
	
	/**
	 * Stays 0 unless a subclass constructor overwrites it; the parsers shown use 3, 4, 5, 11, 12
	 * or 18.
	 */
	public int nDataTaskItemType = 0;
	
	public int nDataReqType = 0;//数据请求类别,1为向低版本同步数据,2为向高版本更新数据

	public int lTotalCount = 0;//数据集中数据项总数量
	

	public int getlTotalCount() {
		return lTotalCount;
	}

	public void setlTotalCount(int lTotalCount) {
		this.lTotalCount = lTotalCount;
	}

	public int getnDataReqType() {
		return nDataReqType;
	}

	public void setnDataReqType(int nDataReqType) {
		this.nDataReqType = nDataReqType;
	}

	public int getlAllCount() {
		return lAllCount;
	}

	public void setlAllCount(int lAllCount) {
		this.lAllCount = lAllCount;
	}

	public int getnDataSourceType() {
		return nDataSourceType;
	}

	public void setnDataSourceType(int nDataSourceType) {
		this.nDataSourceType = nDataSourceType;
	}

	public int getnDataTaskItemType() {
		return nDataTaskItemType;
	}

	public void setnDataTaskItemType(int nDataTaskItemType) {
		this.nDataTaskItemType = nDataTaskItemType;
	}

	/**
	 * The base version parses nothing and always reports failure.
	 */
	public boolean parseJson(String json){
		
		return false;
	}
}
