/*
 * Shows a grid of games that can be sorted by update time or by hotness and filtered by a category
 * picked from a popup. The activity registers itself with TaskBroadcastReceiver and first requests
 * the category list. When categories arrive in TaskNotify, it requests the game list using the
 * current sorttype and categoryid. Sort-tab clicks, category picks and pull gestures all send new
 * game requests, and the isClearAllGames flag decides whether the adapter replaces or extends its
 * items. The refresh grid's mode is also used as the "more data left" flag, and the listener must
 * be unregistered in onDestroy.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.MainGameCategoryGViewAdapter;
import cn.renrito.fingerplay.adapter.MainGameGViewAdapter;
import cn.renrito.fingerplay.domain.GameCategory;
import cn.renrito.fingerplay.domain.MainGamesGViewItem;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonMainGameCategory;
import cn.renrito.fingerplay.json.JsonMainGames;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.statistical.ClickEventStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏首页
 * @see BaseActivity
 * @see View.OnClickListener
 */
public class MainGameActivity extends BaseActivity implements View.OnClickListener,
		ListViewBaseAdapter.OnSelItemListener, ILOLDataNotify {

	/**
	 * Log tag used by TaskNotify to report whether more game data remains.
	 */
	private static final String TAG = "MainGameActivity";
	/**
	 * （时间和热门）点击切换异步刷新列表
	 */
	private MainGameGViewAdapter mainGameAdapter = null;
	/**
	 * 游戏列表刷新控件
	 */
	private PullToRefreshGridView mGameRefreshGridView;
	/**
	 * 游戏列表
	 */
	private GridView gameListView;
	/**
	 * 顶部分类选择View
	 */
	private LinearLayout categoryLinearLayout;
	/**
	 * 进度条动画
	 */
	private RelativeLayout Rl_game_progress_view = null;

	/**
	 * 游戏更新排序的linearLayout
	 */
	private LinearLayout updateCategoryLinearLayout;
	/**
	 * 热门排序的linearLayout
	 */
	private LinearLayout hotCategoryLinearLayout;

	/**
	 * Created in initView on the UI thread, so the delayed onRefreshComplete runnables it posts
	 * run on that thread.
	 */
	private Handler mhandler = null;

	private TextView title;
	/**
	 * 返回按钮
	 */
	private TextView back;
	/**
	 * 游戏更新排序的文字
	 */
	private TextView gameCategoryUpdateTextView;
	/**
	 * 游戏更新排序选择状态标志图片
	 */
	private ImageView gameCategoryUpdateImageView;
	/**
	 * 游戏热门排序的文字
	 */
	private TextView gameCategoryHotTextView;
	/**
	 * 游戏热门排序选择状态标志图片
	 */
	private ImageView gameCategoryHotImageView;
	/**
	 * 游戏分类状态文字
	 */
	private TextView gameCategoryMenuTextView;

	/**
	 * 游戏分类状态背景图片
	 */
	private ImageView gameCategoryMenuImageView;
	/**
	 * 游戏分类栏布局
	 */
	private LinearLayout gameCategoryLinearLayout;

	/**
	 * 游戏类查询列表弹出框窗口
	 */
	private PopupWindow gameCategoryPopupWindow;
	/**
	 * Created lazily, the first time the category popup is built.
	 */
	private MainGameCategoryGViewAdapter mainGameCategoryGViewAdapter = null;

	/**
	 * Replaced by the list from the category response. The popup click handler indexes it by grid
	 * position, so the popup's order must match this list's order.
	 */
	private List<GameCategory> gameCategories = new ArrayList<GameCategory>();
	/**
	 * 游戏查询类型
	 */
	private int sorttype = 1;
	/**
	 * 游戏游戏分类类型
	 */
	private int categoryid = 0;
	/**
	 * 游戏文字颜色选择状态
	 */
	private ColorStateList categorySelectTextcolor;
	/**
	 * 游戏文字颜色正常状态
	 */
	private ColorStateList categoryNormalTextcolor;
	/**
	 * 是否选中按更新排序
	 */
	private boolean isGameUpdate = true;
	/**
	 * 游戏分类是否被展开
	 */
	private boolean isGameCategoryExpand = false;
	/**
	 * 是否清除所有游戏对象
	 */
	private boolean isClearAllGames = false;

	/**
	 * 游戏分类名字
	 */
	private String categoryName = "分类";

	/**
	 * 界面初始化
	 * 
	 * @see BaseActivity#onCreate(Bundle)
	 * @see TaskBroadcastReceiver#RegisiterListener(ILOLDataNotify)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, and initView needs the inflated layout, so these three
		// steps stay in this order.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_listview_layout);
		initView();
		// Registered after initView because TaskNotify touches views that initView looks up. It is
		// paired with UnRegisiterListener in onDestroy.
		TaskBroadcastReceiver.RegisiterListener(this);
	}

	/**
	 * 界面UI初始化
	 */
	private void initView() {
		// Bound to the thread running onCreate, so the pull handlers can post UI work from it.
		mhandler = new Handler();
		categorySelectTextcolor = getResources().getColorStateList(
				R.color.activity_main_top_menu_text_pressed_color);
		categoryNormalTextcolor = getResources().getColorStateList(
				R.color.game_category_update_normal_color);

		back = (TextView) findViewById(R.id.id_top_bar_left_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.id_top_bar_text_mid);
		title.setText(R.string.game_square);

		mainGameAdapter = new MainGameGViewAdapter(this);
		mGameRefreshGridView = (PullToRefreshGridView) findViewById(R.id.id_maingame_listview);
		mGameRefreshGridView
				.setOnRefreshListener(new MyGridViewOnRefreshListener());
		mGameRefreshGridView.setShowIndicator(false);
		// BOTH allows pull-down and pull-up. TaskNotify narrows the mode to PULL_FROM_START once
		// no more games are reported, and widens it back when items arrive.
		mGameRefreshGridView.setMode(Mode.BOTH);
		Utils.initIndicator(mGameRefreshGridView);

		mGameRefreshGridView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// The mode works as an end-of-data flag: a PULL_FROM_START mode here means
				// TaskNotify already saw no more data, so reaching the bottom shows a toast
				// instead of loading.
				if (mGameRefreshGridView.getMode() == Mode.PULL_FROM_START) {
					Toast.makeText(MainGameActivity.this, "已无更多数据!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The inner GridView from the pull-to-refresh wrapper; the adapter is bound to it, not to
		// the wrapper.
		gameListView = mGameRefreshGridView.getRefreshableView();

		updateCategoryLinearLayout = (LinearLayout) findViewById(R.id.id_main_game_category_update);
		updateCategoryLinearLayout.setOnClickListener(this);
		hotCategoryLinearLayout = (LinearLayout) findViewById(R.id.id_main_game_category_hot);
		hotCategoryLinearLayout.setOnClickListener(this);
		categoryLinearLayout = (LinearLayout) findViewById(R.id.id_main_game_category_select);
		categoryLinearLayout.setOnClickListener(this);

		/* 进度条界面布局 */
		Rl_game_progress_view = (RelativeLayout) findViewById(R.id.id_loading_view);
		// Hidden here, but UpdateLoadingStatus(true) at the end of initView shows it again until
		// the first game list arrives.
		Rl_game_progress_view.setVisibility(View.GONE);

		gameCategoryUpdateTextView = (TextView) findViewById(R.id.id_main_game_category_update_text);
		gameCategoryUpdateImageView = (ImageView) findViewById(R.id.id_main_game_category_update_image);
		gameCategoryHotTextView = (TextView) findViewById(R.id.id_main_game_category_hot_text);
		gameCategoryHotImageView = (ImageView) findViewById(R.id.id_main_game_category_hot_image);
		gameCategoryMenuImageView = (ImageView) findViewById(R.id.id_main_game_category_menu_image);
		gameCategoryMenuTextView = (TextView) findViewById(R.id.id_main_game_category_menu_text);
		gameCategoryLinearLayout = (LinearLayout) findViewById(R.id.id_category_linearlayout);
		// Item taps in the game grid come back through OnSelItem.
		mainGameAdapter.setmOnSelItemListener(this);
		mainGameAdapter.setGridView(gameListView);
		gameListView.setAdapter(mainGameAdapter);

		/* 显示进度条界面 */
		UpdateLoadingStatus(true);
		/* 先请求游戏分类 */
		DataSourceManager.GetInstance().RequstData(
				TaskItem.HTTP_ITEM_GAME_CATEGORY,
				4, null, null, null, null);

	}

	/**
	 * 是否关注该任务命令
	 * @param nTaskCmd
	 * @return true or false
	 */
	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Accepts exactly the two types that TaskNotify branches on; other task notifications are
		// not wanted.
		if (nDataTaskItemType == TaskItem.HTTP_ITEM_MAIN_GAME) {
			return true;
		}
		if (nDataTaskItemType == TaskItem.HTTP_ITEM_GAME_CATEGORY) {
			return true;
		}
		return false;

	}

	/**
	 * 切换进度条与列表的显示
	 * 
	 * @param bShowLoadStatus
	 *            如果<code>true</code>显示进度条
	 */
	private void UpdateLoadingStatus(boolean bShowLoadStatus) {
		// The grid and the category bar are always shown together, and always in the opposite
		// state to the progress view.
		gameListView.setVisibility(bShowLoadStatus ? View.GONE : View.VISIBLE);
		gameCategoryLinearLayout.setVisibility(bShowLoadStatus ? View.GONE
				: View.VISIBLE);
		Rl_game_progress_view.setVisibility(bShowLoadStatus ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * 任务数据回调：3 为游戏列表，12 为游戏分类
	 */
	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {

		// The branch is chosen by nSubType, the same type IsInterested filters on: 3 for
		// games and 12 for categories.
		if (nSubType == TaskItem.HTTP_ITEM_MAIN_GAME) {
			// Called on every game reply, even when obj is null, so a pull indicator started by
			// the user always stops when a reply arrives.
			mGameRefreshGridView.onRefreshComplete();
			JsonMainGames maingameObj = (JsonMainGames) obj;
			if (maingameObj != null
					&& maingameObj.getMainGamesGViewItems() != null) {
				// A reply with items after an end-of-data state re-enables pulling up.
				if (mGameRefreshGridView.getMode() == Mode.PULL_FROM_START) {
					mGameRefreshGridView.setMode(Mode.BOTH);
				}
				// The loading view is hidden only when a non-null item list arrives; a null reply
				// leaves the spinner in place on first load.
				UpdateLoadingStatus(false);
				// True only when the reply's request type is 1, the kind sent by
				// onPullDownToRefresh. It is passed to the adapter together with isClearAllGames.
				boolean b = maingameObj.getnDataReqType() == 1 ? true
						: false;
				mainGameAdapter.addMoreDate(maingameObj.getMainGamesGViewItems(), isClearAllGames, b);
			}

			// && binds tighter than ||. More data is assumed only if the cache reports data for
			// type 3 and the reply is null or has a non-empty list. For example, cached data plus
			// a reply with an empty list takes the else branch and stops pull-up.
			if (DataOSCache.GetInstance().IsHasData(
					3)
					&& (maingameObj == null
							|| maingameObj.getMainGamesGViewItems() != null && maingameObj
							.getMainGamesGViewItems().size() != 0)) {
				Log.d(TAG,
						TaskItem.GetTypeNameById(3)
								+ ("还有数据"));
			} else {
				Log.d(TAG,
						TaskItem.GetTypeNameById(3)
								+ "没有数据了");
				// Changes the mode only from BOTH, so repeated end-of-data replies leave
				// PULL_FROM_START in place.
				if (mGameRefreshGridView.getMode() == Mode.BOTH) {
					mGameRefreshGridView.setMode(Mode.PULL_FROM_START);
				}
			}
		}
		if (nSubType == TaskItem.HTTP_ITEM_GAME_CATEGORY) {
			// Same local name as the game branch, but a different response type.
			JsonMainGameCategory maingameObj = (JsonMainGameCategory) obj;
			// If the category list is missing or empty, no game request is made. The loading view
			// then stays up, because only the game branch hides it.
			if (maingameObj != null && maingameObj.getGameCategories() != null
					&& maingameObj.getGameCategories().size() > 0) {
				// Replaces the reference rather than filling the existing list.
				gameCategories = maingameObj.getGameCategories();
				// The first game list after categories load is added without clearing.
				isClearAllGames = false;
				/* 分类获取后，请求游戏列表 */
				DataSourceManager.GetInstance().RequstData(
						TaskItem.HTTP_ITEM_MAIN_GAME,
						4,
						sorttype + "",
						categoryid + "", null, null);
			}

		}
	}

	@Override
	public void OnSelItem(int nFromType, Object item, Object objParam) {

		// Only taps reported from source type 3 open a game; every other source is ignored.
		if (nFromType == 3) {
			MainGamesGViewItem game = (MainGamesGViewItem) item;
			// Opens the game screen by id, then records a click statistic under the game's name.
			StartActivityUtils.startHotGameActivity(this, game.getId());
			ClickEventStatistical.getInstace().statisticalGame(this,
					game.getName());

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_main_game_category_update:
			// Sort type 1 is sent as the string "1" in the game request; the hot tab sends "2".
			sorttype = 1;
			clickWhichTextView(true, false);
			changeGameType();
			break;
		case R.id.id_main_game_category_hot:
			sorttype = 2;
			clickWhichTextView(false, true);
			changeGameType();
			break;
		case R.id.id_main_game_category_select:
			// Passes the current state, so one click toggles: collapsed opens the popup, expanded
			// restores the sort tabs.
			exPandGameCategory(isGameCategoryExpand);
			break;
		case R.id.id_top_bar_left_back:

			// Ends the activity; onDestroy then unregisters the listener.
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Sets the clear flag so the next game reply replaces the grid's items. The flag stays true
	 * until a pull or a category reply resets it.
	 */
	private void changeGameType() {
		isClearAllGames = true;
		DataSourceManager.GetInstance().RequstData(
				TaskItem.HTTP_ITEM_MAIN_GAME,
				4,
				sorttype + "",
				categoryid + "", null, null);
	}

	/**
	 * Always calls getGameCategoryPopupWindow first. On the first call it only builds the window;
	 * on later calls it dismisses a showing window. The true branch restores the sort tabs, and
	 * the false branch shows the popup and turns the update tab's text into a header.
	 */
	private void exPandGameCategory(boolean isGameCategoryExpanded) {
		getGameCategoryPopupWindow();
		if (isGameCategoryExpanded) {
			isGameCategoryExpand = false;
			gameCategoryMenuTextView.setText(categoryName);
			gameCategoryMenuImageView
					.setBackgroundResource(R.drawable.icon_arrows_butm_dack);
			gameCategoryUpdateImageView.setVisibility(View.VISIBLE);
			gameCategoryUpdateTextView
					.setText(getString(R.string.inter_game_tags_new));
			gameCategoryHotTextView.setVisibility(View.VISIBLE);
			gameCategoryHotImageView.setVisibility(View.VISIBLE);
			// Reapplies the highlight from isGameUpdate, because the expanded state overwrote the
			// update text color and hid both markers.
			clickWhichTextView(isGameUpdate, !isGameUpdate);
		} else {
			// Anchored below the category bar, so the popup opens beneath it.
			gameCategoryPopupWindow.showAsDropDown(gameCategoryLinearLayout);
			isGameCategoryExpand = true;
			gameCategoryMenuTextView
					.setText(getString(R.string.inter_game_tags_cancel));
			gameCategoryMenuImageView
					.setBackgroundResource(R.drawable.icon_arrows_top_dack);
			gameCategoryUpdateImageView.setVisibility(View.INVISIBLE);
			gameCategoryUpdateTextView
					.setText(getString(R.string.main_game_categorys_select));
			gameCategoryUpdateTextView.setTextColor(categoryNormalTextcolor);
			gameCategoryHotTextView.setVisibility(View.INVISIBLE);
			gameCategoryHotImageView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Callers pass exactly one true flag, or the pair (isGameUpdate, !isGameUpdate). If both were
	 * true, the hot branch runs second and leaves isGameUpdate false.
	 */
	private void clickWhichTextView(boolean isUpdateTextView,
			boolean isHotTextview) {
		if (isUpdateTextView) {
			isGameUpdate = true;
			gameCategoryUpdateTextView.setTextColor(categorySelectTextcolor);
			gameCategoryUpdateImageView.setVisibility(View.VISIBLE);
		} else {
			gameCategoryUpdateTextView.setTextColor(categoryNormalTextcolor);
			gameCategoryUpdateImageView.setVisibility(View.INVISIBLE);
		}

		if (isHotTextview) {
			isGameUpdate = false;
			gameCategoryHotTextView.setTextColor(categorySelectTextcolor);
			gameCategoryHotImageView.setVisibility(View.VISIBLE);
		} else {
			gameCategoryHotTextView.setTextColor(categoryNormalTextcolor);
			gameCategoryHotImageView.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("ShowToast")
	private void getGameCategoryPopupWindow() {

		// The first call builds the window. Each later call closes it if showing and logs an
		// event.
		if (null != gameCategoryPopupWindow) {
			if (gameCategoryPopupWindow.isShowing()) {
				gameCategoryPopupWindow.dismiss();

			} else {
				gameCategoryPopupWindow.isShowing();
			}
			// Logged on every call after the first, whether the popup was showing or not.
			EventWrapper.getInstance().onEvent(this, "main_top_top");
		} else {
			initGameCategoryPopuptWindow();
		}

	}

	/**
	 * 创建游戏分类弹出窗口
	 */
	@SuppressLint("InflateParams")
	private void initGameCategoryPopuptWindow() {

		// Ensures the popup and its listeners are built once. The category list is handed to the
		// adapter only at this point.
		if (gameCategoryPopupWindow == null) {

			View popupWindow_view = getLayoutInflater().inflate(
					R.layout.main_game_category_pop, null, false);
			// 宽、高
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenHeight = dm.heightPixels;
			int screenWidth = dm.widthPixels;
			// Full screen width by screen height minus 60 pixels; on a 1080x1920 display that
			// gives 1080x1860. The true argument makes the window focusable.
			gameCategoryPopupWindow = new PopupWindow(popupWindow_view,
					screenWidth, screenHeight - 60, true);

			GridView gameCategoryGridView = (GridView) popupWindow_view
					.findViewById(R.id.id_main_game_catrgory_gridview);
			if (mainGameCategoryGViewAdapter == null) {
				mainGameCategoryGViewAdapter = new MainGameCategoryGViewAdapter(
						this);
			}
			gameCategoryGridView.setAdapter(mainGameCategoryGViewAdapter);

			// Loads the categories known at build time into the popup grid, with false as the
			// clear flag.
			mainGameCategoryGViewAdapter.addMoreDate(gameCategories, false);

			gameCategoryGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							int i = 0;

							// Walks the adapter's static list of selection markers and shows only
							// the one at the tapped index. This relies on that list's order
							// matching the grid positions.
							for (ImageView imageView : MainGameCategoryGViewAdapter.allSelectImageViews) {
								if (i == position) {
									imageView.setVisibility(View.VISIBLE);
								} else {
									imageView.setVisibility(View.INVISIBLE);
								}
								i++;
							}
							// Guards against positions beyond the category list. Such a tap
							// changes nothing and only closes the popup.
							if (gameCategories.size() > position) {
								categoryid = gameCategories.get(position)
										.getCategoryId();
								// Category id 0 shows the generic category label instead of a
								// category name. For example, picking the id-0 entry resets the
								// label while still requesting with categoryid "0".
								if (categoryid == 0) {
									categoryName = getString(R.string.main_game_categorys);
								} else {
									categoryName = gameCategories.get(position)
											.getCategoryName();

								}
								// Requests the list for the new category, replacing the current
								// items.
								changeGameType();
							}

							// Dismissing fires the OnDismissListener, which restores the sort tabs
							// and shows the new categoryName on the menu.
							gameCategoryPopupWindow.dismiss();
						}
					});
			// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
			ColorDrawable dw = new ColorDrawable(00000);
			gameCategoryPopupWindow.setBackgroundDrawable(dw);
			// 添加pop窗口关闭事件
			gameCategoryPopupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						public void onDismiss() {
							// Runs on every dismiss, whether from an item tap, the back key or a
							// touch outside. The bar therefore always returns to sort mode and
							// isGameCategoryExpand is reset.
							exPandGameCategory(true);
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops TaskNotify from reaching this activity after it is destroyed.
		TaskBroadcastReceiver.UnRegisiterListener(this);
	}

	/**
	 * Handles pull gestures: pull-down sends request kind 1 and pull-up sends kind 2. Both keep
	 * existing items by clearing isClearAllGames.
	 */
	private class MyGridViewOnRefreshListener implements
			OnRefreshListener2<GridView> {
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			isClearAllGames = false;
			// 下拉刷新数据
			DataSourceManager
					.GetInstance()
					.RequstData(
							TaskItem.HTTP_ITEM_MAIN_GAME,
							1,
							sorttype + "",
							categoryid + "", null, null);

			// Updates only the header loading layout (start true, end false) with the time that
			// Utils.getRefreshTime keeps under the grid's id.
			mGameRefreshGridView
					.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(
							"上次更新时间："
									+ Utils.getRefreshTime(
											MainGameActivity.this,
											R.id.id_maingame_listview));
			// Stops the indicator after 3500 ms even if no reply arrives. TaskNotify also stops it
			// when a reply comes in.
			mhandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mGameRefreshGridView.onRefreshComplete();
				}
			}, 3500);
		}

		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

			isClearAllGames = false;
			// Request kind 2 is sent with the current sort and category, to load the next items at
			// the bottom.
			DataSourceManager.GetInstance().RequstData(
					TaskItem.HTTP_ITEM_MAIN_GAME,
					2,
					sorttype + "",
					categoryid + "", null, null);
			// Same 3500 ms fallback as the pull-down, so the footer indicator never spins
			// indefinitely.
			mhandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mGameRefreshGridView.onRefreshComplete();
				}
			}, 3500);
		}

	}

}
