package cn.renrito.fingerplay.viewpaggerheader.tools;

/**
 * The host of the pager pages, told when a page comes and goes.
 */
public interface ScrollableFragmentListener {

	void onFragmentAttached(ScrollableListener listener, int position);

	void onFragmentDetached(ScrollableListener listener, int position);
}
