/*
 * Shows a user's profile page: a header with avatar, level, video and follow counts and signature,
 * above a paged pull-to-refresh grid of that user's videos sorted by newest, hottest or waiting to
 * share. The user id comes from the launching intent. initState resets paging and tab state and
 * chooses the header layout and grid adapter by comparing that id with Utils.userId, and getData
 * then requests the profile and the first page of videos. Tab clicks and pull gestures reset or
 * advance mNowPage and fetch again, and mIsClearAll decides whether a page replaces or extends the
 * adapter's items. The activity also listens for login tasks, so a login started from its follow
 * button can reload the page or finish the follow; on the own page, videos can be deleted, the
 * signature edited and a star uploader application sent.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.fsatjson.model.IsAttention;
import cn.renrito.fingerplay.fsatjson.model.MeUserDetail;
import cn.renrito.fingerplay.fsatjson.model.MeUserVideos;
import cn.renrito.fingerplay.fsatjson.model.MeVideo;
import cn.renrito.fingerplay.fsatjson.model.Response;
import cn.renrito.fingerplay.fsatjson.model.StarApply;
import cn.renrito.fingerplay.fsatjson.model.UserDetail;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.ui.StickyLayout;
import cn.renrito.fingerplay.util.MaxLengthWatcher;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.calnerix.socket.manager.DBManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Implements three callback roles: view clicks, the signature editor's length limit, and login
 * notifications from the task broadcast receiver.
 */
