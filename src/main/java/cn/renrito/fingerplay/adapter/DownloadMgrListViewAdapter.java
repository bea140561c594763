/*
 * Shows the download tasks held by the DownloadManager singleton, picking one of its lists by
 * curShowType. Every count, item lookup, clear and check toggle re-reads
 * getDownloadList(curShowType), so the adapter keeps no copy and changing the show type switches
 * lists on the next refresh. getView records each row's views in a ViewHolder, and its SetValue
 * sets visibility, text, colours and progress from the task's status code, task type and delete
 * status. Clicks on the status button go to the adapter's OnSelItem listener, while clicks on the
 * row toggle the task's checked flag.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.util.Utils;

import java.util.Iterator;
import java.util.List;

public class DownloadMgrListViewAdapter extends ListViewBaseAdapter {
    private static final String TAG = "SearchListViewAdapter";
    public static final int ONSELITEM_FROM_STATUSBTN = 1;
    /**
     * These colour lists are static, so every instance and every ViewHolder shares them, and each
     * constructor call overwrites them from its context.
     */
    private static ColorStateList selectTextcolor;
    private static ColorStateList normalTextcolor;
    private static ColorStateList watchedTextcolor;
    private static ColorStateList nowatchTextcolor;
    /**
     * Passed to getDownloadList to choose the list. The default of 1 is also the only value for
     * which updateListView checks installed state.
     */
    private int curShowType = 1;

    public DownloadMgrListViewAdapter(Context cont) {

        selectTextcolor = cont.getResources().getColorStateList(R.color.hot_type_title_color);
        normalTextcolor = cont.getResources().getColorStateList(R.color.hot_item_name_text_color);
        watchedTextcolor = cont.getResources().getColorStateList(R.color.activity_main_top_menu_text_normal_color);
        nowatchTextcolor = cont.getResources().getColorStateList(R.color.download_item_title_color);

        this.conts = cont;
        bHasData = true;
        mInflater = LayoutInflater.from(conts);

        TypeList.clear();
        // A single row layout at index 0, matching the 0 that getItemViewType always returns.
        TypeList.add(R.layout.item_download_layout);

    }

    public int getnCurShowType() {
        return curShowType;
    }

    public void setnCurShowType(int nCurShowType) {
        this.curShowType = nCurShowType;
    }

    @Override
    public boolean isHasData() {
    	List<DownloadTask> allListItem = DownloadManager.getInstance().getDownloadList(curShowType);//获取不同的下载list(更新、完成等)
        if (allListItem == null || allListItem.size() == 0) {
            return false;
        }
        return true;
    }

    public void ClearAll() {
        List<DownloadTask> allListItem = DownloadManager.getInstance().getDownloadList(curShowType);
        if (allListItem != null) {
            // Clears the manager's own list for this type, so the tasks are removed there and not
            // only hidden from this view.
            allListItem.clear();
            notifyDataSetChanged();
        }
    }

    public void updateListView() {

        // Installed state is checked only for show type 1, and always before sorting, so the
        // refresh sees both changes.
        if (curShowType == 1) {
            DownloadManager.getInstance().CheckItemIsInstalled(conts);
        }

        DownloadManager.getInstance().sortList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Flips the checked flag of the first task in the current list whose id matches, then
     * refreshes. If no id matches, nothing changes and no refresh happens.
     */
    private void checkItem(DownloadTask item) {

        List<DownloadTask> allListItem = DownloadManager.getInstance().getDownloadList(curShowType);
        if (allListItem != null) {
            for (int i = 0; i < allListItem.size(); ++i) {
                if (allListItem.get(i).getId() == item.getId()) {
                    allListItem.get(i).setChecked(
                            !allListItem.get(i).isChecked());
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public int getCount() {
        int size = 0;
        List<DownloadTask> allListItem = DownloadManager.getInstance().getDownloadList(curShowType);
        if (allListItem != null) {
            size = allListItem.size();
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        List<DownloadTask> allListItem = DownloadManager.getInstance().getDownloadList(curShowType);
        // A missing list or an out-of-range position gives null instead of an exception.
        if (allListItem != null && position >= 0 && position < allListItem.size()) {
            return allListItem.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int Type = getItemViewType(position);

        BaseViewItem item = (BaseViewItem) getItem(position);
        ViewHolder viewHolder = null;
        View rView = convertView;
        // Only a null convertView is inflated. Any recycled view is reused and its ViewHolder is
        // read back from the tag.
        if (rView == null) {
            viewHolder = new ViewHolder();

            rView = mInflater.inflate(TypeList.get(Type), null);

            // When item or its mMap is null, no tag is set. A later reuse of that view then gets a
            // null holder, which the check before SetValue skips.
            if (item != null && item.mMap != null && rView != null) {
                for (Iterator<Integer> it = item.mMap.keySet().iterator(); it

                        .hasNext(); ) {
                    int id = it.next();
                    View obj = rView.findViewById(id);
                    if (obj != null) {
                        viewHolder.List_Object.add(obj);
                        viewHolder.List_id.add(id);
                    }
                }

                rView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) rView.getTag();
        }

        if (viewHolder != null) {
            viewHolder.SetValue(item, this);
        }

        return rView;
    }

    static public class ViewHolder extends BaseViewHolder {

        private ToggleButton delBtn = null;
        private Button operatorBtn = null;
        private ProgressBar progress = null;

        @Override
        public boolean SetValue(BaseViewItem item,
                                ListViewBaseAdapter parentView) {

            // The base binding runs first, then the loop overrides specific views. i walks List_id
            // in step with List_Object so each view is paired with its id.
            boolean rtn = super.SetValue(item, parentView);
            int i = 0;
            DownloadTask downloadItem = (DownloadTask) item;
            for (Object obj : List_Object) {
                try {
                    if (obj != null) {

                        int id = List_id.get(i);
                        Object oV = item.mMap.get(id);
                        // This is an exact class match, so subclasses such as Button or
                        // ToggleButton skip this branch and reach their own id branches below.
                        if (obj.getClass().equals(TextView.class)) {

                            if (id == R.id.id_downloaditem_status) {
                                // Status codes 3 and 4 hide the status text. Every other code
                                // shows the task's status string.
                                if (downloadItem.getTaskStatus() == 3 ||
                                        downloadItem.getTaskStatus() == 4
                                        ) {
                                    ((TextView) obj).setVisibility(View.GONE);
                                } else {
                                    ((TextView) obj).setVisibility(View.VISIBLE);
                                    ((TextView) obj).setText(downloadItem.getStatus());
                                }

                            } else if (id == R.id.id_downloaditem_des) {

                                // Task type 2 hides the description. Otherwise the text comes from
                                // the item's map value for this id.
                                if (downloadItem.getTaskType() == 2) {
                                    ((TextView) obj).setVisibility(View.GONE);

                                } else {

                                    if (downloadItem.getTaskStatus() == 5) {
                                        downloadItem.setRate(0);
                                    }
                                    ((TextView) obj).setText(oV.toString());
                                    ((TextView) obj).setVisibility(View.VISIBLE);
                                }
                            } else if (id == R.id.id_downloaditem_title) {

                                // The title colour depends on whether the task id, narrowed to
                                // int, is in Utils.videoIdList.
                                if (Utils.videoIdList.contains((int) downloadItem.getId())) {
                                    // 已观看的视频名字颜色
                                    ((TextView) obj).setTextColor(watchedTextcolor);
                                } else {
                                    // 未观看的视频名字颜色
                                    ((TextView) obj).setTextColor(nowatchTextcolor);
                                }
                                ((TextView) obj).setText(oV.toString());
                            } else {
                                ((TextView) obj).setText(oV.toString());
                            }
                        } else if (id == R.id.id_downloaditem_check) {
                            // The delete toggle and the operator button have opposite visibility:
                            // delete status 1 hides the toggle and shows the button, and any other
                            // value shows the toggle with the task's checked state.
                            delBtn = (ToggleButton) obj;

                            if (downloadItem.getItemDelStatus() == 1) {
                                delBtn.setVisibility(View.GONE);
                            } else {
                                delBtn.setChecked(downloadItem.isChecked());
                                delBtn.setVisibility(View.VISIBLE);
                            }


                        } else if (id == R.id.download_item_layout) {
                            ((RelativeLayout) obj).setOnClickListener(new ButtonListener(downloadItem, parentView));

                        } else if (id == R.id.id_downloaditen_progressbar) {
                            // The progress bar is kept in a holder field. The operator-button
                            // branch only sees it if the bar came earlier in List_Object, which
                            // follows mMap's key order. Otherwise it sees null or the bar from an
                            // earlier bind.
                            progress = (ProgressBar) obj;
                            progress.setProgress(downloadItem.getDownloadPercent());
                        } else if (id == R.id.id_downloaditem_btn) {
                            operatorBtn = (Button) obj;
                            if (progress != null) {
                                progress.setVisibility(View.VISIBLE);
                            }

                            // The default background, colour and listener are set on every bind
                            // before the status-specific changes, because recycled rows may still
                            // carry another task's styling.
                            operatorBtn.setBackgroundResource(R.drawable.button_small_orange);
                            operatorBtn.setTextColor(selectTextcolor);
                            operatorBtn.setOnClickListener(new ButtonListener(downloadItem, parentView));
                            if (downloadItem.getItemDelStatus() == 1) {
                                operatorBtn.setVisibility(View.VISIBLE);
                            } else {
                                operatorBtn.setVisibility(View.GONE);
                            }

                            // 设置下载状态
                            if (downloadItem.getTaskStatus() == 0 ||
                                    downloadItem.getTaskStatus() == 1) {
                                operatorBtn.setText(R.string.download_status_waitting);
                            } else if (downloadItem.getTaskStatus() == 4) {

                                operatorBtn.setBackgroundResource(R.drawable.btn_orange_bg_selector);
                                operatorBtn.setTextColor(normalTextcolor);
                                operatorBtn.setText(R.string.download_status_installed);

                                if (progress != null) {
                                    progress.setVisibility(View.GONE);
                                }
                            } else if (downloadItem.getTaskStatus() == 6) {
                                operatorBtn.setText(R.string.download_status_goon);
                            } else if (downloadItem.getTaskStatus() == 5) {
                                downloadItem.setRate(0);
                                operatorBtn.setText(R.string.download_status_err);
                                // The toast shows each time an errored row with no storage space
                                // is bound, so a scroll can show it again.
                                if (downloadItem.isNoMoreStorageSpace()) {
                                    Utils.ShowToast("存储空间不足，请清空空间后，重试！");
                                }
                            } else if (downloadItem.getTaskStatus() == 2) {
                                operatorBtn.setText(R.string.download_status_pause);
                            } else if (downloadItem.getTaskStatus() == 3) {

                                if (progress != null) {
                                    progress.setVisibility(View.GONE);
                                }
                                operatorBtn.setBackgroundResource(R.drawable.btn_orange_bg_selector);
                                operatorBtn.setTextColor(normalTextcolor);
                                if (downloadItem.getTaskType() == 1) {
                                    operatorBtn.setText(R.string.download_status_install);
                                } else {
                                    operatorBtn.setText(R.string.download_status_openvideo);
                                }
                            }

                        }
                    }
                } catch (Exception ee) {
                    // A failure on one view is printed and the loop goes on. i is still advanced
                    // afterwards, so the id pairing stays aligned.
                    ee.printStackTrace();

                }
                i++;
            }

            return rtn;
        }

        /**
         * Holds the task and the adapter for one row. A new listener is made on every bind, so
         * clicks act on the task last bound to the row.
         */
        class ButtonListener implements View.OnClickListener {
            DownloadTask item = null;
            ListViewBaseAdapter parentView = null;

            public ButtonListener(DownloadTask item, ListViewBaseAdapter parentView) {
                this.item = item;
                this.parentView = parentView;
            }


            // 实现接口
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick");
                switch (v.getId()) {

                    case R.id.id_downloaditem_btn:

                        // The selection listener is optional. When none is set, the status button
                        // click does nothing.
                        if (parentView.getmOnSelItemListener() != null) {
                            parentView.getmOnSelItemListener()
                                    .OnSelItem(ONSELITEM_FROM_STATUSBTN, item,
                                            null);
                        }
                        break;
                    case R.id.download_item_layout:
                        ((DownloadMgrListViewAdapter) parentView).checkItem(item);
                        break;
                }
            }
        }

    }
}
