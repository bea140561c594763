/*
 * Lets the user pick a followed person to start a private chat with, loading the followed-people
 * list from a REST endpoint ten per page. onCreate shows the loading view and requests page 1 with
 * mIsClearAll set. onLoadMore advances mNowPage and requests the next page with mIsClearAll false.
 * getData's success handler stores the server's page count, fills the adapter and sets the footer
 * to say whether more pages remain, while its failure handler rolls back a load-more page. Tapping
 * a row opens the chat with that person and finishes this screen, unless the row is the current
 * user.
 */
package cn.renrito.fingerplay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.fsatjson.model.MyAttentionPerson;
import cn.renrito.fingerplay.fsatjson.model.MyAttentionPersons;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.ui.CommonTopBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.calnerix.socket.manager.DBManager;
import com.calnerix.socket.manager.SocketManager;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 
 * @Description 选择这给谁发私信的界面
 * 
 */
public class SelectPersonActivity extends BaseActivity implements XListView.IXListViewListener {

    private CommonTopBar mCommonTopBar;
    private XListView mListView;

    // 加载的view
    private RelativeLayout mLoadingLayout;

    private TextView mNoTip;

    /**
     * Paging state: mNowPage is the page last requested, and mPageCount is the server's page count
     * from the latest non-empty response. Both start at 1, so before any reply onLoadMore does
     * nothing.
     */
    private int mPageCount = 1;
    private int mNowPage = 1;

    /**
     * Passed to addData as its second argument. It is true for the first load and false for
     * load-more pages.
     */
    private boolean mIsClearAll = true;

    private CommonAdapter<MyAttentionPerson> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_person);
        initView();

        mIsClearAll = true;
        getData();
    }

    /**
     * @Description 初始化控件和关注的人列表
     */
    private void initView() {
        mCommonTopBar = (CommonTopBar) findViewById(R.id.select_person_top_bar);
        mCommonTopBar.mTitleTextView.setText("选择发给谁");
        mListView = (XListView) findViewById(R.id.select_person_list);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(false);
        mNoTip = (TextView) findViewById(R.id.no_select_person_tip);
        mLoadingLayout = (RelativeLayout) findViewById(R.id.id_loading_view);

        mAdapter = new CommonAdapter<MyAttentionPerson>(SelectPersonActivity.this, R.layout.my_attention_person_listview_item_layout) {

            @Override
            public void convert(ViewHolder helper, final MyAttentionPerson item, int position) {
                if (item != null) {
                    helper.setImageByUrlNoScal(R.id.my_attention_person_listview_item_user_photo, item.getUserImg())
                            .setText(R.id.my_attention_person_listview_item_user_name, item.getName())
                            .setText(R.id.my_attention_person_listview_item_user_video, Utils.formatNumber(item.getVideoCount()) + " 部视频")
                            .setText(R.id.my_attention_person_listview_item_like_user, Utils.formatNumber(item.getAttention_num()) + " 人关注");

                    // Rows with updates show ", new N" text. Otherwise the text is set to null so
                    // a recycled row does not keep an earlier count.
                    if (item.getUpdateNum() > 0) {
                        helper.setText(R.id.my_attention_person_listview_item_user_update_video, "，新增" + item.getUpdateNum() + "部");
                    } else {
                        helper.setText(R.id.my_attention_person_listview_item_user_update_video, null);
                    }

                    ImageView mKingImageView = (ImageView) helper.getView(R.id.my_attention_person_listview_item_user_king);
                    if (item.getType() == 1 || item.getType() == 9) {
                        mKingImageView.setVisibility(View.VISIBLE);
                    } else {
                        mKingImageView.setVisibility(View.GONE);
                    }

                    helper.getView(R.id.my_attention_person_layout).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View pV) {
                            // The row's id is compared with the socket user id cast to int. A
                            // match means the user picked themself, and only a toast is shown.
                            // Otherwise DBManager.targetID is set before the chat starts, and this
                            // picker finishes.
                            if (item.getId() != (int) SocketManager.getInstance().userId) {
                                DBManager.targetID = String.valueOf(item.getId());
                                StartActivityUtils.startTalkActivity(SelectPersonActivity.this, item.getId(), item.getName(),
                                        item.getUserImg());
                                finish();
                            } else {
                                Utils.ShowToast("不能和自己聊天");
                            }
                        }
                    });
                }
            }

        };
        mListView.setAdapter(mAdapter);

        updateLoadingState(true);
    }

    /**
     * @param pIsShowLoding
     */
    private void updateLoadingState(boolean pIsShowLoding) {
        // The list and the loading view are always shown opposite to each other.
        mListView.setVisibility(pIsShowLoding ? View.GONE : View.VISIBLE);
        mLoadingLayout.setVisibility(pIsShowLoding ? View.VISIBLE : View.GONE);

    }

    /**
     * Nothing to do here: pull-to-refresh is disabled in initView, so only load-more calls reach
     * this listener.
     */
    @Override
    public void onRefresh(View fromView, boolean isUpdateTime) {
    }

    @Override
    public void onLoadMore(View fromView) {
        // Example: with a page count of 3, mNowPage is 1 after page 1 loads, so two load-more
        // calls fetch pages 2 and 3. A third call only stops the footer animation. The delayed
        // stopLoadMore ends the footer after 3.5 seconds even if no response arrives; the success
        // handler also stops it.
        if (mNowPage < mPageCount) {
            this.mIsClearAll = false;
            mNowPage++;
            getData();

            Utils.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mListView.stopLoadMore();

                }
            }, 3500);
        } else {
            mListView.stopLoadMore();
        }
    }

    private void getData() {
        Map<String, String> pMap = new HashMap<String, String>();
        // pindex is the 1-based page to fetch, and psize fixes ten items per page.
        pMap.put("pindex", new StringBuilder(String.valueOf(mNowPage)).toString());
        pMap.put("psize", "10");
        GuluRestClient.getInstance().get(RestUrlHelpler.GET_MY_ATTENTION_PERSON, pMap, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only a JSON body is handled; any other text is ignored.
                if (StringUtils.isJson(responseString)) {
                    MyAttentionPersons myAttentionPersons = JSON.parseObject(responseString, MyAttentionPersons.class);

                    updateLoadingState(false);
                    mListView.stopLoadMore();

                    // The page count is updated only from a response that has data. An empty page
                    // shows the no-people tip and marks the footer as having no more. Otherwise
                    // the footer says more exist while mNowPage is below mPageCount.
                    if (myAttentionPersons != null && myAttentionPersons.getData() != null && myAttentionPersons.getData().size() > 0) {
                        mPageCount = myAttentionPersons.getPage_count();
                        mNoTip.setVisibility(View.GONE);
                        mAdapter.addData(myAttentionPersons.getData(), mIsClearAll, false);

                        if (mNowPage < mPageCount) {
                            mListView.UpdateFooterText(true);
                        } else {
                            mListView.UpdateFooterText(false);
                        }
                    } else {
                        mNoTip.setVisibility(View.VISIBLE);
                        mListView.UpdateFooterText(false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed load-more undoes its page increment, so the next load-more asks for the
                // same page again. A failed first load keeps page 1.
                if (!mIsClearAll) {
                    mNowPage--;
                }
                updateLoadingState(false);
                Utils.showGetDataErro(SelectPersonActivity.this);
            }
        });
    }
}
