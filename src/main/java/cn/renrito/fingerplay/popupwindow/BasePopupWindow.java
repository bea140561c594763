/*
 * Wraps the platform PopupWindow so that one constructor call sets the content, size, focus, an
 * optional animation and a transparent background.
 */
package cn.renrito.fingerplay.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    private int mWidth;
    private int mHeight;
    private int mAnimationStyle;
    private View mContentView;

    /**
     * The argument order is height, then width, so callers must pass the two sizes in that order.
     */
    public BasePopupWindow(int mHeight, int mWidth, View contentView, int animation) {
        super();
        this.mHeight = mHeight;
        this.mWidth = mWidth;
        this.mContentView = contentView;
        this.mAnimationStyle = animation;
        initSet();
    }

    private void initSet() {
        this.setContentView(mContentView);
        this.setWidth(mWidth);
        this.setHeight(mHeight);
        this.setFocusable(true);
        // Zero means no style was given, so the platform's default animation is kept.
        if (mAnimationStyle != 0)
            this.setAnimationStyle(mAnimationStyle);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }
}
