/*
 * Shows an album screen whose header text comes from the "album_title" intent extra. initView
 * finds the back button, the title and the XListView, and any click reaching onClick finishes the
 * activity. getData, onRefresh and onLoadMore have empty bodies.
 */
package cn.renrito.fingerplay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.MainHotListAdapter;
import cn.renrito.fingerplay.ui.XListView;

/***
 * 显示连续剧，综艺的列表
 * 
 * 
 */
public class InterAlbumActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private TextView backBtn;

	private XListView interAlbumListView;

	private MainHotListAdapter interAlbumListViewAdapter;

	private TextView alblumTitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inter_album_layout);
		initView();

		getData();
		String albumTitleString = getIntent().getStringExtra("album_title");

		alblumTitleTextView.setText(albumTitleString);
	}

	private void initView() {
		backBtn = (TextView) findViewById(R.id.id_album_back);
		backBtn.setOnClickListener(this);

		alblumTitleTextView = (TextView) findViewById(R.id.id_album_text);

		interAlbumListView = (XListView) findViewById(R.id.id_album_inter_list);

	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so every click that arrives here closes
		// the screen.
		finish();
	}

	@Override
	public void onRefresh(View fromView, boolean isUpdateTime) {

	}

	@Override
	public void onLoadMore(View fromView) {

	}

	private void getData() {

	}

}