public class MeActivity extends BaseActivity implements OnClickListener,
		MaxLengthWatcherListener, ILOLDataNotify {
	// TopView
	private TextView mBackTextView, mTitleTextView, mReplyTextView;

	// MidView
	private ImageView mBanner, mChangeSignImageView;// 广告图片,编辑个签图片
	private CircleImageView mUserPhoto;// 头像
	private TextView mUserName, mUserLevel, mVideoNumAndAttentionNum, mSign,
			mWaitReview, mApplyUpRule, mApplyUp, mUpMark;// 用户名,等级,视频数量,粉丝数量,个签,审核中,申请明星UP主提示,申请明星UP主

	/**
	 * Follow and message buttons; initState shows them only when the page belongs to another user.
	 */
	private ImageView messageImg, mAttention;
	/**
	 * isLoginAttention marks a follow check that a login triggered, so isAttention follows the
	 * user automatically if not yet followed. hasAttention mirrors the server's follow state and
	 * decides whether a successful toggleAttention reply means followed or unfollowed.
	 */
	private boolean isLoginAttention = false, hasAttention = false;
	private RelativeLayout mNoVideoTipLayout;// 显示无视频上传
	private TextView mNovideoTipText;

	// MidTagView
	private TextView mTagNew, mTagHot, mTagWaitShare;// 最新,最热,待转发
	private View mTagNewCursor, mTagHotCursor, mTagWaitShareCursor;
	private RelativeLayout mTagWaitLayout;// 待转发父布局
	// bootomGridview
	private PullToRefreshGridView mPullToRefreshGridView;
	private GridView mGridView;

	private StickyLayout mStickyLayout;

	private RelativeLayout mLoadingLayout;

	private int mCurrentUserId;// 这里存的是当前视频列表的用户Id(可能是自己,也可能是别人)
	/**
	 * Name and avatar URL from the last profile response, handed to the chat and comment screens;
	 * they stay null until a profile has loaded.
	 */
	private String mCurrentUserName, mCurrentUserImg;
	private boolean isMe = false;// 标志是登录用户还是别人信息
	private boolean mIsApplyFaile = false;// 上次申请失败
	private int mNextApplyDay = 0;// 下次申请的天数
	// 分页逻辑
	private int mNowPage = 1;// 当前页
	/**
	 * Total pages reported by the last video response; compared with mNowPage both to stop pull-up
	 * paging and to switch the grid's pull mode.
	 */
	private int mPageCount = 1;// 总页数

	private boolean mIsClearAll = true;// 这里需要判断是否是下拉刷新,true就重新设置,false为上拉加载,追加数据

	private int mSortType = 0;// 排序方式 0:最新 1:最热 2:待分享,默认为0,根据这个类型去初始化视频列表

	/**
	 * Colour lists loaded once in innitView: watched vs unwatched titles in the other-user grid,
	 * selected vs normal tab text, and message vs play-count text in the own-video grid.
	 */
	private ColorStateList watchTextcolor, mSelectTextcolor, mNormalTextcolor,
			mWatchedSelectTextcolor, mNormalWatchedTextcolor;
	/**
	 * Adapter for the signed-in user's own videos, created anew by initState each time the page
	 * becomes the own profile; deleteVideo removes items from it.
	 */
	private CommonAdapter<MeVideo> meCommonAdapter;
	/**
	 * Adapter for another user's videos, also created anew by initState; only one of the two
	 * adapters is attached to mGridView at a time.
	 */
	private CommonAdapter<MeVideo> mNoMeCommonAdapter;
	// 存储非用户自己的视频列表文字的hash表

	private SparseArray<TextView> textViewList = new SparseArray<TextView>();
	// 临时存储第一次点击,无法将刚刚点击item存入hash表的漏洞
	private TextView tempTextView;
	/**
	 * The first bound item's id and title view are parked here, and they are put into textViewList
	 * only when position 1 is bound, because position 0 is not put into it directly.
	 */
	private int tempId;

	/**
	 * Order matters: innitView must find the views before initState touches them, and initState
	 * must set isMe before getData chooses endpoints. A missing user_id extra gives -1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_activity_layout);
		mCurrentUserId = getIntent().getIntExtra("user_id", -1);
		innitView();
		// Registered here and removed in onDestroy, so login notifications reach this page for its
		// whole life.
		TaskBroadcastReceiver.RegisiterListener(this);
		initState();
		// The loading view stays up until a video list response with code 0 arrives; the profile
		// response alone never hides it.
		isShowLoading(true);
		getData();
	}

	/**
	 * Sends the profile request and the first video-list request together, so their responses may
	 * arrive in either order; each branch pairs a profile endpoint with the matching video fetch.
	 */
	private void getData() {

		if (isMe) {
			// The own-profile endpoint is called with no user id parameter.
			GuluRestClient.getInstance().get(RestUrlHelpler.GET_ME_USER_DETAIL,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String response) {
							if (StringUtils.isJson(response)) {
								MeUserDetail meUserDetail = JSON
										.parseObject(response,
												MeUserDetail.class);
								// A non-zero code or a missing value shows the server's message
								// and leaves the header unfilled.
								if (meUserDetail.getCode() == 0
										&& meUserDetail.getValue() != null) {

									// Only a user_type of 0 reveals the wait-to-share tab; nothing
									// here hides it again for other values.
									if (meUserDetail.getValue().getUser_type() == 0) {
										mTagWaitLayout
												.setVisibility(View.VISIBLE);
									}

									setValue(meUserDetail.getValue());
								} else {
									Utils.ShowToast(meUserDetail.getMsg());
								}
							} else {
								Utils.showGetDataErro(MeActivity.this);

							}
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							Utils.showGetDataErro(MeActivity.this);
						}
					});

			// 获取用户视频列表,根据mSortType获取
			getMeVideo();
		} else {
			Map<String, String> pMap = new HashMap<String, String>();
			// The client takes a String map, so the id is sent as text; -1 is sent as it is when
			// the extra was missing.
			pMap.put("userid", mCurrentUserId + "");
			GuluRestClient.getInstance().get(
					RestUrlHelpler.GET_GENERAL_USER_DETAIL, pMap,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String response) {
							if (StringUtils.isJson(response)) {
								UserDetail userDeatail = JSON.parseObject(
										response, UserDetail.class);
								if (userDeatail != null) {
									setValue(userDeatail);
								}
							} else {
								Utils.showGetDataErro(MeActivity.this);
							}
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							Utils.showGetDataErro(MeActivity.this);
						}
					});
			getNoMeVideos();
		}
	}

	/**
	 * Requests one page of ten of the signed-in user's videos for the current mSortType and
	 * mNowPage. The response both fills the adapter and adjusts the pull mode.
	 */
	private void getMeVideo() {
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("type", mSortType + "");
		pMap.put("pindex", mNowPage + "");
		pMap.put("psize", "10");
		GuluRestClient.getInstance().get(RestUrlHelpler.GET_ME_VIDEOlIST,
				pMap, new TextHttpResponseHandler() {

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String response) {
						if (StringUtils.isJson(response)) {
							MeUserVideos meUserVideos = JSON.parseObject(
									response, MeUserVideos.class);

							if (meUserVideos.getCode() == 0
									&& meUserVideos.getValue() != null) {

								// Hidden on any code-0 response, even one with no videos, so the
								// page is never left behind the loading view once the list call
								// succeeds.
								isShowLoading(false);

								// A null list shows the no-video tip and skips onRefreshComplete,
								// leaving the pull spinner to the 3500 ms timer in the refresh
								// listener.
								if (meUserVideos.getValue().getVideos() != null) {
									mNoVideoTipLayout.setVisibility(View.GONE);
									mPullToRefreshGridView
											.onRefreshComplete();
									mPageCount = meUserVideos.getValue()
											.getTotal_page();
									// mIsClearAll true replaces the grid with this page (tab
									// switch or pull-down); false appends it (pull-up).
									meCommonAdapter.addData(meUserVideos
											.getValue().getVideos(),
											mIsClearAll, false);
									// On the last page pull-up is removed, and it is restored when
									// more pages exist again. For example, total_page 3 with
									// mNowPage 3 leaves only PULL_FROM_START, while mNowPage 1 of
									// 3 sets BOTH. The mode checks skip setting a mode that is
									// already in place.
									if (mNowPage == mPageCount
											&& mPullToRefreshGridView.getMode() == PullToRefreshBase.Mode.BOTH) {
										mPullToRefreshGridView
												.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									} else if (mNowPage < mPageCount
											&& mPullToRefreshGridView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
										mPullToRefreshGridView
												.setMode(PullToRefreshBase.Mode.BOTH);
									}

								} else {
									mNoVideoTipLayout
											.setVisibility(View.VISIBLE);
								}

								// An empty but non-null list still goes through addData, clearing
								// the grid on a refresh, and then shows the no-video tip.
								if (meUserVideos.getValue().getVideos() != null
										&& meUserVideos.getValue().getVideos().size() == 0) {
									mNoVideoTipLayout.setVisibility(View.VISIBLE);

								}

							} else {
								Utils.ShowToast(meUserVideos.getMsg());
							}
						} else {
							Utils.showGetDataErro(MeActivity.this);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Utils.showGetDataErro(MeActivity.this);
					}
				});
	}

	/**
	 * Fills the header from a profile. Both profile requests use it, and the own-profile value is
	 * passed in as a UserDetail.
	 */
	private void setValue(UserDetail userDeatail) {

		if (userDeatail == null) {
			// 做错误处理

			Utils.showGetDataErro(MeActivity.this);
		} else {

			// The title is a fixed string on the own page and the username plus a suffix for other
			// users.
			if (isMe) {
				mTitleTextView.setText(getString(R.string.my_video));
			} else {
				mTitleTextView
						.setText(userDeatail.getUsername()
								+ getString(R.string.my_video1));

			}
			// The comment-area link appears only once a profile has loaded, since it passes on
			// mCurrentUserName.
			mReplyTextView.setVisibility(View.VISIBLE);
			mCurrentUserName = userDeatail.getUsername();
			mCurrentUserImg = userDeatail.getAvatar();
			ImageLoader.getInstance().displayImage(userDeatail.getAvatar(),
					mUserPhoto, Utils.getDisplayImageOption());
			mUserName.setText(userDeatail.getUsername());
			mUserLevel.setText("Lv." + userDeatail.getProficiency_level());
			// Both counts go through Utils.formatNumber before being joined into one
			// videos-and-follows line.
			mVideoNumAndAttentionNum.setText(Utils.formatNumber(userDeatail
					.getVideo_num())
					+ "部视频 | "
					+ Utils.formatNumber(userDeatail.getAttention_num())
					+ "个人关注");
			if (StringUtils.isBlank(userDeatail.getDescription())) {
				mSign.setText(getString(R.string.no_sign));
			} else {
				mSign.setText(userDeatail.getDescription());
			}

			// Star uploader controls are evaluated only on the own page; for other users initState
			// has already hidden them.
			if (isMe) {
				// 显示星UP标志
				if (userDeatail.isSepcialUser()) {
					mUpMark.setVisibility(View.VISIBLE);
				} else {
					mUpMark.setVisibility(View.GONE);
				}
				// 申请星UP主规则
				if (!StringUtils.isBlank(userDeatail.getNotice_info())) {
					mApplyUpRule.setVisibility(View.VISIBLE);
					mApplyUpRule.setText(userDeatail.getNotice_info());
				} else {
					mApplyUpRule.setVisibility(View.GONE);
				}

				// 设置申请明星UP按钮状态,有权申请且上此未审核通过,待审核
				if (userDeatail.getStar_apply() != null) {
					// The apply button shows only when conditions are met and there is either no
					// earlier application or the last one has apply_status 1. For example,
					// has_apply true with status 0 hides the button and shows the waiting label
					// instead.
					StarApply starApply = userDeatail.getStar_apply();
					// 权限开放,且无申请记录或者申请失败
					if (starApply.isMatch_conditions()
							&& (!starApply.isHas_apply() || starApply
									.getApply_status() == 1)) {
						mApplyUp.setVisibility(View.VISIBLE);
					} else {
						mApplyUp.setVisibility(View.GONE);
					}
					// 申请失败
					if (starApply.getApply_status() == 1) {
						// Status 1 makes the next apply click open a dialog with mNextApplyDay
						// instead of sending a request.
						mIsApplyFaile = true;
					} else {
						mIsApplyFaile = false;
					}
					// 有申请,且待审核
					if (starApply.isHas_apply()
							&& starApply.getApply_status() == 0) {
						mWaitReview.setVisibility(View.VISIBLE);
					} else {
						mWaitReview.setVisibility(View.GONE);

					}
					mNextApplyDay = starApply.getNext_apply_days();
				}
			} else {
				// 别人头部信息隐藏
				mUpMark.setVisibility(View.GONE);
			}
		}

	}

	// 根据是否登录用户信息初始化登陆用户按钮状态等
	private void initState() {
		// 清空hash表,重置状态
		textViewList.clear();
		// Resets everything a change of viewed user must not carry over. onCreate, onNewIntent and
		// a login as the viewed user call it, each time before getData.
		mIsApplyFaile = false;
		mNextApplyDay = 0;
		mNowPage = 1;
		mPageCount = 1;
		mIsClearAll = true;
		mSortType = 0;
		// selectWhichTag also sets mSortType, mNowPage and mIsClearAll, and highlights the newest
		// tab.
		selectWhichTag(true, false, false);
		mNoVideoTipLayout.setVisibility(View.GONE);
		// 重置状态
		hasAttention = false;
		isLoginAttention = false;

		// 根据是不是用户自己切换头部,重新初始化adapter
		if (mCurrentUserId == Utils.userId) {
			// Utils.userId is 0 when nobody is logged in, which the click handlers also rely on,
			// so a logged-out viewer gets the other-user layout for any positive id.
			isMe = true;

			mChangeSignImageView.setVisibility(View.VISIBLE);
			mApplyUpRule.setVisibility(View.VISIBLE);
			mAttention.setVisibility(View.GONE);
			messageImg.setVisibility(View.GONE);
			mNovideoTipText.setVisibility(View.VISIBLE);
			// A fresh adapter on each switch drops the previous user's items.
			meCommonAdapter = new MyCommonAdapter(MeActivity.this,
					R.layout.me_activity_gridview_item_layout);
			mGridView.setAdapter(meCommonAdapter);

		} else {
			isMe = false;

			// 别人个人信息布局隐藏
			mChangeSignImageView.setVisibility(View.GONE);
			mApplyUpRule.setVisibility(View.GONE);
			// 显示关注消息
			mAttention.setVisibility(View.VISIBLE);
			messageImg.setVisibility(View.VISIBLE);
			mApplyUp.setVisibility(View.GONE);
			mWaitReview.setVisibility(View.GONE);
			mNovideoTipText.setVisibility(View.GONE);
			mUpMark.setVisibility(View.GONE);
			mTagWaitLayout.setVisibility(View.GONE);

			// Inline adapter for another user's grid. Besides binding each cell, it records title
			// views by video id so a tap can recolour the title as watched.
			mNoMeCommonAdapter = new CommonAdapter<MeVideo>(MeActivity.this,
					R.layout.normal_gridview_item_layout) {

				@Override
				public void convert(ViewHolder helper, final MeVideo item,
						int position) {

					final TextView textView = helper
							.getView(R.id.id_normal_grid_video_title);
					// 将textView存到hash表中方便动态改变颜色
					if (position != 0) {
						// Later binds of the same id overwrite the stored view, so the map holds
						// the view most recently bound for that id.
						textViewList.put(item.getVideo_id(), textView);
					}
					// 解决跳转到个人主页之后,首次加载listView,Adapter只加载到可视范围内的item,导致hash表里只存储了监听之前的item的id,这里将可视范围外的item也存到hash表中
					if (position == 0) {
						tempTextView = textView;
						tempId = item.getVideo_id();

					} else if (position == 1) {

						textViewList.put(tempId, tempTextView);
					}

					// Utils.videoIdList is the shared list of watched ids. A listed id gets
					// watchTextcolor and anything else gets the unwatched colour, which is set on
					// every bind because cells are recycled.
					if (Utils.videoIdList.size() > 0
							&& Utils.videoIdList.contains(item.getVideo_id())) {

						textView.setTextColor(watchTextcolor);
					} else {

						textView.setTextColor(mSelectTextcolor);
					}

					ImageView hdImageView = helper.getView(R.id.hd_image);
					// 720 1080 显示角标
					if (item.isIs720p() || item.isIs1080p()) {
						// The HD badge shows when either the 720p or the 1080p flag is set.
						hdImageView.setVisibility(View.VISIBLE);
					} else {
						hdImageView.setVisibility(View.GONE);
					}

					// ViewHolder setters chain. The title text is set here after its colour was
					// chosen above.
					helper.setText(R.id.id_normal_grid_video_count,
							Utils.formatNumber(item.getPlay()))
							.setImageByUrl(R.id.id_normal_grid_bigimage,
									item.getCover_image())
							.setText(R.id.id_normal_grid_video_updtate_time,
									item.getTime_span())
							.setImageByUrlNoScal(R.id.id_normal_grid_small_image,
									item.getGame_icon())
							.setText(R.id.id_normal_grid_video_title,
									item.getTitle());

					// 监听点击事件

					helper.getView(R.id.id_normal_grid_bigimage)
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									// A tap marks the video as watched only when its title view is
									// in textViewList; playback starts in either case.
									if (textViewList
											.get(item.getVideo_id()) != null) {

										Utils.videoIdList.add(item.getVideo_id());
										textViewList.get(item.getVideo_id())
												.setTextColor(watchTextcolor);

									}
									StartActivityUtils
											.StartVideoPlayexActivity(
													MeActivity.this,
													2, item
															.getVideo_id(),
													item.getTitle());

								}
							});
				}
			};
			mGridView.setAdapter(mNoMeCommonAdapter);
			// The follow state is only queried when someone is logged in; otherwise no request is
			// made and the button keeps its look.
			if (Utils.userId != 0) {
				// 获取用户不为登录用户,判断登录用户是否关注该用户
				isAttention();

			}

		}

	}

	/**
	 * Same paging as getMeVideo, but for mCurrentUserId and with the sort sent as sortType.
	 */
	private void getNoMeVideos() {

		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("userid", mCurrentUserId + "");
		pMap.put("sortType", mSortType + "");
		pMap.put("pindex", mNowPage + "");
		pMap.put("psize", "10");

		GuluRestClient.getInstance().get(RestUrlHelpler.GET_NO_ME_VIDEOlIST,
				pMap, new TextHttpResponseHandler() {

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String response) {
						if (StringUtils.isJson(response)) {
							MeUserVideos meUserVideos = JSON.parseObject(
									response, MeUserVideos.class);

							if (meUserVideos.getCode() == 0
									&& meUserVideos.getValue() != null) {

								isShowLoading(false);

								// Here a null or empty list never reaches addData, so on a refresh
								// the grid keeps its previous items behind the no-video tip and
								// onRefreshComplete is not called.
								if (meUserVideos.getValue().getVideos() != null
										&& meUserVideos.getValue().getVideos()
												.size() > 0) {

									mNoVideoTipLayout.setVisibility(View.GONE);
									mPullToRefreshGridView
											.onRefreshComplete();
									mPageCount = meUserVideos.getValue()
											.getTotal_page();
									mNoMeCommonAdapter.addData(meUserVideos
											.getValue().getVideos(),
											mIsClearAll, false);
									if (mNowPage == mPageCount
											&& mPullToRefreshGridView.getMode() == PullToRefreshBase.Mode.BOTH) {
										mPullToRefreshGridView
												.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									} else if (mNowPage < mPageCount
											&& mPullToRefreshGridView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
										mPullToRefreshGridView
												.setMode(PullToRefreshBase.Mode.BOTH);
									}

								} else {
									mNoVideoTipLayout
											.setVisibility(View.VISIBLE);
								}

							} else {
								Utils.ShowToast(meUserVideos.getMsg());
							}
						} else {
							Utils.showGetDataErro(MeActivity.this);
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Utils.showGetDataErro(MeActivity.this);
					}
				});
	}

	/**
	 * Looks up views, makes this activity their click handler and configures the pull grid. It
	 * must run before initState, which reads these fields.
	 */
	private void innitView() {
		watchTextcolor = getResources().getColorStateList(
				R.color.activity_main_hot_definition_text_color);
		mSelectTextcolor = getResources().getColorStateList(
				R.color.celebrity_tag_text_select_color);
		mNormalTextcolor = getResources().getColorStateList(
				R.color.celebrity_line_bg_color);
		mWatchedSelectTextcolor = getResources().getColorStateList(
				R.color.normal_will_delete_text_color);
		mNormalWatchedTextcolor = getResources().getColorStateList(
				R.color.normal_grid_item_play_num_text_color);

		// top
		mChangeSignImageView = (ImageView) findViewById(R.id.me_activity_change_sign);
		mChangeSignImageView.setOnClickListener(this);
		mBackTextView = (TextView) findViewById(R.id.id_top_bar_left_back);
		mBackTextView.setOnClickListener(this);
		mTitleTextView = (TextView) findViewById(R.id.id_top_bar_text_mid);
		mReplyTextView = (TextView) findViewById(R.id.id_top_bar_text_right);
		// 点击评论区跳到赞评论界面
		mReplyTextView.setVisibility(View.GONE);
		mReplyTextView.setText(getString(R.string.comments_area));
		mReplyTextView.setOnClickListener(this);

		// 个人信息
		mBanner = (ImageView) findViewById(R.id.me_activity_apply_up_banner);
		mBanner.setOnClickListener(this);
		mUserPhoto = (CircleImageView) findViewById(R.id.me_activity_user_photo);
		mUserName = (TextView) findViewById(R.id.me_activity_user_name);
		mUserLevel = (TextView) findViewById(R.id.me_activity_user_level);
		mUpMark = (TextView) findViewById(R.id.me_activity_user_king);
		mApplyUp = (TextView) findViewById(R.id.me_activity_apply_up);
		mApplyUp.setOnClickListener(this);
		mVideoNumAndAttentionNum = (TextView) findViewById(R.id.me_activity_video_num_and_attention_num);
		mAttention = (ImageView) findViewById(R.id.me_activity_attention);
		mAttention.setOnClickListener(this);
		messageImg = (ImageView) findViewById(R.id.me_activity_message);
		messageImg.setOnClickListener(this);
		mWaitReview = (TextView) findViewById(R.id.me_activity_wait_review);
		mSign = (TextView) findViewById(R.id.me_activity_sign_text);
		mApplyUpRule = (TextView) findViewById(R.id.me_activity_sign_rule);

		// tag
		mTagNew = (TextView) findViewById(R.id.me_activity_tag_new);
		mTagNew.setOnClickListener(this);
		mTagNewCursor = (View) findViewById(R.id.me_activity_tag_new_cursor);
		mTagHot = (TextView) findViewById(R.id.me_activity_tag_hot);
		mTagHot.setOnClickListener(this);
		mTagHotCursor = (View) findViewById(R.id.me_activity_tag_hot_cursor);
		mTagWaitLayout = (RelativeLayout) findViewById(R.id.me_activity_tag_wait_layout);
		// Hidden by default; only getData's user_type check reveals it.
		mTagWaitLayout.setVisibility(View.GONE);
		mTagWaitShare = (TextView) findViewById(R.id.me_activity_tag_wait);
		mTagWaitShare.setOnClickListener(this);
		mTagWaitShareCursor = (View) findViewById(R.id.me_activity_tag_wait_cursor);

		// bottom
		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.id_stickylayout_ablistview);

		// 实例化GridView
		mGridView = mPullToRefreshGridView.getRefreshableView();
		mLoadingLayout = (RelativeLayout) findViewById(R.id.id_loading_view);
		mNoVideoTipLayout = (RelativeLayout) findViewById(R.id.me_activity_no_video_tip_layout);
		mNovideoTipText = (TextView) findViewById(R.id.me_activity_upload_video_tip);

		mStickyLayout = (StickyLayout) findViewById(R.id.me_activity_stickLayout);
		// The listener resets or advances the page and calls whichever fetch matches isMe.
		mPullToRefreshGridView.setOnRefreshListener(new MyGridViewOnRefreshListener());
		mPullToRefreshGridView.setShowIndicator(false);
		// The grid starts in BOTH; the fetch callbacks drop pull-up once mNowPage reaches
		// mPageCount.
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		Utils.initIndicator(mPullToRefreshGridView);
		mPullToRefreshGridView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {

						// PULL_FROM_START marks that no pages remain, so reaching the bottom then
						// shows a toast.
						if (mPullToRefreshGridView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

							Toast.makeText(MeActivity.this, "已无更多数据!",
									Toast.LENGTH_SHORT).show();

						}

					}
				});
	}

	private class MyGridViewOnRefreshListener implements
			OnRefreshListener2<GridView> {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<GridView> refreshView) {
			// 下拉刷新
			mIsClearAll = true;
			// Pull-down restarts at page 1 and replaces the grid's items.
			mNowPage = 1;
			if (!isMe) {
				getNoMeVideos();
			} else {

				getMeVideo();
			}

			// Only the pull-from-start header gets the last-updated label, formatted from the
			// current time.
			mPullToRefreshGridView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(
							"上次更新时间："
									+ DateFormat.format("yyyy-MM-dd kk:mm:ss",
											System.currentTimeMillis()));
			// Closes the spinner 3500 ms later whatever the response, which covers the failure and
			// empty-list paths that never call onRefreshComplete.
			Utils.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshGridView.onRefreshComplete();

				}
			}, 3500);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			// 上拉加载更多
			mIsClearAll = false;

			// On the last page no request is sent; e.g. mPageCount 2 and mNowPage 2 only waits for
			// the timer. mIsClearAll stays false until a pull-down or tab switch sets it back.
			if (mNowPage < mPageCount) {
				++mNowPage;
				if (!isMe) {
					getNoMeVideos();
				} else {

					getMeVideo();
				}
			}

			Utils.handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					mPullToRefreshGridView.onRefreshComplete();
				}
			}, 3500);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_activity_apply_up_banner:
			StartActivityUtils.StartContestActivity(MeActivity.this,
					"http://static.videoapp.example/h5/about/star-tips.html", "如何成为明星UP主", "");
			break;
		case R.id.me_activity_apply_up:// 申请明星UP主
			// mIsApplyFaile comes from the last profile. When it is set, a dialog shows the days
			// left instead of sending a request.
			if (!mIsApplyFaile) {
				applyUp();
			} else {
				new SweetAlertDialog(MeActivity.this)
						.setTitleText("提示")
						.setContentText(
								"您上次申请的明星UP主审核未通过，\n"
										+ "还有" + mNextApplyDay + "天才可以进行下一次申请")
						.setConfirmText("确定").show();
			}
			break;

		case R.id.me_activity_attention:
			// Logged-out taps go to login with code 12; after login TaskNotify checks for that
			// code and completes the follow.
			if (Utils.userId == 0) {

				Utils.jumpToLoginActivity(MeActivity.this, 12);// 未登录跳转登录界面,12表示登录后跳回当前界面
				Utils.ShowToast(R.string.no_login_tip);
				return;
			}

			toggleAttention();

			break;

		case R.id.me_activity_message:
			if (Utils.userId != 0) {

				// Sets the static DBManager.targetID to this user's id before opening the chat
				// screen.
				DBManager.targetID = String.valueOf(mCurrentUserId);
				StartActivityUtils.startTalkActivity(MeActivity.this,
						mCurrentUserId, mCurrentUserName, mCurrentUserImg);

			} else {

				Utils.ShowToast("请登录后，重试！");
				Utils.jumpToLoginActivity(this, 20);

			}
			break;

		case R.id.me_activity_change_sign:
			updateSign();
			break;

		case R.id.me_activity_tag_new:
			// Tab clicks go through selectWhichTag, which resets to page 1 in replace mode, and
			// then fetch for the current page owner.
			selectWhichTag(true, false, false);
			if (!isMe) {
				getNoMeVideos();
			} else {
				getMeVideo();
			}
			break;

		case R.id.me_activity_tag_hot:
			selectWhichTag(false, true, false);
			if (!isMe) {
				getNoMeVideos();
			} else {
				getMeVideo();
			}
			break;

		case R.id.me_activity_tag_wait:
			// The wait tab is only made visible on the own page, so this case always calls
			// getMeVideo.
			selectWhichTag(false, false, true);
			getMeVideo();
			break;

		case R.id.id_top_bar_left_back:
			finish();
			break;
		case R.id.id_top_bar_text_right:
			StartActivityUtils.startUpCommentAxctivity(MeActivity.this,
					mCurrentUserId, mCurrentUserName);
			break;
		}

	}

	/**
	 * Opens a dialog with a 128-character editor and posts the trimmed, HTML-filtered text as the
	 * new signature.
	 */
	@SuppressLint("InflateParams")
	private void updateSign() {
		View view = getLayoutInflater().inflate(
				R.layout.update_sign_dialog_layout, null);
		final EditText editText = (EditText) view
				.findViewById(R.id.edit_sign_text_content);
		TextView cancel = (TextView) view.findViewById(R.id.cancel_text);
		final TextView ok = (TextView) view.findViewById(R.id.ok_text);

		final SweetAlertDialog sd = new SweetAlertDialog(MeActivity.this);
		// The dialog is shown before setContentView puts in the custom layout, whose width comes
		// from a dimension resource.
		sd.show();
		sd.setCancelable(true);
		sd.setCanceledOnTouchOutside(true);
		sd.setContentView(
				view,
				new LayoutParams(getResources().getDimensionPixelSize(
						R.dimen.update_sign_layout_width),
						LayoutParams.WRAP_CONTENT));

		editText.setFocusableInTouchMode(true);
		editText.setFocusable(true);
		editText.requestFocus();

		// Typing past 128 characters triggers overMaxLength on this activity.
		MaxLengthWatcher danmuSmallMaxLengthWatcher = new MaxLengthWatcher(128,
				editText);
		danmuSmallMaxLengthWatcher.setMaxLengthWatcherListener(this);
		editText.addTextChangedListener(danmuSmallMaxLengthWatcher);

		sd.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Opens the keyboard along with SOFT_INPUT_STATE_VISIBLE, so the focused field can take
		// input at once.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sd.dismissWithAnimation();
			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input gives one toast; text that becomes empty after trimming and
				// filterHtml gives another.
				if (editText.getText() != null
						&& !StringUtils.isNull(editText.getText().toString())) {

					final String content = editText.getText().toString();
					final String content_temp = StringUtils.filterHtml(content
							.trim());

					if (StringUtils.isNull(content_temp)) {
						Utils.ShowToast("请不要只输入html标签");

					} else {
						// OK stays disabled while the request is in flight and is enabled again on
						// every error path, so only one post is sent at a time; success dismisses
						// the dialog instead.
						ok.setEnabled(false);
						Map<String, String> pMap = new HashMap<String, String>();

						// The client form-encodes the value itself, so it is passed as it is.
						pMap.put("summary", content_temp);

						GuluRestClient.getInstance().post(
								RestUrlHelpler.UPDATE_SIGN, pMap,
								new TextHttpResponseHandler() {

									@Override
									public void onSuccess(int arg0,
											Header[] arg1, String response) {

										if (StringUtils.isJson(response)) {
											Response resonse = JSON
													.parseObject(response,
															Response.class);

											if (resonse.getCode() == 0) {

												// 修改成功
												mSign.setText(content_temp);
												// The header shows the filtered text that was
												// posted, not the raw input.
												Utils.ShowToast("修改成功！");
												sd.dismissWithAnimation();

											} else {
												Utils.ShowToast(resonse
														.getMsg());
												ok.setEnabled(true);

											}

										} else {
											ok.setEnabled(true);
											Utils.showGetDataErro(MeActivity.this);
										}
									}

									@Override
									public void onFailure(int arg0,
											Header[] arg1, String arg2,
											Throwable arg3) {
										ok.setEnabled(true);

										Utils.showGetDataErro(MeActivity.this);
									}
								});
					}

				} else {
					Utils.ShowToast("内容不能为空");
				}
			}
		});

	}

	/**
	 * Disables the button for the request's duration. Success swaps it for the waiting label; any
	 * failure enables it again.
	 */
	private void applyUp() {
		mApplyUp.setEnabled(false);
		GuluRestClient.getInstance().get(RestUrlHelpler.APPLY_UP,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String response) {

						if (StringUtils.isJson(response)) {
							Response resonse = JSON.parseObject(response,
									Response.class);

							if (resonse.getCode() == 0) {

								mApplyUp.setVisibility(View.GONE);
								mWaitReview.setVisibility(View.VISIBLE);
								Utils.ShowToast("您的申请，我们已经收到，请等待审核！");
							} else {
								Utils.ShowToast(resonse.getMsg());
								mApplyUp.setEnabled(true);

							}

						} else {
							mApplyUp.setEnabled(true);
							Utils.showGetDataErro(MeActivity.this);

						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {

						mApplyUp.setEnabled(true);
						Utils.showGetDataErro(MeActivity.this);
					}
				});

	}

	// 0最新 1最热 2待分享
	public void selectWhichTag(boolean isNew, boolean isHot, boolean isWait) {
		// Every tab switch resets to page 1 in replace mode. One flag is expected to be true; if
		// several were, the last true one sets mSortType (e.g. hot and wait gives 2).
		mIsClearAll = true;
		mNowPage = 1;
		if (isNew) {
			mSortType = 0;
			mTagNew.setTextColor(mSelectTextcolor);
			mTagNewCursor.setVisibility(View.VISIBLE);

		} else {
			mTagNew.setTextColor(mNormalTextcolor);
			mTagNewCursor.setVisibility(View.GONE);
		}

		if (isHot) {
			mSortType = 1;

			mTagHot.setTextColor(mSelectTextcolor);
			mTagHotCursor.setVisibility(View.VISIBLE);

		} else {

			mTagHot.setTextColor(mNormalTextcolor);
			mTagHotCursor.setVisibility(View.GONE);

		}

		if (isWait) {
			mSortType = 2;

			mTagWaitShare.setTextColor(mSelectTextcolor);
			mTagWaitShareCursor.setVisibility(View.VISIBLE);

		} else {

			mTagWaitShare.setTextColor(mNormalTextcolor);
			mTagWaitShareCursor.setVisibility(View.GONE);

		}

	}

	// 是否显示加载信息
	public void isShowLoading(boolean isShow) {

		// The loading view and the sticky content are always shown one at a time, never together.
		mLoadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		mStickyLayout.setVisibility(!isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent for the same user is ignored. A different id, including -1 for a missing
		// extra, resets the page and reloads it.
		if (intent.getIntExtra("user_id", -1) != mCurrentUserId) {
			mCurrentUserId = intent.getIntExtra("user_id", -1);
			initState();
			isShowLoading(true);
			getData();
		}
	}

	/**
	 * EditText已达到最大字数
	 * 
	 * @param max
	 */
	@Override
	public void overMaxLength(final int max) {
		// Builds the limit message from two string resources around max, e.g. 128 from updateSign.
		Toast.makeText(
				this,
				getString(R.string.danmu_max_length_tip_start) + max
						+ getString(R.string.danmu_max_length_tip_end),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Progress dialog of the delete in flight; deleteVideo's callbacks turn it into a success or
	 * error dialog. Each confirmation creates a new one.
	 */
	private SweetAlertDialog mDeleteDialog = null;

	/**
	 * Requests deletion by videoid. Only a code-0 reply removes the item from meCommonAdapter, so
	 * the grid stays unchanged on any failure.
	 */
	private void deleteVideo(final MeVideo item) {

		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("videoid", item.getVideo_id() + "");
		GuluRestClient.getInstance().get(RestUrlHelpler.DELETE_VIDEO, pMap,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String response) {

						if (StringUtils.isJson(response)) {

							Response info = JSON.parseObject(response,
									Response.class);

							// Both branches need mDeleteDialog; with a null dialog, a code-0 reply
							// leaves the item in the grid.
							if (info.getCode() == 0 && mDeleteDialog != null) {

								meCommonAdapter.deleteItem(item);
								meCommonAdapter.notifyDataSetChanged();
								mDeleteDialog.setTitleText("删除成功")
										.setConfirmText("确定")
										.changeAlertType(
												SweetAlertDialog.SUCCESS_TYPE);
							} else if (info.getCode() != 0
									&& mDeleteDialog != null) {
								deleteerro();
							}

						} else {
							deleteerro();
						}
					}

					// Turns the progress dialog into an error dialog; used for non-zero codes,
					// non-JSON bodies and request failures.
					private void deleteerro() {
						if (mDeleteDialog != null) {
							mDeleteDialog.setTitleText("删除失败")
									.setConfirmText("确定")
									.changeAlertType(
											SweetAlertDialog.ERROR_TYPE);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						deleteerro();

					}
				});

	}

	/**
	 * Binds the signed-in user's own videos, changing each cell by its message and transcode
	 * status; cells whose transcoding failed get a delete button.
	 */
	private class MyCommonAdapter extends CommonAdapter<MeVideo> {

		public MyCommonAdapter(Context context, int itemLayoutId) {
			super(context, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, final MeVideo item, int position) {

			// A null holder or item leaves the recycled cell as it was.
			if (helper == null || item == null) {
				return;
			} else {

				final ImageView bigImage = helper
						.getView(R.id.me_activity_grid_bigimage);
				RelativeLayout titleLayout = helper
						.getView(R.id.me_activity_grid_video_info_layout);
				TextView hasWatchded = helper
						.getView(R.id.me_activity_grid_video_count);
				TextView updateTime = helper
						.getView(R.id.me_activity_grid_video_updtate_time);

				TextView waitTranscode = helper
						.getView(R.id.me_activity_transcode_tip);

				final ImageView delete = helper
						.getView(R.id.me_activity_delete_video);

				// A blank message shows play count and age in the normal style; a message replaces
				// the count and hides the age.
				if (StringUtils.isBlank(item.getMessage())) {

					titleLayout
							.setBackgroundResource(R.color.normal_grid_item_play_num_bg_color);

					updateTime.setVisibility(View.VISIBLE);
					hasWatchded.setTextColor(mNormalWatchedTextcolor);
					hasWatchded.setText(Utils.formatNumber(item.getPlay()));
					updateTime.setText(item.getTime_span());

				} else {

					titleLayout
							.setBackgroundResource(R.color.normal_grid_item_play_num_bg_color2);

					updateTime.setVisibility(View.GONE);
					hasWatchded.setTextColor(mWatchedSelectTextcolor);
					hasWatchded.setText(item.getMessage());
				}

				// transcode_status 0 means playable: cover and info bar shown, delete hidden. Any
				// other value hides the info bar.
				if (item.getTranscode_status() == 0) {

					titleLayout.setVisibility(View.VISIBLE);
					helper.setImageByUrl(R.id.me_activity_grid_bigimage,
							item.getCover_image());

					waitTranscode.setVisibility(View.GONE);
					delete.setVisibility(View.GONE);
				} else {
					titleLayout.setVisibility(View.GONE);
					if (item.getTranscode_status() == -1) {
						// 转码中,显示转码状态图标,隐藏删除按钮
						helper.setImageByUrl(R.id.me_activity_grid_bigimage,
								null);

						// FIT_XY stretches the local status drawable over the whole cover area.
						bigImage.setScaleType(ScaleType.FIT_XY);
						bigImage.setImageResource(R.drawable.transcoding);

						waitTranscode.setVisibility(View.VISIBLE);
						delete.setVisibility(View.GONE);
						// 根据QueueCount判断显示
						if (item.getQueue_count() > 0) {

							// Queue position text: above 999 it reads 999+, e.g. 1500 gives 999+
							// and 12 gives 12; 0 or less shows a plain transcoding message.
							if (item.getQueue_count() > 999) {
								waitTranscode.setText(Utils.getHtmlString(
										"等待转码中<br/>您前面还有", "999+", "个视频"));
							} else {
								waitTranscode.setText(Utils.getHtmlString(
										"等待转码中<br/>您前面还有", item.getQueue_count()
												+ "", "个视频"));

							}

						}

						else {
							waitTranscode.setText("转码中，请耐心等待");
						}

					} else if (item.getTranscode_status() > 0) {
						// 转码失败,显示失败图标,显示删除按钮
						delete.setVisibility(View.VISIBLE);
						// Status above 0 means transcoding failed: a failure image and the delete
						// button are shown.
						helper.setImageByUrl(R.id.me_activity_grid_bigimage,
								null);
						bigImage.setScaleType(ScaleType.FIT_XY);
						bigImage.setImageResource(R.drawable.transcoding_fail);
						waitTranscode.setVisibility(View.GONE);

					}
				}
				// Without a game icon, a local mask image is shown instead.
				if (!StringUtils.isBlank(item.getGame_icon())) {
					helper.setImageByUrlNoScal(
							R.id.me_activity_grid_small_image,
							item.getGame_icon());
				} else {
					helper.setImageByUrlNoScal(
							R.id.me_activity_grid_small_image, null);

					ImageView iv = helper
							.getView(R.id.me_activity_grid_small_image);
					iv.setImageResource(R.drawable.appicon_mask_small);
				}
				helper.setText(R.id.me_activity_grid_video_title,
						item.getTitle());

				// Delete asks for confirmation, then replaces the confirm dialog with a
				// non-cancelable progress dialog kept in mDeleteDialog before calling deleteVideo.
				delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						new SweetAlertDialog(MeActivity.this,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("温馨提示")
								.setContentText("亲，您确定要删除本视频吗?")
								.setCancelText("取消")
								.setConfirmText("确定")
								.showCancelButton(true)
								.setCancelClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismissWithAnimation();
											}
										})
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {

											@Override
											public void onClick(
													SweetAlertDialog sweetAlertDialog) {
												sweetAlertDialog.dismiss();
												mDeleteDialog = new SweetAlertDialog(
														MeActivity.this,
														SweetAlertDialog.PROGRESS_TYPE);
												mDeleteDialog
														.setTitleText("删除中...");
												mDeleteDialog
														.setCancelable(false);
												mDeleteDialog
														.setCanceledOnTouchOutside(false);
												mDeleteDialog
														.getProgressHelper()
														.setBarColor(
																Color.LTGRAY);
												mDeleteDialog.show();

												deleteVideo(item);

											}
										}).show();
					}
				});

				bigImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Any non-zero transcode status blocks playback with a toast.
						if (item.getTranscode_status() != 0) {
							// 转码中,不能播放
							Utils.ShowToast("该视频暂时无法播放");
						} else {

							StartActivityUtils.StartVideoPlayexActivity(
									MeActivity.this, 2, item.getVideo_id(),
									item.getTitle());

						}

					}
				});

			}
		}
	}

	/**
	 * Only login items are delivered to TaskNotify.
	 */
	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		return (nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN);
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		if (nSubType == TaskItem.HTTP_ITEM_USER_LOGIN) {

			UserLoginJson json = (UserLoginJson) obj;

			// Acts only when the login succeeded and Utils.fromActivity is 12, the code this page
			// passes from its follow button; it then stores the new user ids globally.
			if (json != null && json.getUser() != null
					&& json.getUser().getCode() == 0
					&& Utils.fromActivity == 12) {
				Utils.userId = json.getUser().getUserId();
				Utils.encryptUserId = json.getUser().getCiphertextUserID();

				// 登录之后,为自己界面,重新加载
				if (Utils.userId == mCurrentUserId) {
					// Logging in as the viewed user switches the page to the own layout and
					// reloads everything.
					initState();
					isShowLoading(true);
					getData();

				}
				// 登录之后,为别人界面,需要判断是否关注
				else {

					// The flag makes the next isAttention response follow the user if not already
					// followed, finishing the tap that needed a login.
					isLoginAttention = true;
					isAttention();

				}
			}
		}
	}

	@Override
	protected void onDestroy() {

		// Pairs with the registration in onCreate.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}

	// 是否关注
	private void isAttention() {
		// Queries whether the logged-in user follows mCurrentUserId and sets the button's
		// selector; failures are ignored and leave the button as it was.
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("userId", mCurrentUserId + "");
		GuluRestClient.getInstance().get(RestUrlHelpler.GET_NO_ME_ISATTENTION,
				pMap, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String response) {
						if (StringUtils.isJson(response)) {

							IsAttention isAttention = JSON.parseObject(
									response, IsAttention.class);

							hasAttention = isAttention.isHasAttention();
							if (hasAttention) {
								mAttention
										.setBackgroundResource(R.drawable.btn_game_attentioned_selector);
							} else {
								mAttention
										.setBackgroundResource(R.drawable.btn_game_attention_selector);

							}
							// The auto-follow runs once: the flag is cleared after this response
							// whether or not a follow was sent.
							if (isLoginAttention) {
								if (!hasAttention) {
									toggleAttention();
								}
								isLoginAttention = false;
							}
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
					}
				});

	}

	private void toggleAttention() {
		// One endpoint both follows and unfollows. The local hasAttention decides how a code-0
		// reply is shown, so it has to match the server state that isAttention fetched.
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("userId", mCurrentUserId + "");
		GuluRestClient.getInstance().get(RestUrlHelpler.NO_ME_ATTENTION, pMap,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String response) {
						if (StringUtils.isJson(response)) {
							Response resonse = JSON.parseObject(response,
									Response.class);

							// Non-zero codes, non-JSON bodies and failures change nothing and show
							// nothing.
							if (resonse.getCode() == 0) {
								// 更改状态
								if (hasAttention) {
									// 取消关注
									hasAttention = false;
									mAttention
											.setBackgroundResource(R.drawable.btn_game_attention_selector);
									Utils.ShowToast(MeActivity.this,
											R.string.no_attention);
								} else {
									// 关注
									hasAttention = true;

									mAttention
											.setBackgroundResource(R.drawable.btn_game_attentioned_selector);
									Utils.ShowToast(MeActivity.this,
											R.string.attention_success);
								}

							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking start and end are paired in onResume and onPause under the same page name.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
}
