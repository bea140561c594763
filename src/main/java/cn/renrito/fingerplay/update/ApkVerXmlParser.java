/*
 * A SAX handler for the update version XML. startElement picks the version entry with the highest
 * id and lets only that entry's ver, url and des text through, while characters gathers element
 * text into fields. endDocument copies the results into ApkUpdate's static state. It then decides
 * whether to prompt by checking a maximum version name, a version list and a channel list, in that
 * order.
 */
package cn.renrito.fingerplay.update;

import android.annotation.SuppressLint;
import android.util.Log;

import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ApkVerXmlParser extends DefaultHandler{
	 private static String TAG = "ApkVerXmlParser";
	 private String tagName = "";
	 
	 private int latestVer=0;
	 private String latestverName = "";
     private String Url = "";
     private String sDes = "";
     private String hintVer= "";
     private String hintChannel="";
     private String  himtMaxVerName ="";
     private boolean useAppDownload=false;
     private final StringBuilder text = new StringBuilder();
     /**
      * This starts true, so ver, url and des text that appears before any version element is still
      * kept.
      */
     private boolean inLatest = true;
     
     
     @SuppressLint("DefaultLocale")
	@Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // SAX may split one element's text over several calls, so each call appends and reassigns
        // the whole text gathered since startElement cleared it.
        text.append(ch, start, length);
        String temp = text.toString();
        if (tagName.equals("ver")) {
            if (inLatest) latestverName = temp;
        } else if (tagName.equals("url")) {
            if (inLatest) Url = temp;
        }else if (tagName.equals("des")) {
        	if (inLatest) sDes = temp;
        }else if (tagName.equals("hintver")) {
        	// The hint fields ignore inLatest, so the last such element in the document wins.
        	hintVer = temp;
        }else if (tagName.equals("hintchannel")) {
        	hintChannel = temp;
        }else if(tagName.equals("hintmaxver")){
        	 himtMaxVerName=temp;
        } else if(tagName.equals("userappdownload")){
        	// Only a trimmed, case-insensitive true turns this on, and nothing here turns it back
        	// off.
        	if(temp!=null && !temp.isEmpty() && temp.trim().toLowerCase().equals("true"))
        		useAppDownload=true;
        }
    }
	
	  @Override
	public void endDocument() throws SAXException 
	{
		Log.d(TAG,"latestverName:"+latestverName+", latestVer"+latestVer+",PAK_URL:"+Url+",sDes:"+sDes+ ", hintVer:"+hintVer);
		Log.d(TAG,"useAppDownload:"+useAppDownload); 
		
		ApkUpdate.setVersionLatest(latestVer);
        ApkUpdate.setVersionNameLatest(latestverName);
       ApkUpdate.setLatestPakUrl(Url);

        ApkUpdate.setsUpdateDes(sDes);
        ApkUpdate.setUseAppDownload(useAppDownload);
        
        String []temp = null;
        // A prompt is set when the installed version is at or below hintmaxver. With hintmaxver
        // 1.2 and installed 1.1.9, the second segments compare 2 against 1, which gives a positive
        // result.
        if(himtMaxVerName!=null && himtMaxVerName.length()>0 && (compareVersion(himtMaxVerName, ApkUpdate.versionName)>=0))
        {
        	Log.d(TAG,"需要提示1");
        	ApkUpdate.setNeedHint(true);
        }
        
        if(!ApkUpdate.isNeedHint()){
        	if(hintVer.length()>0)
        	{
        		// hintver is a semicolon list such as 1.0.2;1.0.3, and each entry must match the
        		// installed version name exactly, ignoring case.
        		temp = hintVer.split(";");
        	}
             for(int i=0;temp != null && i<temp.length ;i++)
             {
            	  Log.d(TAG,temp[i]);
            	  if(temp[i]!=null && temp[i].length()>0 && temp[i].compareToIgnoreCase(ApkUpdate.versionName)==0)
            	  {
            		  Log.d(TAG,"需要提示");
            		  ApkUpdate.setNeedHint(true);
            		  break;
            	  }
             }	
        }
        
        // Channel matching is skipped when a prompt is already set, or when either the channel
        // list or this build's channel name is empty.
        if(ApkUpdate.isNeedHint()
         ||hintChannel==null
         || Utils.getChannelName()==null 
         ||Utils.getChannelName().length()<=0 
         || hintChannel.length()<=0)
        	return;
      
        temp = null;
        if(hintChannel.length()>0)
    	{
    		temp = hintChannel.split(";");
    	}
         for(int i=0;temp != null && i<temp.length ;i++)
         {
        	  Log.d(TAG,temp[i]);
        	  if(temp[i]!=null && temp[i].length()>0 && !StringUtils.isNull(Utils.getChannelName())  && temp[i].compareToIgnoreCase(Utils.getChannelName())==0)
        	  {
        		  Log.d(TAG,"需要提示");
        		  ApkUpdate.setNeedHint(true);
        		  break;
        	  }
         }	
        
	}
	 
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Text after a closing tag belongs to no field.
		tagName = "";
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	
	/**
	 * Compares dot-separated versions segment by segment and treats missing segments as 0, so 1.2
	 * equals 1.2.0. Numeric segments compare as numbers, so 1.10 is above 1.9, and a segment that
	 * is not a number falls back to a case-insensitive text comparison.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0) return c;
		}
		return 0;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		 tagName = qName;
		 text.setLength(0);
	        if (tagName.equals("version")) {
	            String attrValue = attributes.getValue("id");
	            // A missing or non-numeric id throws NumberFormatException out of the parse.
	            int ver=Integer.parseInt(attrValue);
	            
	            // For ids 3, 5 and 4 in that order, 5 resets the url and name and is kept; 4 sets
	            // inLatest to false, so its children are skipped.
	            if(latestVer<ver){
	            	latestVer=ver;
	            	Url="";
	            	latestverName="";
	            	inLatest=true;
	            } else {
	            	inLatest=false;
	            }
	            
	        }
	        
		
	}
	
	
}
