/*
 * Squares a ToggleButton by measuring it at its larger side.
 */
package com.brarilia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class RoundToggleButton extends ToggleButton {

    public RoundToggleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoundToggleButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Taking the larger measured side for both makes the button square, so a 120x48 measure
        // becomes 120x120.
        int max = Math.max(getMeasuredHeight(), getMeasuredWidth());
        setMeasuredDimension(max, max);

        setText(getText());
    }
}
