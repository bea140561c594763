/*
 * Holds the paging state of one list screen: its page type, whether its data is absent, cached
 * locally or fetched online, the total page count, and separate page indexes for online and
 * offline loading. It has no logic of its own; callers read and advance these values through the
 * getters and setters.
 */
package cn.renrito.fingerplay.domain;

public class PageItem {
	// 默认总页码
	public static final int DEFAULT_TOTAL_PAGE_NUM = -1;
	// 每页的item个数
	public static final int PER_PAGE_SIZE = 5;

	// 数据情况分为无数据，有离线缓存数据，有在线数据
	public static final int DATA_TYPE_NODATA = 1;
	/**
	 * DATA_TYPE_NODATA is 1, so a new item starts in the no-data state.
	 */
	public static final int DATA_TYPE_LOCAL = 2;
	public static final int DATA_TYPE_NET = 3;

	// 初始化值赋值
	private String sPageTypeName = "";// 页面类型对应的名称
	private int nPageType = 0;// 页面类型编号
	private int nCurDataType = DATA_TYPE_NODATA;// 当前的数据类型
	// 关键分页参数
	private int nTotalPageNum = DEFAULT_TOTAL_PAGE_NUM;// 总页数
	/**
	 * Both constructors reset this to 1; only setnCurInitPageIndex changes it.
	 */
	private int nCurInitPageIndex = 1;// 最初请求得时候的页码值

	/**
	 * Online and offline indexes are tracked apart, so loading cached pages does not move the
	 * index used for network requests; both start at 1.
	 */
	private int nCurOnLinePageIndex = 1;// 当前在线数据请求的页码值
	private int nCurOffLinePageIndex = 1;// 当前的本地缓存数据加载的页码值

	// 状态记录变量
	private int nCurReqingPageIndex = 0;// 当前加载的页索引

	/**
	 * Starts a fresh screen: total pages at DEFAULT_TOTAL_PAGE_NUM (-1), both indexes at page 1
	 * and no data.
	 */
	public PageItem(String sPageTypeName, int nPageType) {
		this.sPageTypeName = sPageTypeName;
		this.nPageType = nPageType;
		this.nTotalPageNum = DEFAULT_TOTAL_PAGE_NUM;
		this.nCurInitPageIndex = 1;
		this.nCurOnLinePageIndex = 1;
		this.nCurOffLinePageIndex = 1;
		this.nCurDataType = DATA_TYPE_NODATA;
		this.nCurReqingPageIndex = 0;
	}

	// 完整的构造函数
	public PageItem(String sPageTypeName, int nPageType, int nCurDataType,
			int nTotalPageNum, int nCurOnLinePageIndex, int nCurOffLinePageIndex) {
		// Restores a saved state; nCurInitPageIndex and nCurReqingPageIndex are not parameters and
		// are reset to 1 and 0.
		this.sPageTypeName = sPageTypeName;
		this.nPageType = nPageType;
		this.nCurDataType = nCurDataType;
		this.nTotalPageNum = nTotalPageNum;
		this.nCurOnLinePageIndex = nCurOnLinePageIndex;
		this.nCurOffLinePageIndex = nCurOffLinePageIndex;
		this.nCurReqingPageIndex = 0;
		this.nCurInitPageIndex = 1;
	}

	public int getnCurReqingPageIndex() {
		return nCurReqingPageIndex;
	}

	public void setnCurReqingPageIndex(int nCurReqingPageIndex) {
		this.nCurReqingPageIndex = nCurReqingPageIndex;
	}

	public int getnCurInitPageIndex() {
		return nCurInitPageIndex;
	}

	public void setnCurInitPageIndex(int nCurInitPageIndex) {
		this.nCurInitPageIndex = nCurInitPageIndex;
	}

	@Override
	public String toString() {
		// Leaves out nCurInitPageIndex and nCurReqingPageIndex.
		return "PageItem [sPageTypeName=" + sPageTypeName + ", nPageType="
				+ nPageType + ", nCurDataType=" + nCurDataType
				+ ", nTotalPageNum=" + nTotalPageNum + ", nCurOnLinePageIndex="
				+ nCurOnLinePageIndex + ", nCurOffLinePageIndex="
				+ nCurOffLinePageIndex + "]";
	}

	public int getnTotalPageNum() {
		return nTotalPageNum;
	}

	public void setnTotalPageNum(int nTotalPageNum) {
		this.nTotalPageNum = nTotalPageNum;
	}

	public int getnCurOnLinePageIndex() {
		return nCurOnLinePageIndex;
	}

	public void setnCurOnLinePageIndex(int nCurOnLinePageIndex) {
		this.nCurOnLinePageIndex = nCurOnLinePageIndex;
	}

	public int getnCurOffLinePageIndex() {
		return nCurOffLinePageIndex;
	}

	public void setnCurOffLinePageIndex(int nCurOffLinePageIndex) {
		this.nCurOffLinePageIndex = nCurOffLinePageIndex;
	}

	public String getsPageTypeName() {
		return sPageTypeName;
	}

	public void setsPageTypeName(String sPageTypeName) {
		this.sPageTypeName = sPageTypeName;
	}

	public int getnPageType() {
		return nPageType;
	}

	public void setnPageType(int nPageType) {
		this.nPageType = nPageType;
	}

	public int getnCurDataType() {
		return nCurDataType;
	}

	public void setnCurDataType(int nCurDataType) {
		this.nCurDataType = nCurDataType;
	}

}
