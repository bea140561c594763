/*
 * Binds one list item's data onto the views cached for a list row. List_Object and List_id are
 * parallel lists: position i holds a view and the resource id used to look up that view's value in
 * the item's mMap. SetValue walks both lists together and picks how to render each value from the
 * view's exact class and, for text views, from the id. It formats counts and hides badges whose
 * count is zero. changeDrawLeft puts a section icon to the left of heading text.
 */
package cn.renrito.fingerplay.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.MainAlbums;
import cn.renrito.fingerplay.domain.MainGamesGViewItem;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.mycenter.entity.Celebrity;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class BaseViewHolder {
	private static final String TAG = "BaseViewHolder";
	/**
	 * Filled in the same order as List_id; a null entry is skipped but still moves the index on.
	 */
	ArrayList<Object> List_Object = new ArrayList<Object>();//View列表
	ArrayList<Integer> List_id = new ArrayList<Integer>();
	public ListViewBaseAdapter parentView = null;
	public boolean isNeedShowGuide = false;
	public int nDefaultShowImageResid = R.drawable.video_loading_big;

	public BaseViewHolder() {
	}
	public boolean isNeedShowGuide() {
		return isNeedShowGuide;
	}
	public void setNeedShowGuide(boolean isNeedShowGuide) {
		this.isNeedShowGuide = isNeedShowGuide;
	}

	/**
	 * Always returns true, because errors on a single view are caught and the rest of the row
	 * still binds; the adapter passed in is kept in parentView.
	 */
	public boolean SetValue(BaseViewItem pbase , ListViewBaseAdapter parent){
		parentView = parent;
		int i = 0;
		for (Object obj : List_Object) {
			if (obj != null) {
				try {
					// Values come from pbase.mMap keyed by view id; a missing key makes oV null,
					// and the later toString call throws into the catch, leaving that view
					// unchanged.
					int id = List_id.get(i);
					Object oV = pbase.mMap.get(id);
					// Exact class match, so subclasses of TextView never enter this branch.
					if(obj.getClass().equals(TextView.class)){
						if(id ==  R.id.id_main_album_normal_update_num){
							// The cast expects this id only in album rows; any other item type
							// throws ClassCastException, which the catch absorbs.
							MainAlbums aMainAlbums = (MainAlbums)pbase;
							// When the count is 0, the view is hidden.
							if (aMainAlbums.getVideoCount() > 0) {
								((TextView)obj).setVisibility(View.VISIBLE);
								((TextView)obj).setText(Utils.applicationContext.getString(R.string.main_album_count_tip_start)+" "+Utils.formatNumber(aMainAlbums.getVideoCount())+" "+Utils.applicationContext.getString(R.string.main_album_update_tip_end));
							}
							else{
								((TextView)obj).setVisibility(View.GONE);
							}
						}
						else if(id == R.id.id_hot_recomment_album_update_num) {
							MainHotsLViewItem aMainHotsLViewItem = (MainHotsLViewItem)pbase;
							// The badge text wraps the raw mapped value between a start string and
							// an end string.
							if(aMainHotsLViewItem.getUpdateVideoNum() > 0){
								((TextView)obj).setVisibility(View.VISIBLE);
								((TextView)obj).setText(Utils.applicationContext.getString(R.string.video_update_start_text)+oV.toString()+Utils.applicationContext.getString(R.string.video_update_end_text));
							}
							else{
								((TextView)obj).setVisibility(View.GONE);
							}
						}else if(id == R.id.id_inter_game_video_play_num || id == R.id.textView_number || id == R.id.id_favorite_item_play_number){
							((TextView) obj).setText(Utils.formatNumber(Long.parseLong(oV.toString()))+ Utils.applicationContext.getString(R.string.video_item_play_num));
						}
						else if(id == R.id.id_normal_grid_video_count || id == R.id.id_video_play_album_play_num){
							((TextView) obj).setText(Utils.formatNumber(Long.parseLong(oV.toString())));
						}
						else if(id == R.id.id_hot_recomment_viedo_time){
							// Visibility follows the item's own video time, while the text comes
							// from the mapped value.
							MainHotsLViewItem aMainHotsLViewItem = (MainHotsLViewItem)pbase;
							if(aMainHotsLViewItem.getVideoTime() != null && !aMainHotsLViewItem.getVideoTime().trim().equals("")){
								((TextView)obj).setVisibility(View.VISIBLE);
							}
							else{
								((TextView)obj).setVisibility(View.GONE);
							}
							((TextView) obj).setText(oV.toString());
						}
						else if(id == R.id.id_hot_recomment_video_play_num){
							MainHotsLViewItem aMainHotsLViewItem = (MainHotsLViewItem)pbase;
							// Type 2 shows a formatted play count and type 1 a raw video count;
							// any other type keeps whatever text the recycled view already had.
							if (aMainHotsLViewItem.getType() == 2) {
								((TextView)obj).setText(Utils.formatNumber(Long.parseLong(oV.toString()))+Utils.applicationContext.getString(R.string.video_item_play_num));
							} else if (aMainHotsLViewItem.getType() == 1) {
								((TextView)obj).setText(oV.toString() + " " + Utils.applicationContext.getString(R.string.video_num));
							}
						}else if(id == R.id.id_main_hot_game_gridview_update){
							MainHotsLViewItem aMainHotsLViewItem = (MainHotsLViewItem)pbase;
							// Shown only when the update count is positive, but the text shown is
							// the mapped value, not the count itself.
							if(aMainHotsLViewItem.getUpdateVideoNum()  > 0){
								((TextView)obj).setVisibility(View.VISIBLE);
								((TextView)obj).setText(oV.toString());
							}
							else{
								((TextView)obj).setVisibility(View.GONE);
							}
						}else if(id == R.id.id_main_game_category_gridview_count || id == R.id.id_main_hot_up_center_user_video){
							((TextView)obj).setText(Utils.formatNumber(Long.parseLong(oV.toString())) +" "+ Utils.applicationContext.getString(R.string.video_num));
						}else if(id == R.id.id_main_hot_up_center_user_like_num){
							((TextView)obj).setText(Utils.formatNumber(Long.parseLong(oV.toString())) +" "+ Utils.applicationContext.getString(R.string.uploder_like_num));
						}
						else if(id == R.id.id_hot_type_text || id == R.id.id_hot_game_type_text || id == R.id.id_hot_video_type_text || id == R.id.id_hot_celebrity_type_text){
							// Sets the icon first, then the title text.
							changeDrawLeft(oV.toString() , (TextView)obj);
							((TextView)obj).setText(oV.toString());
						}else if(id == R.id.id_main_game_update_num){
							MainGamesGViewItem aMainGamesGViewItem = (MainGamesGViewItem)pbase;
							// Parses with Integer.parseInt, unlike the Long parses above, so
							// values beyond int range go to the catch.
							if(aMainGamesGViewItem.getUpdate_num() > 0){
								((TextView)obj).setVisibility(View.VISIBLE);
								((TextView)obj).setText(Utils.applicationContext.getString(R.string.main_album_update_tip_start) + " " + Utils.formatNumber(Integer.parseInt(oV.toString())) + " " + Utils.applicationContext.getString(R.string.main_album_update_tip_end));
							}
							else{
								((TextView)obj).setVisibility(View.GONE);
							}
						}else if(id == R.id.id_main_hot_up_listview_item_user_update_video){
							Celebrity aCelebrity = (Celebrity)pbase;
							if (aCelebrity.getUpdateNum() > 0) {
								((TextView)obj).setVisibility(View.VISIBLE);
								((TextView)obj).setText(oV.toString());
							}else {
								((TextView)obj).setVisibility(View.GONE);
							}
						}
						else{
							((TextView)obj).setText(oV.toString());
						}


					}
					else if(obj.getClass().equals(ImageView.class)){
						// Views with the progress-bar id are left untouched.
						if (id != R.id.id_list_item_progressbar) {
							// An Integer value is a drawable resource set as the background; a
							// String value is an image URL.
							if (oV.getClass().equals(Integer.class)) {
								((ImageView)obj).setBackgroundResource((Integer)oV);
							} else if (oV.getClass().equals(String.class)) {
								// The now-playing tag becomes the background, and the URL, if not
								// blank, is then loaded as the image on top of it.
								if (id == R.id.id_video_play_album_now_play_img) {
									((ImageView)obj).setBackgroundResource(R.drawable.tag_nowplaying);
								}

								// Blank URLs skip loading, so a recycled view keeps its earlier
								// image.
								if(!(((String)oV).trim()).equals("")){
									ImageLoader.getInstance().displayImage((String)oV, (ImageView)obj, Utils.getDisplayImageOption(),new ImageLoadingListener() {

										@Override
										public void onLoadingStarted(String imageUri, View view) {
										}

										@Override
										public void onLoadingFailed(String imageUri, View view,
																	FailReason failReason) {

										}

										@Override
										public void onLoadingComplete(String imageUri, View view,
																	  Bitmap loadedImage) {
											// The scale type is set only after a successful load,
											// so placeholders keep the layout's scale type.
											if(null != view){
												((ImageView)view).setScaleType(Utils.IMAGE_SCALE_STYLE);
											}
										}

										@Override
										public void onLoadingCancelled(String imageUri, View view) {
										}
									});
								}
							}
						}
					}
					else if(obj.getClass().equals(RoundImageViewByXfermode.class) || obj.getClass().equals(CircleImageView.class)){
						// Round image views take the value as a URL with no blank check and no
						// listener.
						ImageLoader.getInstance().displayImage((String)oV, (ImageView)obj, Utils.getDisplayImageOption());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Incremented for every entry, null or not, so views and ids stay aligned.
			i ++;
		}
		return true;
	}

	/**
	 * 方法描述：修改热点或快报下的标题名称左边增加icon图标
	 * @param title
	 * @param textView
	 * @return void
	 */
	private void changeDrawLeft(String title , TextView textView){
		if(title != null && textView != null ){
			if(title.trim().equals("热门游戏")){
				// setCompoundDrawables uses the drawable's own bounds, so they are first set from
				// its minimum size. Titles matching none of the names keep their current icons.
				Drawable aDrawable = Utils.applicationContext.getResources().getDrawable(R.drawable.icon_index1);
				aDrawable.setBounds(0, 0, aDrawable.getMinimumWidth(), aDrawable.getMinimumHeight());
				textView.setCompoundDrawables(aDrawable, null, null, null);
			}
			else if(title.trim().equals("编辑推荐")){
				Drawable aDrawable = Utils.applicationContext.getResources().getDrawable(R.drawable.icon_index2);
				aDrawable.setBounds(0, 0, aDrawable.getMinimumWidth(), aDrawable.getMinimumHeight());
				textView.setCompoundDrawables(aDrawable, null, null, null);
			}
			else if(title.trim().equals("专辑更新")){
				Drawable aDrawable = Utils.applicationContext.getResources().getDrawable(R.drawable.icon_index3);
				aDrawable.setBounds(0, 0, aDrawable.getMinimumWidth(), aDrawable.getMinimumHeight());
				textView.setCompoundDrawables(aDrawable, null, null, null);
			}
			else if(title.trim().equals("24小时热门")){
				Drawable aDrawable = Utils.applicationContext.getResources().getDrawable(R.drawable.icon_index4);
				aDrawable.setBounds(0, 0, aDrawable.getMinimumWidth(), aDrawable.getMinimumHeight());
				textView.setCompoundDrawables(aDrawable, null, null, null);
			}
			else if(title.trim().equals("最新更新")){
				Drawable aDrawable = Utils.applicationContext.getResources().getDrawable(R.drawable.icon_index5);
				aDrawable.setBounds(0, 0, aDrawable.getMinimumWidth(), aDrawable.getMinimumHeight());
				textView.setCompoundDrawables(aDrawable, null, null, null);
			}
			else if(title.trim().equals("热门解说") || title.trim().equals("明星UP主")){
				// These two section names share one icon.
				Drawable aDrawable = Utils.applicationContext.getResources().getDrawable(R.drawable.icon_index6);
				aDrawable.setBounds(0, 0, aDrawable.getMinimumWidth(), aDrawable.getMinimumHeight());
				textView.setCompoundDrawables(aDrawable, null, null, null);
			}
		}
	}

}
