/*
 * Shows the detail page for one game inside a view pager, with a description and three horizontal
 * lists: activities, featured people and gifts. onCreateView reads the game id from the arguments,
 * builds every list with its adapter and click handler, then requests the game detail. A
 * successful detail response fills the description, the activity and people sections, stores the
 * more-activities link and game name, posts the parsed HotGame to the default EventBus, and only
 * then requests the gift list. The hasready flag, set when the view is created and cleared when it
 * is destroyed, makes the success callbacks drop responses that arrive while no view exists.
 */
package cn.renrito.fingerplay.viewpaggerheader.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.fsatjson.model.ActivityModel;
import cn.renrito.fingerplay.fsatjson.model.Gift;
import cn.renrito.fingerplay.fsatjson.model.GiftList;
import cn.renrito.fingerplay.fsatjson.model.HotGame;
import cn.renrito.fingerplay.fsatjson.model.MyAttentionPerson;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.ClickEventStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.ExpandableTextView;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.renrito.fingerplay.viewpaggerheader.delegate.ScrollViewDelegate;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.HorizontalListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Inflates layouts with a null parent, which is why the InflateParams lint warning is suppressed
 * here and on onCreateView.
 */
@SuppressLint("InflateParams")
public class ScrollViewFragment extends BaseViewPagerFragment implements
		View.OnClickListener {

	/**
	 * mHotGiftMore shows either R.string.more or R.string.more_gift, and onClick reads that text
	 * back to decide where the gift "more" click goes.
	 */
	private TextView mHotActivityMore, mHotGiftMore, mHotUpMore;
	private TextView mWantGift;

	private ScrollView mScrollView;
	private LinearLayout mHotActivityLayout;
	private LinearLayout mHotUpLayout;
	private LinearLayout mHotGiftLayout;
	/**
	 * Placeholder that is shown only when the gift list is empty and both the activity and people
	 * sections are hidden.
	 */
	private LinearLayout mHotNoGiftLayout;

	private ExpandableTextView mExpandableTextView;

	/**
	 * Both links stay unset until their responses arrive: moreActivityLink comes from the game
	 * detail, moreGiftLink from the first gift in the gift list.
	 */
	private String moreActivityLink;
	private String moreGiftLink;

	private HorizontalListView mUpHorizontalListView;
	private CommonAdapter<MyAttentionPerson> mUpHAdapter;

	private HorizontalListView mHorizontalListView;
	private CommonAdapter<ActivityModel> mHotGameDetailHAdapter;

	private HorizontalListView mGiftHorizontalListView;
	private CommonAdapter<Gift> mGiftHAdapter;

	private String mGameName;
	/**
	 * Answers isViewBeingDragged by checking mScrollView.
	 */
	private ScrollViewDelegate mScrollViewDelegate = new ScrollViewDelegate();

	/**
	 * The keys are literal strings; onCreateView reads the game id back with the same literal key.
	 */
	public static ScrollViewFragment newInstance(int frgamentIndex, int gameId) {
		ScrollViewFragment newFragment = new ScrollViewFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", frgamentIndex);
		bundle.putInt("BaseFragment.BUNDLE_GAME_INDEX", gameId);

		newFragment.setArguments(bundle);
		return newFragment;
	}

	/**
	 * Default game id, replaced in onCreateView by the argument value, which also falls back to 1.
	 */
	private int mGameId = 1;
	private boolean hasready = false;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must run before getGameDetail, because the request sends mGameId.
		mGameId = getArguments().getInt("BaseFragment.BUNDLE_GAME_INDEX", 1);
		View rootView = inflater.inflate(R.layout.hot_game_detail, null, false);
		initView(rootView);
		// Set before the request starts so the success callback will accept the response.
		hasready = true;
		getGameDetail();
		return rootView;
	}

	private void initView(View view) {
		mHotActivityLayout = (LinearLayout) view
				.findViewById(R.id.hot_game_activity_layout);
		mHotUpLayout = (LinearLayout) view.findViewById(R.id.hot_game_up_layout);
		mHotGiftLayout = (LinearLayout) view
				.findViewById(R.id.hot_game_gift_layout);
		mHotNoGiftLayout = (LinearLayout) view
				.findViewById(R.id.hot_game_no_gift_layout);

		mScrollView = (ScrollView) view.findViewById(R.id.hot_game_scrollview);

		mHotActivityMore = (TextView) view.findViewById(R.id.hot_game_activity_more);
		mHotActivityMore.setOnClickListener(this);
		mHotGiftMore = (TextView) view.findViewById(R.id.hot_game_gift_more);
		mHotGiftMore.setOnClickListener(this);
		mHotUpMore = (TextView) view.findViewById(R.id.hot_game_up_more);
		mHotUpMore.setOnClickListener(this);

		mHorizontalListView = (HorizontalListView) view
				.findViewById(R.id.hot_game_horizontallistview);
		mHotGameDetailHAdapter = new CommonAdapter<ActivityModel>(getActivity(),
				R.layout.hot_game_horizontallistview_item) {
			@Override
			public void convert(ViewHolder helper, final ActivityModel item,
					int position) {
				if (helper == null || item == null) {
					return;
				}
				helper.setImageByUrl(R.id.screenshot_image, item.getCover_image())
						.setText(R.id.hot_game_activity_name, item.getTitle());

				ImageView signImageView = (ImageView) helper.getView(R.id.sign_image);

				// Status 1 shows the toon badge and status 2 the tobegin badge; any other value
				// hides it. Item views can be reused, so the hide branch clears a badge left by an
				// earlier item and the other branches make it visible again.
				if (item.getStatus() == 1) {
					if (signImageView.getVisibility() == View.GONE) {
						signImageView.setVisibility(View.VISIBLE);
					}
					signImageView.setImageResource(R.drawable.toon);
				} else if (item.getStatus() == 2) {
					if (signImageView.getVisibility() == View.GONE) {
						signImageView.setVisibility(View.VISIBLE);
					}
					signImageView.setImageResource(R.drawable.tobegin);
				} else {
					signImageView.setVisibility(View.GONE);
				}
			}
		};
		mHorizontalListView.setAdapter(mHotGameDetailHAdapter);
		mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the contest page with the activity's link, title and cover only for a
				// position inside the adapter's data.
				if (position < mHotGameDetailHAdapter.getCount()) {
					ActivityModel item = (ActivityModel) mHotGameDetailHAdapter.getItem(position);
					if (item != null) {
						StartActivityUtils.StartContestActivity(getActivity(),
								item.getLink_url(), item.getTitle(),
								item.getCover_image());
					}
				}
			}
		});

		mExpandableTextView = (ExpandableTextView) view
				.findViewById(R.id.hot_game_description);

		mWantGift = (TextView) view.findViewById(R.id.hot_game_want_gift);
		mWantGift.setOnClickListener(this);

		mUpHorizontalListView = (HorizontalListView) view
				.findViewById(R.id.hot_game_up_horizontallistview);
		mUpHAdapter = new CommonAdapter<MyAttentionPerson>(getActivity(),
				R.layout.hot_game_horizontallistview_up_item) {
			@Override
			public void convert(ViewHolder helper, final MyAttentionPerson item,
					int position) {
				if (helper == null || item == null) {
					return;
				}
				helper.setImageByUrl(R.id.hot_game_up_image, item.getUserImg())
						.setText(R.id.hot_game_up_name, item.getName());
			}
		};
		mUpHorizontalListView.setAdapter(mUpHAdapter);
		mUpHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position < mUpHAdapter.getCount()) {
					MyAttentionPerson item = (MyAttentionPerson) mUpHAdapter.getItem(position);
					if (item != null) {
						// Type 1 or 9 opens the celebrity page and any other type opens the
						// personal page, both by the person's id; the click is then recorded with
						// mGameName, which stays null until the detail response has arrived.
						if (item.getType() == 1 || item.getType() == 9) {
							StartActivityUtils.StartCelebrityActivity(getActivity(),
									item.getId());
						} else {
							StartActivityUtils.startMeActivity(getActivity(),
									item.getId());
						}
						ClickEventStatistical.getInstace().statisticalHotGameUP(
								getActivity(), item.getName(), mGameName);
					}
				}
			}
		});

		mGiftHorizontalListView = (HorizontalListView) view
				.findViewById(R.id.hot_game_gift_horizontallistview);
		mGiftHAdapter = new CommonAdapter<Gift>(getActivity(),
				R.layout.hot_game_horizontallistview_item) {
			@Override
			public void convert(ViewHolder helper, final Gift item, int position) {
				if (helper == null || item == null) {
					return;
				}
				helper.setImageByUrl(R.id.screenshot_image, item.getImgUrl())
						.setText(R.id.hot_game_activity_name, item.getName());
			}
		};
		mGiftHorizontalListView.setAdapter(mGiftHAdapter);
		mGiftHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the gift's page under the fixed store title, with an empty cover.
				if (position < mGiftHAdapter.getCount()) {
					StartActivityUtils.StartContestActivity(getActivity(),
							((Gift) mGiftHAdapter.getItem(position)).getGiftUrl(), "松果商城", "");
				}
			}
		});
	}

	private void getGameDetail() {
		Map<String, String> pMap = new HashMap<String, String>();
		// Only the game id is sent, converted to a string.
		pMap.put(RestUrlHelpler.GAME_ID_KEY, mGameId + "");

		GuluRestClient.getInstance().get(RestUrlHelpler.HOT_GAME_DETAIL, pMap,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// Non-JSON bodies are ignored, and so are responses that arrive after
						// onDestroyView has cleared hasready.
						if (StringUtils.isJson(responseString) && hasready) {
							HotGame hotGame = null;
							// A parse failure is handled the same way as a null result: an error
							// message is shown and no section is touched.
							try {
								hotGame = JSON.parseObject(responseString,
										HotGame.class);
							} catch (Exception e) {
								hotGame = null;
							}
							if (hotGame == null) {
								Utils.showGetDataErro(getActivity());
							} else {
								mExpandableTextView.setText(hotGame.getDescription());

								// A null or empty list hides the whole section, so the gift
								// request can later tell which sections were left empty.
								if (hotGame.getActivity_list() != null
										&& hotGame.getActivity_list().size() > 0) {
									mHotActivityLayout.setVisibility(View.VISIBLE);
									mHotGameDetailHAdapter.addData(hotGame
											.getActivity_list(), true, false);
								} else {
									mHotActivityLayout.setVisibility(View.GONE);
								}

								if (hotGame.getStar_list() != null
										&& hotGame.getStar_list().size() > 0) {
									mHotUpLayout.setVisibility(View.VISIBLE);
									mUpHAdapter.addData(hotGame.getStar_list(),
											true, false);
								} else {
									mHotUpLayout.setVisibility(View.GONE);
								}

								// The gift list is requested only here, after both visibilities
								// above are set, because its empty-list branch reads them.
								GetGiftList();

								moreActivityLink = hotGame.getActivity_morelink();
								mGameName = hotGame.getName();
								// Other subscribers get the whole parsed game object through the
								// default EventBus.
								EventBus.getDefault().post(hotGame);
							}
						}
					}

					// A failed detail request changes nothing, so the sections keep their state
					// from the layout.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	}

	@Override
	public boolean isViewBeingDragged(MotionEvent event) {
		return mScrollViewDelegate.isViewBeingDragged(event, mScrollView);
	}

	@Override
	public void onClick(View v) {
		// Each "more" label, the want-gift label and the people "more" label are all routed
		// through this one listener.
		switch (v.getId()) {
		case R.id.hot_game_activity_more:
			StartActivityUtils.StartContestActivity(getActivity(), moreActivityLink,
					"精彩活动", "");
			break;

		case R.id.hot_game_gift_more:
			// The text is R.string.more_gift only in the empty-gift case, which opens the store;
			// otherwise the stored moreGiftLink opens under the store title.
			if (mHotGiftMore.getText().toString().trim()
					.equals(getString(R.string.more_gift))) {
				StartActivityUtils.startStoreActivity(getActivity());
			} else {
				StartActivityUtils.StartContestActivity(getActivity(), moreGiftLink,
						"松果商城", "");
			}

			break;
		case R.id.hot_game_want_gift:
			// The request and the dialog start together; the dialog does not wait for or reflect
			// the request's result.
			requestGift();
			showDailog();
			break;

		case R.id.hot_game_up_more:
			EventWrapper.getInstance().onEvent(getActivity(), "hot_game_up_more");
			StartActivityUtils.startMainUpActivitty(getActivity());
			break;
		default:
			break;
		}
	}

	private void requestGift() {
		Map<String, String> pMap = new HashMap<String, String>();
		// Sends the game id and the user name held in Utils.userName.
		pMap.put("gameId", mGameId + "");
		pMap.put("username", Utils.userName);

		GuluRestClient.getInstance().get(RestUrlHelpler.REQUEST_GIFT, pMap,
				new TextHttpResponseHandler() {

					// Both results are ignored, so the user gets no feedback beyond the dialog.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	}

	private void showDailog() {
		View dailogView = getActivity().getLayoutInflater().inflate(
				R.layout.want_gift_dailog_layout, null);
		Button ok = (Button) dailogView.findViewById(R.id.want_gift_ok);

		// The dialog is shown first, then its content is replaced by the inflated layout, which is
		// sized to the dimen width with wrap-content height. It can be cancelled by back or by an
		// outside touch, and the OK button dismisses it with animation.
		final SweetAlertDialog sd = new SweetAlertDialog(getActivity());
		sd.show();
		sd.setCancelable(true);
		sd.setCanceledOnTouchOutside(true);
		sd.setContentView(dailogView, new ViewGroup.LayoutParams(getResources()
				.getDimensionPixelSize(R.dimen.update_sign_layout_width),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sd.dismissWithAnimation();

			}
		});
	}

	@Override
	public void onDestroyView() {
		// Cleared before the superclass teardown so that callbacks arriving late skip all view
		// updates.
		hasready = false;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page-start call here and the page-end call in onPause are paired under the same page
		// name.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	private void GetGiftList() {
		Map<String, String> pmap = new HashMap<String, String>();
		// Asks for the first page of at most 10 gifts related to this game.
		pmap.put("RelatedGame", mGameId + "");
		pmap.put("pageindex", "1");
		pmap.put("pagesize", "10");

		GuluRestClient.getInstance().get(RestUrlHelpler.GET_GIFT_LIST, pmap,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String response) {
						if (StringUtils.isJson(response) && hasready) {
							GiftList giftList = JSON.parseObject(response,
									GiftList.class);
							// Code 0 counts as success; any other code, or an unparsable body,
							// hides the gift section.
							if (giftList != null && giftList.getCode() == 0) {
								if (giftList.getValue() != null
										&& giftList.getValue().getGifts() != null
										&& giftList.getValue().getGifts().size() > 0) {
									// The "more" link is taken from the first gift only.
									moreGiftLink = ((Gift) giftList.getValue().getGifts()
											.get(0)).getGiftMoreUrl();
									mHotGiftLayout.setVisibility(View.VISIBLE);
									mHotNoGiftLayout.setVisibility(View.GONE);
									mHotGiftMore.setText(R.string.more);
									mGiftHAdapter.addData(giftList.getValue()
											.getGifts(), true, false);
								} else {
									// Example: with no gifts, and the activity and people sections
									// both GONE, the gift section stays visible with the no-gift
									// placeholder and the "more" text becomes more_gift, so that
									// click then opens the store. If either section is visible,
									// the gift section is hidden instead.
									if (mHotActivityLayout.getVisibility() == View.GONE
											&& mHotUpLayout.getVisibility() == View.GONE) {
										mHotGiftLayout.setVisibility(View.VISIBLE);
										mHotNoGiftLayout.setVisibility(View.VISIBLE);
										mHotGiftMore.setText(R.string.more_gift);
									} else {
										mHotGiftLayout.setVisibility(View.GONE);
									}
								}
							} else {
								mHotGiftLayout.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// A network failure hides the gift section.
						mHotGiftLayout.setVisibility(View.GONE);
					}
				});
	}
}
