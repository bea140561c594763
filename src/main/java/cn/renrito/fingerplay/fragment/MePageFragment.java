/*
 * Builds the personal center page: a logged-in or logged-out panel, three stage sign-in buttons, a
 * contest banner, and hints for claimable tasks and new private messages. Data arrives on three
 * paths. DataSourceManager requests are answered through TaskNotify, filtered by IsInterested.
 * checkTaskState makes a direct REST call. onUpdatas receives socket messages. The isready flag is
 * true only between onCreateView and onDestroyView, and it guards the methods that touch views.
 * Static state in Utils (userId, contest, userName, isHasConnect) is read and written here and
 * decides what is shown and where taps lead.
 */
package cn.renrito.fingerplay.fragment;

import cn.renrito.fingerplay.domain.TaskItem;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.ContestActivity;
import cn.renrito.fingerplay.activity.FavoriteActivity;
import cn.renrito.fingerplay.activity.HistoryActivity;
import cn.renrito.fingerplay.activity.MyAttentionActivity;
import cn.renrito.fingerplay.activity.PrivateMessageActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.TaskActivity;
import cn.renrito.fingerplay.fsatjson.model.TaskState;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.ContestJson;
import cn.renrito.fingerplay.mycenter.json.SignInfoJson;
import cn.renrito.fingerplay.mycenter.json.UserInfoJson;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.calnerix.socket.manager.DBManager;
import com.calnerix.socket.manager.SocketManager;
import com.calnerix.socket.manager.adapter.MessageData;
import com.calnerix.socket.manager.callBack.MessageCallBack;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * The layout is inflated with a null parent in onCreateView, which is the case this lint
 * suppression covers.
 */
@SuppressLint("InflateParams")
public class MePageFragment extends BaseFragment implements View.OnClickListener,ILOLDataNotify, MessageCallBack{


