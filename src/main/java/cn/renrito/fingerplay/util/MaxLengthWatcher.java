/*
 * Trims an EditText's text to maxLen characters after each change, moves the cursor to the new
 * end, and tells the listener, if one is set, which limit was hit.
 */
package cn.renrito.fingerplay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;

/**
 * 限制输入框的最大字数, 超出的部分被截掉并通知监听者
 */
public class MaxLengthWatcher implements TextWatcher {

	private int maxLen;
	private EditText editText;
	private MaxLengthWatcherListener listener;

	public MaxLengthWatcher(int maxLen, EditText editText) {
		this.maxLen = maxLen;
		this.editText = editText;
	}

	public void setMaxLengthWatcherListener(MaxLengthWatcherListener listener) {
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLen) {
			// Deleting calls afterTextChanged again, which then finds the length equal to maxLen
			// and stops. With maxLen 10, pasting 15 characters loses the last 5.
			s.delete(maxLen, s.length());
			editText.setSelection(maxLen);
			if (listener != null) {
				listener.overMaxLength(maxLen);
			}
		}
	}
}
