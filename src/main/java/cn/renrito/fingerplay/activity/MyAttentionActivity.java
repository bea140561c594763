/*
 * Shows a "my attention" screen with two tabs, followed people and followed games, each backed by
 * a fragment in one shared container. initView wires the back button and both tab labels to
 * onClick, loads two color lists, and adds or reuses the two fragments, showing the person
 * fragment first. A tab click logs an analytics event and calls selectedAttention, which sets the
 * selected state and text color of both labels and commits a show/hide transaction so only one
 * fragment is visible. onResume and onPause report page and session statistics through Umeng's
 * MobclickAgent.
 */
package cn.renrito.fingerplay.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.renrito.fingerplay.fragment.AttentionGameFragment;
import cn.renrito.fingerplay.fragment.AttentionPersonFragment;
import cn.renrito.fingerplay.statistical.EventWrapper;

import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @Description 我的关注界面
 * 
 */
public class MyAttentionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mBackText;
    private TextView mAttentionPerson;
    private TextView mAttentionGame;

    /**
     * Color lists for the active and the inactive tab label. They are loaded once in initView and
     * applied only in selectedAttention.
     */
    private ColorStateList selectTextcolor;
    private ColorStateList normalTextcolor;

    /**
     * Kept so selectedAttention can show one fragment and hide the other without looking them up
     * again. Both are set in initView, so onClick must not run before it.
     */
    private AttentionPersonFragment mAttentionPersonFragment;
    private AttentionGameFragment mAttentionGameFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        initView();
    }

    /**
     * @Description 初始化控件，添加两个关注的Fragment，默认显示关注的人
     */
    private void initView() {
        mBackText = (TextView) findViewById(R.id.my_attention_back);
        mBackText.setOnClickListener(this);

        mAttentionPerson = (TextView) findViewById(R.id.my_attention_attention_person);
        mAttentionPerson.setSelected(true);
        mAttentionPerson.setOnClickListener(this);

        mAttentionGame = (TextView) findViewById(R.id.my_attention_attention_game);
        mAttentionGame.setSelected(false);
        mAttentionGame.setOnClickListener(this);

        selectTextcolor = getResources().getColorStateList(R.color.normal_grid_item_play_num_text_color);
        normalTextcolor = getResources().getColorStateList(R.color.celebrity_tag_cursor_bg_color);

        // Fragments added earlier survive activity recreation in the FragmentManager under their
        // tags. Looking them up first avoids adding a second copy of either one to the container.
        FragmentManager fm = getSupportFragmentManager();
        mAttentionPersonFragment = (AttentionPersonFragment) fm.findFragmentByTag("attention_person");
        mAttentionGameFragment = (AttentionGameFragment) fm.findFragmentByTag("attention_game");

        FragmentTransaction fmt = fm.beginTransaction();
        if (mAttentionPersonFragment == null) {
            mAttentionPersonFragment = new AttentionPersonFragment();
            fmt.add(R.id.my_attention_content, mAttentionPersonFragment, "attention_person");
        }
        if (mAttentionGameFragment == null) {
            mAttentionGameFragment = new AttentionGameFragment();
            fmt.add(R.id.my_attention_content, mAttentionGameFragment, "attention_game");
        }
        // Both fragments sit in the same container, so the one not shown must be hidden
        // explicitly. The person fragment starts visible to match the label selected above.
        fmt.show(mAttentionPersonFragment);
        fmt.hide(mAttentionGameFragment);
        fmt.commit();

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Each tab click logs its own analytics event before switching. The two booleans passed to
        // selectedAttention are always opposite, so exactly one tab ends up selected.
        switch (v.getId()) {
            case R.id.my_attention_back:
                finish();
                break;
            case R.id.my_attention_attention_person:// 点击关注的人
                // 用于自定义事件统计 关注的人 成功
                EventWrapper.getInstance().onEvent(MyAttentionActivity.this, "click_my_attention_person");
                selectedAttention(true, false);
                break;
            case R.id.my_attention_attention_game:
                EventWrapper.getInstance().onEvent(MyAttentionActivity.this, "click_my_attention_game");
                selectedAttention(false, true);
                break;

            default:
                break;
        }

    }

    /**
     * @param isPerson
     * @param isGame
     * @Description 切换显示关注的人或关注的游戏
     */
    private void selectedAttention(boolean isPerson, boolean isGame) {
        // Each flag is handled on its own. A true flag selects its label and commits a transaction
        // that shows its fragment and hides the other. A false flag only deselects its label. With
        // (true, true), two transactions would be committed and the game fragment would end up
        // shown, but callers here pass only one true value.
        if (isPerson) {
            mAttentionPerson.setSelected(true);
            mAttentionPerson.setTextColor(selectTextcolor);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fmt = fm.beginTransaction();
            fmt.show(mAttentionPersonFragment);
            fmt.hide(mAttentionGameFragment);
            fmt.commit();

        } else {
            mAttentionPerson.setSelected(false);
            mAttentionPerson.setTextColor(normalTextcolor);

        }
        if (isGame) {
            mAttentionGame.setSelected(true);
            mAttentionGame.setTextColor(selectTextcolor);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fmt = fm.beginTransaction();
            fmt.show(mAttentionGameFragment);
            fmt.hide(mAttentionPersonFragment);
            fmt.commit();

        } else {
            mAttentionGame.setSelected(false);
            mAttentionGame.setTextColor(normalTextcolor);
        }

    }

    /**
     * 统计友盟的数据
     */
    public void onResume() {
        super.onResume();
        // The same page name is used for onPageStart here and for onPageEnd in onPause, so each
        // start is closed by a matching end.
        MobclickAgent.onPageStart("SplashScreen"); // 统计页面 友盟的
        MobclickAgent.onResume(this); // 友盟的
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

}
