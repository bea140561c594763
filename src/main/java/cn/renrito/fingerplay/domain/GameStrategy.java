/*
 * One strategy series row: a title, a series id and a list of sub items. The full constructor
 * stores them, marks the inherited Type as ITEM_TYPE_NORMAL and builds a view map with the title
 * plus empty-string entries for the grid view and the row layout. The sub items are not put into
 * the map. The no-arg constructor keeps the defaults of "" and 0 and builds no map.
 */
package cn.renrito.fingerplay.domain;

import cn.renrito.fingerplay.activity.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 游戏攻略项目
 * 
 */
public class GameStrategy extends BaseViewItem {

	// 主标题
	private String sTitle = "";

	// 精辑ID
	private int series_id = 0;
	
	// 视频无数据类型
	public final static int ITEM_TYPE_NODATA = 1;
	
	// 游戏攻略普通类型
	public final static int ITEM_TYPE_NORMAL = 0;

	// 子项目
	List<SubGameStrategyItem> subItemList;

	/**
	 * Does not call OnInitMap or set Type, so no view map exists until one is built elsewhere.
	 */
	public GameStrategy(){
		
	}
	
	/**
	 * @param sTitle
	 * @param series_id
	 * @param subItemList
	 */
	public GameStrategy(String sTitle, int series_id, List<SubGameStrategyItem> subItemList) {
		super();
		this.sTitle = sTitle;
		this.series_id = series_id;
		this.subItemList = subItemList;
		// Type is inherited from BaseViewItem and set before OnInitMap runs.
		Type = ITEM_TYPE_NORMAL;
		OnInitMap();
	}

	public String getsTitle() {
		return sTitle;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public List<SubGameStrategyItem> getSubItemList() {
		return subItemList;
	}

	public void setSubItemList(List<SubGameStrategyItem> subItemList) {
		this.subItemList = subItemList;
	}

	@Override
	public String toString() {
		return "GameStrategy [sTitle=" + sTitle + ", subItemList="
				+ subItemList + "]";
	}

	public int getSeries_id() {
		return series_id;
	}

	public void setSeries_id(int series_id) {
		this.series_id = series_id;
	}
	
	@Override
	protected void OnInitMap() {
		super.OnInitMap();
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		map.put(R.id.id_list_item_Serial_title, sTitle);
		map.put(R.id.id_gamestrategy_gridview, "");
		map.put(R.id.id_list_item_game_strategy_rl, "");
		if(map != null){
			setmMap(map);
		}		
	}
}
