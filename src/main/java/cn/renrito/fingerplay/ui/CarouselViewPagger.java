/*
 * A ViewPager that tracks whether a finger is on it and reports taps. A press or move sets
 * isOntuch and stops parents from taking over the gesture. Each release starts a background thread
 * that clears isOntuch five seconds later, unless a newer press has arrived, which touchSeq
 * detects. A release within 16 pixels of the press counts as a tap and goes to the registered
 * OnSingleTouchListener.
 */
package cn.renrito.fingerplay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

@SuppressLint("ClickableViewAccessibility")
public class CarouselViewPagger extends ViewPager {



    PointF downP = new PointF();
    PointF curP = new PointF();

    OnSingleTouchListener onSingleTouchListener;

    public boolean isOntuch = false;//标识手指是否在触摸,根据这个标识来决定是否自动播放幻灯片

    /**
     * Counts presses; it is volatile because the thread started on release reads it.
     */
    private volatile int touchSeq = 0;

    public CarouselViewPagger(Context context) {
        super(context);
    }

    public CarouselViewPagger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // This is updated for every event, so on release curP holds the release point that is
        // compared with downP.
        curP.x = evt.getX();
        curP.y = evt.getY();
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            touchSeq++;
            isOntuch = true;
            //当手指按下的时候
            downP.x = evt.getX();
            downP.y = evt.getY();
            // 记录按下时候的坐标
            // 切记不可用 downP = curP ，这样在改变curP的时候，downP也会改变
            getParent().requestDisallowInterceptTouchEvent(true);
            // 通知父控件不要拦截触摸事件
        }

        if (evt.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            isOntuch = true;
        }

        if (evt.getAction() == MotionEvent.ACTION_UP) {
            // 在up时判断是否按下和松手的坐标为一个点
            final int seq = touchSeq;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);//设置5秒后自动播放幻灯片
                        if (seq == touchSeq) {
                            isOntuch = false;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // A press at (100,200) and a release at (110,205) differ by 10 and 5, both under 16,
            // so it is a tap; returning true keeps the release from reaching ViewPager's own
            // handling.
            if (Math.abs(downP.x - curP.x) < 16 && Math.abs(downP.y - curP.y) < 16) {
                onSingleTouch();
                // 如果距离小于这个值，则触发点击事件
                return true;
            }
        }

        return super.onTouchEvent(evt);
    }

    public void onSingleTouch() {
        if (onSingleTouchListener != null)
            onSingleTouchListener.onSingleTouch();
        // 点击接口函数
    }

    public interface OnSingleTouchListener {
        public void onSingleTouch();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
        // 设置listener
    }

}
