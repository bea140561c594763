/*
 * Base for list items that hold a map from view ids to display values. Subclasses fill the map in
 * OnInitMap, and updateData runs that hook again to rebuild it.
 */
package cn.renrito.fingerplay.domain;

import java.util.Map;

public class BaseViewItem {
	
	public Map<Integer,?> mMap;
	
	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public Map<Integer,?> getmMap() {
		return mMap;
	}

	public void setmMap(Map<Integer,?> mMap) {
		this.mMap = mMap;
	}

	public int Type=0; //Item Type    
	
	protected void OnInitMap(){}
	
	public void updateData(){
		this.OnInitMap();
	}
	
}
