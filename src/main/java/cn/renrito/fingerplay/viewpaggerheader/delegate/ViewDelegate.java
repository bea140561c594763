/*
 * Single callback reporting, for a view and touch coordinates, whether pulling may start.
 */
package cn.renrito.fingerplay.viewpaggerheader.delegate;

import android.view.View;

/**
 * 判断横向滑动viewpage，与内容view滑动冲突。
 */
public interface ViewDelegate {

	public boolean isReadyForPull(View view, float x, float y);

}
