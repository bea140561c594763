/*
 * Stand-in for SweetAlertDialog (cn.pedant.SweetAlert), which no registry serves.
 * A plain dialog with a title, a content line and cancel / confirm buttons, built in code,
 * with the members the app calls.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds one plain vertical layout in code, with a progress bar, title, content line and two
 * buttons, and the alert type only shows or hides the bar and the confirm button; unlike the
 * library, the error, success and warning types draw no icon and look like a normal dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
	public static final int NORMAL_TYPE = 0;
	public static final int ERROR_TYPE = 1;
	public static final int SUCCESS_TYPE = 2;
	public static final int WARNING_TYPE = 3;
	public static final int PROGRESS_TYPE = 5;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private final TextView mTitle, mContent;
	private final Button mCancel, mConfirm;
	private final ProgressBar mProgress;
	private final ProgressHelper mProgressHelper;
	private OnSweetClickListener mCancelListener, mConfirmListener;

	public SweetAlertDialog(Context context) {
		this(context, NORMAL_TYPE);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		mProgress = new ProgressBar(context);
		mProgressHelper = new ProgressHelper(mProgress);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.BLACK);
		mContent = new TextView(context);
		mContent.setTextColor(Color.DKGRAY);
		mContent.setVisibility(View.GONE);
		LinearLayout buttons = new LinearLayout(context);
		mCancel = new Button(context);
		mCancel.setVisibility(View.GONE);
		mCancel.setOnClickListener(this);
		mConfirm = new Button(context);
		mConfirm.setText("OK");
		mConfirm.setOnClickListener(this);
		buttons.addView(mCancel);
		buttons.addView(mConfirm);
		root.addView(mProgress);
		root.addView(mTitle);
		root.addView(mContent);
		root.addView(buttons);
		setContentView(root);
		changeAlertType(alertType);
	}

	public void changeAlertType(int alertType) {
		// A progress dialog shows the bar and no buttons.
		mProgress.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
		mConfirm.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
	}

	public SweetAlertDialog setTitleText(String text) {
		mTitle.setText(text);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		mContent.setText(text);
		mContent.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		mCancel.setText(text);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		mConfirm.setText(text);
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		mCancelListener = listener;
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmListener = listener;
		return this;
	}

	public ProgressHelper getProgressHelper() {
		return mProgressHelper;
	}

	/**
	 * Closes at once, unlike the library's version, which plays its closing animation before
	 * dismissing.
	 */
	public void dismissWithAnimation() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// A button without a listener just closes the dialog.
		OnSweetClickListener listener = v == mCancel ? mCancelListener : mConfirmListener;
		if (listener != null) {
			listener.onClick(this);
		} else {
			dismissWithAnimation();
		}
	}
}
