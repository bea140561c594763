/*
 * A ViewPager that, while intercepting touches, classifies a drag as horizontal or vertical from
 * its movement since the press. It records the result in isHorizontal and, for rightward
 * horizontal movement, in isleft. The classification does not change interception: the result
 * always comes from ViewPager's own onInterceptTouchEvent.
 */
package cn.renrito.fingerplay.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

// 根据按下后的移动距离判断滑动方向
public class MyCustomViewPager extends ViewPager {
	private static final String TAG = "MyCustomViewPager";
	private int mLastDownXPos=0;//最后一次down动作的横坐标  
	private int mLastDownYPos=0;//最后一次down动作的纵坐标  

	private Context parentObj=null;
	
	public Context getParentObj() {
		return parentObj;
	}

	public void setParentObj(Context parentObj) {
		this.parentObj = parentObj;
	}

	
	
	public MyCustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public MyCustomViewPager(Context context) {
		super(context);
		
	}

	private boolean isleft = false;
	private boolean isHorizontal =true;
	
	@Override  
	public boolean onInterceptTouchEvent(MotionEvent ev) {  
		
	    int action = ev.getAction();  
	    // Raw screen coordinates are used, so the measured distances do not depend on where the
	    // pager sits.
	    int nPosX = (int) ev.getRawX();  
	    int nPosY = (int) ev.getRawY();  
	  
	    switch (action & MotionEvent.ACTION_MASK) {  
	    case MotionEvent.ACTION_DOWN: {  
	        mLastDownXPos=nPosX;  
	        mLastDownYPos=nPosY;  
	        
	        break;  
	    }  
	        case MotionEvent.ACTION_MOVE:
	        {  
	        int MovePosY =Math.abs(nPosY-mLastDownYPos);  
	        int MovePosX =Math.abs(nPosX-mLastDownXPos);
	        
	        // The zero checks come first so the ratio tests below never divide by zero; with no
	        // movement on either axis nothing changes.
	        if(MovePosX==0)
	        {
	        	if(MovePosY>15)
	        	{
	        		isHorizontal = false;
	        		Log.d(TAG,"\ufffd\ufffd\u05b1\ufffd\ufffd\ufffd\ufffd");
	        		if(nPosX - mLastDownXPos>0){
	        			//向左滑动 
	        			isleft = true;
	        		}
	        	}
	            
	        }else  if(MovePosY==0)
	        {
	        	if(MovePosX>5)
	        	{
	        		isHorizontal = true;
	        		Log.d(TAG,"\u02ee\u01bd\ufffd\ufffd\ufffd\ufffd");
	        		if(nPosX - mLastDownXPos>0){
	        			//向左滑动 
	        			
	        			  isleft = true;
	        		}
	        	}
	            
	        }else{
	        	// Integer division means a ratio test passes only when one distance is at least
	        	// four times the other. For example, dx 20 and dy 5 give 4 and count as
	        	// horizontal, while dx 15 and dy 5 give 3 and leave both flags unchanged.
	        	if ((MovePosX / MovePosY) > 3) {  
		            //表示抖动在偏横向在抖，判定为横滑动  
	        		isHorizontal = true;
	        		Log.d(TAG,"\u02ee\u01bd\ufffd\ufffd\ufffd\ufffd");
	        		if(nPosX - mLastDownXPos>0){
	        			//向左滑动 
	        			isleft = true;
	        		}
		        }  
		        else  if ((MovePosY / MovePosX) > 3) {  
		            //表示抖动偏竖向，是纵滑动  
		        	  
		        	isHorizontal = false;
		        	Log.d(TAG,"\ufffd\ufffd\u05b1\ufffd\ufffd\ufffd\ufffd");
		        }
	        }
	        
	       
	            
	        break;  
	    }  
	   
	      
	    }  
	  
	    return super.onInterceptTouchEvent(ev);
	    
	}  
	
	

}
