/*
 * Shows one game's page: a header with icon, video count, follow button and download button, above
 * a three-page ViewPager for detail, video and comment content. onCreate registers with EventBus,
 * TaskBroadcastReceiver and DownloadEventReceiver, shows a loading view and requests data. The
 * content appears when a HotGame event arrives. The download button's look comes from
 * DownloadManager status and from download callbacks, and follow state comes from two REST calls.
 * Dragging is routed from TouchCallbackLayout through ViewPagerHeaderHelper into onMove and
 * onMoveEnded. Those methods, like headerFold and headerExpand, move the header and pager together
 * so the pager sits mHeaderHeight below the header's translation.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.download.DownloadEventReceiver;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.eventbus.type.CloseHeader;
import cn.renrito.fingerplay.eventbus.type.GetNewVideoOk;
import cn.renrito.fingerplay.fsatjson.model.HotGame;
import cn.renrito.fingerplay.fsatjson.model.IsAttention;
import cn.renrito.fingerplay.fsatjson.model.Response;
import cn.renrito.fingerplay.fsatjson.model.Tag;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.NewVideoTipLayout;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.util.BatchDownloadUtils;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.renrito.fingerplay.viewpaggerheader.fragment.ListViewFragment;
import cn.renrito.fingerplay.viewpaggerheader.fragment.ScrollViewFragment;
import cn.renrito.fingerplay.viewpaggerheader.fragment.WebViewFragment;
import cn.renrito.fingerplay.viewpaggerheader.tools.ScrollableFragmentListener;
import cn.renrito.fingerplay.viewpaggerheader.tools.ScrollableListener;
import cn.renrito.fingerplay.viewpaggerheader.tools.ViewPagerHeaderHelper;
import cn.renrito.fingerplay.viewpaggerheader.widget.TouchCallbackLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Acts as touch listener for the collapsible header, collector of page scroll listeners, click
 * handler, login task listener and download event listener, all in one activity.
 */
