package com.galnefen.janchor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Bar of the volume and brightness overlays of the players; the players set its max and progress.
 */
public class DisplayProgressBar extends ProgressBar {

    public DisplayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
