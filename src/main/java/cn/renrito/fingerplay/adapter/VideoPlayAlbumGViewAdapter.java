/*
 * Supplies the cells of a two-column video grid from a list of MainHotsLViewItem and binds each
 * cell's title color, HD badge, border and now-playing marker. getView inflates a cell on first
 * use, finds the views whose ids are the keys of the item's mMap, and caches them in a ViewHolder;
 * SetValue then fills them on every call. The adapter also gathers each cell's RelativeLayout and
 * now-playing ImageView into static lists, and each title TextView into textViewList, so code
 * outside getView can restyle cells by index. The constructor empties those lists and re-arms
 * isFirst, so it must run before cells are built for a new album.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoPlayAlbumGViewAdapter extends ListViewBaseAdapter {

    private final static String TAG = "VideoPlayAlbumGViewAdapter";

    /**
     * Backing list for getCount and getItem; addMoreDate may point this field at the caller's own
     * list object instead of copying into it.
     */
    public List<MainHotsLViewItem> allItemList = new ArrayList<MainHotsLViewItem>();
    public List<TextView> textViewList = new ArrayList<TextView>();
    /**
     * Static, shared by every instance and cleared only by the constructor; entries are added in
     * the order cells are first inflated, so an index here is a creation index, not an adapter
     * position.
     */
    public static List<RelativeLayout> allRelativeLayouts = new ArrayList<RelativeLayout>();
    public static List<ImageView> allNowPlayImageViews = new ArrayList<ImageView>();

    /**
     * Static flag that lets the cell created for position 0 get the initial border and now-playing
     * marker once; SetValue clears it after showing the marker.
     */
    private static boolean isFirst = true;

    public VideoPlayAlbumGViewAdapter(Context cont) {
        conts = cont;
        nDefaultShowImageResid = R.drawable.special_loading_game;
        mInflater = LayoutInflater.from(conts);
        TypeList.clear();
        AddType(R.layout.video_play_album_gridview_layout);

        allRelativeLayouts.clear();
        allNowPlayImageViews.clear();
        isFirst = true;
        textViewList.clear();
    }

    /**
     * Wraps to the next position: with 3 items, curIndex 2 gives 3, which is out of range, so 0; a
     * negative curIndex such as -5 gives 0. The base class result is used only when the list is
     * empty.
     */
    public int getNextIndex(int curIndex) {
        int index = super.getNextIndex(curIndex);
        if (allItemList != null && allItemList.size() > 0) {
            index = Math.max(0, curIndex + 1);
            if (index >= allItemList.size())
                index = 0;
        }
        return index;
    }

    @Override
    public boolean isHasData() {
        if (allItemList.size() > 0)
            return true;
        return false;
    }

    /**
     * With bNeedRemoveExist the old list is cleared and the field is then set to moreItem itself,
     * so later changes the caller makes to that list appear here; otherwise the items are
     * appended. Either way the grid is told to redraw.
     */
    public void addMoreDate(List<MainHotsLViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
        boolean bNeedUpdateChange = false;
        if (bNeedRemoveExist) {
            allItemList.clear();
            bNeedUpdateChange = true;
            Log.d(TAG, "bNeedRemoveExist");
            allItemList = moreItem;
        } else {
            bNeedUpdateChange = true;
            for (MainHotsLViewItem item : moreItem)
                allItemList.add(item);
        }
        if (bNeedUpdateChange) {
            Log.d(TAG, "notifyDataSetChanged");
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return allItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return allItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        BaseViewItem items = (BaseViewItem) getItem(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // For a fresh cell the views are looked up once, from the ids in the item's mMap keys,
            // and cached in the holder; ids not found in the layout are skipped.
            convertView = mInflater.inflate(TypeList.get(type), null);
            if (items.mMap != null && convertView != null) {
                Iterator iter = items.mMap.keySet().iterator();
                View obj = null;
                while (iter.hasNext()) {
                    int id = ((Integer) iter.next()).intValue();
                    obj = convertView.findViewById(id);
                    if (obj != null) {
                        holder.List_Object.add(obj);
                        holder.List_id.add(id);
                        if (obj.getClass().equals(RelativeLayout.class)) {
                            allRelativeLayouts.add((RelativeLayout) obj);
                        }
                        if (obj.getClass().equals(ImageView.class) && id == R.id.id_video_play_album_now_play_img) {
                            allNowPlayImageViews.add((ImageView) obj);
                        }
                    }
                    // Runs even when the lookup returned null, so textViewList gets one entry per
                    // created cell, in creation order.
                    if(id == R.id.id_video_play_album_video_title){
                        textViewList.add((TextView)obj);
                    }
                }
                convertView.setTag(holder);
                // index records the position the cell was created for and is not updated when the
                // cell is recycled, so SetValue's position-0 checks apply to the first created
                // cell.
                holder.index = position;
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.SetValue(items, this);
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder {

        private int index;
        private ColorStateList selectTextcolor = Utils.applicationContext.getResources().getColorStateList(
                R.color.activity_main_hot_definition_text_color);
        private ColorStateList defaultTextcolor;

        public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
            Log.d(TAG, "SetValue");
            boolean rtn = super.SetValue(item, parent);
            MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) item;
            int i = 0;
            int id = 0;
            for (Object obj : List_Object) {
                if (obj != null) {
                    try {
                        id = List_id.get(i);
                        // The title is first reset to the color read from the layout, so a
                        // recycled cell does not keep another video's color; it switches to the
                        // selected color only when its video id is in Utils.videoIdList.
                        if(id == R.id.id_video_play_album_video_title){
                            if(defaultTextcolor == null){
                                defaultTextcolor = ((TextView)obj).getTextColors();
                            }
                            ((TextView)obj).setTextColor(defaultTextcolor);
                            if(Utils.videoIdList.size() > 0){
                                if(Utils.videoIdList.contains(mainHotsLViewItem.getVideoId())){
                                    ((TextView)obj).setTextColor(selectTextcolor);
                                }
                            }
                        }
                        if (obj.getClass().equals(RelativeLayout.class)) {
                            // The border is applied only while isFirst is still true, so it
                            // depends on this RelativeLayout coming before the now-playing image
                            // in List_Object, because that step clears the flag.
                            if (index == 0 && isFirst) {
                                ((RelativeLayout) obj).setBackgroundResource(R.drawable.bg_bord);
                                ((RelativeLayout) obj).setPadding(4, 4, 4, 4);
                            }
                        }
                        if (obj.getClass().equals(ImageView.class)) {
                            if(id == R.id.id_video_play_album_now_play_img){
                                if (index == 0 && isFirst) {
                                    ((ImageView) obj).setVisibility(View.VISIBLE);
                                    isFirst = false;
                                }
                            }else if(id == R.id.album_hd_image){
                                // The HD badge shows for 720p or 1080p items and is hidden
                                // otherwise, so a recycled cell never keeps a stale badge.
                                if(mainHotsLViewItem.isIs720p() || mainHotsLViewItem.isIs1080p()){
                                    ((ImageView) obj).setVisibility(View.VISIBLE);
                                } else {
                                    ((ImageView) obj).setVisibility(View.GONE);
                                }
                            }
                            
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                i++;
            }
            return rtn;
        }
    }
}
