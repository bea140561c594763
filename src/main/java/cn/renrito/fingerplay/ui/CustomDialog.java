/*
 * A two-button dialog built through its nested Builder. The setters only record the title,
 * message, button texts and listeners. create() inflates dialog_normal_layout, fills in the texts
 * and wires each button through setButton, and a button whose text was never set stays hidden.
 */
package cn.renrito.fingerplay.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;

/**
 * 标题, 内容和两个按钮的对话框 (布局 dialog_normal_layout)
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		/**
		 * The context is used both for the dialog and for inflating its layout.
		 */
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		/**
		 * Either listener may stay null; its button then only dismisses the dialog.
		 */
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Android requires window features to be requested before content is set, so this call
			// must stay ahead of setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Inflated without a parent because setContentView attaches it to the dialog window
			// next.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);
			dialog.setContentView(layout);
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			// Passing BUTTON_POSITIVE here and BUTTON_NEGATIVE below lets a single shared listener
			// tell which button was pressed from its which argument.
			setButton(dialog, (Button) layout.findViewById(R.id.dialog_positive_button), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (Button) layout.findViewById(R.id.dialog_negative_button), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		// 没有文字的按钮不显示; 没有监听时点击只关闭对话框
		private void setButton(final Dialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// Only a null text hides the button; an empty string still shows an empty button.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A supplied listener runs instead of the dismiss, so that listener must
					// dismiss the dialog itself if the dialog should close.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
