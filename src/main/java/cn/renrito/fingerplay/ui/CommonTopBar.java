/*
 * The shared top bar. It inflates its layout into itself and exposes the title and right text
 * views for each screen to fill. The back view closes the hosting activity.
 */
package cn.renrito.fingerplay.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;

/**
 * The screens' top bar (top_bar_common_layout): back closes the activity, the title and the right
 * button are left to the screen.
 */
public class CommonTopBar extends RelativeLayout {

	public TextView mTitleTextView;
	public TextView mRightTextView;

	public CommonTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot set to true, the layout's views become children of this bar, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.top_bar_common_layout, this, true);
		mTitleTextView = (TextView) findViewById(R.id.id_top_bar_text_mid);
		mRightTextView = (TextView) findViewById(R.id.id_top_bar_text_right);
		findViewById(R.id.id_top_bar_left_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The context might not be an Activity, for example a wrapped context. In that
				// case a tap does nothing instead of throwing on the cast.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}
}
