package cn.renrito.fingerplay.viewpaggerheader.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.renrito.fingerplay.viewpaggerheader.tools.ScrollableFragmentListener;
import cn.renrito.fingerplay.viewpaggerheader.tools.ScrollableListener;

/**
 * A page under the folding header: it registers with its host, under the index given in its
 * arguments, while it is attached.
 */
public abstract class BaseViewPagerFragment extends Fragment implements ScrollableListener {

	private ScrollableFragmentListener mListener;
	private int mFragmentIndex;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mListener = (ScrollableFragmentListener) activity;
		mFragmentIndex = getArguments().getInt("BaseFragment.BUNDLE_FRAGMENT_INDEX");
		mListener.onFragmentAttached(this, mFragmentIndex);
	}

	@Override
	public void onDetach() {
		mListener.onFragmentDetached(this, mFragmentIndex);
		mListener = null;
		super.onDetach();
	}
}
