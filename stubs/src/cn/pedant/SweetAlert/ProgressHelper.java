/*
 * Stand-in for SweetAlertDialog's ProgressHelper (cn.pedant.SweetAlert), which no registry serves:
 * colours the dialog's progress bar.
 */
package cn.pedant.SweetAlert;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class ProgressHelper {
	private final ProgressBar mProgressBar;

	ProgressHelper(ProgressBar progressBar) {
		mProgressBar = progressBar;
	}

	public void setBarColor(int color) {
		mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
