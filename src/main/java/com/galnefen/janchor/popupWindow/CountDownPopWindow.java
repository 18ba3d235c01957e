/*
 * Full-screen three-two-one countdown overlay. Builder.create inflates the layout into a new
 * window, loads the animations, starts the ring rotation and posts the first Handler message. The
 * Handler then steps through messages 0 to 3: it swaps the number image each second, zooms the
 * rings out after the last number's animation, and finally calls the listener and dismisses the
 * window. All views, animations and the window live on the Builder, which the Handler callbacks
 * read.
 */
package com.galnefen.janchor.popupWindow;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnefen.janchor.R;

public class CountDownPopWindow extends PopupWindow {

    public CountDownPopWindow(Context context) {
        super(context);
    }

    /**
     * Called once, when message 3 runs, before the window is dismissed.
     */
    public interface onCountDownOverListener {
        void countDownOver();
    }

    public static class Builder {

        private Context mContext;
        private CountDownPopWindow popWindow;
        private onCountDownOverListener mListener;

        private Animation animation_tip;
        private Animation animation_number;
        private Animation animation_rolling;//圈圈旋转动画
        private Animation animation_zommout;

        private TextView tv_countdown_tip;
        private ImageView iv_number;
        private ImageView iv_fixring;
        private ImageView iv_rollring;

        public Builder(Context context) {
            mContext = context;
        }

        public void setOnCountDownListener(onCountDownOverListener listener) {
            this.mListener = listener;
        }

        /**
         * The countdown starts inside this call, not when the window is shown, and showing the
         * returned window is left to the caller; over2Speakerphone only picks the tip text's top
         * margin.
         */
        public CountDownPopWindow create(boolean over2Speakerphone) {
            popWindow = new CountDownPopWindow(mContext);
            if (Build.VERSION.SDK_INT >= 19) {
                popWindow.setClippingEnabled(false); //设置不被其他元件挡住
            }
            View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_countdown_layout,null);
            popWindow.setContentView(layout);
            popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setBackgroundDrawable(null);
            // With focus off, outside touch off and a null background, touches inside the
            // full-screen area reach the popup while key focus stays with the activity.
            popWindow.setOutsideTouchable(false);
            popWindow.setFocusable(false);
            popWindow.setTouchable(true);
            initAnimation(mContext,popWindow);

            iv_number = layout.findViewById(R.id.iv_number);
            iv_fixring = layout.findViewById(R.id.iv_fixring);
            iv_rollring = layout.findViewById(R.id.iv_rollring);
            tv_countdown_tip = layout.findViewById(R.id.tv_countdown_tip);

            iv_rollring.startAnimation(animation_rolling);
            iv_number.setVisibility(View.VISIBLE);
            // Top margins are raw pixel values given to MarginLayoutParams: 30 when true, 50
            // otherwise.
            if (over2Speakerphone){
                setMargins(tv_countdown_tip,0,30,0,0);
            }else{
                setMargins(tv_countdown_tip,0,50,0,0);
            }

            // Message 0 shows the number three at once; the rest of the sequence is chained from
            // the Handler.
            handler.sendEmptyMessage(0);

            return popWindow;
        }

        private void initAnimation(Context context,CountDownPopWindow popWindow) {
            animation_tip = AnimationUtils.loadAnimation(context,R.anim.count_down_tip);
            animation_number = AnimationUtils.loadAnimation(context, R.anim.count_down_number);
            animation_rolling = AnimationUtils.loadAnimation(context, R.anim.count_down_roll);
            animation_zommout = AnimationUtils.loadAnimation(context, R.anim.count_down_zoom);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            // A linear interpolator makes the ring rotate at constant speed.
            animation_rolling.setInterpolator(linearInterpolator);
        }

        private void numberAnimation(int src) {
            iv_number.setImageDrawable(mContext.getResources().getDrawable(src));
            // reset lets the same Animation object restart for each digit.
            animation_number.reset();
            iv_number.startAnimation(animation_number);
        }

        private void zoomOut() {
            iv_number.setVisibility(View.GONE);
            iv_fixring.startAnimation(animation_zommout);
            iv_rollring.startAnimation(animation_zommout);
            tv_countdown_tip.startAnimation(animation_tip);
        }

        /**
         * Does nothing unless the view's layout params support margins; requestLayout applies the
         * new values.
         */
        private void setMargins (View v, int l, int t, int r, int b) {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                p.setMargins(l, t, r, b);
                v.requestLayout();
            }
        }

        /**
         * Created without a Looper argument, so it binds to the Looper of the thread that
         * constructs the Builder, which must have one.
         */
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        numberAnimation(R.drawable.three);
                        // Timeline: three at 0 ms, two at about 1000 ms, one at about 2000 ms,
                        // then message 3 runs 950 ms after the last number's animation ends.
                        handler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    case 1:
                        numberAnimation(R.drawable.two);
                        handler.sendEmptyMessageDelayed(2, 1000);
                        break;
                    case 2:
                        iv_number.setImageDrawable(mContext.getResources().getDrawable(R.drawable.one));
                        animation_number.reset();
                        // Only the last digit gets a listener, so the zoom-out waits for its
                        // animation to finish rather than for a fixed delay.
                        animation_number.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                zoomOut();
                                // Message 3 runs 950 ms after the zoom-out starts.
                                handler.sendEmptyMessageDelayed(3, 950);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        iv_number.startAnimation(animation_number);
                        break;
                    case 3:
                        if(mListener!=null){
                            mListener.countDownOver();
                        }
                        // The listener is notified even if the window was never shown or is
                        // already dismissed; dismiss runs only while it is showing.
                        if(popWindow.isShowing()){
                            popWindow.dismiss();
                        }
                        break;
                }
            }
        };
    }
}
