package cn.renrito.fingerplay.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 含 Fragment 的界面的基类
 */
public class BaseFragmentActivity extends FragmentActivity {
}
