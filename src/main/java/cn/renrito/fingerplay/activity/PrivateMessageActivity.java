/*
 * Lists private-message conversations, one row per chat partner, fed by the socket layer's
 * DBManager. onCreate builds the list and adapter, binds events and shows a loading view. It then
 * registers this activity as the "TalkList" listener and as DBManager.lastCallBack before calling
 * lastMessage, so the stored last messages arrive in getLastList. Live messages arrive through
 * onUpdatas, which updates the matching row or adds a new one and then re-sorts the list. Rows can
 * be swiped to delete or tapped to open a chat, and the top-bar button opens SelectPersonActivity
 * to start a new conversation.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.ui.CommonTopBar;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calnerix.socket.manager.DBManager;
import com.calnerix.socket.manager.adapter.MessageData;
import com.calnerix.socket.manager.callBack.LastCallBack;
import com.calnerix.socket.manager.callBack.MessageCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description 私信的activity
 * 
 */
public class PrivateMessageActivity extends BaseActivity implements MessageCallBack, LastCallBack {

    private PullToRefreshSwipeMenuListView mPullToRefreshSwipeMenuListView;
    private SwipeMenuListView listview;

    /**
     * Holds one MessageData per conversation. getLastList and onUpdatas both write into its
     * backing list, and the swipe and click handlers read from it.
     */
    private CommonAdapter<MessageData> adapter;

    private CommonTopBar mCommonTopBar;

    // 加载的view
    private RelativeLayout mLoadingLayout;
    /**
     * Empty-state tip. It is hidden at start and shown when the first load returns nothing or a
     * delete empties the list. onUpdatas hides it again when a message arrives.
     */
    private TextView mNoPersonTip;

