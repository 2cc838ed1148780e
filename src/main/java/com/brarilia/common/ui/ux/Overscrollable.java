package com.brarilia.common.ui.ux;

/**
 * Common interface for the overscrollable view implementations.
 */
public interface Overscrollable {

	/**
	 * Pixel limit for vertical overscroll; 0 means the platform default is kept.
	 */
	public int getMaxOverscrollDistance();
	
	public void setOnScrollListener(ScrollListener listener);
	
}
