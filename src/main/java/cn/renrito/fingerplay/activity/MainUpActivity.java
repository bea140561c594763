/*
 * Shows a paged list of celebrity users plus a separate top section, fetched through the data
 * source manager and delivered back asynchronously. The activity registers with the task broadcast
 * receiver in onCreate, accepts only celebrity-list tasks in IsInterested and fills the adapter in
 * TaskNotify. Pull to refresh, load more and the adapter's sort selector each send a new request
 * with the current sort value, and isClearUp tells the next delivery whether to replace or append
 * rows. Tapping a row or a top entry opens the celebrity page for user types 1 and 9 and the
 * user's own page otherwise.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.MainUpLViewAdapter;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.entity.Celebrity;
import cn.renrito.fingerplay.mycenter.json.CelebrityListJson;
import cn.renrito.fingerplay.statistical.ClickEventStatistical;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;

public class MainUpActivity extends BaseActivity implements View.OnClickListener,
         ListViewBaseAdapter.OnSelItemListener,
        ILOLDataNotify, XListView.IXListViewListener {
    private static final String TAG = "MainUpActivity";
    private TextView title,back;
    private XListView upListView;
    private MainUpLViewAdapter upAdapter;
    private RelativeLayout Rl_up_progress_view = null;

    private Handler mhandler = null;
    /**
     * Sort value sent as a string with every request; only the adapter's type-16 selection changes
     * it.
     */
    private int upSort = 1;
    /**
     * Passed to addMoreDate with the next delivery; set true when the sort changes so old rows are
     * dropped, and false for refresh and load more.
     */
    private boolean isClearUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_up_listview_layout);
        // Main-thread handler used to stop the refresh and load-more indicators after a delay.
        mhandler = new Handler();
        initView();
        // Registered before the first request so its reply reaches TaskNotify; onDestroy undoes
        // it.
        TaskBroadcastReceiver.RegisiterListener(MainUpActivity.this);
        // Hides the list behind the loading view until the first delivery with entries.
        UpdateLoadingStatus(true);
        // The first request uses mode 4, the same mode later used after a sort change.
        DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_CELEBRITY_LIST, 4, String.valueOf(upSort), null,null,
                null);
    }


    @SuppressLint("InflateParams")
    private void initView() {
        //使用ActionBar 标题
        back=(TextView) findViewById(R.id.id_top_bar_left_back);
        back.setOnClickListener(this);
        title=(TextView)findViewById(R.id.id_top_bar_text_mid);
        title.setText(R.string.up);



        upListView = (XListView) findViewById(R.id.main_up_list);
        upListView.setPullLoadEnable(true);
        upListView.setPullRefreshEnable(true);
        upListView.setXListViewListener(this);

        Rl_up_progress_view = (RelativeLayout) findViewById(R.id.id_loading_view);
        Rl_up_progress_view.setVisibility(View.GONE);


        upAdapter = new MainUpLViewAdapter(this);
        upAdapter.setmListView(upListView);
        upAdapter.setmOnSelItemListener(this);
        upListView.setAdapter(upAdapter);
        upListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by two, so positions 0 and 1 are ignored and position
                // 2 maps to item 0; with five items, positions 2 to 6 are accepted.
                if(upAdapter!=null&&
                        upAdapter.listitem.size()>position-2
                        &&position>1){

                    Celebrity item=upAdapter.listitem.get(position-2);
                    // User types 1 and 9 open the celebrity page with the user id as extra and
                    // record a click statistic; every other type opens the user's own page.
                    if(item.getUserType()==1||item.getUserType()==9){
                        Intent intent = new Intent(MainUpActivity.this,
                                CelebrityActivity.class);
                        intent.putExtra("celebrity_user_id", item.getUserId());
                        startActivity(intent);

                        ClickEventStatistical.getInstace().statisticalUp(MainUpActivity.this, item.getUserName());
                    }else {
                        StartActivityUtils.startMeActivity(MainUpActivity.this, item.getUserId());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no notification reaches the activity while it is
        // torn down.
        TaskBroadcastReceiver.UnRegisiterListener(MainUpActivity.this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(View fromView, boolean isUpdateTime) {
        // With isUpdateTime only the header's time label changes and nothing is requested;
        // otherwise a mode-1 request is sent with the current sort.
        if (isUpdateTime) {
            upListView.setRefreshTime(Utils.getRefreshTime(this,
                    R.id.main_up_list));
        } else {
            isClearUp = false;
            DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_CELEBRITY_LIST, 1, String.valueOf(upSort), null,null,
                    null);
        }

        // Stops the indicator after 3.5 seconds even if no reply has come; TaskNotify stops it
        // earlier when data arrives.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upListView.stopRefresh();
            }
        }, 3500);
    }

    @Override
    public void onLoadMore(View fromView) {

        isClearUp = false;

        // Mode-2 request with the current sort; the reply is appended because isClearUp was just
        // reset.
        DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_CELEBRITY_LIST, 2, String.valueOf(upSort), null,null,
                null);
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upListView.stopLoadMore();
            }
        }, 3500);

    }

    @Override
    public boolean IsInterested(int nDataTaskItemType) {
        // Only celebrity-list tasks are passed on to TaskNotify.
        if (nDataTaskItemType == TaskItem.HTTP_ITEM_GET_CELEBRITY_LIST) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void TaskNotify(int nTaskCmd, int nSubReason, Object arg,
                           boolean isIncrementalupdate) {
        // Only sub-reason 41 is handled; both indicators stop first, so they do not keep spinning
        // after a reply even when it is empty.
        if (nSubReason == 41) {
            upListView.stopLoadMore();
            upListView.stopRefresh();
            CelebrityListJson clj = (CelebrityListJson) arg;// 获取Up主信息
            if (clj != null) {
                // The top section is replaced only by a non-empty list, so an empty or missing one
                // keeps what is already shown.
                if (clj.getTopCelebrities() != null
                        && clj.getTopCelebrities().size() > 0) {
                    upAdapter.setCelebrity(clj.getTopCelebrities());
                }
            }
            if (clj != null) {
                if (clj.getCelebrities() != null
                        && clj.getCelebrities().size() > 0) {
                    // The loading view is hidden only when the main list has entries, so an empty
                    // first reply leaves it showing.
                    UpdateLoadingStatus(false);
                    // The third argument is true only when the reply came from a type-1 request,
                    // and only then is the refresh time updated.
                    upAdapter.addMoreDate(clj.getCelebrities(), isClearUp,
                            clj.getnDataReqType() == 1);
                    if (clj.getnDataReqType() == 1) {// 刷新数据才进行时间设置
                        upListView.setRefreshTime(Utils.getRefreshTime(this,
                                R.id.main_up_list));
                    }

                    // 根据缓存中是否还有数据,设置底部提示
                    if (DataOSCache.GetInstance().IsHasData(
                            41) == false
                            || (clj != null && clj.getCelebrities() != null && clj
                            .getCelebrities().size() == 0)) {
                        Log.d(TAG, TaskItem.GetTypeNameById(11) + "没有数据了");
                        upListView.UpdateFooterText(false);
                    } else {
                        Log.d(TAG, TaskItem.GetTypeNameById(11) + "还有数据");
                        upListView.UpdateFooterText(true);
                    }

                }
            }
        }
    }

    /**
     * Exactly one of the list and the loading view is visible.
     */
    private void UpdateLoadingStatus(boolean isShown) {
        upListView.setVisibility(isShown ? View.GONE : View.VISIBLE);
        Rl_up_progress_view.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnSelItem(int nFromType, Object item, Object objParam) {
        // Type 16 carries the new sort value as text; parseInt throws NumberFormatException if it
        // is not numeric. isClearUp is set so the mode-4 reply replaces the rows.
        if (nFromType == 16) {
            isClearUp = true;
            upSort = Integer.parseInt(item.toString());
            DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_CELEBRITY_LIST, 4,
                    String.valueOf(upSort), null, null, null);
        }
        // Types 14 and 15 open the tapped celebrity the same way a row click does but record the
        // recommendation statistic; a null item is ignored.
        if (nFromType == 14) {
            if (item == null) {
                return;
            }
            Celebrity ce = (Celebrity) item;
            if(ce.getUserType()==1||ce.getUserType()==9){
                Intent intent = new Intent(MainUpActivity.this,
                        CelebrityActivity.class);
                intent.putExtra("celebrity_user_id", ce.getUserId());
                startActivity(intent);

                ClickEventStatistical.getInstace().statisticalTuijianUp(this,  ce.getUserName());
            }else {
                StartActivityUtils.startMeActivity(MainUpActivity.this,ce.getUserId());
            }
        }
        if (nFromType == 15) {
            if (item == null) {
                return;
            }
            Celebrity ce = (Celebrity) item;
            if(ce.getUserType()==1||ce.getUserType()==9){
                Intent intent = new Intent(MainUpActivity.this,
                        CelebrityActivity.class);
                intent.putExtra("celebrity_user_id", ce.getUserId());
                startActivity(intent);
                ClickEventStatistical.getInstace().statisticalTuijianUp(this, ce.getUserName());
            }else {
                StartActivityUtils.startMeActivity(MainUpActivity.this, ce.getUserId());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_top_bar_left_back:
                MainUpActivity.this.finish();
                break;
            default:
                break;
        }

    }
}
