package cn.renrito.fingerplay.fragment;

import android.support.v4.app.Fragment;

/**
 * 主界面各页的基类
 */
public class BaseFragment extends Fragment {
}