    @SuppressLint("UseSparseArrays")
    private Map<Long, MessageData> mTempleMsg = new HashMap<Long, MessageData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_private_message_layout);

        initView();
        bindEvent();

        isShowLoading(true);

        // The listener and callback are set before lastMessage is called so its result can be
        // delivered to getLastList. The "TalkList" key must match the removeListener call in
        // onDestroy.
        DBManager.putListener("TalkList", this);
        DBManager.lastCallBack = this;
        DBManager.lastMessage();
        Utils.isTalkListOpen = true;

    }

    /**
     * @Description 初始化控件和列表的adapter
     */
    private void initView() {
        mPullToRefreshSwipeMenuListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.id_private_message_list);
        listview = mPullToRefreshSwipeMenuListView.getRefreshableView();
        // Pull-to-refresh is turned off, so the list changes only through the DBManager callbacks
        // and swipe deletes.
        mPullToRefreshSwipeMenuListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mCommonTopBar = (CommonTopBar) findViewById(R.id.private_message_top_bar);
        mCommonTopBar.mTitleTextView.setText("私信");
        mCommonTopBar.mRightTextView.setVisibility(View.VISIBLE);
        mCommonTopBar.mRightTextView.setBackgroundResource(R.drawable.message_launch);

        mLoadingLayout = (RelativeLayout) findViewById(R.id.id_loading_view);
        mNoPersonTip = (TextView) findViewById(R.id.id_private_message_no_video_tip);
        mNoPersonTip.setVisibility(View.GONE);

        adapter = new CommonAdapter<MessageData>(this, R.layout.my_private_message_listview_item_layout) {

            @Override
            public void convert(ViewHolder helper, MessageData item, int position) {
                if (helper == null || item == null) {
                    return;
                }

                helper.setImageByUrlNoScal(R.id.my_private_message_listview_item_user_photo, item.user_avatar)
                        .setText(R.id.my_private_message_listview_item_user_name, item.user_name)
                        .setText(R.id.my_private_message_listview_item_new_msg, item.data);

                ImageView kingImg = (ImageView) helper.getView(R.id.my_private_message_listview_item_user_king);
                // Users of type 1 or 9 get the crown icon. Every other type hides it, which also
                // resets recycled rows.
                if (item.user_type == 1 || item.user_type == 9) {
                    kingImg.setVisibility(View.VISIBLE);
                } else {
                    kingImg.setVisibility(View.GONE);
                }
            }

        };

    }

    /**
     * @param isShow
     */
    private void isShowLoading(boolean isShow) {
        mLoadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * @Description 绑定发起私信、侧滑删除和点击列表项的事件
     */
    private void bindEvent() {

        mCommonTopBar.mRightTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pV) {
                startActivity(new Intent(PrivateMessageActivity.this, SelectPersonActivity.class));
            }
        });
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // The menu has a single item at index 0, 80dp wide. dp2px converts that width to
                // pixels for the current screen density.
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x3B, 0x30)));
                openItem.setWidth(dp2px(80));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };

        // set creator
        listview.setMenuCreator(creator);

        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                boolean flag = false;
                // Index 0 is the only menu item, the delete. Any other index returns false.
                switch (index) {
                    case 0:

                        // The position check keeps a stale swipe from reading past the adapter's
                        // end. The conversation is deleted from DBManager by its target id, as a
                        // string, before the row is removed from the adapter.
                        if (position < adapter.getCount()) {
                            DBManager.deleteLastMessage(new StringBuilder(String.valueOf(adapter.getItem(position).target)).toString());

                            adapter.deleteItemByPosition(position);
                            adapter.notifyDataSetChanged();

                            // 如果adapter的大小为0，提示用户没有数据
                            if (adapter.getCount() == 0) {
                                mNoPersonTip.setVisibility(View.VISIBLE);
                            }

                        }

                        flag = true;

                        break;
                }
                return flag;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, and position n maps to adapter item n - 1, so n must be
                // between 1 and getCount. DBManager.targetID is set to the partner before the chat
                // activity starts.
                if (position != 0 && position <= adapter.getCount()) {
                    DBManager.targetID = String.valueOf(adapter.getItem(position - 1).target);
                    StartActivityUtils.startTalkActivity(PrivateMessageActivity.this, adapter.getItem(position - 1).target,
                            adapter.getItem(position - 1).user_name, adapter.getItem(position - 1).user_avatar);
                }

            }
        });

        listview.setAdapter(adapter);

    }

    private int dp2px(int dp) {
        // Converts density-independent pixels to pixels. For example, 80dp on a screen with
        // density 2.0 gives 160px, truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void getLastList(List<MessageData> messages) {
        // The loading view is hidden whatever the result. A non-empty list is sorted by
        // MessageData's natural order and then reversed, which gives descending order. If sorting
        // throws, the finally block still adds the messages in their current order. An empty or
        // null list shows the tip only when the adapter holds nothing yet.
        isShowLoading(false);
        if (messages != null && messages.size() > 0) {
            try {

                Collections.sort(messages);
                Collections.reverse(messages);
            } catch (Exception e) {
            } finally {
                adapter.addData(messages, true, false);
            }
        } else {
            if (adapter.getCount() == 0) {
                mNoPersonTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onUpdatas(MessageData message) {
        // An incoming message means the list is no longer empty, so the tip is hidden first.
        if (mNoPersonTip.getVisibility() == View.VISIBLE) {
            mNoPersonTip.setVisibility(View.GONE);
        }

        if (adapter.getCount() > 0) {
            boolean hasFind = false;
            // Rows are matched on target. A row for the same partner gets the new text and time in
            // place, so each partner keeps one row. A message from a new partner is appended.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (message.target == ((MessageData) adapter.getItem(i)).target) {
                    ((MessageData) adapter.getmDatas().get(i)).data = message.data;
                    ((MessageData) adapter.getmDatas().get(i)).time = message.time;
                    hasFind = true;
                    break;
                }

            }

            if (!hasFind) {
                adapter.getmDatas().add(message);
            }

        } else {
            adapter.getmDatas().add(message);
        }

        try {
            // After the change, the whole list is re-sorted into descending natural order, which
            // moves the updated conversation to its new place. notifyDataSetChanged runs in
            // finally, so the row change is shown even if sorting throws.
            Collections.sort(adapter.getmDatas());
            Collections.reverse(adapter.getmDatas());
        } catch (Exception e) {
        } finally {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate: the open flag is cleared and the "TalkList"
        // listener is removed before the activity is destroyed.
        Utils.isTalkListOpen = false;
        DBManager.removeListener("TalkList");

        super.onDestroy();
    }

}
