/*
 * Shows a full-width bar at the top of the screen with a channel name and a program name, and
 * closes it again after two seconds. show toggles: a call while the bar is showing dismisses it
 * instead of refreshing it. Every dismissal, timed or not, goes through onDismiss, which cancels
 * the countdown.
 */
package com.galnefen.janchor.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.log.KLog;

public class LiveNamePopWindow extends PopupWindow implements PopupWindow.OnDismissListener{
    private TextView tv_channel;
    private TextView tv_program;
    private Context mContext;
    private ImageView ivBack;
    private RelativeLayout rlMain;
    private CommonListener backListener;
    /**
     * Total countdown length in milliseconds; the timer field below is built from it, and field
     * initializers run in textual order, so this one must stay declared before the timer to be set
     * when the timer is created.
     */
    private Long autoclose_time = 2000L;//自动关闭时间

    public LiveNamePopWindow(Context context,CommonListener listener) {
        super(context);
        mContext = context;
        backListener = listener;
        initUI();
    }

    private void initUI(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_livename_layout,null);
        setContentView(view);
        // 设置界面的宽高，MATCH是全屏幕，WRAP是自适应
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        tv_channel = (TextView) view.findViewById(R.id.tv_channel);
        tv_program = (TextView) view.findViewById(R.id.tv_program);
        rlMain = (RelativeLayout) view.findViewById(R.id.rl_main);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);

        // The back icon only informs the listener, with a null argument; it does not dismiss the
        // bar itself.
        ivBack.setOnClickListener( v->{
            if (backListener!=null){
                backListener.response(null);
            }
        });

        setOnDismissListener(this);
        // From KitKat on, the window may extend under the status bar, so the content is pushed
        // down by the status bar height to stay visible below it.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            //不剪裁窗口
            setClippingEnabled(false);

            //设置view的topMargin为状态栏高度
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rlMain.getLayoutParams(); //取控件当前的布局参数
            linearParams.topMargin = CommonUtil.getStatusBarHeight(mContext);
            rlMain.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }
    }

    //显示
    public void show(View parent,String channelName,String proName){
        if(isShowing()){
            KLog.d("悬浮条正在显示，关闭");
            dismiss();
        }else {
            KLog.d("显示悬浮条");
            // An empty or null name keeps whatever text the view showed before.
            if (!TextUtils.isEmpty(channelName)){
                tv_channel.setText(channelName);
            }
            if (!TextUtils.isEmpty(proName)){
                tv_program.setText(proName);
            }
            showAtLocation(parent, Gravity.TOP,0,0);

            //倒计时自动关闭
            autoclose_timer.start();
        }
    }

    @Override
    public void onDismiss() {
        KLog.d("悬浮条关闭");
        autoclose_timer.cancel();
    }

    /**
     * Counts down autoclose_time with one-second ticks that do nothing; only onFinish acts,
     * closing this popup through the outer dismiss.
     */
    private CountDownTimer autoclose_timer = new CountDownTimer(autoclose_time,1000) {
        //周期性回调
        @Override
        public void onTick(long l) {
        }

        //结束
        @Override
        public void onFinish() {
            //2秒后自动关闭悬浮条
            KLog.d("2秒后自动关闭悬浮条");
            dismiss();
        }
    };
}
