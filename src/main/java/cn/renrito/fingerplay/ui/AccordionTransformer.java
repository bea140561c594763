/*
 * Squeezes ViewPager pages horizontally as they scroll, like an accordion, and restores a centred
 * pivot and full width once a page is more than one page width off screen.
 */
package cn.renrito.fingerplay.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setPivotX(view.getMeasuredWidth() * 0.5f);
            view.setPivotX(view.getMeasuredWidth() * 0.5f);
            view.setPivotY(view.getMeasuredHeight() * 0.5f);
            view.setScaleX(1.0f);
        } else if (position <= 0) { // [-1,0]
            // A pivot at the right edge keeps the outgoing page's edge against its neighbour; at
            // position -0.25 its width scales to 0.75.
            view.setPivotX(view.getMeasuredWidth());
            view.setPivotY(0);
            view.setScaleX(1 + position);
        } else if (position <= 1) { // (0,1]
            view.setPivotX(0);
            view.setPivotY(0);
            view.setScaleX(1 - position);

        } else { // (1,+Infinity]
            view.setPivotX(view.getMeasuredWidth() * 0.5f);
            view.setPivotY(view.getMeasuredHeight() * 0.5f);

            // Set scale to 1.0 (default)
            view.setScaleX(1.0f);
        }
    }

}
