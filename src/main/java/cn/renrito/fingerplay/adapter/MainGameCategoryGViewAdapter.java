/*
 * A grid adapter for game categories, built on ListViewBaseAdapter with a single cell layout.
 * getView finds the views named by the keys of each item's mMap and stores them with their ids in
 * the holder's two parallel lists. SetValue then fills those views from mMap: text for TextViews
 * and local or remote images for ImageViews. Selection-marker ImageViews from every cell are kept
 * in a static list shared by all instances, and addMoreDate empties that list when it loads new
 * data.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.GameCategory;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Grid of game categories with a single layout. Rows are bound on every getView.
 */
public class MainGameCategoryGViewAdapter extends ListViewBaseAdapter {

    public static final String TAG = "MainGameCategoryGViewAdapter";

    /**
     * Static, so it is shared by every instance of this adapter. It holds each selection marker
     * seen since the last addMoreDate, which lets other code reach all markers at once.
     */
    public static List<ImageView> allSelectImageViews = new ArrayList<>();

    private List<GameCategory> allItemList = new ArrayList<GameCategory>();

    public MainGameCategoryGViewAdapter(Context cont) {
        conts = cont;
        mInflater = LayoutInflater.from(conts);
        TypeList.clear();
        AddType(R.layout.main_game_category_gridview);
    }

    public void addMoreDate(List<GameCategory> moreItem, boolean bNeedRemoveExist) {
        allSelectImageViews.clear();
        allItemList.clear();
        // Replaces the whole contents on every call; the boolean argument is not read.
        allItemList.addAll(moreItem);
        notifyDataSetChanged();
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getCount() {
        return allItemList.size();
    }

    public Object getItem(int position) {
        return allItemList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams") public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        BaseViewItem item = (BaseViewItem) getItem(position);
        // Values are bound for inflated and reused views alike; the selection marker is set up
        // only on a cell's first bind.
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout comes from TypeList at index 0, the only entry added by the constructor.
            convertView = mInflater.inflate(TypeList.get(type), null);
            if ((item.mMap != null) && (convertView != null)) {
                // The loop fills List_Object and List_id in step, so index i of one matches index
                // i of the other. Ids with no matching view in the layout are left out of both
                // lists.
                Iterator<Integer> it = item.mMap.keySet().iterator();
                while (it.hasNext()) {
                    int id = it.next();
                    View obj = convertView.findViewById(id);
                    if (obj != null) {
                        holder.List_Object.add(obj);
                        holder.List_id.add(id);
                    }
                }
                convertView.setTag(holder);
                // The position is set before SetValue so the position-0 check in SetValue sees
                // this cell's current position.
                holder.position = position;
                holder.SetValue(item, this);
            }
        }
        else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            holder.SetValue(item, this);
        }
        holder.position = position;
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder {
        private int position;

        @Override
        public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
            Log.d(TAG, "SetValue");
            // Walks List_Object with a counter that indexes into List_id, so the two lists must
            // stay the same length and order.
            int index = 0;
            Iterator<Object> it = List_Object.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj != null) {
                    try {
                        int id = List_id.get(index);
                        Object oV = item.mMap.get(id);
                        // Matches the exact class only, so a subclass of ImageView or TextView is
                        // not filled in.
                        if (obj.getClass().equals(ImageView.class)) {
                            if (id == R.id.id_main_game_category_gridview_selected_image) {
                                // A marker is handled only the first time it enters the shared
                                // list. If it enters at position 0, as the first cell does after a
                                // reload, it gets the selected drawable and is made visible.
                                if (!allSelectImageViews.contains((ImageView) obj)) {
                                    allSelectImageViews.add(((ImageView) obj));
                                    if (position == 0) {
                                        ((ImageView) obj).setBackgroundResource(R.drawable.class_game_selected);
                                        ((ImageView) obj).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            //包含图片
                            if (id == R.id.id_main_game_category_gridview_image) {
                                //设置图片资源；
                                if ((item != null) && (((GameCategory) item).getType() == 0)) {
                                    ((ImageView) obj).setBackgroundResource(((GameCategory) item).getLocalImgUrl());
                                }
                                else {
                                    // An empty string or the literal text "null" shows the small
                                    // mask drawable instead of loading an image.
                                    if ((((String) oV).equals("null")) || ((String) oV).equals("")) {
                                        ((ImageView) obj).setBackgroundResource(R.drawable.appicon_mask_small);
                                    }
                                    else {
                                        // The loading option shows the same mask drawable while
                                        // ImageLoader fetches the URL.
                                        ImageLoader.getInstance().displayImage((String) oV, (ImageView) obj, Utils.getDisplayImageOptionLoading(R.drawable.appicon_mask_small));
                                    }
                                }
                            }
                        }
                        else if (obj.getClass().equals(TextView.class)) {
                            ((TextView) obj).setText(oV.toString());// 设置text字符串
                        }
                    }
                    catch (Exception e) {
                        // An error on one view is printed and only that view is skipped; the loop
                        // goes on with the rest.
                        e.printStackTrace();
                    }
                }
                // The counter is advanced outside the try block, so a failure still keeps views
                // and ids aligned.
                index++;
            }
            return true;
        }
    }
}
