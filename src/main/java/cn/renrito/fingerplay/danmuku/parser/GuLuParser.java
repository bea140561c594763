/*
 * Turns a JSON document holding a "VID" video code and an "RDS" array of records into
 * right-to-left scrolling danmaku items for the DanmakuFlameMaster library. The library calls
 * parse(), which parses the constructor JSON into baseDanmakus and returns them as a Danmakus
 * collection. Later, addMoreDanmu parses another batch into moreBaseDanmakus and pushes only the
 * new items for the same video to the surface view, appending them to baseDanmakus. Each parse
 * method clears its own list before filling it.
 */
package cn.renrito.fingerplay.danmuku.parser;

import android.util.Base64;

import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuLuParser extends BaseDanmakuParser {
	/**
	 * Holds every item given to the view: parseJson fills it and addMoreDanmu extends it;
	 * setBaseDanmakus can replace it outright.
	 */
	private List<BaseDanmaku> baseDanmakus = new ArrayList<BaseDanmaku>();
	/**
	 * Scratch list for one addMoreDanmu batch, emptied at the start of each parseMoreJson call.
	 */
	private List<BaseDanmaku> moreBaseDanmakus = new ArrayList<BaseDanmaku>();
	private String json=null;
	/**
	 * Compared against each extra item's VID so that addMoreDanmu accepts only items for this
	 * video.
	 */
	private String videoCode = null;
	private DanmakuSurfaceView danmakuSurfaceView = null;
    @Override
    protected IDanmakus parse() {
    	IDanmakus danmakus = new Danmakus();
    	// Null or blank JSON skips parsing and returns whatever baseDanmakus already holds.
    	if(json!=null&&!json.trim().equals("")){
    		boolean res = parseJson(json);
    		System.out.println("res -->"+res);
    	}
    	// parseJson adds each record as soon as it is built, so items parsed before an error are
    	// still returned here.
    	if(baseDanmakus != null && baseDanmakus.size()>0){
        	Iterator<BaseDanmaku> it = baseDanmakus.iterator();
        	while (it.hasNext()) {
        		BaseDanmaku baseDanmaku = it.next();
        		danmakus.addItem(baseDanmaku);
        	}
    		
    	}
        return danmakus;
    }
    
    public GuLuParser(String json,String videoCode,DanmakuSurfaceView danmakuSurfaceView){
    	this.json = json;
    	this.videoCode = videoCode;
    	this.danmakuSurfaceView =  danmakuSurfaceView;
    }
    
    /**
     * Parses the batch and, only if parsing succeeded, adds each record to both the view and
     * baseDanmakus, skipping records the list already contains and records from another video.
     */
    public void addMoreDanmu(String json){
    	boolean res = parseMoreJson(json);
    	if(res){
        	Iterator<BaseDanmaku> it = moreBaseDanmakus.iterator();
        	while (it.hasNext()) {
        		BaseDanmaku baseDanmaku = it.next();
    		        if(baseDanmakus.contains(baseDanmaku) || !baseDanmaku.videoCode.equals(videoCode) )continue;
                    // New items are numbered after the existing ones: with 10 items held, the
                    // first accepted item gets index 10, the next 11.
                    baseDanmaku.index = baseDanmakus.size();
                    // Goes straight to the view because parse() only covers the initial JSON.
                    danmakuSurfaceView.addDanmaku(baseDanmaku);
                    baseDanmakus.add(baseDanmaku);
        	}
    	}
    }

	public List<BaseDanmaku> getBaseDanmakus() {
		return baseDanmakus;
	}

	public void setBaseDanmakus(List<BaseDanmaku> baseDanmakus) {
		this.baseDanmakus = baseDanmakus;
	}
	
	/**
	 * Replaces baseDanmakus with the records of one document. Returns false on any missing key,
	 * wrong type or decode error, and true otherwise, including for an empty RDS array.
	 */
	public boolean parseJson(String json){
		try {
			if(baseDanmakus==null){
				baseDanmakus = new ArrayList<BaseDanmaku>();
			}else{
				baseDanmakus.clear();
			}

			BaseDanmaku baseDanmaku = null;
			JSONObject jsonObject = new JSONObject(json);
			String videoCode = jsonObject.getString("VID");
			JSONArray jsonArray = jsonObject.getJSONArray("RDS");
			JSONObject jsObject = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsObject = jsonArray.getJSONObject(i);
				
				 // Each item is created as a scrolling item first; its type field is then
				 // overwritten from TP.
				 baseDanmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL,mDisp);
				 baseDanmaku.videoCode = videoCode;
	            baseDanmaku.dmId = jsObject.getInt("ID");
	            baseDanmaku.userId = jsObject.getInt("SID");
	            baseDanmaku.index = i;
	            baseDanmaku.userType =jsObject.getInt("SDF");
	            baseDanmaku.sendTime =jsObject.getInt("SDT");
	            baseDanmaku.appType =jsObject.getInt("ATP");
	            baseDanmaku.type =jsObject.getInt("TP");
	            
	            // ST and DUR are multiplied by 1000 to give the milliseconds the library uses, so
	            // ST 12 becomes time 12000.
	            baseDanmaku.time = jsObject.getLong("ST")*1000;
	            baseDanmaku.textFont = jsObject.getInt("FN");
	            // Text size comes from the shared Utils setting rather than from the record.
	            baseDanmaku.textSize = Utils.danmuTextSize;
	            baseDanmaku.textColor = jsObject.getInt("CLR");
	            baseDanmaku.style = jsObject.getInt("STY");
	            baseDanmaku.duration = new Duration(jsObject.getLong("DUR")*1000);
				
				String content = jsObject.getString("CNT");
		        // CNT carries the text as Base64 of UTF-8 bytes.
		        byte[] byteContent = Base64.decode(content, Base64.NO_WRAP);
				String text = new String(byteContent,"utf-8");

				// Text goes through fillText here, whereas parseMoreJson assigns it directly.
				DanmakuFactory.fillText(baseDanmaku, text);
				// Gives the item the base parser's timer.
				baseDanmaku.setTimer(mTimer);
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
	/**
	 * 
	 * @param json 解析到临时弹幕集合中
	 */
	public boolean parseMoreJson(String json){
		// Maps records exactly as parseJson does but into moreBaseDanmakus, leaving baseDanmakus
		// untouched until addMoreDanmu filters the batch.
		try {
			if(moreBaseDanmakus==null){
				moreBaseDanmakus = new ArrayList<BaseDanmaku>();
			}else{
				moreBaseDanmakus.clear();
			}
			BaseDanmaku baseDanmaku = null;
			JSONObject jsonObject = new JSONObject(json);
			String videoCode = jsonObject.getString("VID");
			JSONArray jsonArray = jsonObject.getJSONArray("RDS");
			JSONObject jsObject = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsObject = jsonArray.getJSONObject(i);
				baseDanmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL,mDisp);
				 baseDanmaku.videoCode = videoCode;
	            baseDanmaku.dmId = jsObject.getInt("ID");
	            baseDanmaku.userId = jsObject.getInt("SID");
	            baseDanmaku.index = i;
	            baseDanmaku.userType =jsObject.getInt("SDF");
	            baseDanmaku.sendTime =jsObject.getInt("SDT");
	            baseDanmaku.appType =jsObject.getInt("ATP");
	            baseDanmaku.type =jsObject.getInt("TP");
	            
	            baseDanmaku.time = jsObject.getLong("ST")*1000;
	            baseDanmaku.textFont = jsObject.getInt("FN");
                baseDanmaku.textSize = Utils.danmuTextSize;
	            baseDanmaku.textColor = jsObject.getInt("CLR");
	            baseDanmaku.style = jsObject.getInt("STY");
	            baseDanmaku.duration = new Duration(jsObject.getLong("DUR")*1000);
				
				String content = jsObject.getString("CNT");
		        byte[] byteContent = Base64.decode(content, Base64.NO_WRAP);
				String text = new String(byteContent,"utf-8");
				// Assigned directly instead of through DanmakuFactory.fillText as in parseJson.
				baseDanmaku.text = text;
				baseDanmaku.setTimer(mTimer);
				moreBaseDanmakus.add(baseDanmaku);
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
