/*
 * Parses the same VID/RDS danmaku JSON as GuLuParser into a plain list of scrolling items, as a
 * JsonBase subclass. The items are built without the display and timer a BaseDanmakuParser
 * supplies, so they carry only data. Repeated parseJson calls add to one shared list.
 */
package cn.renrito.fingerplay.danmuku.parser;

import android.util.Base64;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDanmuk extends JsonBase {
	/**
	 * Starts null and is created on the first parse. It is never cleared, so each parseJson call
	 * appends to the items from earlier calls.
	 */
	private List<BaseDanmaku> baseDanmakus = null;

	public List<BaseDanmaku> getBaseDanmakus() {
		return baseDanmakus;
	}

	public void setBaseDanmakus(List<BaseDanmaku> baseDanmakus) {
		this.baseDanmakus = baseDanmakus;
	}
	
	@Override
	public boolean parseJson(String json) {
		// Returns false on any missing key, wrong type or decode error, and true otherwise.
		// Records read before a failure stay in the list.
		try {
			if(baseDanmakus==null){
				baseDanmakus = new ArrayList<BaseDanmaku>();
			}

			BaseDanmaku baseDanmaku = null;
			JSONObject jsonObject = new JSONObject(json);
			String videoCode = jsonObject.getString("VID");
			JSONArray jsonArray = jsonObject.getJSONArray("RDS");
			JSONObject jsObject = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsObject = jsonArray.getJSONObject(i);
				
				 // Created with no display or timer, unlike the items in GuLuParser.
				 baseDanmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
		            baseDanmaku.videoCode = videoCode;
	            baseDanmaku.dmId = jsObject.getInt("ID");
	            baseDanmaku.userId = jsObject.getInt("SID");
	            // The index restarts at 0 for each document, so after two calls the list holds
	            // duplicate indices.
	            baseDanmaku.index = i;
	            baseDanmaku.userType =jsObject.getInt("SDF");
	            baseDanmaku.sendTime =jsObject.getInt("SDT");
	            baseDanmaku.appType =jsObject.getInt("ATP");
	            baseDanmaku.type =jsObject.getInt("TP");
	            
	            // Multiplied by 1000 into milliseconds: ST 5 becomes 5000.
	            baseDanmaku.time = jsObject.getLong("ST")*1000;
	            baseDanmaku.textFont = jsObject.getInt("FN");
                baseDanmaku.textSize = Utils.danmuTextSize;
	            baseDanmaku.textColor = jsObject.getInt("CLR");
	            baseDanmaku.style = jsObject.getInt("STY");
	            baseDanmaku.duration = new Duration(jsObject.getLong("DUR")*1000);
				
				String content = jsObject.getString("CNT");
		        // Decodes with the DEFAULT flag where GuLuParser uses NO_WRAP; the result is read
		        // as UTF-8.
		        byte[] byteContent = Base64.decode(content, Base64.DEFAULT);
				String text = new String(byteContent,"utf-8");
				baseDanmaku.text = text;
				baseDanmakus.add(baseDanmaku);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return false;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return true;
	}

}
