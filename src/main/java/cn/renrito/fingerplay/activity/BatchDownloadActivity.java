/*
 * Shows the videos held by BatchDownloadUtils as a list with a checkbox on each row, lets the user
 * pick some or all of them, then queues the picked videos in DownloadManager and opens the
 * download screen. Several pieces of state are kept in step. mSelectVideoList holds the videos
 * that will be downloaded. mCheckBoxes and mCheckBoxesState hold the checkbox and its checked flag
 * for each list position. mSelect marks select-all mode. The label of the right top-bar text
 * decides whether a tap selects or clears everything. On a mobile network, the download button
 * asks for confirmation first.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.fsatjson.model.HotGameVideo;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.util.BatchDownloadUtils;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
/**
 * 批量下载界面的实现类
 */
public class BatchDownloadActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBackTextView;

    private TextView mTitleTextView;

    private ListView mListView;

    private CommonAdapter<HotGameVideo> mAdapter;

    /**
     * Checkbox view most recently bound at each list position, keyed by position; the click
     * handler and both select-all helpers reach rows through it.
     */
    private SparseArray<CheckBox> mCheckBoxes = new SparseArray<>();

    /**
     * Checked flag per position, kept beside mCheckBoxes so a row that is bound again gets its
     * earlier state back.
     */
    private SparseArray<Boolean> mCheckBoxesState = new SparseArray<>();

    private Button mDownloadAll;

    private RelativeLayout mLoadingLayout;

    /**
     * Videos that batchDowload queues; row clicks add or remove items, select-all replaces the
     * whole content, and deselect-all empties it.
     */
    private List<HotGameVideo> mSelectVideoList = new ArrayList<>();

    private TextView mSelectAllTextView;

    /**
     * While true, every row bound in convert is shown checked; a single checkbox click or
     * deselect-all clears it.
     */
    private boolean mSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_download_layout);
        // Starts outside select-all mode so rows take their state from the selection list or the
        // stored flags.
        this.mSelect = false;
        initView();
    }

    private void showLoading(boolean isShowLoding) {
        this.mLoadingLayout.setVisibility(isShowLoding ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        mBackTextView = (TextView) findViewById(R.id.id_top_bar_left_back);
        mBackTextView.setOnClickListener(this);
        mTitleTextView = (TextView) findViewById(R.id.id_top_bar_text_mid);
        mTitleTextView.setText(getString(R.string.batch_download));
        mSelectAllTextView = (TextView) findViewById(R.id.id_top_bar_text_right);
        mSelectAllTextView.setVisibility(View.VISIBLE);
        mSelectAllTextView.setText(getString(R.string.batch_download_all));
        mSelectAllTextView.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.batch_listview);
        mLoadingLayout = (RelativeLayout) findViewById(R.id.id_loading_view);
        // The loading view is shown only while the adapter is built and the data is added in this
        // same call, then hidden at the end of initView.
        showLoading(true);
        mAdapter = new CommonAdapter<HotGameVideo>(this, R.layout.batch_download_listview_item) {
            @Override
            public void convert(ViewHolder helper, final HotGameVideo item, final int position) {
                if (helper != null && item != null) {
                    CheckBox checkBox = (CheckBox) helper.getView(R.id.batch_download_checkbox);
                    // Select-all mode wins; otherwise a position seen for the first time shows
                    // whether its video is selected and a known one gets its stored state back.
                    if (mSelect) {
                        checkBox.setChecked(true);
                    } else {
                        if (null == mCheckBoxes.get(position)) {
                            checkBox.setChecked(mSelectVideoList.contains(item));
                        } else {
                            checkBox.setChecked(mCheckBoxesState.get(position));
                        }
                    }
                    // Records the view and its final state only after the branch above has decided
                    // it, so later toggles and select-all passes act on what the row shows.
                    mCheckBoxes.put(position, checkBox);
                    mCheckBoxesState.put(position, checkBox.isChecked());
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts only when the position is below the entry count of both maps;
                            // e.g. with rows 0 to 4 bound, each map holds 5 entries and a click at
                            // position 3 toggles.
                            if (position < mCheckBoxesState.size() && position < mCheckBoxes.size()) {
                                // Any manual toggle leaves select-all mode, so rows bound later
                                // use their own stored flag.
                                mSelect = false;
                                // The stored flag, the visible checkbox and membership in
                                // mSelectVideoList are flipped together, so the three stay
                                // consistent.
                                if (mCheckBoxesState.get(position)) {
                                    mCheckBoxes.get(position).setChecked(false);
                                    mCheckBoxesState.put(position, false);
                                    mSelectVideoList.remove(item);
                                } else {
                                    mCheckBoxes.get(position).setChecked(true);
                                    mCheckBoxesState.put(position, true);
                                    mSelectVideoList.add(item);
                                }
                            }
                        }
                    });
                    helper.setImageByUrl(R.id.batch_download_video_image , item.getCover_image());
                    helper.setText(R.id.batch_download_video_name, item.getTitle());
                    helper.setText(R.id.batch_download_up_name, item.getUpLoaderName());
                    helper.setText(R.id.batch_download_game_name, item.getGame_name());
                    helper.setText(R.id.batch_download_video_time, item.getTime_span());
                }
            }
        };
        mDownloadAll = (Button) findViewById(R.id.downlaod_all_btn);
        mDownloadAll.setOnClickListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.addData(BatchDownloadUtils.getInstance().getmAllVideos(), true, false);
        showLoading(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_top_bar_text_right:
                // The current label picks the action, compared after trimming, and each branch
                // swaps the label to the other text so the next tap does the opposite.
                if (mSelectAllTextView.getText().toString().trim().equals(getString(R.string.batch_download_all))) {
                    this.mSelect = true;
                    mSelectVideoList.clear();
                    // The selection becomes every video, not just the bound rows, so rows never
                    // scrolled into view are still downloaded.
                    mSelectVideoList.addAll(BatchDownloadUtils.getInstance().getmAllVideos());
                    // Only rows already bound are updated here; rows bound later show checked
                    // because mSelect is true.
                    changeCheckBoxSateTrue();
                    mSelectAllTextView.setText(getString(R.string.batch_download_no_all));
                } else if (mSelectAllTextView.getText().toString().trim().equals(getString(R.string.batch_download_no_all))) {
                    this.mSelect = false;
                    mSelectVideoList.clear();
                    // Rows bound later show unchecked too, because a known position restores the
                    // false flag and a new one finds nothing in the now empty selection list.
                    changeCheckBoxSateFalse();
                    mSelectAllTextView.setText(getString(R.string.batch_download_all));
                }
                break;
            case R.id.downlaod_all_btn:
                // On a mobile network, the download waits for the dialog's confirm button.
                if (Utils.isMobileNetWork) {
                    openDialog();
                } else {
                    batchDowload();
                }
                break;
            case R.id.id_top_bar_left_back:
                finish();
                break;

        }
    }

    /**
     * With nothing selected, shows a toast asking for at least one video. Otherwise it logs a
     * click event, adds one download task per selected video with an empty fourth argument, opens
     * the download screen and closes this one.
     */
    private void batchDowload() {
        if (mSelectVideoList.size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            // The count is sent as text; e.g. 3 selected videos give "3".
            map.put("batch_download_video_num", mSelectVideoList.size() + "");
            EventWrapper.getInstance().onEvent(this, "batch_download_btn", map);
            for (HotGameVideo video : mSelectVideoList) {
                DownloadManager.getInstance().AddTask(video.getVideo_code(), video.getCover_image(), video.getTitle(), "", video.getVideo_id(), video.getCdn_type());
            }
            StartActivityUtils.startDownloadActivity(this, false);
            this.finish();
        } else {
            Utils.ShowToast("请至少选择一个视频");
        }
    }

    /**
     * Walks indices from 0 up to one less than the smaller map size and marks each of those rows
     * checked in both the view and the stored flag.
     */
    private void changeCheckBoxSateTrue() {
        for (int i = 0; i < mCheckBoxes.size() && i < mCheckBoxesState.size(); i++) {
            mCheckBoxes.get(i).setChecked(true);
            mCheckBoxesState.put(i, true);
        }
    }

    /**
     * Mirror of changeCheckBoxSateTrue that marks the same index range unchecked.
     */
    private void changeCheckBoxSateFalse() {
        for (int i = 0; i < mCheckBoxes.size() && i < mCheckBoxesState.size(); i++) {
            mCheckBoxes.get(i).setChecked(false);
            mCheckBoxesState.put(i, false);
        }
    }

    /**
     * Warning dialog about downloading over mobile data: cancel only dismisses it, while confirm
     * runs batchDowload and then dismisses it.
     */
    private void openDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("温馨提示")
                .setContentText("亲！您正在使用移动网络，确定要下载吗？").setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                batchDowload();
                sDialog.dismissWithAnimation();
            }
        }).show();
    }
}
