package com.jallania.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The game's image button, inflated from the layout.
 */
public class ImageButton extends android.widget.ImageButton {
    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
