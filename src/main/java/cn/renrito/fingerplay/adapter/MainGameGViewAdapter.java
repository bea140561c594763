/*
 * A grid adapter for games with a single cell layout, whose cell binding is done by
 * ListViewBaseAdapter.getView. addMoreDate merges a batch in one of three modes: replace
 * everything, insert at the front, or append. An incoming item that matches an existing one by
 * both id and update number replaces it in place. setGridView sends a tapped game to the inherited
 * select listener with code 3.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.MainGamesGViewItem;

import java.util.ArrayList;
import java.util.List;

public class MainGameGViewAdapter extends ListViewBaseAdapter {
    private static final String TAG = "MainGameGViewAdapter";
    public List<MainGamesGViewItem> allItemList = new ArrayList<MainGamesGViewItem>();

    public MainGameGViewAdapter(Context cont) {
        conts = cont;
        // Sets the inherited default image to the game loading drawable.
        nDefaultShowImageResid = R.drawable.special_loading_game;
        mInflater = LayoutInflater.from(conts);
        TypeList.clear();
        AddType(R.layout.item_maingamegview_layout);
    }

    @Override
    public boolean isHasData() {
        return allItemList.size() > 0;
    }

    public void setGridView(GridView gridView) {
        // This listener passes the whole MainGamesGViewItem. The size check ignores taps past the
        // end of the list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Log.d(TAG, "onItemClick");
                if (
                        (getmOnSelItemListener() != null) &&
                        (allItemList.size() > arg2)) {
                    getmOnSelItemListener().OnSelItem(3, allItemList.get(arg2), null);
                }

            }
        });
    }

    public void addMoreDate(List<MainGamesGViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
        boolean bNeedUpdateChange = false;
        // Replace mode always refreshes, even when the new batch is empty.
        if (bNeedRemoveExist) {
            allItemList.clear();
            Log.d(TAG, "bNeedRemoveExist");
            bNeedUpdateChange =true;
            allItemList.addAll(moreItem);
        } else if(bInsertfront) {
            // Walking the batch backwards and inserting each item at index 0 keeps the batch's own
            // order at the top. For example, existing [A] plus batch [B, C] becomes [C, A] and
            // then [B, C, A].
            for(int i = moreItem.size() - 1; moreItem != null && i >= 0; i --) {
                MainGamesGViewItem item = moreItem.get(i);
                boolean bFind = false;
                for (int j = 0; j < allItemList.size(); j++) {
                    // A match needs both the same id and the same update_num. A matched item is
                    // swapped in place and does not on its own trigger a refresh.
                    if (allItemList.get(j).getId() == item.getId() && allItemList.get(j).getUpdate_num() == item.getUpdate_num()) {
                        allItemList.set(j, item);
                        bFind = true;
                        break;
                    }
                }
                if (!bFind) {
                    bNeedUpdateChange = true;
                    allItemList.add(0, item);
                }
            }
        }
        else{
            for(int i = 0; moreItem != null && i < moreItem.size(); i ++) {
                MainGamesGViewItem item = moreItem.get(i);
                boolean bFind = false;
                for (int j = 0; j < allItemList.size(); j++) {
                    if (allItemList.get(j).getId() == item.getId() && allItemList.get(j).getUpdate_num() == item.getUpdate_num()) {
                        allItemList.set(j, item);
                        bFind = true;
                        break;
                    }
                }
                if (!bFind) {
                    bNeedUpdateChange = true;
                    allItemList.add(item);
                }
            }
        }
        // The view is refreshed only when items were added or the list was replaced, so a batch
        // made only of in-place swaps does not redraw.
        if (bNeedUpdateChange) {
            Log.d(TAG, "notifyDataSetChanged");
            notifyDataSetChanged();
        }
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
        // Binding is left to ListViewBaseAdapter, which uses the single layout added in the
        // constructor.
        return super.getView(position, convertView, parent);
    }
}
