/*
 * Feeds a home-screen list whose row layout is picked from each item's numeric type, with a
 * carousel header of pager items above the rows. Rows arrive through addMoreDate and carousel
 * items through addViewPagerItems; each call replaces earlier contents and refreshes the list.
 * getView inflates the layout for the row's type, gathers the child views whose ids appear in the
 * item's mMap into a ViewHolder, and the holder wires grid or list sub-adapters and passes them
 * the row's sub-items. A background thread raises currentPage every five seconds and posts it to a
 * handler that moves the pager, while the page listener writes the page back and syncs the tip
 * text and dots; stopCarousel ends that thread.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.dbcache.SqliteDatabaseManager;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.MainHotViewPagerItem;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.ui.CarouselViewPagger;
import cn.renrito.fingerplay.ui.NoScrollGridView;
import cn.renrito.fingerplay.ui.NoScrollListViewView;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainHotListAdapter extends ListViewBaseAdapter
{

	/* 日志输出 */
	private static final String TAG = "MainHotListAdapter";

	/**
	 * Replaced whole by addMoreDate; position in this list is the ListView row position.
	 */
	private List<MainHotsLViewItem> list = new ArrayList<MainHotsLViewItem>();// 要显示的主列表
	/**
	 * The count of these items is the divisor that maps the pager's large page index back to an
	 * item, a tip and a dot.
	 */
	private List<MainHotViewPagerItem> mainHotViewPagerItems = new ArrayList<MainHotViewPagerItem>();
	private CarouselViewPagger viewPager = null;
	private LinearLayout potLinearLayout = null;
	private TextView carouselTip;
	/**
	 * One dot per carousel item, in the same order, so dot i stands for item i.
	 */
	private List<ImageView> potImageViews = new ArrayList<ImageView>();
	private CarouseViewPaggerAdapter carouseViewPaggerAdaptor = null;
	/**
	 * A value of 1 means no carousel has been set up yet, and the timer skips its tick;
	 * addViewPagerItems sets it to size * 100 and onPageSelected keeps it in step with the pager.
	 */
	private int currentPage = 1;
	/**
	 * Forces the first getView call to inflate a fresh row even when a convertView is offered.
	 */
	private boolean isFirst = true;
	/**
	 * This flag and bInsertfront are passed to every holder's AddMore when a row is bound, so they
	 * affect rows bound after the addMoreDate call that set them.
	 */
	private boolean bNeedRemoveAll = false;// 是否需要清楚
	private boolean bInsertfront = false;// 缓存加到前面还是后面。
	/**
	 * Carousel header, inflated once; getHoldView never reuses it as a row view.
	 */
	private View view = null;
	private boolean isNew = false;
	private Thread carouselTimer;

	// 轮播：切换到消息中指定的页
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the target page; the move is skipped while the user is touching the
			// pager or when there are no items.
			if (viewPager != null && mainHotViewPagerItems.size() > 0 && !viewPager.isOntuch) {
				viewPager.setCurrentItem(msg.what, true);
			}
		}
	};

	public MainHotListAdapter(Context cont)
	{
		conts = cont;
		sPlayNum = conts.getText(R.string.video_item_play_num).toString();
		mInflater = LayoutInflater.from(conts);

		// TypeList is cleared first so the five layouts below get indexes 0 to 4, which
		// getItemViewType returns and getHoldView passes to TypeList.get.
		TypeList.clear();
		list.clear();
		AddType(R.layout.item_hot_recommend_layout);
		AddType(R.layout.item_hot_game_layout);
		AddType(R.layout.item_hot_video_layout);
		AddType(R.layout.item_hot_celebrity_layout);
		AddType(R.layout.item_hot_guess_like_layout);

		// Runs until stopCarousel and ticks every 5 seconds. It only raises the page
		// number; the actual page change is posted to the handler, which belongs to the thread
		// that built the adapter.
		carouselTimer = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(5 * 1000);
						// Skips ticks until addViewPagerItems has moved currentPage off its
						// starting value of 1.
						if (currentPage != 1) {
							// 如果用户没有动东西，5秒后进行轮播
							if (viewPager != null && !viewPager.isOntuch) {
								currentPage++;
								handler.sendEmptyMessage(currentPage);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						// stopCarousel's interrupt lands here, during sleep or at the next sleep,
						// and ends the loop.
						return;
					}

				}
			}
		});
		carouselTimer.start();
	}

	/** Ends the carousel's timer thread; called when the list's view is destroyed. */
	public void stopCarousel() {
		carouselTimer.interrupt();
	}

	@Override
	public boolean isHasData() {
		// True once at least one row has been supplied.
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemViewType(int)
	 */
	@Override
	public int getItemViewType(int position) {
		// Maps item type to layout index: 3 to 0, 1 to 1, 2 to 2, 5 to 3, 6 to 4, and any other
		// type to 0; for example type 5 gives 3, the celebrity layout.
		if (list.get(position).getType() == 3)
		{
			return 0;
		}
		if (list.get(position).getType() == 1) {
			return 1;
		}
		if (list.size() > position) {
			if (list.get(position).getType() == 2) {
				return 2;
			}
			if (list.get(position).getType() == 5) {
				return 3;
			}
			if (list.get(position).getType() == 6) {
				return 4;
			}

		}
		return 0;
	}

	@SuppressLint("InflateParams")
	public void addViewPagerItems(List<MainHotViewPagerItem> hotViewPagerItems) {
		// The list is copied, so later changes to the caller's list do not reach the carousel.
		this.mainHotViewPagerItems.clear();
		this.mainHotViewPagerItems.addAll(hotViewPagerItems);
		isNew = true;
		// The header is built and attached only on the first call; later calls reuse it and only
		// rebuild the pager adapter and dots.
		if (view == null) {
			view = LayoutInflater.from(conts).inflate(R.layout.item_hot_top_viewpager, null);
			viewPager = (CarouselViewPagger) view.findViewById(R.id.id_carouselViewPagger);
			potLinearLayout = (LinearLayout) view.findViewById(R.id.id_potlinearlayout);
			carouselTip = (TextView) view.findViewById(R.id.id_viewpagger_tip_text);
			// The header is added only if the ListView is already known when this runs.
			if (mListView != null) {
				mListView.addHeaderView(view);
			}
		}

		if (isNew) {
			isNew = false;
			// 不清除的话，重新打开首页会显示以前doc的轮播内容
			potImageViews.clear();
			potLinearLayout.removeAllViews();

			carouseViewPaggerAdaptor = new CarouseViewPaggerAdapter(conts);
			viewPager.setAdapter(carouseViewPaggerAdaptor);
			carouseViewPaggerAdaptor.addViewPagerItems(mainHotViewPagerItems);

			// 改变初始化的item，这样可以向左滑动图片。
			viewPager.setCurrentItem(mainHotViewPagerItems.size() * 100, false);
			// Keeps the timer in step with the start page; with 3 items the pager starts at 300,
			// the next tick posts 301, and 301 % 3 = 1 shows the second item.
			currentPage = mainHotViewPagerItems.size() * 100;

			// A tap reports the item at currentPage modulo the item count under code 6; the size
			// check guards the index.
			viewPager.setOnSingleTouchListener(new CarouselViewPagger.OnSingleTouchListener() {
				/**
				 * @see cn.renrito.fingerplay.ui.CarouselViewPagger.OnSingleTouchListener#onSingleTouch()
				 */
				@Override
				public void onSingleTouch() {
					if (getmOnSelItemListener() != null) {
						if (mainHotViewPagerItems.size() > 0
								&& mainHotViewPagerItems.size() > (currentPage % mainHotViewPagerItems.size())) {
							getmOnSelItemListener().OnSelItem(6,
									mainHotViewPagerItems.get(currentPage % mainHotViewPagerItems.size()), 0);
						}
					}

				}
			});

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 10;
			// Builds one dot per item with a 10-pixel right margin; only the first starts
			// selected, and the tip shows the first item's title.
			for (int i = 0; i < mainHotViewPagerItems.size(); i++) {
				ImageView imageView = new ImageView(conts);
				imageView.setLayoutParams(layoutParams);
				imageView.setBackgroundResource(R.drawable.dot_selector);
				if (i == 0) {
					imageView.setSelected(true);
				}
				carouselTip.setText(Utils.getTipTitle(mainHotViewPagerItems.get(0)));
				potLinearLayout.addView(imageView);
				potImageViews.add(imageView);
			}
			// Keeps currentPage, the tip and the dots in step whether the page changes by swipe or
			// by the timer.
			viewPager.setOnPageChangeListener(new MyCarouseViewPageChangeListener());
		}

		notifyDataSetChanged();
	}

	public void addMoreDate(List<MainHotsLViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
		bNeedRemoveAll = bNeedRemoveExist;// 是否清楚
		this.bInsertfront = bInsertfront;// 缓存加到前面还是后面。
		// Rows are replaced, not appended; the flags are left for the holders' sub-adapters to
		// apply.
		list.clear();
		list.addAll(moreItem);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @param isNeedShowGuide the isNeedShowGuide to set
	 */
	@Override
	public void setNeedShowGuide(boolean isNeedShowGuide) {
		// Only a change from false to true writes (4, 1) through InsertSettingDataToDataBase;
		// repeated true calls, or a change to false, write nothing.
		if (!this.isNeedShowGuide && isNeedShowGuide) {
			Log.d(TAG, "保存到数据库");
			SqliteDatabaseManager.getIntance().InsertSettingDataToDataBase(4, 1);
		}
		super.setNeedShowGuide(isNeedShowGuide);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getHoldView(convertView, position);
	}

	private View getHoldView(View convertView, int position) {

		int type = getItemViewType(position);
		MainHotsLViewItem _buf = (MainHotsLViewItem) getItem(position);
		Log.d(TAG, _buf.toString());
		ViewHolder vh = null;
		// A new row is inflated on the first call, when there is no recycled view, or when the
		// offered view is the carousel header, which carries no ViewHolder tag.
		if (isFirst || convertView == null || convertView == view) {
			isFirst = false;
			vh = new ViewHolder();
			convertView = mInflater.inflate(TypeList.get(type), null);
			Iterator<Integer> _iter;
			View _buff;
			// Records only ids that are keys in the item's mMap and also exist in the inflated
			// layout, adding view and id at the same index so List_Object and List_id stay
			// parallel.
			if (_buf.mMap != null && convertView != null) {
				_iter = _buf.mMap.keySet().iterator();
				while (_iter.hasNext()) {
					int id = _iter.next();

					_buff = convertView.findViewById(id);
					if (_buff != null) {
						vh.List_Object.add(_buff);
						vh.List_id.add(id);
					}
				}
			}
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if (vh != null) {
			// SetValue runs before AddMore because it creates the sub-adapters that AddMore fills;
			// without it AddMore finds them null and does nothing.
			vh.SetValue(_buf, this);
			vh.AddMore(_buf.getMainHotslist(), bNeedRemoveAll, bInsertfront, _buf.getType());
		}
		return convertView;
	}

	/**
	 * @param nPosX
	 * @param nPosY
	 * @param list
	 * @return 功能：判断点是否落到了ViewPager的触屏范围内
	 */
	public boolean iseatTouchEvent(int nPosX, int nPosY, List<ViewPager> list) {
		// Returns true if the point falls inside any listed pager's on-screen bounds, edges
		// included; for a pager at (0, 200) sized 720 by 300, the point (100, 500) is inside and
		// (100, 501) is not.
		boolean iseat = false;
		for (ViewPager viewPager : list) {
			if (viewPager != null) {
				int[] slocation = new int[2];
				viewPager.getLocationOnScreen(slocation);
				int nOffsetX = 0;
				if (nPosX >= (slocation[0] + nOffsetX) && nPosX <= (slocation[0]
						+ viewPager.getWidth()
						- nOffsetX) && nPosY >= slocation[1] && nPosY <= (slocation[1] + viewPager.getHeight())) {
					iseat = true;
				}
			}
		}
		return iseat;
	}

	/**
	 * Runs for swipes and for timer-driven setCurrentItem calls alike.
	 */
	private class MyCarouseViewPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		/**
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
		 */
		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		/**
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
		 */
		@Override
		public void onPageSelected(int position) {
			// Stored so the next timer tick goes on from the page the user reached rather than
			// from the old value.
			currentPage = position;
			if (mainHotViewPagerItems.size() > 0) {
				// With 4 items, page 402 shows item 2's tip and selects dot 2.
				carouselTip.setText(Utils.getTipTitle(mainHotViewPagerItems.get(position
						% mainHotViewPagerItems.size())));
				int i = 0;
				for (ImageView potImageView : potImageViews) {
					if (i == (position % mainHotViewPagerItems.size())) {
						potImageView.setSelected(true);
					} else {
						potImageView.setSelected(false);
					}
					i++;
				}
			}
		}
	}

	/**
	 * Keeps one sub-adapter per section kind; each is created the first time SetValue meets the
	 * matching child view, except the recommend adapter, which SetValue creates again on every
	 * bind.
	 */
	public static class ViewHolder extends BaseViewHolder {
		MainHotRecomentGAdapter recomentGAdapter = null;
		MainHotAlbumGAdapter albumGAdapter = null;
		MainHotGameGAdapter gameGAdapter = null;
		MainHotGuessAdapter guessAdapter = null;
		/**
		 * Loaded from the application context when the holder is built; used to recolour a
		 * recommended item's title once it has been tapped.
		 */
		ColorStateList selectTextcolor = Utils.applicationContext.getResources().getColorStateList(
				R.color.activity_main_hot_definition_text_color);

		public ViewHolder() {
			super();
		}

		/**
		 * 功能：按类型把更多数据交给对应的适配器
		 * 
		 * @param moreItem
		 */
		public void AddMore(List<MainHotsLViewItem> moreItem, boolean bneedRmoveAll, boolean bInsertfront, int type) {
			if (type == 2) {// 推荐
				if (recomentGAdapter != null) {
					recomentGAdapter.addMoreDate(moreItem, bneedRmoveAll, bInsertfront);
				}
			} else if (type == 3) {
				if (albumGAdapter != null) {
					albumGAdapter.addMoreDate(moreItem, bneedRmoveAll, bInsertfront);
				}
			} else if (type == 1 || type == 5) {
				if (gameGAdapter != null) {
					gameGAdapter.addMoreDate(moreItem, bneedRmoveAll, bInsertfront);
				}
			} else if (type == 6) {
				if (guessAdapter != null) {
					guessAdapter.addMoreDate(moreItem, bneedRmoveAll, bInsertfront);
				}
			}
		}

		/**
		 * @see cn.renrito.fingerplay.adapter.BaseViewHolder#SetValue(cn.renrito.fingerplay .domain.BaseViewItem,
		 *      cn.renrito.fingerplay.adapter.ListViewBaseAdapter)
		 */
		@Override
		public boolean SetValue(final BaseViewItem m_buffItem, ListViewBaseAdapter parent) {
			super.SetValue(m_buffItem, parent);
			boolean rtn = super.SetValue(m_buffItem, parent);
			final MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) m_buffItem;

			// Index into List_id, the id list kept parallel to List_Object.
			int i = 0;
			for (Object obj : List_Object) {
				// 每个控件单独捕获异常，出错不影响其余控件
				try {
					if (obj != null) {// 有可能为空
						int id = List_id.get(i);
						// Each section's "more" text reports its own code to the listener: 21
						// here, 13 and 19 below, with no item attached.
						if (id == R.id.id_hot_game_type_more_text) {
							// 更多按钮的响应记住
							((TextView) obj).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (null != parentView.getmOnSelItemListener()) {
										parentView.getmOnSelItemListener().OnSelItem(21, null, null);
									}
								}
							});
						}
						if (id == R.id.id_hot_celebrity_type_more_text) {
							// 更多按钮的响应记住
							((TextView) obj).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (null != parentView.getmOnSelItemListener()) {
										parentView.getmOnSelItemListener().OnSelItem(13, null, null);
									}
								}
							});
						}
						if (id == R.id.id_hot_album_type_more_text) {
							// 更多按钮的响应记住
							((TextView) obj).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (null != parentView.getmOnSelItemListener()) {
										parentView.getmOnSelItemListener().OnSelItem(19, null, null);
									}
								}
							});
						}

						// Exact class match, so only NoScrollGridView itself is treated as a
						// section grid and subclasses are not.
						if (obj.getClass().equals(NoScrollGridView.class)) {
							if (mainHotsLViewItem.getType() == 2) {// 推荐
								recomentGAdapter = new MainHotRecomentGAdapter(parentView.conts);
								recomentGAdapter.setmGridView((GridView) obj);

								((GridView) obj).setNumColumns(2);
								((GridView) obj).setAdapter(recomentGAdapter);
								((GridView) obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

										Log.d(TAG, "onItemClick");
										// Both size checks guard the indexes; a tap reports code 1
										// with the item, recolours its title, and adds its video
										// id to Utils.videoIdList.
										if (null != parentView.getmOnSelItemListener()
												&& recomentGAdapter.allItemList.size() > position
												&& recomentGAdapter.textViews.size() > position) {
											parentView.getmOnSelItemListener().OnSelItem(1,
													recomentGAdapter.allItemList.get(position), null);
											recomentGAdapter.textViews.get(position).setTextColor(selectTextcolor);
											Utils.videoIdList.add(recomentGAdapter.allItemList.get(position)
													.getVideoId());
										}
									}
								});
							} else if (mainHotsLViewItem.getType() == 3) {// 精彩视游
								// Built once per holder, so a recycled row keeps its adapter and
								// listener and only gets new data through AddMore.
								if (albumGAdapter == null) {
									albumGAdapter = new MainHotAlbumGAdapter(parentView.conts);
									albumGAdapter.setmGridView((GridView) obj);

									((GridView) obj).setNumColumns(2);
									((GridView) obj).setAdapter(albumGAdapter);
									((GridView) obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position,
												long id) {

											Log.d(TAG, "onItemClick");
											if (null != parentView.getmOnSelItemListener()
													&& albumGAdapter.allItemList.size() > position) {
												// Album taps report code 17 with the album's id and
												// title, not the item itself.
												parentView
														.getmOnSelItemListener()
														.OnSelItem(17,
																albumGAdapter.allItemList.get(position).getAlbumId(),
																albumGAdapter.allItemList.get(position).getAlbumTitle());
											}
										}
									});
								}

							}

							else if (mainHotsLViewItem.getType() == 1
									|| mainHotsLViewItem.getType() == 5) {// 游戏
								if (gameGAdapter == null) {
									gameGAdapter = new MainHotGameGAdapter(parentView.conts);
									gameGAdapter.setmGridView((GridView) obj);

									((GridView) obj).setAdapter(gameGAdapter);
									((GridView) obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position,
												long id) {

											Log.d(TAG, "onItemClick");
											if (null != parentView.getmOnSelItemListener()
													&& gameGAdapter.allItemList.size() > position) {
												parentView.getmOnSelItemListener().OnSelItem(1,
														gameGAdapter.allItemList.get(position), null);
											}
										}
									});
								}

								// Set outside the creation check so it applies on every bind: type
								// 1 gets 4 columns and type 5 gets 2.
								if (mainHotsLViewItem.getType() == 1)// 设置不同的分列
									((GridView) obj).setNumColumns(4);
								else if (mainHotsLViewItem.getType() == 5)
									((GridView) obj).setNumColumns(2);

							}
						}
						// The guess section is the only list view; its taps report code 18 with
						// the tapped item.
						if (obj.getClass().equals(NoScrollListViewView.class)) {
							if (guessAdapter == null) {
								guessAdapter = new MainHotGuessAdapter(parentView.conts);
								((NoScrollListViewView) obj).setAdapter(guessAdapter);
								((NoScrollListViewView) obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										if (null != parentView.getmOnSelItemListener()
												&& guessAdapter.allItemList.size() > position) {
											parentView.getmOnSelItemListener().OnSelItem(18,
													guessAdapter.allItemList.get(position), null);
										}
									}
								});
							}
						}

					}// obj != null
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Advanced even when a view is null or throws, so i stays aligned with List_id.
				i++;
			}// for

			return rtn;
		}

	}

}
