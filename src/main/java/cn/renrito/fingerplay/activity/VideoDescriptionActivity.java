/*
 * Shows a video's description from the "video_des" extra under a fixed title, falling back to a
 * placeholder; the back button closes the screen.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * 视频描述信息
 */
@SuppressLint("HandlerLeak")
public class VideoDescriptionActivity extends BaseActivity implements OnClickListener {
	private TextView backTextView;
	private TextView titleTextView;
	private TextView description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_description);
		// Must run first because it assigns description, which is used just below.
		initView();
		String des = getIntent().getStringExtra("video_des");
		// Null, blank or the literal text "null" (after trimming) all show the placeholder; for
		// example " null " gives "暂无介绍".
		if (des!=null&&!des.trim().equals("null")&&!des.trim().equals("")) {
			description.setText(des);
		}else{
			description.setText("暂无介绍");
		}
	}
	
	private void initView(){
		backTextView = (TextView)findViewById(R.id.id_top_bar_left_back);
		backTextView.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.id_top_bar_text_mid);
		titleTextView.setText(getString(R.string.video_des));
		description = (TextView)findViewById(R.id.video_des_textview);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.id_top_bar_left_back:
				finish();
				break;
			default:break;
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
