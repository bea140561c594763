/*
 * A dismissable banner announcing how many new videos have arrived: it inflates its own layout
 * into itself, hides itself when the close icon is tapped, and shows the count in a coloured HTML
 * message.
 */
package cn.renrito.fingerplay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;

/**
 * 发现界面关注页面提示V视频更新控件
 * @ClassName: NewVideoTipLayout
 *
 */
public class NewVideoTipLayout extends FrameLayout {

	//发现界面关注页面提示V视频更新控件
	private TextView mTipTextView;
	private ImageView mCloseImageView;
	private Context mContext;
	
	public NewVideoTipLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewVideoTipLayout(Context context) {
		this(context, null);
	}
	
	public NewVideoTipLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/***
	 * 初始化界面
	 */
	@SuppressLint("InflateParams")
	private void initView() {
		// The cast means the context must be an Activity, otherwise construction throws
		// ClassCastException; inflating with a null parent means the layout root's params are not
		// applied.
		View view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.new_video_tip_layout, null);
		mCloseImageView = (ImageView) view.findViewById(R.id.new_video_tip_close);
		mCloseImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//关闭提示框
				setVisibility(View.GONE);
			}
		});
		mTipTextView = (TextView) view.findViewById(R.id.new_video_tip_text);
		addView(view);
	}

	/**
	 * For newVideoNum 3, the number 3 sits between the first colour tags and shows in its own
	 * colour, followed by a separately coloured download prompt.
	 */
	public void setTipText(int newVideoNum) {
		mTipTextView.setText(Html.fromHtml("更新了<font color='#fd6800'>"+newVideoNum+"</font>部视频，<font color='#13c7ee'>" + "点击下载视频"+ "</font>"));
	}
	
	/**
	 * Uses the same markup as setTipText with a longer lead-in sentence.
	 */
	public void setTipText2(int newVideoNum) {
		mTipTextView.setText(Html.fromHtml("关注的内容更新了<font color='#fd6800'>"+newVideoNum+"</font>部视频，<font color='#13c7ee'>" + "点击下载视频"+ "</font>"));
	}
	
	
}
