/*
 * A circular progress ring. setMax and setProgress update the values under the object's lock and
 * post a redraw, so they may be called from any thread. onDraw paints a grey ring, a coloured arc
 * from 12 o'clock proportional to progress, and the percentage in the centre.
 */
package cn.renrito.fingerplay.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: 灰色圆环上画出已完成的弧, 中间写百分比
 */
public class RoundProgressBar extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private long mMax = 100;
	private long mProgress = 0;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized void setMax(long max) {
		// Zero or negative values are ignored, which keeps the divisions in onDraw safe.
		if (max > 0) {
			mMax = max;
			postInvalidate();
		}
	}

	public synchronized void setProgress(long progress) {
		// Clamped to 0..mMax. For example, 150 with max 100 is stored as 100.
		mProgress = Math.max(0, Math.min(progress, mMax));
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// For a 200 by 200 view, the ring is 20 wide and the radius is 80. The stroke centred on
		// that radius then reaches 90, inside the view.
		float ringWidth = Math.min(getWidth(), getHeight()) / 10f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ringWidth);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, mPaint);
		mPaint.setColor(Color.rgb(0x2b, 0x9b, 0xe8));
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Starts at -90 degrees (the top) and sweeps clockwise; progress 25 of 100 gives 90
		// degrees.
		canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(radius * 0.7f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Uses long integer division, so the result rounds down: 33 of 200 gives 100 * 33 / 200 =
		// 16, shown as "16%".
		canvas.drawText((int) (100 * mProgress / mMax) + "%", cx, cy + radius * 0.25f, mPaint);
	}
}