public class HotGameActivity extends BaseFragmentActivity implements
		TouchCallbackLayout.TouchEventListener,
		ScrollableFragmentListener, ViewPagerHeaderHelper.OnViewPagerTouchListener,
		View.OnClickListener, ILOLDataNotify,HttpDownloadNotify {
	private static final String TAG = "HotGameActivity";
	private TextView mGameDetailIndicator;
	private TextView mGameVideoIndicator;
	private TextView mGameCommentIndicator;
	private ViewPagerHeaderHelper mViewPagerHeaderHelper;
	private RelativeLayout mAttentionLayout;
	private RelativeLayout mDownloadLayout;
	private TouchCallbackLayout touchCallbackLayout;
	// You must to set mHeaderLayoutViewHeight
	private int mHeaderHeight;
	// Tab height
	private int mTabHeight;
	private View mHeaderLayoutView;
	private ViewPager mViewPager;
	private RelativeLayout loadingLayout;
	/**
	 * Scroll listeners of the pager pages keyed by page position, filled by onFragmentAttached and
	 * emptied by onFragmentDetached.
	 */
	private SparseArrayCompat<ScrollableListener> mScrollableListenerArrays = new SparseArrayCompat<ScrollableListener>();
	// Drag the header view time; Unit: ms
	private static final long DEFAULT_DURATION = 300L;
	// speed increases smoothly out
	private Interpolator mInterpolator = new DecelerateInterpolator();
	/**
	 * Multiplier applied to the fling-derived header animation time before it is capped at
	 * DEFAULT_DURATION.
	 */
	private static final float DEFAULT_DAMPING = 1.5F;
	private RoundImageViewByXfermode mGameIcon;
	private ImageView mAttentionImageView;
	private TextView mAttentionTextView;
	private ImageView mDownloadImage;
	private RoundProgressBar mDownloadProgress;
	private TextView mDownloadTip;
	private TextView mViedoNum;
	private TextView mBackTextView;
	private TextView mMidTextView;
	private TextView mLastTextView;
	/**
	 * Minimum finger travel in pixels that onMoveEnded treats as a deliberate drag direction.
	 */
	private int mTouchSlop;
	/**
	 * Defaults to 1 when the intent has no "game_id". Together with task type 1 it keys every
	 * DownloadManager lookup here.
	 */
	private int mGameId = 1;
	/**
	 * When true, the first HotGame event opens page 2 instead of page 1.
	 */
	private boolean isToComment = false;
	/**
	 * Assigned only when the loaded HotGame has a non-null tag list, so it stays null otherwise.
	 */
	public List<Tag> mTags;
	private HotGame hotGame;
	/**
	 * Set only when the game has a non-blank download URL; AddTask reads it.
	 */
	private String downLoadUrl;
	/**
	 * Local copy of the server follow state, set by isAttention and flipped by toggleAttention
	 * only after the server answers with code 0.
	 */
	private boolean hasAttention = false;
	/**
	 * Set after a login started from this screen so the next isAttention reply follows the game if
	 * it is not yet followed.
	 */
	private boolean isLoginAttention = false;
	private NewVideoTipLayout mNewVideoTipLayout;
	private View mGameDetailCursor;
	private View mGameVideoCursor;
	private View mGameCommentCursor;
	/**
	 * Tab text colors swapped by selectWhichPage between the selected tab and the others.
	 */
	private ColorStateList mSelectTextcolor;
	private ColorStateList mNormalTextcolor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same two extras are read again in onNewIntent when a different game is opened.
		mGameId = getIntent().getIntExtra("game_id", 1);
		isToComment = getIntent().getBooleanExtra("is_to_comment", false);
		// The onEventMainThread handlers receive HotGame, GetNewVideoOk and CloseHeader events
		// only while registered; onDestroy unregisters.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_hot_game_layout);
		initview();
		TaskBroadcastReceiver.RegisiterListener(this);
		// The content stays hidden until a non-null HotGame event calls showLoading(false).
		showLoading(true);
		// A userId of 0 means not logged in, so the follow state is queried only for a logged-in
		// user.
		if(Utils.userId!=0){
		  isAttention();
		}
		DownloadEventReceiver.getInstance().RegisiterHttpDownloadEventListener(this);

    BatchDownloadUtils.getInstance().getData(1, mGameId);

	}
	
	/**
	 * A null HotGame is ignored and the loading view stays. Otherwise the pager moves to the
	 * requested tab and the header, title, strategy button and download button are filled.
	 */
	public void onEventMainThread(HotGame hot) {
		if (hot != null) {
			if (isToComment) {
				mViewPager.setCurrentItem(2);
			} else {
				mViewPager.setCurrentItem(1);
			}
			hotGame = hot;
			showLoading(false);
			ImageLoader.getInstance().displayImage(hotGame.getGame_icon(),
					mGameIcon, Utils.getDisplayImageOption());
			mViedoNum.setText(Utils.formatNumber(hotGame.getVideo_count())
					+ "部视频");
			
			// The strategy button starts GONE in initview and is only ever made visible here.
			if (hotGame.isIs_raiders()) {
				mLastTextView.setVisibility(View.VISIBLE);
			}
			
			mMidTextView.setText(hotGame.getName());
			if(hot.getTags()!=null){
			  mTags = hot.getTags();
			}
			
			// With no download URL the button is disabled and shows the no-download tip, so
			// onClick never sees it.
			if(StringUtils.isBlank(hotGame.getDownLoad_url())){
				mDownloadLayout.setEnabled(false);
				mDownloadImage.setBackgroundResource(R.drawable.download_unclick);
				mDownloadTip.setText(getString(R.string.no_download_tip));
			}else{
				downLoadUrl = hotGame.getDownLoad_url();
				changeDownloadState();
			}
		}
	}
	
	/**
	 * An installed package takes priority over any download status. Otherwise DownloadManager
	 * status for (1, mGameId) chooses the state: 3 shows install, 4 shows open, 0 shows the
	 * initial download button, and any other value shows the progress ring. For example, status 6
	 * reaches downloadingState, which shows the pause text.
	 */
	private void changeDownloadState(){
		
		if(!StringUtils.isBlank(hotGame.getPackName()) && Utils.isAppInstalled(this, hotGame.getPackName())){
			openGameState();
		}else{
			if(DownloadManager.getInstance().getStatus(1, mGameId) == 3){
				
				installGame();
			}else if (DownloadManager.getInstance().getStatus(1, mGameId) == 4) {
				openGameState();
			}else if (DownloadManager.getInstance().getStatus(1, mGameId) == 0) {
				initDownloadState();
			}else{
				
				downloadingState();
			}
		}
	}
	
	/**
	 * The progress ring may have replaced the icon earlier, so the icon is restored before showing
	 * the download drawable.
	 */
	private void initDownloadState(){
		
		if(mDownloadImage.getVisibility()==View.GONE){
			mDownloadImage.setVisibility(View.VISIBLE);
			mDownloadProgress.setVisibility(View.GONE);
		}
		
		mDownloadLayout.setEnabled(true);
		mDownloadImage.setBackgroundResource(R.drawable.download);
		mDownloadTip.setText(getString(R.string.hot_game_download));
	}
	
	private void installGame(){
		if(mDownloadImage.getVisibility()==View.GONE){
			mDownloadImage.setVisibility(View.VISIBLE);
			mDownloadProgress.setVisibility(View.GONE);
		}
		
		mDownloadLayout.setEnabled(true);
		mDownloadImage.setBackgroundResource(R.drawable.game_setupgame);
		mDownloadTip.setText(getString(R.string.install_game));
	}
	
	private void openGameState(){
		mDownloadLayout.setEnabled(true);
		mDownloadImage.setBackgroundResource(R.drawable.game_opengame);
		mDownloadTip.setText(getString(R.string.open_game));
	}
	/**
	 * Replaces the icon with the progress ring. The tip text comes from status 1, 6 or 5, with the
	 * downloading text for any other status. onClick reads that text back to decide what a tap
	 * does.
	 */
	private void downloadingState(){
		mDownloadLayout.setEnabled(true);
		mDownloadImage.setVisibility(View.GONE);
		mDownloadProgress.setVisibility(View.VISIBLE);
		if (DownloadManager.getInstance().getStatus(1, mGameId) == 1) {
			mDownloadTip.setText(getString(R.string.wait_game));
		}else if(DownloadManager.getInstance().getStatus(1, mGameId) == 6){
			mDownloadTip.setText(getString(R.string.pasue_game));
		}else if(DownloadManager.getInstance().getStatus(1, mGameId) == 5){
			mDownloadTip.setText(getString(R.string.retry_game));
		}else {
			mDownloadTip.setText(getString(R.string.downloading_game));
		}
		
	}
	
	/**
	 * Only type 1 events count. A positive new-video count shows the tip with that number, and
	 * zero hides it.
	 */
	public void onEventMainThread(GetNewVideoOk video) {
		if(video.getType()==1){
			if(BatchDownloadUtils.getInstance().getNewVideoNum()>0){
				mNewVideoTipLayout.setVisibility(View.VISIBLE);
			  mNewVideoTipLayout.setTipText(BatchDownloadUtils.getInstance().getNewVideoNum());
			}else {
				mNewVideoTipLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Folds the header instantly, and only when it is expanded.
	 */
	public void onEventMainThread(CloseHeader closeHeader) {
		if (mViewPagerHeaderHelper.ismIsHeaderExpand()) {
			headerFold(0);
		}
	}
	
	private void showLoading(boolean bIsShow)
	{
		// INVISIBLE keeps the content laid out while hidden, so sizes and translations set in
		// initview still apply.
		touchCallbackLayout.setVisibility(bIsShow?View.INVISIBLE:View.VISIBLE);
		loadingLayout.setVisibility(bIsShow?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Finds and wires every view, reads the header and tab heights, and builds a fresh adapter.
	 * onNewIntent calls it again after setContentView, which replaces all view fields.
	 */
	private void initview() {
		loadingLayout = (RelativeLayout)findViewById(R.id.id_loading_view);
		
    mSelectTextcolor = getResources().getColorStateList(R.color.celebrity_tag_cursor_bg_color);
    mNormalTextcolor = getResources().getColorStateList(R.color.inter_game_tag_normal);
    mGameDetailIndicator = (TextView) findViewById(R.id.hot_game_game_detail_indicator);
    mGameDetailIndicator.setOnClickListener(this);
    mGameDetailCursor = findViewById(R.id.hot_game_game_detail_indicator_cursor);
		
		mGameVideoIndicator = (TextView) findViewById(R.id.hot_game_game_video_indicator);
		mGameVideoIndicator.setOnClickListener(this);
		mGameVideoCursor = findViewById(R.id.hot_game_game_video_indicator_cursor);
		
		mGameCommentIndicator = (TextView) findViewById(R.id.hot_game_game_comment_indicator);
		mGameCommentIndicator.setOnClickListener(this);
		mGameCommentCursor = findViewById(R.id.hot_game_game_comment_indicator_cursor);
		
		mAttentionLayout = (RelativeLayout) findViewById(R.id.game_attention_bg_layout);
		mAttentionLayout.setOnClickListener(this);
		mAttentionTextView = (TextView) findViewById(R.id.hot_game_attention_tip_text);
		mAttentionImageView = (ImageView) findViewById(R.id.hot_game_attention);
		mGameIcon = (RoundImageViewByXfermode) findViewById(R.id.hot_game_cover_small_image);
		mViedoNum = (TextView) findViewById(R.id.hot_game_video_num);
		mDownloadLayout = (RelativeLayout) findViewById(R.id.game_download_bg_layout);
		mDownloadLayout.setOnClickListener(this);
		mDownloadImage = (ImageView) findViewById(R.id.game_download_img);
		mDownloadProgress = (RoundProgressBar) findViewById(R.id.hot_game_roundProgressBar);
		mDownloadTip = (TextView) findViewById(R.id.game_download_tip_text);
        mBackTextView = (TextView) findViewById(R.id.id_top_bar_left_back);
        mBackTextView.setOnClickListener(this);
        mMidTextView = (TextView) findViewById(R.id.id_top_bar_text_mid);
        mLastTextView = (TextView) findViewById(R.id.id_top_bar_text_right);
        mLastTextView.setText(getString(R.string.inter_game_text_stratgy));
		mLastTextView.setVisibility(View.GONE);
        mLastTextView.setOnClickListener(this);
		
		// Touch事件
		mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

		// The tab and header heights set the drag range in onLayoutInterceptTouchEvent and the
		// fold limit in onMove.
		mTabHeight = getResources().getDimensionPixelSize(
				R.dimen.hot_game_indicator_layout_height);
		mHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.hot_game_cover_image_height);
		mViewPagerHeaderHelper = new ViewPagerHeaderHelper(this, this);

		touchCallbackLayout = (TouchCallbackLayout) findViewById(R.id.hot_game_touchcallbacklayout);
		touchCallbackLayout.setTouchEventListener(this);
		mHeaderLayoutView = findViewById(R.id.hot_game_header);
		mNewVideoTipLayout = (NewVideoTipLayout) findViewById(R.id.game_new_video_tip);
		mNewVideoTipLayout.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.hot_game_viewpager);
		mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
		// A limit of 2 keeps all three pages alive, so switching tabs does not recreate them.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Starts the pager just below the expanded header, matching headerExpand.
		ViewCompat.setTranslationY(mViewPager, mHeaderHeight);
	}

	/**
	 * The download button branch works on the current tip text, so the text set by the state
	 * methods is what decides the action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_new_video_tip:
			StartActivityUtils.startBatchDownlaodActivity(HotGameActivity.this);
			finish();
			break;
        case R.id.id_top_bar_left_back:
			finish();
			break;
		case R.id.hot_game_game_detail_indicator:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.hot_game_game_video_indicator:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.hot_game_game_comment_indicator:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.game_attention_bg_layout:
			// The value 7 passed here is the same value TaskNotify checks in Utils.fromActivity
			// before following after login.
			if (Utils.userId == 0) {
				Utils.jumpToLoginActivity(HotGameActivity.this, 7);
				Utils.ShowToast(R.string.no_login_tip);
	          } else {
	        	toggleAttention();
	          }
			break;
		case R.id.game_download_bg_layout:
			Log.d(TAG, "downloadGame");
			// The initial download text starts a download. With no network only a toast is shown.
			// On a mobile network the dialog asks first, and its confirm button repeats the same
			// AddTask steps.
			if (mDownloadTip.getText().toString().trim()
					.equals(getString(R.string.hot_game_download))) {
				if (!Utils.hasNetWork) {
					Utils.ShowToast(R.string.no_net_tip);
					break;
				}else if(Utils.isMobileNetWork){
				  openDialog();
				  break;
				}
				DownloadManager.getInstance().AddTask(downLoadUrl, hotGame.getGame_icon(), hotGame.getName(), hotGame.getDescription(),hotGame.getGame_id(),hotGame.getPackName());
				ClientStatistical.statisticalGameDownload(0, mGameId, downLoadUrl, this);
				// The UI switches to the progress ring at once, without waiting for
				// httpDownloadTaskBegin.
				downloadingState();
			} else if (mDownloadTip.getText().toString().trim()
					.equals(getString(R.string.install_game))) {
				// The install text installs the file DownloadManager saved for (1, mGameId). The
				// open text launches the game's package. Any other text, such as waiting, paused
				// or retry, opens the download list instead.
				Utils.installApp(HotGameActivity.this, DownloadManager.getInstance().getFileUrl(1, mGameId));
			} else if (mDownloadTip.getText().toString().trim()
					.equals(getString(R.string.open_game))) {
				Utils.openOtherApp(HotGameActivity.this, hotGame.getPackName());
			} else {
				StartActivityUtils.startDownloadActivity(this, true);
			}
			
			break;
		case R.id.id_top_bar_text_right:
			Intent intent = new Intent(this, StrategyActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("game_id", mGameId);
			// Reads hotGame, so this button works only after data has loaded. The button is also
			// only visible by then.
			EventWrapper.getInstance().onEvent(this, "strategy_game","热门游戏名称",hotGame.getName());
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Cancel only closes the dialog. Confirm adds the download task, records the statistic,
	 * switches to the downloading state, then closes.
	 */
	private void openDialog(){
     new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("温馨提示")
				.setContentText("亲！您正在使用移动网络，确定要下载吗？")
				.setCancelText("取消")
				.setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						
						DownloadManager.getInstance().AddTask(downLoadUrl, hotGame.getGame_icon(), hotGame.getName(), hotGame.getDescription(),hotGame.getGame_id(),hotGame.getPackName());
						ClientStatistical.statisticalGameDownload(0, mGameId, downLoadUrl, HotGameActivity.this);
						downloadingState();
						sDialog.dismissWithAnimation();
					}
				}).show();
	}

	/**
	 * Each flag sets its tab's text color and cursor. Each selected tab logs an analytics event
	 * carrying the title text as game_name, and choosing the comment tab also folds an expanded
	 * header.
	 */
	private void selectWhichPage(boolean isSelectedDetail, boolean isSelectedVideo,
			boolean isSelectedComment) {
		if (isSelectedDetail) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("game_name",mMidTextView.getText().toString());
            EventWrapper.getInstance().onEvent(HotGameActivity.this, "hot_game_detail",map);
			mGameDetailIndicator.setTextColor(mSelectTextcolor);
			mGameDetailCursor.setVisibility(View.VISIBLE);
		} else {
			mGameDetailIndicator.setTextColor(mNormalTextcolor);
			mGameDetailCursor.setVisibility(View.GONE);
		}

		if (isSelectedVideo) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("game_name",mMidTextView.getText().toString());
			EventWrapper.getInstance().onEvent(HotGameActivity.this, "hot_game_video",map);
			mGameVideoIndicator.setTextColor(mSelectTextcolor);
			mGameVideoCursor.setVisibility(View.VISIBLE);
		} else {
			mGameVideoIndicator.setTextColor(mNormalTextcolor);
			mGameVideoCursor.setVisibility(View.GONE);
		}
		if (isSelectedComment) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("game_name",mMidTextView.getText().toString());
			EventWrapper.getInstance().onEvent(HotGameActivity.this, "hot_game_comment",map);
			if (mViewPagerHeaderHelper.ismIsHeaderExpand()) {
				headerFold(0);
			}
			mGameCommentIndicator.setTextColor(mSelectTextcolor);
			mGameCommentCursor.setVisibility(View.VISIBLE);
		} else {
			mGameCommentIndicator.setTextColor(mNormalTextcolor);
			mGameCommentCursor.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onLayoutInterceptTouchEvent(MotionEvent ev) {
		// Constant in the middle of the sum of head height is the current
		// viewpager can drag the height
		return mViewPagerHeaderHelper.onLayoutInterceptTouchEvent(ev,
				mTabHeight + mHeaderHeight);
	}

	@Override
	public boolean onLayoutTouchEvent(MotionEvent ev) {
		return mViewPagerHeaderHelper.onLayoutTouchEvent(ev);
	}

	/**
	 * Delegates the drag check to an entry of mScrollableListenerArrays, read by valueAt with the
	 * current page number.
	 */
	@Override
	public boolean isViewBeingDragged(MotionEvent event) {
		return mScrollableListenerArrays.valueAt(mViewPager.getCurrentItem())
				.isViewBeingDragged(event);
	}

	@Override
	public void onMoveStarted(float y) {
	}

	/**
	 * Clamps the header between 0 and -mHeaderHeight. For example, with mHeaderHeight 400, header
	 * at -100 and dy -30, moveY is -130, so the header goes to -130 and the pager to 270. A moveY
	 * of +10 instead snaps to headerExpand(0).
	 */
	@Override
	public void onMove(float initialMotionY, float dy) {
		// dy is previous event and the current event moved relatively; Motion
		// up down will offset
		// Move the current y (Y coordinates of the upper left corner of the
		// head view) for the moving dy was dy
		float moveY = ViewCompat.getTranslationY(mHeaderLayoutView) + dy;
		// headerView is completely expansion view pager back to the top,
		// viewpager can not be dragged down.
		if (moveY >= 0) {
			headerExpand(0);
		}
		// headerView is completely close view pager was nothing, viewpager can
		// not be dragged up
		else if (moveY <= -mHeaderHeight) {
			headerFold(0);
		}
		// viewpager can be dragged up and down
		else {
			ViewCompat.animate(mHeaderLayoutView).translationY(moveY)
					.setDuration(0).start();
			ViewCompat.animate(mViewPager)
					.translationY(moveY + mHeaderHeight).setDuration(0).start();
		}
	}

	/**
	 * When fling, according to the initial velocity and distance to calculate
	 * the moving speed
	 */
	@Override
	public void onMoveEnded(boolean isFling, float velocityY) {
		float headerMoveY = ViewCompat.getTranslationY(mHeaderLayoutView);
		// Header already fully expanded or fully folded
		if (headerMoveY == 0 || headerMoveY == -mHeaderHeight) {
		} else {
			// Drag up or down, up or down with whether the animation depends on
			// the current position of the head is closed
			if (mViewPagerHeaderHelper.getInitialMotionY()
					- mViewPagerHeaderHelper.getLastMotionY() < -mTouchSlop) {
				headerExpand(headerMoveDuration(true, headerMoveY, isFling,
						velocityY));
			} else if (mViewPagerHeaderHelper.getInitialMotionY()
					- mViewPagerHeaderHelper.getLastMotionY() > mTouchSlop) {
				headerFold(headerMoveDuration(false, headerMoveY, isFling,
						velocityY));
			} else {
				if (headerMoveY > -mHeaderHeight / 2f) {
					headerExpand(headerMoveDuration(true, headerMoveY, isFling,
							velocityY));
				} else {
					headerFold(headerMoveDuration(false, headerMoveY, isFling,
							velocityY));
				}
			}
		}
	}

	/**
	 * A non-fling uses DEFAULT_DURATION. A fling divides the remaining distance by the velocity in
	 * pixels per millisecond and applies the damping. For example, folding from -100 with height
	 * 400 leaves 300 px; at 3000 px/s that is 100 ms, times 1.5 gives 150 ms. A zero velocity
	 * gives an infinite float, which casts to Long.MAX_VALUE and is then capped.
	 */
	private long headerMoveDuration(boolean isMoveUp, float currentHeadY,
			boolean isFling, float flingVelocityY) {
		long result = DEFAULT_DURATION;
		if (isFling) {
			float moveDistance = 0;
			if (isMoveUp) {
				// isMoveUp true means the header is heading to 0 (expanded), so the distance left
				// is the part still hidden.
				moveDistance = Math.abs(currentHeadY);
			} else {
				moveDistance = Math.abs(mHeaderHeight)
						- Math.abs(currentHeadY);
			}

			// Remaining distance divided by the fling velocity (px per ms)
			float duration = (moveDistance / (Math.abs(flingVelocityY) / 1000f));
			result = (long) (duration * DEFAULT_DAMPING);
			// Set the maximum time
			if (result > DEFAULT_DURATION) {
				result = DEFAULT_DURATION;
			}
		}
		return result;
	}

	/**
	 * Moves the header fully up and the pager to the top. It records the folded state in the
	 * helper, which the CloseHeader handler and selectWhichPage check.
	 */
	private void headerFold(long duration) {
		ViewCompat.animate(mHeaderLayoutView).translationY(-mHeaderHeight)
				.setDuration(duration).setInterpolator(mInterpolator).start();
		ViewCompat.animate(mViewPager).translationY(0).setDuration(duration)
				.setInterpolator(mInterpolator).start();
		mViewPagerHeaderHelper.setHeaderExpand(false);
	}

	/**
	 * Mirror of headerFold: header back to 0 and pager below it at mHeaderHeight, then the helper
	 * is marked expanded.
	 */
	private void headerExpand(long duration) {
		ViewCompat.animate(mHeaderLayoutView).translationY(0)
				.setDuration(duration).setInterpolator(mInterpolator).start();
		ViewCompat.animate(mViewPager).translationY(mHeaderHeight)
				.setDuration(duration).setInterpolator(mInterpolator).start();
		mViewPagerHeaderHelper.setHeaderExpand(true);
	}

	@Override
	public void onFragmentAttached(ScrollableListener scrollableListener,
			int position) {
		// A page attaching again at the same position replaces its earlier listener.
		mScrollableListenerArrays.put(position, scrollableListener);
	}

	@Override
	public void onFragmentDetached(ScrollableListener scrollableListener,
			int position) {
		mScrollableListenerArrays.remove(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Undoes each registration made in onCreate so no receiver keeps calling a destroyed
		// activity.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		EventBus.getDefault().unregister(this);
		
		DownloadEventReceiver.getInstance().UnRegisiterHttpDownloadEventListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only a different game id rebuilds the layout; the same id keeps the current screen as it
		// is.
		if (intent.getIntExtra("game_id", 1) != mGameId) {
			mGameId = intent.getIntExtra("game_id", 1);
			isToComment = intent.getBooleanExtra("is_to_comment", false);
			setContentView(R.layout.activity_hot_game_layout);
			initview();
			showLoading(true);
		}
	}

	/**
	 * Maps each selected page position to the matching tab highlight; only positions 0 to 2 exist.
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				selectWhichPage(true, false, false);
				break;
			case 1:
				selectWhichPage(false, true, false);
				break;
			case 2:
				selectWhichPage(false, false, true);
				break;
			}
		}
	}

	/**
	 * Page 0 is a ScrollViewFragment, page 1 a ListViewFragment and page 2 a WebViewFragment. Each
	 * receives its position and the mGameId current when it is created.
	 */
	private class ViewPagerAdapter extends FragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			return 3;
		}

		@Override
		public final Fragment getItem(int position) {
			return position == 2 ? WebViewFragment.newInstance(position,mGameId)
					: (position == 0 ? ScrollViewFragment.newInstance(position,mGameId)
							: ListViewFragment.newInstance(position,mGameId));
		}

	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		return (nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN);
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj, boolean isclearall) {
		// Acts only on a successful login (code 0) that started from this screen's follow button
		// (fromActivity 7). It stores the user ids, then queries follow state with
		// isLoginAttention set so the reply can follow the game.
		if (nSubType == TaskItem.HTTP_ITEM_USER_LOGIN) {
			UserLoginJson userLoginJson = (UserLoginJson) obj;
			if (userLoginJson != null && userLoginJson.getUser() != null
					&& userLoginJson.getUser().getCode() == 0
					&& Utils.fromActivity == 7) {
				Utils.userId = userLoginJson.getUser().getUserId();
				Utils.encryptUserId = userLoginJson.getUser()
						.getCiphertextUserID();
					isLoginAttention = true;
					isAttention();
			}
		}
	}
	
	/**
	 * Asks the server to toggle follow for mGameId. Only a JSON reply with code 0 flips
	 * hasAttention, the button and the toast; failures and other replies leave everything
	 * unchanged.
	 */
	private void toggleAttention() {
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put(RestUrlHelpler.GAME_ID_KEY, mGameId + "");
		GuluRestClient.getInstance().get(RestUrlHelpler.GAME_ATTENTION_TOOGLE,
				pMap, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						if (StringUtils.isJson(arg2)) {
							Response response = JSON.parseObject(arg2,
									Response.class);
							if (response.getCode() == 0) {
								if (hasAttention) {
									hasAttention = false;
									noAttention();
									Utils.ShowToast(HotGameActivity.this, R.string.no_attention);
								} else {
									hasAttention = true;
									hasAttention();
									Utils.ShowToast(HotGameActivity.this, R.string.attention_success);
								}
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
					}
				});
	}

	/**
	 * Fetches the server follow state and shows it. After a login from this screen it follows the
	 * game once if needed. The flag is then cleared so later checks never toggle.
	 */
	private void isAttention() {
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put(RestUrlHelpler.GAME_ID_KEY, mGameId + "");
		GuluRestClient.getInstance().get(RestUrlHelpler.GAME_ATTENTION, pMap,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						if (StringUtils.isJson(arg2)) {
							IsAttention isAttention = JSON.parseObject(arg2,
									IsAttention.class);
								hasAttention = isAttention.isHasAttention();
								if (hasAttention) {
									hasAttention();
								} else {
									noAttention();
								}
								if(isLoginAttention){
								  if(!hasAttention){
								    toggleAttention();
								  }
								  isLoginAttention = false;
								}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
					}
				});
	}
	
	private void hasAttention(){
		mAttentionImageView.setBackgroundResource(R.drawable.like);
		mAttentionTextView.setText(R.string.has_attention);
	}
	
	private void noAttention(){
		mAttentionImageView.setBackgroundResource(R.drawable.like_unselect);
		mAttentionTextView.setText(R.string.attention);
	}

	@Override
	public boolean IsHttpDownloadInterested(int nTaskType) 
	{
		// Only download task type 1 is handled, matching the type used in every DownloadManager
		// call here.
		return nTaskType == 1;
	}

	@Override
	public void httpDownloadTaskBegin(int nTaskType, long nTaskId) 
	{
		// Callbacks for other games are ignored because the id must equal mGameId.
		if(nTaskType==1&&nTaskId==mGameId){
			downloadingState();
		}
	}
	
	@Override
	public void httpDownloadEnd(int nTaskType, long nTaskId) {
		if(nTaskType==1&&nTaskId==mGameId){
			installGame();
		}
	}

	@Override
	public void httpDownloadError(int nTaskType, long nTaskId) {
	}

	@Override
	public void HttpDownloadEventNotify(int nTaskType, int nSubType, Object obj) 
	{
		// The event object is this game's id as a Long. The ring's max and progress are set only
		// once the total length is known, and the tip text follows the task status.
		if(nTaskType==1 && obj != null)
		{
			Long gameId = (Long) obj;
			if (gameId != null
					&& gameId.longValue() == mGameId) {
				DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(1, mGameId);
				if(downloadTask!=null){
					if(downloadTask.getTotalLen()>0){
					  mDownloadProgress.setMax(downloadTask.getTotalLen());
					  mDownloadProgress.setProgress(downloadTask.getDownloadProgress());
				    }
					if (downloadTask.getTaskStatus() == 1) {
						mDownloadTip.setText(getString(R.string.wait_game));
					}else if(downloadTask.getTaskStatus() == 6){
						mDownloadTip.setText(getString(R.string.pasue_game));
					}else if(downloadTask.getTaskStatus() == 5){
						mDownloadTip.setText(getString(R.string.retry_game));
					}else if(downloadTask.getTaskStatus() == 3){
						// The last progress event comes after the end event: it must not undo installGame.
						installGame();
					}else {
						// Sets the downloading text only when it differs, so repeated progress
						// events do not rewrite the same text.
						if (!mDownloadTip.getText().toString().trim().equals(getString(R.string.downloading_game))) {
							mDownloadTip.setText(getString(R.string.downloading_game));
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the download button on return to the screen, for example after the installer
		// runs, so an installed package switches to the open state. Nothing happens before HotGame
		// has loaded.
		if(hotGame!=null){
			if(StringUtils.isBlank(hotGame.getDownLoad_url())){
				mDownloadLayout.setEnabled(false);
				mDownloadImage.setBackgroundResource(R.drawable.download_unclick);
				mDownloadTip.setText(getString(R.string.no_download_tip));
			}else{
				changeDownloadState();
			}
		}
	}
}
