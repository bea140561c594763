/*
 * An outer list adapter with exactly one row. That row holds a NoScrollGridView backed by a nested
 * MainGameGViewAdapter. addMoreDate stores the batch and its mode flags and then calls
 * notifyDataSetChanged. The next getView passes them through the row's ViewHolder.AddMore to the
 * inner adapter's own addMoreDate. The inner adapter and its grid settings are created once per
 * holder, when the row view is first inflated.
 */
package cn.renrito.fingerplay.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.MainGamesGViewItem;
import cn.renrito.fingerplay.domain.MainGamesViewItem;
import cn.renrito.fingerplay.ui.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainGameLViewAdapter extends ListViewBaseAdapter {
    private static final String TAG = "MainGameLViewAdapter";
    /**
     * The single item returned by getItem for the one row; its mMap decides which views the holder
     * collects.
     */
    private MainGamesViewItem listitem = null;

    /**
     * Mode flags kept between addMoreDate and the getView that passes them on, since
     * notifyDataSetChanged returns before that getView runs.
     */
    private boolean bNeedRemoveAll = false;
    private boolean bInsertfront = false;

    public MainGameLViewAdapter(Context cont) {
        conts = cont;
        mInflater = LayoutInflater.from(conts);
        TypeList.clear();
        AddType(R.layout.item_maingamelview_layout);
        listitem = new MainGamesViewItem();
        // Each adapter starts with its own empty list.
        listgametitem = new ArrayList<MainGamesGViewItem>();
    }

    /**
     * True when the last stored batch is non-empty; otherwise it falls back to the inherited
     * check.
     */
    public boolean isHasData() {
        return (listgametitem != null && listgametitem.size() > 0) ? true : super.isHasData();
    }

    public List<MainGamesGViewItem> getListgametitem() {
        return listgametitem;
    }

    /**
     * The last batch passed to addMoreDate, held as the caller's own list object rather than a
     * copy.
     */
    private List<MainGamesGViewItem> listgametitem = null;

    public void addMoreDate(List<MainGamesGViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
        Log.d(TAG, "addMoreDate, bNeedRemoveExist:" + bNeedRemoveExist);
        // The flags and the list are stored before notifyDataSetChanged because getView reads them
        // to forward the batch.
        bNeedRemoveAll = bNeedRemoveExist;
        this.bInsertfront = bInsertfront;
        if (listgametitem == null) {
            listgametitem = new ArrayList<MainGamesGViewItem>();
        }
        // The reference is swapped to the caller's list, which is left untouched.
        listgametitem = moreItem;
        notifyDataSetChanged();
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getCount() {
        // The whole grid sits in a single row, so getCount is fixed at 1 and position is ignored.
        return 1;
    }

    public Object getItem(int position) {

        return listitem;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        BaseViewItem item = (BaseViewItem) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(TypeList.get(type), null);
            if ((item.mMap != null) && (convertView != null)) {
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
                // SetValue runs only when a view is inflated. That is where the nested grid
                // adapter is created, so a reused view keeps its existing inner adapter.
                holder.SetValue(item, this);
            }
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every getView call forwards the stored batch again with the same flags. A repeat in
        // append or front mode only swaps matching items in place, while a repeat in replace mode
        // clears and refills the grid.
        holder.AddMore(listgametitem, bNeedRemoveAll, bInsertfront);
        return convertView;
    }

    public static class ViewHolder extends BaseViewHolder {
        public MainGameGViewAdapter gameadapter = null;

        public void AddMore(List<MainGamesGViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
            // With no NoScrollGridView found in the row, gameadapter stays null and the batch is
            // dropped.
            if (gameadapter != null) {
                gameadapter.addMoreDate(moreItem, bNeedRemoveExist, bInsertfront);
            }
        }

        @Override
        public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
            Log.d(TAG, "SetValue");
            // The inherited binding runs first, and its result is what this method returns.
            boolean rtn = super.SetValue(item, parent);
            Iterator<Object> it = List_Object.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj != null) {
                    try {
                        // Matches the exact NoScrollGridView class; any other view in the list is
                        // passed over here.
                        if (obj.getClass().equals(NoScrollGridView.class)) {
                            if (gameadapter == null) {
                                // Built once per holder with the context from parentView. The grid
                                // is set to 3 columns, given the adapter, and given its own click
                                // listener directly, without calling setGridView.
                                gameadapter = new MainGameGViewAdapter(parentView.conts);
                                gameadapter.setmGridView((GridView) obj);
                                ((GridView) obj).setNumColumns(3);
                                ((GridView) obj).setAdapter(gameadapter);
                                ((GridView) obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                        Log.d(TAG, "onItemClick");
                                        if (
                                                (parentView.getmOnSelItemListener() != null) &&
                                                        (gameadapter.allItemList.size() > arg2)) {
                                            // Sends the game's id with code 3, where
                                            // MainGameGViewAdapter.setGridView would send the
                                            // whole item. The size check ignores taps past the end
                                            // of the inner list.
                                            parentView.getmOnSelItemListener().OnSelItem(3, gameadapter.allItemList.get(arg2).getId(), null);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return rtn;
        }
    }
}
