/*
 * Turns ViewPager pages about a vertical axis like the faces of a cube, each hinged on the edge
 * shared with its neighbour; pages beyond position 1 are left as they are.
 */
package cn.renrito.fingerplay.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
		        if (position <= 0) {
		            view.setPivotX(view.getMeasuredWidth());
		            view.setPivotY(view.getMeasuredHeight() * 0.5f);
		            // Position -0.5 gives -45 degrees.
		            view.setRotationY(90 * position);
		        } else if (position <= 1) {
		            view.setPivotX(0);
		            view.setPivotY(view.getMeasuredHeight() * 0.5f);
		            view.setRotationY(90 * position);
		        }   
	}

}
