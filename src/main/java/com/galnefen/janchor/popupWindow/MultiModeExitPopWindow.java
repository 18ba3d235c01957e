/*
 * Builds a popup for ending a live broadcast, offering a temporary exit or shutting the broadcast
 * down. Builder.create inflates the layout, wires the two option rows to a selection held in the
 * Builder, and wires the cancel and close buttons to simply dismiss. Confirm dismisses and then
 * reports the selected option to the listener, true for the temporary exit. The temporary exit is
 * selected when a Builder's first popup appears.
 */
package com.galnefen.janchor.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galnefen.janchor.R;
import com.galnefen.janchor.utils.log.KLog;

/**
 * 主播退出模式选择弹出窗口
 *
 */

public class MultiModeExitPopWindow extends PopupWindow {
    public MultiModeExitPopWindow(Context mContext) {
        super(mContext);

    }

    /**
     * Receives the choice made on confirm; it is not called on cancel or close.
     */
    public interface onExitConfirmListener {
        void onExitLive(boolean ismodethr);     //是否是暂时模式
    }

    public static class Builder {
        private Context mContext;
        private onExitConfirmListener listener;

        private ImageView iv_temp_exit, iv_shut_exit;
        private RelativeLayout rl_temp_exit, rl_shut_exit;
        /**
         * The current choice, shared by the row clicks and the confirm button; it starts at
         * temporary exit and carries over to later create calls on the same Builder.
         */
        private boolean isTempExitMod=true;



        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Must be set before the confirm button is tapped, since confirm calls the listener
         * without a null check.
         */
        public void setOnConfirmListener(onExitConfirmListener listener) {
            this.listener = listener;
        }


        public MultiModeExitPopWindow create() {
            final MultiModeExitPopWindow popWindow = new MultiModeExitPopWindow(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_multiexit_layout, null);
            popWindow.setContentView(view);
            popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setBackgroundDrawable(new ColorDrawable(0));
            popWindow.setOutsideTouchable(false);
            popWindow.setFocusable(true);
            popWindow.setTouchable(true);
            iv_temp_exit = (ImageView) view.findViewById(R.id.iv_temp_exit);
            iv_shut_exit = (ImageView) view.findViewById(R.id.iv_shut_exit);
            rl_temp_exit = (RelativeLayout) view.findViewById(R.id.rl_temp_exit);
            rl_shut_exit = (RelativeLayout) view.findViewById(R.id.rl_shut_exit);

            rl_temp_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KLog.d("临时退出");
                    setCurentSelectView(true);
                }
            });

            rl_shut_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KLog.d("关闭直播");
                    setCurentSelectView(false);
                }
            });

            view.findViewById(R.id.btn_cancel).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d("取消");
                    popWindow.dismiss();
                }
            });

            view.findViewById(R.id.btn_confirm).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d("确认退出");
                    popWindow.dismiss();
                    listener.onExitLive(isTempExitMod);
                }
            });

            view.findViewById(R.id.ibtn_close).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d("关闭");
                    popWindow.dismiss();
                }
            });
            // Paints the initial selection; it uses the row and icon views found above, so it must
            // stay after those lookups.
            setCurentSelectView(isTempExitMod);

            return popWindow;
        }


        /**
         * Keeps exactly one row selected and shows only that row's check icon, e.g. false selects
         * the shut-down row and hides the temporary-exit icon.
         */
        private void setCurentSelectView(boolean isTempExit) {

            isTempExitMod=isTempExit;
            rl_temp_exit.setSelected(isTempExit);
            rl_shut_exit.setSelected(!isTempExit);
            iv_temp_exit.setVisibility(isTempExit?View.VISIBLE:View.INVISIBLE);
            iv_shut_exit.setVisibility(isTempExit?View.INVISIBLE:View.VISIBLE);
        }
    }
}
