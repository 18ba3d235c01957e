package com.galnefen.janchor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn with two background resources. setChecked only sets the state; a tap or
 * Switch() toggles it and reports the new state to the listener.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private boolean isChecked;
    private int onBackgroundResource, offBackgroundResource;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> Switch());
    }

    public void setOnBackgroundResource(int resId) {
        onBackgroundResource = resId;
        updateBackground();
    }

    public void setOffBackgroundResource(int resId) {
        offBackgroundResource = resId;
        updateBackground();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        updateBackground();
    }

    public void Switch() {
        setChecked(!isChecked);
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked);
        }
    }

    private void updateBackground() {
        int resId = isChecked ? onBackgroundResource : offBackgroundResource;
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }
}
