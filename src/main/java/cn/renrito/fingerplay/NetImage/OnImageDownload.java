/*
 * Callback that delivers a downloaded bitmap along with its URL, target view and fallback image.
 */
package cn.renrito.fingerplay.NetImage;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
	public void onDownloadSucc(Bitmap ret, String url, ImageView v, int defaultImg_small);
}
