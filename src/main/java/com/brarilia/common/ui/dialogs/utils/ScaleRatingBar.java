package com.brarilia.common.ui.dialogs.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The five-star rating bar of the rate-me dialog layout.
 */
public class ScaleRatingBar extends BaseRatingBar {

    /**
     * The two-argument constructor is the one used when the layout inflates this view from XML.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
