/*
 * Shows an album as a two-row list: row 0 is a header with the album's name, description and video
 * count, and row 1 holds a NoScrollGridView whose cells come from a VideoPlayAlbumGViewAdapter.
 * That grid adapter lives in a static field; it is created lazily the first time a grid without an
 * adapter is bound, and the constructor resets it to null. addMoreDate stores the videos and flags
 * here, and each draw of row 1 forwards them to the grid adapter through the holder's AddMore. A
 * click on a grid cell restyles cells through the grid adapter's static view lists, reports the
 * item to the selection listener and records its video id in Utils.videoIdList.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.MainAlbums;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.ui.NoScrollGridView;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoPlayAlbumLViewAdapter extends ListViewBaseAdapter {

    private final static String TAG = "VideoPlayAlbumLViewAdapter";

    private TextView albumNameTextView;
    private TextView albumSubNameTextView;
    private TextView albumVideoCountTextView;
    private View view;

    /**
     * Source of the header row; setMainAlbum must be called with a non-null album before row 0 is
     * drawn, because setAlbumValue reads it without a check.
     */
    private MainAlbums mainAlbum;

    public List<MainHotsLViewItem> list = null;
    /**
     * Flags kept from the last addMoreDate and handed to the grid adapter on every draw of row 1.
     */
    private boolean bNeedRemoveAll = false;
    private boolean bInsertfront = false;
    public static VideoPlayAlbumGViewAdapter videoPlayAlbumGViewAdapter = null;

    public VideoPlayAlbumLViewAdapter(Context cont) {
        conts = cont;
        mInflater = LayoutInflater.from(conts);
        TypeList.clear();
        AddType(R.layout.video_play_album_lisview_layout);
        mainAlbum = null;
        list = new ArrayList<MainHotsLViewItem>();
        videoPlayAlbumGViewAdapter = null;
    }
    
    public MainAlbums getMainAlbum() {
        return mainAlbum;
    }

    /**
     * Same wrap-around as the grid adapter: the last index goes back to 0, and the base class
     * result is used only when the list is empty.
     */
    public int getNextIndex(int curIndex) {
        int index = super.getNextIndex(curIndex);
        if (list != null && list.size() > 0) {
            index = Math.max(0, curIndex + 1);
            if (index >= list.size())
                index = 0;
        }
        return index;
    }

    public void setMainAlbum(MainAlbums mainAlbum) {
        this.mainAlbum = mainAlbum;
        notifyDataSetChanged();
    }

    @Override
    public boolean isHasData() {
        if (list != null && list.size() > 0)
            return true;
        return super.isHasData();
    }

    public List<MainHotsLViewItem> getListgametitem() {
        return list;
    }

    /**
     * The list is refilled in place rather than replaced, so a grid adapter that took this list
     * object when bNeedRemoveExist was true sees the new contents as well.
     */
    public void addMoreDate(List<MainHotsLViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
        Log.d(TAG, "addMoreDate, bNeedRemoveExist:" + bNeedRemoveExist);
        bNeedRemoveAll = bNeedRemoveExist;
        this.bInsertfront = bInsertfront;
        list.clear();
        list.addAll(moreItem);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // Two rows, header and grid, whenever there is at least one video, and none otherwise, so
        // an empty album shows no header.
        return list.size() > 0 ? 2 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always the first video, whatever the position: row 1 uses it only for its mMap keys,
        // which are the view ids to look up in the grid row layout.
        return list.get(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = 0;
        ViewHolder holder;

        // The header view is inflated once and reused for row 0 whatever convertView is, and its
        // text is refreshed on each call.
        if (position == 0) {
            if (view == null) {
                view = mInflater.inflate(R.layout.video_play_album_listview_top_item, null);
                albumNameTextView = (TextView) view.findViewById(R.id.id_videp_play_album_name);
                albumSubNameTextView = (TextView) view.findViewById(R.id.id_videp_play_album_subname);
                albumVideoCountTextView = (TextView) view.findViewById(R.id.id_videp_play_album_video_num);
            }
            setAlbumValue();
            convertView = view;

        } else {
            type = getItemViewType(position);
            BaseViewItem items = (BaseViewItem) getItem(position);
            // Both rows report view type 0, so the list may hand back the header view for row 1;
            // that view is treated like no view at all and a grid row is inflated instead.
            if (convertView == null || convertView == view) {
                holder = new ViewHolder();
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
                        }
                    }
                    convertView.setTag(holder);
                    // The grid is wired to the grid adapter only on a fresh inflate.
                    holder.SetValue(items, this);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs on every draw of row 1, recycled or not, and pushes the whole list and the
            // stored flags to the grid; with bNeedRemoveAll false, the grid appends the full list
            // again each time.
            holder.AddMore(list, bNeedRemoveAll, bInsertfront);
        }

        return convertView;
    }

    private void setAlbumValue() {
        albumNameTextView.setText(mainAlbum.getAlbumName());
        albumSubNameTextView.setText(mainAlbum.getDescription());
        // The count text is the number followed by the video_num string; for example, 12 becomes
        // "12" followed by that resource's text.
        albumVideoCountTextView.setText(new StringBuilder(String.valueOf(mainAlbum.getVideoCount())).append(
                conts.getString(R.string.video_num)).toString());
    }

    public static class ViewHolder extends BaseViewHolder {

        ColorStateList selectTextcolor = Utils.applicationContext.getResources().getColorStateList(
                R.color.activity_main_hot_definition_text_color);

        /**
         * Does nothing until SetValue has created the grid adapter.
         */
        public void AddMore(List<MainHotsLViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
            if (videoPlayAlbumGViewAdapter != null) {
                videoPlayAlbumGViewAdapter.addMoreDate(moreItem, bNeedRemoveExist, bInsertfront);
            }
        }

        public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
            Log.d(TAG, "SetValue");
            boolean rtn = super.SetValue(item, parent);
            for (Object obj : List_Object) {
                if (obj != null) {
                    try {
                        if (obj.getClass().equals(NoScrollGridView.class)) {
                            // Created only once per outer adapter; each grid inflated for row 1
                            // (again after a data change) is wired to it.
                            if (((GridView) obj).getAdapter() == null) {
                                if (videoPlayAlbumGViewAdapter == null)
                                    videoPlayAlbumGViewAdapter = new VideoPlayAlbumGViewAdapter(parentView.conts);
                                videoPlayAlbumGViewAdapter.setmGridView((GridView) obj);
                                ((GridView) obj).setNumColumns(2);

                                ((GridView) obj).setAdapter(videoPlayAlbumGViewAdapter);
                                ((GridView) obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // Walks cells by creation index up to the shorter of the
                                        // two static lists, giving the clicked position the
                                        // selected border and now-playing marker and resetting
                                        // every other cell.
                                        for (int i = 0; i < VideoPlayAlbumGViewAdapter.allRelativeLayouts.size()
                                                && i < VideoPlayAlbumGViewAdapter.allNowPlayImageViews.size(); i++) {
                                            if (position == i) {
                                                VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setBackgroundResource(
                                                        R.drawable.bg_bord);
                                                VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setPadding(4, 4, 4, 4);
                                                VideoPlayAlbumGViewAdapter.allNowPlayImageViews.get(i).setVisibility(View.VISIBLE);
                                            } else {
                                                VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setBackgroundResource(
                                                        R.drawable.bg_bord_normal);
                                                VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setPadding(4, 4, 4, 4);
                                                VideoPlayAlbumGViewAdapter.allNowPlayImageViews.get(i).setVisibility(View.GONE);
                                            }
                                        }
                                        // Reporting needs a listener and a position inside both
                                        // the item list and the title list; the title then takes
                                        // the selected color, and the video id is stored so the
                                        // grid's SetValue keeps that color on later redraws.
                                        if (parentView.getmOnSelItemListener() != null
                                                && videoPlayAlbumGViewAdapter.allItemList.size() > position
                                                && videoPlayAlbumGViewAdapter.textViewList.size() > position) {
                                            parentView.getmOnSelItemListener().OnSelItem(7, videoPlayAlbumGViewAdapter.allItemList.get(position), position);
                                            videoPlayAlbumGViewAdapter.textViewList.get(position).setTextColor(selectTextcolor);
                                            Utils.videoIdList.add(videoPlayAlbumGViewAdapter.allItemList.get(position).getVideoId());
                                        }
                                    }

                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return rtn;
        }
    }
}
