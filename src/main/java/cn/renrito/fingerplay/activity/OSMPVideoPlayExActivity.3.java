package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.MyViewPagerAdapter;
import cn.renrito.fingerplay.adapter.RelatedVideoListViewAdapter;
import cn.renrito.fingerplay.adapter.VideoPlayAlbumLViewAdapter;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.MaxLengthWatcher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

/**
 * Screen for one video: player, danmaku overlay, and a pager of comment, detail and related/album
 * pages. It registers itself as the listener for the player, lists, network status, data and
 * download callbacks.
 */
public class OSMPVideoPlayExActivity extends BaseWebActicity implements View.OnClickListener, MediaPlayer.OnErrorListener,
		OSMPVideoView.MyOnErrorListener, OSMPVideoView.MySizeChangeLinstener, MediaPlayer.OnPreparedListener,
		ListViewBaseAdapter.OnSelItemListener, ClientNetStatus.OnClientNetStatusChangedListener, MediaPlayer.OnCompletionListener,XListView.IXListViewListener,
		ILOLDataNotify,View.OnTouchListener,OSMPVideoView.MyPlayerEventListener,MaxLengthWatcherListener,HttpDownloadNotify {
	/** 当前视频的所有信息 */
	public static playItem curPlayItem = new playItem();
	/** 当前播放的视频在所有视频中的位置**/
	public static int currentPlayingVideoPosition = 0;
	/** type=2标示相关视频，3标示专辑 */
	private int type = 0;

	// 第二部分，播放器小屏模式底部控制条上的控件

	/** 后退到列表页 */
	private ImageView iv_back_small = null;
	/** 后退到OL页 */
	private ImageView iv_back_big = null;
	/** 全屏按钮 */
	private ImageView iv_fullScreen = null;
	/** 播放器视图 */
	private RelativeLayout rl_player_view = null;
	/** 播放器控制条视图 */
	private LinearLayout ll_player_content = null;
	/** top 大屏 "后退到列表，分享，播放大小" */
	private RelativeLayout rl_player_top_bar_big = null;
	/** Bottom "当前播放位置，进度条，总时长，全屏"按钮 */
	private RelativeLayout rl_player_bottom_bar = null;
	/** 播放进度条 */
	private SeekBar mSeekBar = null;
	/** 播放进度 时间 */
	private TextView tvTime = null;
	/** 大屏视频标题 */
	private TextView tvbigtitle = null;
	/** 播放按钮 **/
	private ImageView ivPlay = null;
	/** 播放器中间状态视图(加载、暂停、结束) */
	private RelativeLayout ll_player_midstatus_view = null;
	/** 动画 */
	private ImageView ivLoading = null;
	/** 小屏 缓存状态提示文字 */
	private TextView tv_video_loadstatus = null;
	/** 缓存界面 */
	private RelativeLayout ll_mid_cacheview = null;
	/** 结束界面 */
	private LinearLayout ll_mid_finishedview = null;
	/** 当前视频标题 */
	private TextView tv_mid_video_title;
	/** 下一个视频开始播放的时间 */
	private TextView videonext_time;
	/** 视频来源 */
	private TextView tvExternalFrom = null;

	/** 锁屏 */
	private ImageView lockScreen = null;
	/** 锁屏 点赞 */
	private ImageView lockScreenLike = null;
	/**
	 * Tip shown with the lock-screen controls.
	 */
	private RelativeLayout lockScreenTipLayout = null;
	private TextView lockScreenTipText = null;

	/** 点赞按钮 */
	private ImageView upImageView;
	/** 点赞text */
	private TextView textview_like_number;
	/** 控制盒的分享按钮 */
	private RelativeLayout icon_share;
	/** 控制盒的点赞按钮 */
	private RelativeLayout icon_like;
	/** 小刑分享 */
	private ImageView smallShareImageView;
	/** 小刑点赞 */
	private ImageView smallLikeImageView;
	/** 大刑分享 */
	private ImageView bigShareImageView;
	/** 大刑点赞 */
	private ImageView bigLikeImageView;
	/** 视频名称TextView */
	private TextView videoNameTextView;
	/**
	 * Container for the next-video view.
	 */
	private LinearLayout ll_next_view;
	/** 播放视频次数 */
	private TextView textView_playnumber;
	/** select menu text 颜色 */
	private ColorStateList selectTextcolor;
	/** normal menu text 颜色 */
	private ColorStateList normalTextcolor;
	/** 评论menu */
	private TextView textview_pinglun;
	/** 评论下的光标 */
	private View pinglunCursor;
	/** 相关 */
	private TextView textview_xiangguan;
	/** 相关按钮下的光标 */
	private View xiangguanCursor;
	/** 详情按钮 */
	private TextView textview_xiangqing;
	/** 详情按钮下的光标 */
	private View xiangqingCursor;
	/** 切换不同按键时显示的view */
	private ViewPager viewpager;
	/** viewpager的适配器 */
	private MyViewPagerAdapter adapter;
	/** viewpager里的view */
	private List<View> list = null;
	/** 刷新的webview */
	private PullToRefreshWebView mPullToRefreshWebView;
	/** 显示网页的webview */
	private WebView mWebView;
	/** 评论里“发表”按钮的layout */
	private RelativeLayout mSendCommentLayout;
	/** 评论里“发表”按钮 */
	private ImageView mSendImageView;
	/** 礼物按钮 */
	private RelativeLayout mGiftLayout;
	/** 活动按钮 */
	private RelativeLayout mActivityLayout;
	/** 下载按钮 */
	private LinearLayout mDownloadLayout;
	/** 下载按钮 */
	private ImageView mDownloadImageView;
	/** 进度条 */
	private RoundProgressBar mRoundProgressBar;
	/**
	 * Loading overlay of the comment page.
	 */
	private RelativeLayout mLoadingLayout;
	/** 相关列表 */
	private XListView relatedListview;
	/** 相关列表adapter */
	private RelatedVideoListViewAdapter relatedVideoListViewAdapter = null;
	/** 相关列表父布局 */
	private RelativeLayout relatedRelativeLayout;
	/**
	 * Tip text on the related page.
	 */
	private TextView relatedTipTextView;
	/** 专辑列表 */
	private XListView albumListView;
	/** 专辑列表adapter */
	private VideoPlayAlbumLViewAdapter videoPlayAlbumLViewAdapter;
	/** 专辑列表父布局 */
	private RelativeLayout albumRelativeLayout;
	/** 引导页 */
	private LinearLayout ll_guide_view = null;
	/** 引导页播放按钮 */
	private ImageView iv_mid_play = null;
	/** 是否是第一次发评论 */
	private boolean isFirstComment = true;

	/******************************* 详情界面 ***********************************/
	/** 游戏头像 */
	private RoundImageViewByXfermode gameIcon;
	/** 游戏名字 */
	private TextView gameTitleTextView;
	/** 游戏种类 */
	private TextView gameTypeTextView;
	/** 游戏视频数量 */
	private TextView gameVideoNumTextView;
	/** 游戏分割布局 */
	private LinearLayout mGameDetailLayout;
	/** 游戏标签 */
	private TextView gameDescrption;
	/** 现在播放title的layout */
	private LinearLayout nowPlayTitle;
	/** 用户信息的layout。视频名称、用户头像、用户名称等信息 */
	private LinearLayout uploaderAllLayout;
	/** 用户信息layout */
	private RelativeLayout uploaderLayout;
	/** 用户头像 */
	private CircleImageView userPhoto;
	/** 用户名字 */
	private TextView userNameTextView;
	/** 用户收录的视频数 */
	private TextView userVideoNumTextView;
	/** 用户的点赞数 */
	private TextView userLikeNumView;
	/** 游戏详情 */
	private RelativeLayout gameLayout;

	// 第四部分，播放器几个其他状态变量
	/** 控制条是否显示 */
	private boolean isControllerShow = true;
	/** 是否是全屏模式 */
	private boolean is_fullscreen = false;

	/** "是否已经拖动过进度条" */
	private boolean isSeeked = false;
	/** 视频播放状态 */
	private PlayerStatus playerStatus = new PlayerStatus();

	/**
	 * Starts at 1. Double-tap toggles it between 4 and 5 through SetPlayerStatus.
	 */
	private int nPlayedVideoStatus = 1;

	/**
	 * Filled from the load-video string resource in initView.
	 */
	private String sLoadText = "";
	
	/*****************************视频质量切换 *********************/
	private View mViewQualityView = null;
	/**
	 * Quality area in the player. It is hidden whenever a related video is selected.
	 */
	private RelativeLayout ll_video_quality = null;

	private TextView tvVQualityNormal =null;
	private TextView tvVQualityBetter =null;
	private TextView tvVQualityBest =null;
	private View  vQualityLineOne =null;
	private View  vQualityLineTwo =null;
	/**
	 * Label showing the current quality.
	 */
	private TextView tvCurQuality =null;
	/** 是否正在切换清晰度 */
	private boolean isInchangeVideoQuality = false;
	
	/**
	 * Rows for the better and best options in the quality menu.
	 */
	private RelativeLayout view_better;
	private RelativeLayout  view_best;
	
	/*****************************视频弹幕*************************/
	/** 弹幕View */
	private DanmakuSurfaceView danmakuView;
	/** 小屏弹幕按钮 */
	private TextView danmukuTextView;
	/** 小屏发送弹幕入口 */
	private RelativeLayout danmuSmallLayout;
	/** 小屏发送弹幕背景 透明 */
	private View danmuSmallView;
	/** 小屏发送弹幕 */
	private TextView danmuSmallSend;
	/** 小屏发送弹幕输入框 */
	private EditText danmuSmallEditText;
	/** 全屏发送弹幕入口 */
	private LinearLayout fullScreenDanmuLayout;
	/** 全屏发送弹幕取消按钮 */
	private TextView fullScreenDanmuCancel;
	/** 全屏发送弹幕发送按钮 */
	private ImageView fullScreenDanmuSend;
	/** 全屏发送弹幕输入框 */
	private EditText fullScreenDanmuEditText;
	/** 弹幕小屏关闭打开按钮 */
	private ImageView danmu_hide;

	/**
	 * Danmaku send button. It is hidden along with the toggle when danmaku is not supported.
	 */
	private ImageView danmu_send;

	/** 是否支持弹幕 */
	private boolean danmuSwitch = true;

	/*************************** 手势调整音量、亮度、进度 **************/
	/** 全屏手势调整音量、亮度、进度提示 */
	private LinearLayout fullScreenTip;
	/** 知道了 */
	private ImageView tip_ikown;
	/**
	 * Gesture hint icons for brightness and back.
	 */
	private ImageView gesture_light;
	private ImageView gesture_back;
	/** 当前调节进度的view */
	private ImageView gesture_progress;
	/** 调节音量的view */
	private ImageView gesture_voice;

	
	// 第五部分，布局文件里设定的常量(尺寸大小等)
	private int screenWidth = 0;


	/**
	 * Builds every view and listener. type must already be set, because it decides which third
	 * page the pager gets. screenWidth must also be set, because the player height is derived from
	 * it; at 0 the player would be zero-sized.
	 */
	@SuppressLint("InflateParams")
	private void initView() {
		InitWebView();
		
		tvExternalFrom = (TextView) findViewById(R.id.textview_external_from);

		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		textView_playnumber = (TextView) findViewById(R.id.textView_playnumber);
		icon_share = (RelativeLayout) findViewById(R.id.layout_share);
		icon_share.setOnClickListener(this);
		icon_like = (RelativeLayout) findViewById(R.id.layout_like);
		icon_like.setOnClickListener(this);
		textview_like_number = (TextView) findViewById(R.id.textview_like_number);
		selectTextcolor = getResources().getColorStateList(R.color.activity_main_top_menu_text_pressed_color);
		normalTextcolor = getResources().getColorStateList(R.color.activity_main_top_menu_text_normal_color);
		mGiftLayout = (RelativeLayout) findViewById(R.id.video_play_gift_layout);
		mGiftLayout.setOnClickListener(this);
		mActivityLayout = (RelativeLayout) findViewById(R.id.video_play_activity_layout);
		mActivityLayout.setOnClickListener(this);
		mDownloadLayout = (LinearLayout) findViewById(R.id.layout_download);
		mDownloadLayout.setOnClickListener(this);
		mDownloadImageView = (ImageView) findViewById(R.id.icon_download);
		mRoundProgressBar = (RoundProgressBar) findViewById(R.id.video_paly_download_roundProgressBar);
		textview_pinglun = (TextView) findViewById(R.id.id_textview_pinglun);
		textview_pinglun.setOnClickListener(this);
		pinglunCursor = (View) findViewById(R.id.pinglun_cursor);
		pinglunCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
		textview_xiangguan = (TextView) findViewById(R.id.id_textview_xiangguan);
		textview_xiangguan.setOnClickListener(this);
		xiangguanCursor = (View) findViewById(R.id.xiangguan_cursor);

		textview_xiangqing = (TextView) findViewById(R.id.id_textview_xiangqing);
		textview_xiangqing.setOnClickListener(this);
		xiangqingCursor = (View) findViewById(R.id.xiangqing_cursor);

		list = new ArrayList<View>();
		// 评论的布局
		View view = inflater.inflate(R.layout.hot_game_comment_layout, null);
		mSendCommentLayout = (RelativeLayout) view.findViewById(R.id.send_view);
		// The comment page starts with the send bar hidden and only the send icon visible.
		mSendCommentLayout.setVisibility(View.GONE);
		mSendImageView = (ImageView) view.findViewById(R.id.id_send_comment_image);
		mSendImageView.setVisibility(View.VISIBLE);
		mSendImageView.setOnClickListener(this);
		mPullToRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.hot_game_comment_webview);
		// Only pull-down is enabled. A refresh reloads whatever page the WebView currently shows.
		mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				// mWebView is read when the refresh happens, by which point it has been assigned
				// below.
				mWebView.reload();
			}
		});
		mWebView = mPullToRefreshWebView.getRefreshableView();
		mLoadingLayout = (RelativeLayout) view.findViewById(R.id.id_loading_view);
		webViewSet();
		list.add(view);

		// 详情的布局
		view = inflater.inflate(R.layout.video_play_detail_layout, null);
		nowPlayTitle = (LinearLayout) view.findViewById(R.id.video_play_now_playing_title_layout);
		nowPlayTitle.setOnClickListener(this);
		gameIcon = (RoundImageViewByXfermode) view.findViewById(R.id.id_imageview);
		gameTitleTextView = (TextView) view.findViewById(R.id.textview_name);
		gameTypeTextView = (TextView) view.findViewById(R.id.textview_leixing);
		gameVideoNumTextView = (TextView) view.findViewById(R.id.textview_number);
		gameDescrption = (TextView) view.findViewById(R.id.ext);
		videoNameTextView = (TextView) view.findViewById(R.id.id_video_name_textview);
		uploaderAllLayout = (LinearLayout) view.findViewById(R.id.id_video_play_detail_uploader_all_layout);
		uploaderLayout = (RelativeLayout) view.findViewById(R.id.id_video_play_detail_uploader_layout);
		uploaderLayout.setOnClickListener(this);
		userPhoto = (CircleImageView) view.findViewById(R.id.id_video_play_user_photo);
		userNameTextView = (TextView) view.findViewById(R.id.id_video_play_user_name);
		userVideoNumTextView = (TextView) view.findViewById(R.id.id_video_play_user_video_num);
		userLikeNumView = (TextView) view.findViewById(R.id.id_video_play_user_like_num);
		gameLayout = (RelativeLayout) view.findViewById(R.id.id_video_play_detail_game_layout);
		gameLayout.setOnClickListener(this);
		mGameDetailLayout = (LinearLayout) view.findViewById(R.id.video_play_game_detail_layout);
		// Game details stay hidden until data for them arrives.
		mGameDetailLayout.setVisibility(View.GONE);
		list.add(view);

		// 相关的布局
		View relatedView = inflater.inflate(R.layout.video_play_related_layout, null);
		relatedListview = (XListView) relatedView.findViewById(R.id.id_listView_xiangguan);
		relatedTipTextView =  (TextView) relatedView.findViewById(R.id.id_vedio_play_related_tip);
		
		// Pull refresh and load-more are both off for the related and album lists. The listener is
		// still attached.
		relatedListview.setPullLoadEnable(false);
		relatedListview.setPullRefreshEnable(false);
		relatedListview.setXListViewListener(this);
		relatedVideoListViewAdapter = new RelatedVideoListViewAdapter(this);
		relatedListview.setAdapter(relatedVideoListViewAdapter);
		relatedListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//如果切换了视频，那么 当前播放的视频位置归零
				currentPlayingVideoPosition=0;
				//listview有headerview，currentIndex需减去2
				int curIndexPos = position - 2;
				// A related video is played from the network, not from a local file.
				isFromLocal = false;
				// Taps outside the adapter's item list, or on an empty or null list, do nothing.
				if (null != relatedVideoListViewAdapter && null != relatedVideoListViewAdapter.allItemList 
						&& relatedVideoListViewAdapter.allItemList.size() > 0 &&
						curIndexPos >= 0 && curIndexPos < relatedVideoListViewAdapter.allItemList.size()) {
					MainHotsLViewItem item = relatedVideoListViewAdapter.allItemList.get(curIndexPos);
					// Playback stats go out before curPlayItem is overwritten, so they count
					// against the video being left. The position is converted to seconds, e.g.
					// 65400 becomes 65.
					staticGameVideo(mVideoView.getCurrentPosition() / 1000); // 数据统计
					curPlayItem.setsVideo_id(item.getVideoCode());
					curPlayItem.setsPlayTitle(item.getVideoTitle());
					curPlayItem.setnVideoId(item.getVideoId());
					
					// Quality, comment and download state belong to the old video, so they are
					// reset before the new one is requested.
					isInchangeVideoQuality =false;
					
					isFirstComment = true;
					mDownloadLayout.setVisibility(View.GONE);
					ll_video_quality.setVisibility(View.GONE);
					// If the request cannot be issued, the exception view is shown instead of
					// leaving the old video's UI in place.
					if (!reqData(6, 4)) {
						Log.e("OSMPVideoPlayExActivity", "error,valid");
						showExceptionDes(true, 0);
					}
				}
			}
		});

		// 相关视频按钮
		if (type == 2) {
			list.add(relatedView);
		}

		// 专辑的布局
		View albumView = inflater.inflate(R.layout.video_play_album_layout, null);
		albumListView = (XListView) albumView.findViewById(R.id.id_videp_play_album_list);
		albumListView.setPullLoadEnable(false);
		albumListView.setPullRefreshEnable(false);
		albumListView.setXListViewListener(this);
		videoPlayAlbumLViewAdapter = new VideoPlayAlbumLViewAdapter(this);
		videoPlayAlbumLViewAdapter.setmOnSelItemListener(this);
		albumListView.setAdapter(videoPlayAlbumLViewAdapter);

		// 专辑按钮
		if (type == 3) {
			list.add(albumView);
		}

		// These loading views are looked up even when their page was not added to the pager, so
		// the fields are never null after initView.
		relatedRelativeLayout = (RelativeLayout) relatedView.findViewById(R.id.id_loading_view);
		albumRelativeLayout = (RelativeLayout) albumView.findViewById(R.id.id_loading_view);

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new MyViewPagerAdapter(list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// A limit of 2 keeps all pages (at most three) alive, so the comment WebView and lists are
		// not rebuilt on swipes.
		viewpager.setOffscreenPageLimit(2);
		// Opens on the detail page, index 1 in the list above.
		viewpager.setCurrentItem(1);

		upImageView = (ImageView) findViewById(R.id.icon_like);
		smallShareImageView = (ImageView) findViewById(R.id.item_list_video_share_view);
		smallShareImageView.setOnClickListener(this);
		smallLikeImageView = (ImageView) findViewById(R.id.item_list_video_like_view);
		smallLikeImageView.setOnClickListener(this);
		bigShareImageView = (ImageView) findViewById(R.id.id_playerex_top_big_share);
		bigShareImageView.setOnClickListener(this);
		bigLikeImageView = (ImageView) findViewById(R.id.id_playerex_top_big_like);
		iv_mid_play = (ImageView) findViewById(R.id.id_player_btn_mid_play);
		iv_mid_play.setOnClickListener(this);
		bigLikeImageView.setOnClickListener(this);
		tvbigtitle = (TextView) findViewById(R.id.id_player_big_video_title);
		tv_mid_video_title = (TextView) findViewById(R.id.id_playerex_cur_video_title);
		tv_mid_video_title.setOnClickListener(this);
		
		sLoadText = getResources().getText(R.string.video_player_load_video).toString();
		
		// 弹幕的发送与隐藏
		danmu_send = (ImageView) findViewById(R.id.id_video_player_danmu_send);
		danmu_send.setOnClickListener(this);

		danmu_hide = (ImageView) findViewById(R.id.id_video_player_danmu_hide);
		// INVISIBLE rather than GONE keeps the controls' layout space when danmaku is not
		// supported.
		if (!danmuSwitch) {
			danmu_send.setVisibility(View.INVISIBLE);
			danmu_hide.setVisibility(View.INVISIBLE);
		}
		// The toggle icon mirrors the current open/closed danmaku state from playerStatus.
		danmu_hide.setBackgroundResource(playerStatus.isOpenDanmu() ? R.drawable.btn_selector_player_danmu_show_small
				: R.drawable.btn_selector_player_danmu_hide_small);
		danmu_hide.setOnClickListener(this);

		mVideoView = (OSMPVideoView) findViewById(R.id.id_gamevideoex_player);
		mSeekBar = (SeekBar) findViewById(R.id.id_video_player_seekbar);
		tvTime = (TextView) findViewById(R.id.id_video_player_time);
		videonext_time = (TextView) findViewById(R.id.id_playerex_start_play_next_time);
		ivLoading = (ImageView) findViewById(R.id.item_list_video_playlist_load_image);

		ll_next_view = (LinearLayout) findViewById(R.id.id_player_b_next_view);

		mVideoView.setMySizeChangeLinstener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setMyPlayerEventListener(this);
		mVideoView.setOnCompletionListener(this);
		
		
		/*************************** 播放器锁屏**************/
		lockScreen = (ImageView) findViewById(R.id.id_video_player_lock_screen);
		lockScreen.setOnClickListener(this);
		lockScreenLike = (ImageView) findViewById(R.id.id_video_player_lock_screen_collect);
		lockScreenLike.setOnClickListener(this);
		lockScreenTipLayout = (RelativeLayout) findViewById(R.id.video_player_lock_screen_tip);
		lockScreenTipText = (TextView) findViewById(R.id.video_player_lock_screen_tip_text);
		
		/**************音量与进度调节 **********/
		gesture_light = (ImageView) findViewById(R.id.id_video_play_gesture_light);
		gesture_back = (ImageView) findViewById(R.id.id_video_play_gesture_back);
		gesture_progress = (ImageView) findViewById(R.id.id_video_play_gesture_progress);
		gesture_voice = (ImageView) findViewById(R.id.id_video_play_gesture_voice);
		fullScreenTip = (LinearLayout) findViewById(R.id.id_video_play_full_creen_first_tip);
		tip_ikown = (ImageView) findViewById(R.id.id_video_play_ikown);
		tip_ikown.setOnClickListener(this);
		// 得到audio管理段
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 得到音量最大值
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 获取当前音量值
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		iv_back_small = (ImageView) findViewById(R.id.id_playerex_top_small_back);
		iv_back_small.setOnClickListener(this);
		iv_back_big = (ImageView) findViewById(R.id.id_playerex_top_big_back);
		iv_back_big.setOnClickListener(this);
		ivPlay = (ImageView) findViewById(R.id.id_video_player_btn);
		ivPlay.setOnClickListener(this);

		// Every init starts in small-screen mode.
		is_fullscreen = false;
		iv_fullScreen = (ImageView) findViewById(R.id.id_video_player_full);
		iv_fullScreen.setOnClickListener(this);
		danmukuTextView = (TextView) findViewById(R.id.video_play_danmuku);
		danmukuTextView.setOnClickListener(this);
		
		ll_guide_view = (LinearLayout) findViewById(R.id.id_player_guide_view);
		rl_player_view = (RelativeLayout) findViewById(R.id.id_video_small_player);
		rl_player_view.setOnTouchListener(this);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_player_view.getLayoutParams();
		// The player takes the full screen width. Its height comes from getVideoHeight for that
		// width.
		lp.width = this.screenWidth;
		lp.height = getVideoHeight(lp.width);
		rl_player_view.setLayoutParams(lp);

		ll_player_content = (LinearLayout) findViewById(R.id.id_video_player_content);
		rl_player_top_bar_big = (RelativeLayout) findViewById(R.id.id_relative_videoplayer_top_big);
		rl_player_bottom_bar = (RelativeLayout) findViewById(R.id.id_relative_videoplayer_bottom);
		video_Brightness = (RelativeLayout) findViewById(R.id.video_player_voiceortranparent_change);

		rl_player_backforward = (RelativeLayout) findViewById(R.id.id_video_player_mid_status);
		ll_player_midstatus_view = (RelativeLayout) findViewById(R.id.id_playerex_mid_status_view);
		ll_mid_finishedview = (LinearLayout) findViewById(R.id.id_playerex_play_finished_view);
		ll_mid_cacheview = (RelativeLayout) findViewById(R.id.id_playerex_mid_cache_view);
		tv_video_loadstatus = (TextView) findViewById(R.id.id_playerex_cache_status);

		// Animation for the loading indicator, loaded once here.
		AMloadainimtion = AnimationUtils.loadAnimation(this, R.anim.anim_video_load);

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// 触发操作，拖动
			@Override
			public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
			}

			// 开始拖动
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				// Message 1 is cancelled while the user drags, so it cannot fire mid-drag.
				if (null != myHandler) {
					myHandler.removeMessages(1);
				}
			}

			// 停止拖动
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (null != myHandler) {
					// It is reposted to fire 4000 ms after the drag ends.
					myHandler.sendEmptyMessageDelayed(1, 4000);
				}
				// Records that the user has seeked at least once.
				isSeeked = true;
				// The same progress value is sent to the player and the danmaku view so comments
				// stay aligned with the video. The danmaku view is only seeked once it is
				// prepared.
				mVideoView.seekTo(seekBar.getProgress());
				if (danmakuView.isPrepared()){
					danmakuView.seekTo((long) seekBar.getProgress());
				}
			}

		});

		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// While locked, double-tap does nothing. It only swaps status 4 and 5; any other
				// status is left unchanged. The tap is consumed either way.
				if (!curPlayItem.isLocked()) {
					// 双击在状态4和5之间切换
					if (nPlayedVideoStatus == 4) {
						SetPlayerStatus(5);
					} else if (nPlayedVideoStatus == 5) {
						SetPlayerStatus(4);
					}
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// When locked, a tap can hide the controller but never show it. The pending
				// delayed hide is cancelled first so it does not run after the manual hide.
				if (!isControllerShow) {
					if (!curPlayItem.isLocked()) {
						showController();
					}
				} else {
					cancelDelayHide();
					hideController();
				}
				return true;
			}

			// Long press is ignored.
			public void onLongPress(MotionEvent e) {
			}
		});
		
		tvCurQuality = (TextView) findViewById(R.id.id_text_cur_quality);
		//视频清晰度切换的view
		mViewQualityView = getLayoutInflater().inflate(R.layout.item_video_quality_layout, null, false);
		tvVQualityNormal = (TextView) mViewQualityView.findViewById(R.id.id_item_quality_normal);
		tvVQualityBetter = (TextView) mViewQualityView.findViewById(R.id.id_item_quality_better);
		tvVQualityBest = (TextView) mViewQualityView.findViewById(R.id.id_item_quality_best);
		vQualityLineOne = mViewQualityView.findViewById(R.id.id_item_quality_lineone);
		vQualityLineTwo = mViewQualityView.findViewById(R.id.id_item_quality_linetwo);
		
		view_better =(RelativeLayout)mViewQualityView.findViewById(R.id.id_relative_better_view);
		view_best =(RelativeLayout)mViewQualityView.findViewById(R.id.id_relative_best_view);
		
		
		tvVQualityNormal.setOnClickListener(this);
		tvVQualityBetter.setOnClickListener(this);
		tvVQualityBest.setOnClickListener(this);
		
		ll_video_quality=(RelativeLayout)findViewById(R.id.id_view_video_quality);
		
		/*****************发送弹幕*********************/
		danmuSmallLayout = (RelativeLayout) findViewById(R.id.id_send_danmu_small);
		danmuSmallView = findViewById(R.id.id_send_danmu_small_view);
		danmuSmallView.setOnClickListener(this);
		danmuSmallSend = (TextView) findViewById(R.id.id_danmu_small_textview_send);
		danmuSmallSend.setOnClickListener(this);
		danmuSmallEditText = (EditText) findViewById(R.id.id_danmu_small_edittext_write);
		// Input is capped at 255 characters, and this activity is notified when the cap is
		// reached. The full-screen box below uses the same limit.
		MaxLengthWatcher danmuSmallMaxLengthWatcher = new MaxLengthWatcher(255, danmuSmallEditText);
		danmuSmallMaxLengthWatcher.setMaxLengthWatcherListener(this);
		danmuSmallEditText.addTextChangedListener(danmuSmallMaxLengthWatcher);
		fullScreenDanmuLayout = (LinearLayout) findViewById(R.id.id_fullscreen_send_danmu_layout);
		fullScreenDanmuCancel = (TextView) findViewById(R.id.id_fullscreen_cancel_danmu);
		fullScreenDanmuCancel.setOnClickListener(this);
		fullScreenDanmuSend = (ImageView) findViewById(R.id.id_fullscreen_send_danmu);
		fullScreenDanmuSend.setOnClickListener(this);
		fullScreenDanmuEditText = (EditText) findViewById(R.id.id_fullscreen_danmu_edit);
		MaxLengthWatcher fullScreenSmallMaxLengthWatcher = new MaxLengthWatcher(255, fullScreenDanmuEditText);
		fullScreenSmallMaxLengthWatcher.setMaxLengthWatcherListener(this);
		fullScreenDanmuEditText.addTextChangedListener(fullScreenSmallMaxLengthWatcher);

		danmakuView = (DanmakuSurfaceView) findViewById(R.id.id_video_play_danmaku_view);
		danmakuView.setOnTouchListener(this);
		// The danmaku view is also a touch source for this activity, so gestures still work on top
		// of it.
		danmakuView.setDrawingThreadType(2);
		if (!danmuSwitch) {
			danmakuView.setVisibility(View.GONE);
		}
		float x = 3.0f;
		// This changes DanmakuGlobalConfig.DEFAULT, a shared config, so it affects every danmaku
		// view that uses it, not only this one. Duplicate merging is turned off.
		DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(2, x).setDuplicateMergingEnabled(false);
		danmakuView.setCallback(new DrawHandler.Callback() {

			@Override
			public void updateTimer(DanmakuTimer timer) {
			}

			@Override
			public void prepared() {
				// Once prepared, danmaku starts from the last recorded pause time, so comments
				// resume where playback left off.
				if (playerStatus != null) {
					danmakuView.start(playerStatus.getLastPauseTime());
				}
				// Visibility follows the user's saved danmaku toggle rather than defaulting to
				// shown.
				if (playerStatus.isOpenDanmu()) {
					danmakuView.show();
				} else {
					danmakuView.hide();
				}
			}
		});

		danmakuView.showFPS(false);
		danmakuView.enableDanmakuDrawingCache(true);
	}
}
