/*
 * A full-size guide page: every constructor inflates one layout holding an image, and
 * SetImgShowResId sets that image's background from a drawable resource id.
 */
package cn.renrito.fingerplay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.renrito.fingerplay.activity.R;

public class XGuideView extends FrameLayout {
    
	private ImageView iv_bg=null;
	private Context mContext=null;
	private int mIV_bg_imgres=0;
	
	public XGuideView(Context context) {
		super(context);
		InitView(context);
	}

	
	public XGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitView(context);
	}

	public XGuideView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		InitView(context);
	}
	
	//设置显示的图标
	public void SetImgShowResId(int nIV_bg_imgres){
		// Zero is ignored, so a background once set cannot be cleared through this method.
		if(0!=nIV_bg_imgres){
			mIV_bg_imgres = nIV_bg_imgres;
			if(iv_bg!=null){
				iv_bg.setBackgroundResource(mIV_bg_imgres);
			}
		}
	}
	
	
	@SuppressLint("InflateParams")
	private void InitView(Context context){
	    mContext = context;
	    FrameLayout itemView =(FrameLayout)LayoutInflater.from(mContext).inflate(R.layout.item_guide_layout, null);
	    addView(itemView);
	    // The params are forced to fill this view, since inflating without a parent drops the
	    // layout root's own size.
	    itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    iv_bg= (ImageView) itemView.findViewById(R.id.id_guide_fp_img_bg);
        // mIV_bg_imgres is still 0 here, so this call applies nothing until SetImgShowResId is
        // called with a real id.
        SetImgShowResId(mIV_bg_imgres);
	}

}
