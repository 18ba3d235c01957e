package com.galnefen.janchor.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Layer over the push preview that holds the stickers the anchor adds: pictures and editable text.
 * A sticker is dragged with the finger and removed with a long press. After every change the
 * stickers are handed on again: stop() clears the ones pushed before, start(this) pushes the
 * layer as it is now (nothing is pushed once the last sticker is gone).
 */
public class MyStickerView extends FrameLayout {

    public interface CallBack {
        void start(View view);

        void stop();
    }

    private CallBack callBack;

    public MyStickerView(Context context) {
        super(context);
    }

    public MyStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * stickerId is the drawable of the picture sticker.
     */
    public void addImgStickInfo(int stickerId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(stickerId);
        addSticker(imageView);
    }

    public void addTextStickInfo() {
        EditText editText = new EditText(getContext());
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(Color.parseColor("#ccffffff"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        editText.setHint("点击输入文字");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        addSticker(editText);
    }

    private void addSticker(View sticker) {
        sticker.setOnTouchListener(new DragListener());
        sticker.setOnLongClickListener(v -> {
            removeView(v);
            refresh();
            return true;
        });
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        post(this::refresh);
    }

    private void refresh() {
        if (callBack == null) {
            return;
        }
        callBack.stop();
        if (getChildCount() > 0) {
            callBack.start(this);
        }
    }

    /**
     * Moves the sticker with the finger; taps and long presses still reach the sticker itself.
     */
    private class DragListener implements OnTouchListener {
        private float startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX() - v.getTranslationX();
                    startY = event.getRawY() - v.getTranslationY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getRawX() - startX;
                    float y = event.getRawY() - startY;
                    if (moved || Math.abs(x - v.getTranslationX()) + Math.abs(y - v.getTranslationY()) > 10) {
                        moved = true;
                        v.cancelLongPress();
                        v.setTranslationX(x);
                        v.setTranslationY(y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        refresh();
                    }
                    break;
                default:
                    break;
            }
            return moved;
        }
    }
}
