/*
 * Shows text that collapses to three lines when it runs longer, with a toggle below it. setText
 * marks a relayout. The next onMeasure measures the full text first, then shows the toggle and
 * re-measures collapsed only when the text runs past the limit. onClick flips the state and the
 * line limit.
 */
package cn.renrito.fingerplay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;

/**
 * 可展开的文字: 超过 MAX_COLLAPSED_LINES 行时先收起, 点击 "展开"/"收起" 切换
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	private static final int MAX_COLLAPSED_LINES = 3;
	private TextView mTextView;
	private TextView mButton;
	/**
	 * Starts collapsed and keeps that state across later setText calls.
	 */
	private boolean mCollapsed = true;
	/**
	 * Set by setText and cleared by the first onMeasure that follows, so the full-length measuring
	 * runs once per new text.
	 */
	private boolean mRelayout;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTextView = new TextView(context);
		mTextView.setId(R.id.expandable_text);
		mButton = new TextView(context);
		mButton.setId(R.id.expand_collapse);
		mButton.setText(R.string.expand_text);
		mButton.setOnClickListener(this);
		addView(mTextView);
		addView(mButton);
	}

	public void setText(CharSequence text) {
		mRelayout = true;
		mTextView.setText(text);
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		// Changing maxLines makes the TextView request a new layout by itself, so this method
		// needs no requestLayout call.
		mCollapsed = !mCollapsed;
		mButton.setText(mCollapsed ? R.string.expand_text : R.string.collapse_text);
		mTextView.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!mRelayout) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		mRelayout = false;
		// 先量出全部行数, 多于可收起的行数才显示按钮
		mButton.setVisibility(View.GONE);
		mTextView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A text of 5 lines is cut to 3 while collapsed and shows the toggle. A text of 3 lines or
		// fewer keeps the toggle hidden and needs no second pass.
		if (mTextView.getLineCount() > MAX_COLLAPSED_LINES) {
			if (mCollapsed) {
				mTextView.setMaxLines(MAX_COLLAPSED_LINES);
			}
			mButton.setVisibility(View.VISIBLE);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
