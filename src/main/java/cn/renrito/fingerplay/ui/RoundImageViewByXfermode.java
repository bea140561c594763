/*
 * An ImageView drawn inside a rectangle with rounded corners. The corner radius is fixed at
 * construction, onSizeChanged rebuilds the rounded path for each size, and onDraw clips to that
 * path before drawing the image.
 */
package cn.renrito.fingerplay.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a rectangle with rounded corners (game icons, banners).
 */
public class RoundImageViewByXfermode extends ImageView {
	private final Path mClipPath = new Path();
	private final float mRadius;

	public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8 dp converted to pixels; at density 2 this gives a 16-pixel radius.
		mRadius = 8 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mClipPath.reset();
		// The rectangle spans the whole view, so the corners are rounded at the view's edges and
		// not at the image's bounds.
		mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