	/**
	 * initView must run before requestMyCenterInfo because that method touches the views it looks
	 * up. The listener is registered before the first requests go out. DBManager uses the key
	 * "MePage", and onDestroyView removes it with the same key.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View personalCenterView = inflater.inflate(R.layout.personal_center_layout, null,false);

		initView(personalCenterView);
		TaskBroadcastReceiver.RegisiterListener(this);

		// The contest banner is requested once for each view creation. Its result is applied in
		// the HTTP_ITEM_IS_SHOW_CONTEST branch of TaskNotify.
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_IS_SHOW_CONTEST, 4, null, null, null, null);
		// This must come before requestMyCenterInfo, which returns at once while isready is false.
		isready = true;
		requestMyCenterInfo();
		DBManager.putListener("MePage",this);

		return personalCenterView;
	}



	/**
	 * This can be called before the view exists or after it is destroyed. The isready check keeps
	 * requestMyCenterInfo from touching views in those states, so the refresh only happens when
	 * the page becomes visible with a live view.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint() && isready && getUserVisibleHint())
			requestMyCenterInfo();
	}

	/**
	 * Every lookup goes through scrollView.getRootView(). Before the inflated tree is attached,
	 * that is the topmost view of the tree. The header height comes from a dimension resource, and
	 * the header gets a parallax effect.
	 */
	private void initView(View personalCenterView) {
		
		scrollView = (PullToZoomScrollViewEx) personalCenterView.findViewById(R.id.id_mycenter_scroolview);
		
		LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.personal_top_banner_height));

        scrollView.setHeaderLayoutParams(headerLayoutParams);
        scrollView.setParallax(true);
        
		userPhoto = (CircleImageView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_user_photo);
		
		levelTextView = (TextView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_haslogin_level);
		masteryTextView = (TextView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_haslogin_mastery);
		
		levelProgressbar = (ProgressBar) scrollView.getRootView().findViewById(
				R.id.id_personal_center_haslogin_level_progress);
		allPineconeNum = (TextView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_haslogin_pinecone_num);
		
		userName = (TextView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_haslogin_pinecone_username);
		
		loginImageView = (ImageView) scrollView.getRootView().findViewById(R.id.id_personal_center_login_button);
		loginImageView.setOnClickListener(this);

		likeVideoLayout = (RelativeLayout) scrollView.getRootView().findViewById(R.id.my_like_layout);
		likeVideoLayout.setOnClickListener(this);

		historyVideoLayout = (RelativeLayout) scrollView.getRootView()
				.findViewById(R.id.id_personal_center_history_layout);
		historyVideoLayout.setOnClickListener(this);

		mDaliayTaskLaout = (RelativeLayout) scrollView.getRootView()
				.findViewById(R.id.daily_task_layout);
		mDaliayTaskLaout.setOnClickListener(this);

		mHasNewTask = (TextView) scrollView.getRootView()
				.findViewById(R.id.has_new_task_tip);
		mNewMessageText = (TextView) scrollView.getRootView()
				.findViewById(R.id.has_new_message_tip);


		myDownloadLaout = (RelativeLayout) scrollView.getRootView()
				.findViewById(R.id.my_dlownload_layout);
		myDownloadLaout.setOnClickListener(this);


		myFansLaout= (RelativeLayout) scrollView.getRootView()
				.findViewById(R.id.my_fans_layout);
		myFansLaout.setOnClickListener(this);

		
		myLetterLaout= (RelativeLayout) scrollView.getRootView()
				.findViewById(R.id.my_letter_layout);
		myLetterLaout.setOnClickListener(this);


		myVideo = (RelativeLayout) scrollView.getRootView().findViewById(R.id.id_personal_center_my_video_layout);
		myVideo.setOnClickListener(this);
		myAttention = (RelativeLayout) scrollView.getRootView().findViewById(R.id.id_personal_center_my_attention_layout);
		myAttention.setOnClickListener(this);



		firstStageSign = (ImageView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_sign1);
		firstStageSign.setOnClickListener(this);

		firstStageTextView = (TextView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_sign1_tip);

		secondStageSign = (ImageView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_sign4);
		secondStageSign.setOnClickListener(this);
		// The second and third stages start disabled. The first stays enabled until sign info
		// arrives or the logged-out branch of requestMyCenterInfo disables it.
		secondStageSign.setEnabled(false);
		
		secondStageTextView = (TextView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_sign4_tip);

		thirdStageSign = (ImageView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_sign11);
		thirdStageSign.setOnClickListener(this);
		thirdStageSign.setEnabled(false);
		thirdStageTextView = (TextView) scrollView.getRootView().findViewById(
				R.id.id_personal_center_sign11_tip);
		
		noLoginLayout = (LinearLayout) scrollView.getRootView().findViewById(
				R.id.id_personal_center_nologin_layout);
		
		hasLoginLayout = (LinearLayout) scrollView.getRootView().findViewById(
				R.id.id_personal_center_haslogin_layout);
		
		promptImageView = (RoundImageViewByXfermode) scrollView.getRootView().findViewById(
				R.id.id_award_more_tip);
		// The banner stays hidden until contest data arrives in TaskNotify or loginSucces shows
		// it.
		promptImageView.setVisibility(View.GONE);
		promptImageView.setOnClickListener(this);
	}

	/**
	 * Handles taps by view id. All three sign buttons send the same HTTP_ITEM_SIGN request and
	 * differ only in the analytics event name. Entries that need a user treat Utils.userId == 0 as
	 * logged out. In that case they show a toast and call jumpToLoginActivity, each with its own
	 * number. The download and history entries skip that check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_personal_center_sign1:
			EventWrapper.getInstance().onEvent(getActivity(), "click_sign_first_stage");
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_SIGN, 4, null, null, null, null);
			break;
		case R.id.id_personal_center_sign4:
			EventWrapper.getInstance().onEvent(getActivity(), "count_click_sign_second_stage");
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_SIGN, 4, null, null, null, null);
			break;
		case R.id.id_personal_center_sign11:
			EventWrapper.getInstance().onEvent(getActivity(), "count_click_sign_thrid_stage");
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_SIGN, 4, null, null, null, null);
			break;
		// A contest whose web URL lacks the "action:" prefix opens ContestActivity with its URL,
		// title and image. The exact value "action:feedback" opens the feedback screen, but only
		// when an agent was set. Any other "action:" value navigates nowhere. The analytics event
		// is still logged whenever a contest exists.
		case R.id.id_award_more_tip: {

			if ((Utils.contest != null)
					&& !Utils.contest.getWebUrl().startsWith("action:")) {
				Intent intent = new Intent(getActivity(),
						ContestActivity.class);
				intent.putExtra("webview_url", Utils.contest.getWebUrl());
				intent.putExtra("webview_title", Utils.contest.getMsg());
				intent.putExtra("webview_image_url", Utils.contest.getImageUrl());
				// This is started through the activity, so the result with request code 0 goes to
				// the activity's onActivityResult, not to this fragment.
				getActivity().startActivityForResult(intent, 0);
			} else if ((Utils.contest != null)
					&& Utils.contest.getWebUrl().equals("action:feedback")) {
				if (agent != null)
					agent.startFeedbackActivity();
			}

			if (Utils.contest != null){

				HashMap<String, String> map=new HashMap<String, String>();
				map.put("contest_name", Utils.contest.getMsg());
				EventWrapper.getInstance().onEvent(getActivity(),"center_contest", map);
			}

			break;
		}
		case R.id.daily_task_layout:
			if (Utils.userId != 0) {
				Intent intent_task = new Intent(getActivity(),TaskActivity.class);
				startActivity(intent_task);
			} else {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(getActivity(), 15);
			}
			break;

		case R.id.id_personal_center_my_video_layout:
			EventWrapper.getInstance().onEvent(getActivity(), "inter_me_page_from_center");

			if (Utils.userId != 0) {
				StartActivityUtils.startMeActivity(getActivity(),Utils.userId);
			} else {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(getActivity(), 11);
			}
			break;
			
		case R.id.my_dlownload_layout:
			StartActivityUtils.startDownloadActivity(getActivity(),false);
			break;
		case R.id.my_fans_layout:
			if (Utils.userId != 0){
				StartActivityUtils.startUpCommentAxctivity(getActivity(),Utils.userId,Utils.userName);
			} else {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(getActivity(), 16);
			}


			break;
		case R.id.id_personal_center_my_attention_layout:
			EventWrapper.getInstance().onEvent(getActivity(), "inter_my_attentiom");
			if (Utils.userId != 0) {
				Intent intent = new Intent(getActivity(),
						MyAttentionActivity.class);
				startActivity(intent);
			} else {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(getActivity(), 10);
			}
			break;

		case R.id.my_like_layout:
			EventWrapper.getInstance().onEvent(getActivity(), "click_like_video");
			if (Utils.userId != 0) {
				Intent intent = new Intent(getActivity(),
						FavoriteActivity.class);
				startActivity(intent);
			} else {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(getActivity(), 1);
			}
			break;
		case R.id.id_personal_center_history_layout:
			EventWrapper.getInstance().onEvent(getActivity(), "click_history_video");

			Intent intent_history = new Intent(getActivity(),HistoryActivity.class);
			startActivity(intent_history);
			
		    break;

		// The red dot and the message hint are cleared before the login check runs, so a
		// logged-out tap also clears them. A logged-in user reaches the chat list only while
		// Utils.isHasConnect is true. Otherwise a toast asks them to try again while the server
		// connection is made.
		case R.id.my_letter_layout:
			if(mePoint != null)
				mePoint.setVisibility(View.GONE);
			mNewMessageText.setText(null);

			if (Utils.userId != 0) {
				if(Utils.isHasConnect) {
					Intent intentPrivateChat = new Intent(getActivity(), PrivateMessageActivity.class);
					startActivity(intentPrivateChat);
				}else{
					Utils.ShowToast("正在连接服务器，请稍后再试...");
				}
			} else {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(getActivity(), 19);
			}
			break;
		case R.id.id_personal_center_login_button:
			EventWrapper.getInstance().onEvent(getActivity(), "click_login");
			Utils.jumpToLoginActivity(getActivity(), 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Has two branches. A logged-in user with network shows the logged-in panel and requests user
	 * info, sign info (while not yet rewarded) and task state. Otherwise, including when
	 * hasNetWork is false but a user id is set, the page resets to the logged-out state.
	 */
	public void requestMyCenterInfo() {
		if(!isready)return;
		if (hasNetWork && Utils.userId != 0) {
			if(logout!=null)
				logout.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.GONE);
			hasLoginLayout.setVisibility(View.VISIBLE);
			
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_USER_INFO, 4, null, null, null, null);
			// isSignedFinsihed is cleared only when no user is logged in or the network is down, so
			// once today's reward is seen, command 21 is not sent again until then.
			if (!isSignedFinsihed)
				DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_SIGN_INFO, 4, null, null, null, null);
			// Task state is fetched again on every refresh, so the task hint follows each visit to
			// the page.
			checkTaskState();

		} else {

            if(mePoint != null)
                mePoint.setVisibility(View.GONE);


            mHasNewTask.setText(null);
            mNewMessageText.setText(null);

            // Resetting these flags means the next login requests sign info again and checks all
            // three tasks again.
            isSignedFinsihed = false;
            isdailayWatchedFinsihed = false;
            isdailaySharedFinsihed = false;
            isinstallFinsihed = false;

            userPhoto.setImageResource(R.drawable.mycenter_userphoto);
			if(logout!=null)
				logout.setVisibility(View.GONE);
			noLoginLayout.setVisibility(View.VISIBLE);
			hasLoginLayout.setVisibility(View.GONE);

			firstStageSign.setImageResource(R.drawable.sign1day_btn_selector);
			secondStageSign.setImageResource(R.drawable.sign4day_btn_selector);
			thirdStageSign.setImageResource(R.drawable.sign11day_btn_selector);
			
			firstStageSign.setEnabled(false);
			secondStageSign.setEnabled(false);
			thirdStageSign.setEnabled(false);
			
			firstStageTextView.setVisibility(View.GONE);
			secondStageTextView.setVisibility(View.GONE);
			thirdStageTextView.setVisibility(View.GONE);
			
			
			userName.setText(null);
			userName.setVisibility(View.GONE);
			// Only a contest flagged as login-only is hidden here. A contest with isLoginShow
			// false stays visible while logged out.
			if (Utils.contest!=null && Utils.contest.isLoginShow()){
				promptImageView.setVisibility(View.GONE);
			}
			
		}
	}

	public LinearLayout getLogout() {
		return logout;
	}

	/**
	 * logout is never looked up in this fragment's layout. It is only supplied through this
	 * setter, and every use checks it for null.
	 */
	public void setLogout(LinearLayout logout) {
		this.logout = logout;
	}

	/**
	 * Maps the signed-day count to one stage. After today's reward, a count of 3 or less marks the
	 * first stage done, 4 to 10 the second, and above 10 the third. Before the reward, below 3
	 * enables the first stage, 3 to 9 the second, and 10 or more the third. So a count of 3 picks
	 * the first stage once rewarded but the second before. Each chain covers every integer, so
	 * exactly one stage is chosen.
	 */
	private void changeSignState() {
		if (signInfo == null) {
			firstStageSign.setEnabled(false);
			secondStageSign.setEnabled(false);
			thirdStageSign.setEnabled(false);
			
			firstStageTextView.setVisibility(View.GONE);
			secondStageTextView.setVisibility(View.GONE);
			thirdStageTextView.setVisibility(View.GONE);
		} else {
			if (signInfo.getSignInfo().isHasRewarded()) {
				// Once this is set, requestMyCenterInfo stops requesting sign info until the
				// logged-out branch clears it.
				isSignedFinsihed = true;
				if (signInfo.getSignInfo().getHasSignDay() <= 3)
					changeHasRewarded(true, false, false);
				else if (signInfo.getSignInfo().getHasSignDay() <= 10)
					changeHasRewarded(false, true, false);
				else if (signInfo.getSignInfo().getHasSignDay() > 10)
					changeHasRewarded(false, false, true);
			} else {
				if (signInfo.getSignInfo().getHasSignDay() < 3)
					changeNoRewarded(true, false, false);
				else if (signInfo.getSignInfo().getHasSignDay() < 10)
					changeNoRewarded(false, true, false);
				else if (signInfo.getSignInfo().getHasSignDay() >= 10)
					changeNoRewarded(false, false, true);
			}
		}
	}

	/**
	 * Resets all three buttons to their selectable images and hides the count texts. Only the
	 * stage flagged true is enabled.
	 */
	private void changeNoRewarded(boolean firstSign, boolean secondSign,
			boolean thirdSign) {
		firstStageSign.setImageResource(R.drawable.sign1day_btn_selector);
		firstStageSign.setEnabled(firstSign);
		firstStageTextView.setVisibility(View.GONE);
		
		secondStageSign.setImageResource(R.drawable.sign4day_btn_selector);
		secondStageSign.setEnabled(secondSign);
		secondStageTextView.setVisibility(View.GONE);
		
		thirdStageSign.setImageResource(R.drawable.sign11day_btn_selector);
		thirdStageSign.setEnabled(thirdSign);
		thirdStageTextView.setVisibility(View.GONE);
	}

	/**
	 * The flagged stage shows its done image and the signed-day count, built from the head string,
	 * the count and the end string. It stays enabled, so another tap sends a sign request whose
	 * server message is shown as a toast. Needs signInfo to be non-null.
	 */
	private void changeHasRewarded(boolean firstSign, boolean secondSign,
			boolean thirdSign) {
		if (firstSign) {
			firstStageSign.setEnabled(true);
			firstStageSign.setImageResource(R.drawable.sign_1day_did);
			firstStageTextView.setVisibility(View.VISIBLE);
			firstStageTextView.setText(Utils.getHtmlString(getString(R.string.personal_center_sign_num_head), 
					signInfo.getSignInfo().getHasSignDay() + "", getString(R.string.personal_center_sign_num_end)));
		} else {
			firstStageSign.setImageResource(R.drawable.sign1day_btn_selector);
			firstStageSign.setEnabled(false);
			firstStageTextView.setVisibility(View.GONE);
		}
		if (secondSign) {
			secondStageSign.setEnabled(true);
			secondStageSign.setImageResource(R.drawable.sign_4day_did);
			secondStageTextView.setVisibility(View.VISIBLE);
			secondStageTextView.setText(Utils.getHtmlString(getString(R.string.personal_center_sign_num_head), 
					signInfo.getSignInfo().getHasSignDay() + "", getString(R.string.personal_center_sign_num_end)));
		} else {
			secondStageSign.setImageResource(R.drawable.sign4day_btn_selector);
			secondStageSign.setEnabled(false);
			secondStageTextView.setVisibility(View.GONE);
		}
		if (thirdSign) {
			thirdStageSign.setEnabled(true);
			thirdStageSign.setImageResource(R.drawable.sign_11day_did);
			thirdStageTextView.setVisibility(View.VISIBLE);
			thirdStageTextView.setText(Utils.getHtmlString(getString(R.string.personal_center_sign_num_head), 
					signInfo.getSignInfo().getHasSignDay() + "", getString(R.string.personal_center_sign_num_end)));
		} else {
			thirdStageSign.setImageResource(R.drawable.sign11day_btn_selector);
			thirdStageSign.setEnabled(false);
			thirdStageTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills the logged-in panel from the last user info. The progress bar's max and progress come
	 * straight from the user's max and current progress. For example, 30 of 100 shows 30/100 and a
	 * bar at 30%. Utils.userName is stored here, and the fans entry in onClick passes it on.
	 */
	public void loginSucces() {
		if(!isready)return;
		if (userInfo == null)
			return;
		ImageLoader.getInstance().displayImage(
				userInfo.getUser().getHeadImgUrl(), userPhoto,
				Utils.getDisplayImageOption());
		levelTextView.setText(getString(R.string.personal_center_has_login_level)
				+ userInfo.getUser().getLevel());
		masteryTextView.setText(getString(R.string.personal_center_skill)
				+ userInfo.getUser().getCurrntProgress() + "/"
				+ userInfo.getUser().getMaxProgress());
		levelProgressbar.setMax(userInfo.getUser().getMaxProgress());
		levelProgressbar.setProgress(userInfo.getUser().getCurrntProgress());
		allPineconeNum.setText(getString(R.string.personal_center_pinecone_num)
				+ Utils.formatNumber(userInfo.getUser().getPineconeNum()));
		userName.setVisibility(View.VISIBLE);
		userName.setText(userInfo.getUser().getUserName());
		Utils.userName=userInfo.getUser().getUserName();
		if(logout!=null)
			logout.setVisibility(View.VISIBLE);
		// The banner is loaded only while it is hidden, so a banner already on screen is not
		// loaded again.
		if (Utils.contest != null && Utils.contest.isLoginShow()&&promptImageView.getVisibility() == View.GONE){
			promptImageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(Utils.contest.getImageUrl(),
					promptImageView, Utils.getDisplayImageOption());
		}
	}

	public FeedbackAgent getAgent() {
		return agent;
	}

	// 用于设置umeng user_id的反馈信息
	public void setAgent(FeedbackAgent agent) {
		this.agent = agent;
	}

	/**
	 * Starts true and is only changed from outside. While it is false, requestMyCenterInfo shows
	 * the logged-out state.
	 */
	public boolean isHasNetWork() {
		return hasNetWork;
	}

	public void setHasNetWork(boolean hasNetWork) {
		this.hasNetWork = hasNetWork;
	}

	public UserInfoJson getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoJson userInfo) {
		this.userInfo = userInfo;
	}

	public ImageView getMePoint() {
		return mePoint;
	}

	/**
	 * This red dot is supplied from outside and may be null. It is shared by the claimable-task
	 * hint and the new-message hint, so hiding it for one also hides it for the other.
	 */
	public void setMePoint(ImageView mePoint) {
		this.mePoint = mePoint;
	}

	/**
	 * Accepts the four item types that TaskNotify has branches for.
	 */
	@Override
	public boolean IsInterested(int nDataTaskItemType) {

		return nDataTaskItemType == TaskItem.HTTP_ITEM_GET_SIGN_INFO || nDataTaskItemType == TaskItem.HTTP_ITEM_SIGN || nDataTaskItemType == TaskItem.HTTP_ITEM_IS_SHOW_CONTEST
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_GET_USER_INFO;
	}

	/**
	 * Each subtype has its own independent if, and obj is cast to that subtype's JSON model. A
	 * null obj or a null inner object leaves the page as it was.
	 */
	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,boolean isclearall) {
		if (nSubType == TaskItem.HTTP_ITEM_GET_SIGN_INFO) {
			signInfo = (SignInfoJson) obj;
			if (signInfo != null && signInfo.getSignInfo() != null) {
				changeSignState();
			}
		}
		if (nSubType == TaskItem.HTTP_ITEM_SIGN) {
			JsonCommentReaction json = (JsonCommentReaction) obj;
			if (json != null && json.getCommentReaction() != null) {
				if (json.getCommentReaction().getCode() == 0) {
					// The refresh requests sign info again unless isSignedFinsihed is already
					// true, so the sign buttons move to their done state.
					requestMyCenterInfo();
					Utils.ShowToast(R.string.personal_center_daily_sign_sucees);
				} else {
					Utils.ShowToast(json.getCommentReaction().getMsg());
				}
			}
		}

		if (nSubType == TaskItem.HTTP_ITEM_IS_SHOW_CONTEST) {
			// A null result keeps the previous contestJson, so the last contest is applied again.
			if(obj!=null)
			contestJson = (ContestJson) obj;
			if (contestJson != null && contestJson.getUscontest() != null)
            {
                // Utils.contest is what onClick and requestMyCenterInfo read later. The banner
                // shows for a contest that is not login-only, or for any contest once a user is
                // logged in.
                Utils.contest = contestJson.getUscontest();
                if (!contestJson.getUscontest().isLoginShow() || Utils.userId != 0) {
                    promptImageView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            contestJson.getUscontest().getImageUrl(), promptImageView,
                            Utils.getDisplayImageOption());
                } else {
                    promptImageView.setVisibility(View.GONE);
                }
            }
		}

		if (nSubType == TaskItem.HTTP_ITEM_GET_USER_INFO) {
			userInfo = (UserInfoJson) obj;
			if (userInfo != null && userInfo.getUser() != null) {
				// Code 0 fills the panel and passes the user name and id to the feedback agent, if
				// one is set. Any other code shows the server's message instead.
				if (userInfo.getUser().getCode() == 0) {
					loginSucces();
					if (agent != null)
						Utils.updateUMengUserInfo(agent, userInfo.getUser()
								.getUserName(), userInfo.getUser().getUserId()
								+ "");
				} else {
					Utils.ShowToast(userInfo.getUser().getMessage());
				}
			}
		}
	}

	/**
	 * isready is cleared first, so REST callbacks still pending and later visibility changes leave
	 * the views of the destroyed hierarchy alone. Both listeners are removed to match what
	 * onCreateView registered.
	 */
	@Override
	public void onDestroyView() {
		isready = false;
		TaskBroadcastReceiver.UnRegisiterListener(this);
		DBManager.removeListener("MePage");
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Page analytics start and end in pairs under the same name, in onResume and onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	private CircleImageView userPhoto;
	private TextView levelTextView;
	private TextView masteryTextView;
	private ProgressBar levelProgressbar;
	private TextView allPineconeNum;
	private TextView userName;
	
	private ImageView loginImageView;
	
	private RelativeLayout myVideo;
	private RelativeLayout myAttention;
	private RelativeLayout likeVideoLayout;
	// 我的历史播放记录
	private RelativeLayout historyVideoLayout;
	private RelativeLayout mDaliayTaskLaout;
	private TextView mHasNewTask;
	private TextView mNewMessageText;
	private RelativeLayout myDownloadLaout;
	private RelativeLayout myFansLaout;
	private RelativeLayout myLetterLaout;
	
	private ImageView mePoint;
	
	private ImageView firstStageSign;
	private TextView firstStageTextView;
	private ImageView secondStageSign;
	private TextView secondStageTextView;
	private ImageView thirdStageSign;
	private TextView thirdStageTextView;
	private LinearLayout noLoginLayout;
	private LinearLayout hasLoginLayout;

	
	private RoundImageViewByXfermode promptImageView;

	/**
	 * These hold the latest responses. contestJson is kept when a later contest result is null.
	 */
	private UserInfoJson userInfo = null;
	private SignInfoJson signInfo = null;
	private ContestJson contestJson = null;
	private boolean hasNetWork = true;
	/**
	 * These flags are public. isSignedFinsihed is set in changeSignState, and the three task flags
	 * in checkTaskState. All four are cleared only by the logged-out branch of
	 * requestMyCenterInfo.
	 */
	public boolean isSignedFinsihed = false;
	public boolean isdailayWatchedFinsihed = false;
	public boolean isdailaySharedFinsihed = false;
	public boolean isinstallFinsihed = false;
	private FeedbackAgent agent = null;
	private LinearLayout logout;
	/**
	 * True between onCreateView and onDestroyView.
	 */
	private boolean isready=false;
	/**
	 * Counts of claimable and unfinished tasks. They are reset at the start of each JSON response
	 * and feed the task hint text.
	 */
	private int hasFinshedTask = 0;
	private int noFinishedTask = 0;
	private PullToZoomScrollViewEx scrollView;

	/**
	 * Sends an asynchronous GET for task state. Responses that are not JSON are ignored and leave
	 * the hint unchanged. A failed request does the same. JSON is parsed with fastjson, and a
	 * missing value object only resets the counters.
	 */
	public void checkTaskState() {
		GuluRestClient.getInstance().get(RestUrlHelpler.REQUEST_TASK_STATE,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						if(!isready)return;
						if (StringUtils.isJson(arg2)) {
							hasFinshedTask = 0;
							noFinishedTask = 0;
							TaskState taskState = JSON.parseObject(arg2,
									TaskState.class);
							if (taskState == null
									|| taskState.getCode() != 0) {
								mHasNewTask.setText(null);

								if(mePoint != null)
								mePoint.setVisibility(View.GONE);
								return;
							}
							// Once all three flags are true, every later response returns here.
							// Only the logged-out branch of requestMyCenterInfo resets them.
							if (isdailaySharedFinsihed
									&& isdailayWatchedFinsihed
									&& isinstallFinsihed) {
								mHasNewTask.setText(null);
								if(mePoint != null)
								mePoint.setVisibility(View.GONE);
								return;
							}

							if (taskState.getValue() != null) {

								// Daily watch: once rewarded, it counts as done. If not rewarded
								// and watch_count equals complete_count, it is claimable. If
								// watch_count is below complete_count, it is unfinished. With
								// complete_count 3, a watch_count of 3 is claimable and a
								// watch_count of 1 is unfinished. A watch_count above
								// complete_count is counted nowhere.
								if (taskState.getValue().getDaily_watch() != null) {
									if (taskState.getValue().getDaily_watch()
											.isHasRewarded()) {
										isdailayWatchedFinsihed = true;
									} else {
										if (taskState.getValue()
												.getDaily_watch()
												.getWatch_count() == taskState
												.getValue()
												.getDaily_watch()
												.getComplete_count()
												&& !taskState.getValue()
														.getDaily_watch()
														.isHasRewarded()) {
											isdailayWatchedFinsihed = false;
											hasFinshedTask++;
										}else if(taskState.getValue().getDaily_watch()
													.getWatch_count() < taskState
													.getValue()
													.getDaily_watch()
													.getComplete_count() && !taskState.getValue().getDaily_watch().isHasRewarded()){
											isdailayWatchedFinsihed = false;
											noFinishedTask ++;
										}
									}
								}
								// Daily share: complete_count equal to rewarded_count counts as
								// done. Otherwise a share_count above rewarded_count (and above 0)
								// is claimable, and a share_count equal to rewarded_count is
								// unfinished. With complete 2 and rewarded 0, share 1 is claimable
								// and share 0 is unfinished.
								if (taskState.getValue().getDaily_share() != null) {
									if (taskState.getValue().getDaily_share()
											.getComplete_count() == taskState
											.getValue().getDaily_share()
											.getRewarded_count()) {
										isdailaySharedFinsihed = true;
									} else {
										if (taskState.getValue()
												.getDaily_share()
												.getShare_count() > 0
												&& taskState.getValue().getDaily_share().getShare_count() > taskState.getValue().getDaily_share().getRewarded_count()) {
											isdailaySharedFinsihed = false;
											hasFinshedTask++;
										}else if(taskState.getValue()
															.getDaily_share()
															.getShare_count() == taskState.getValue().getDaily_share().getRewarded_count()){
											isdailaySharedFinsihed = false;
											noFinishedTask ++;
										}
									}

								}
								// An install task that is not rewarded always counts as claimable,
								// whatever its progress.
								if (taskState.getValue().getInstall_app() != null) {
									if (taskState.getValue().getInstall_app()
											.isHasRewarded()) {
										isinstallFinsihed = true;
									} else {
										isinstallFinsihed = false;
										hasFinshedTask++;
									}
								}
								// Claimable tasks take priority. With watch claimable, share
								// unfinished and install rewarded, hasFinshedTask is 1, so the
								// hint reads "You have 1 task completed, go claim the reward" and
								// the dot is shown. Otherwise the hint gives the number of
								// unfinished tasks and the dot is hidden.
								if (hasFinshedTask > 0) {
									mHasNewTask.setText("您有" + hasFinshedTask
											+ "个任务已经完成~快去领奖~");
									if(mePoint != null)
									mePoint.setVisibility(View.VISIBLE);
								} else {
									mHasNewTask.setText("您有" + noFinishedTask + "个任务未完成~快去做任务吧~");
									if(mePoint != null)
									mePoint.setVisibility(View.GONE);
								}
							}
						}
					}

					// Does nothing, so the hint and the dot keep their previous state.
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {

					}
				});
	}

	/**
	 * Registered with DBManager under "MePage" while the view exists. A message from another user
	 * sets the message hint. The hint is cleared when the letter entry is tapped or the page falls
	 * back to the logged-out state.
	 */
	@Override
	public void onUpdatas(MessageData messageData) {
        //如果不是自己发的消息 并且当前界面关闭 就弹发现小红点通知
		if(messageData.sender != SocketManager.getInstance().userId && !(Utils.isTalkListOpen ||Utils.isTalkOpen)){
			if(mePoint != null)
				mePoint.setVisibility(View.VISIBLE);
			mNewMessageText.setText("您有新的消息...");
		}
	}
}
