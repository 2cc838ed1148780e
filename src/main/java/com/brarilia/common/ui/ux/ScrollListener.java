/*
 * Receives scroll and overscroll events forwarded by the elastic views, such as the dashboards.
 */
package com.brarilia.common.ui.ux;

import android.view.View;

public interface ScrollListener {
	
	public void onScrollChanged(View view, int l, int t, int oldl, int oldt);

	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);

}
