/*
 * Runs a one-to-one chat screen with the user given by the target_id extra. Stored history is read
 * from DBManager in pages of 10, sorted and inserted above what is shown. A pull on the
 * SwipeRefreshLayout reads the next page. New messages come in through onUpdatas while this
 * activity is registered with DBManager under the key "Talk". Outgoing text is stored as temporary
 * data, sent through the SocketManager singleton and appended to the list at once.
 * Utils.isTalkOpen is true from onCreate until onDestroy.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.TalkAdapter;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.calnerix.socket.manager.DBManager;
import com.calnerix.socket.manager.SocketManager;
import com.calnerix.socket.manager.adapter.MessageData;
import com.calnerix.socket.manager.callBack.MessageCallBack;

import java.util.Collections;
import java.util.List;

/**
 * 聊天界面
 */
public class TalkActivity extends BaseActivity implements MessageCallBack,
		View.OnClickListener {
	/** 对方的ID */
	private long mTargetId;
	private String mTargetName;
	private String mTagetImg;
	private ListView mListView;
	private TalkAdapter mAdapter;
	private EditText mEditText;
	private Button mSendButton;
	private TextView mTitle;
	private TextView mBackTextView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Open time in seconds, taken once in onCreate and passed to every page query, so all pages
	 * share the same time bound.
	 */
	private long mcurrentTime;
	private SocketManager socket = SocketManager.getInstance();
	/**
	 * Next page to read; starts at 1 and only grows when a page returns messages.
	 */
	private int mNowPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talk_layout);
		mTargetId = getIntent().getLongExtra("target_id", 0);
		mTargetName = getIntent().getStringExtra("target_name");
		mTagetImg = getIntent().getStringExtra("target_img");
		mcurrentTime = System.currentTimeMillis() / 1000;
		initView();
		Utils.isTalkOpen = true;
		getData();
		// Registered after the first page has been read, under the same key that onDestroy
		// removes.
		DBManager.putListener("Talk", this);
	}

	private void getData() {
		List<MessageData> list = DBManager.getData(mNowPage, 10, mcurrentTime);
		if (list != null && list.size() > 0) {
			// If the sort throws, the exception is swallowed and finally still adds the list
			// unsorted.
			try {
				Collections.sort(list);
			} catch (Exception e) {

			} finally {
				// Inserted at index 0 so each further page lands above the messages already shown.
				mAdapter.getMessages().addAll(0, list);
				mAdapter.notifyDataSetChanged();
				// Only the first page scrolls to the last row; later pages leave the selection
				// alone.
				if (mNowPage == 1) {
					mListView.setSelection(mListView.getCount() - 1);
				}
				mNowPage++;
			}
		} else {
			// An empty result on page 1 is silent; from page 2 on it tells the user there is no
			// more history.
			if (mNowPage > 1) {
				Utils.ShowToast("已无更多聊天记录");
			}
		}
		// Stops the indicator on every path, whether or not a page was found.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@SuppressLint("InflateParams")
	private void initView() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.talk_swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED,
				Color.YELLOW, Color.GREEN, Color.BLACK);
		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getData();
						// Besides getData's own setRefreshing(false), the indicator is stopped
						// again 3000 ms later through Utils.handler.
						Utils.handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								mSwipeRefreshLayout.setRefreshing(false);
							}
						}, 3000);
					}
				});

		mListView = (ListView) findViewById(R.id.talk_list);
		mEditText = (EditText) findViewById(R.id.talk_edit_text);
		mEditText.clearFocus();
		mSendButton = (Button) findViewById(R.id.send_message);
		mSendButton.setOnClickListener(this);
		mAdapter = new TalkAdapter(this, mTargetId, mTargetName, mTagetImg);
		mListView.setAdapter(mAdapter);
		// The top bar is inflated with no parent and set as the action bar's custom view, filling
		// its width and height.
		View view = getLayoutInflater().inflate(R.layout.top_bar_common_layout,
				null);
		mBackTextView = (TextView) view.findViewById(R.id.id_top_bar_left_back);
		mBackTextView.setOnClickListener(this);
		mTitle = (TextView) view.findViewById(R.id.id_top_bar_text_mid);
		mTitle.setText(mTargetName);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(view,
				new ActionBar.LayoutParams(
						ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onUpdatas(MessageData messageData) {
		// Appends only messages whose target equals mTargetId and whose sender is not the local
		// user; messages typed here are already added by sendMessage.
		if (messageData != null && messageData.target == mTargetId
				&& messageData.sender != socket.userId) {
			mAdapter.getMessages().add(messageData);
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mListView.getCount() - 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_message:
			sendMessage();
			break;
		case R.id.id_top_bar_left_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void sendMessage() {

		// Empty input is checked before the connection flag, so blank text gives the input toast
		// even when offline.
		if (StringUtils.isNull(mEditText.getText().toString())) {
			Utils.ShowToast("请输入聊天内容！");
		} else if (!Utils.isHasConnect) {
			Utils.ShowToast("服务器未连接，请稍后再试！");
		} else {
			MessageData md = new MessageData();
			md.sender = socket.userId;
			md.target = mTargetId;
			md.send_key = socket.sendKey;
			md.type = 1;
			md.data = mEditText.getText().toString();
			// Seconds since the epoch, cast to int: 1,500,000,000,123 ms becomes 1,500,000,000.
			md.time = (int) (System.currentTimeMillis() / 1000);
			// Saved as temporary data before sending, and socket.preString keeps the same text.
			DBManager.insertTempData(md);
			socket.preString = mEditText.getText().toString();
			socket.sendMessageTo(md);
			mAdapter.getMessages().add(md);
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mListView.getCount() - 1);
			// Cleared only after the text has been copied into md.data and preString.
			mEditText.setText(null);
		}

	}

	@Override
	protected void onDestroy() {
		Utils.isTalkOpen = false;
		DBManager.removeListener("Talk");
		super.onDestroy();
	}
}
