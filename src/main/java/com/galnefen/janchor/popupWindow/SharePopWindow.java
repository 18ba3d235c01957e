/*
 * Share sheet popup with a landscape or portrait layout. It can copy a URL to the clipboard or
 * pass a share platform's name to a CommonListener. The constructor stores the URL, the listener
 * and whether a cancel button is wanted, then inflates and configures the layout. showPopup dims
 * the activity window and restores it when the sheet closes. Taps on the root, the copy link or
 * cancel close the sheet; platform taps call the listener and leave it open.
 */
package com.galnefen.janchor.popupWindow;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galnefen.janchor.R;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.utils.ToastUtils;

public class SharePopWindow extends PopupWindow implements View.OnKeyListener {
    protected Context mContext;
    /**
     * Decides whether txt_cancel is shown or removed from layout (GONE).
     */
    protected boolean needCancelBtn;
    @BindView(R.id.img_link)
    ImageView imgLink;
    @BindView(R.id.txt_link)
    TextView txtLink;
    @BindView(R.id.img_wechat)
    ImageView imgWechat;
    @BindView(R.id.txt_wechat)
    TextView txtWechat;
    @BindView(R.id.img_wechat_moment)
    ImageView imgWechatMoment;
    @BindView(R.id.txt_wechat_moment)
    TextView txtWechatMoment;
    @BindView(R.id.img_sina)
    ImageView imgSina;
    @BindView(R.id.txt_sina)
    TextView txtSina;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    /**
     * Receives the platform NAME constant from the share SDK for whichever share button is tapped.
     */
    private CommonListener<String> mListener;
    private String mShareUrl;

    public SharePopWindow(Context context, String url, CommonListener listener, boolean needCancelBtn, boolean isHorizontal) {
        super(context);
        this.mContext = context;
        this.mShareUrl = url;
        this.mListener = listener;
        this.needCancelBtn = needCancelBtn;
        initView(isHorizontal);
    }

    private void initView(boolean isHorizontal) {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View root;
        // Picks the landscape layout when isHorizontal is true; both layouts must contain every id
        // bound below.
        if (isHorizontal) {
            root = layoutInflater.inflate(R.layout.pop_share_land, null);
        } else {
            root = layoutInflater.inflate(R.layout.pop_share_port, null);
        }




        setContentView(root);
        ButterKnife.bind(this, root);
        // Has to follow ButterKnife.bind, because txtCancel is null until binding.
        txtCancel.setVisibility(needCancelBtn ? View.VISIBLE : View.GONE);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_popup_scale);
        update();
        ColorDrawable dw = new ColorDrawable(0x55000000);
        setBackgroundDrawable(dw);
        // With ADJUST_RESIZE, the popup is resized when a soft keyboard appears.
        setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


    }

    /**
     * Does nothing if the sheet is already visible. Each call dims the window to half alpha and
     * installs a listener that restores full alpha on dismissal.
     */
    public void showPopup(Activity activity) {
        if (!isShowing()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
                lp1.alpha = 1f;
                activity.getWindow().setAttributes(lp1);
            });
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes the back key only while the sheet is showing; otherwise it returns false so the
        // event goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }


    @OnClick({R.id.cs_root, R.id.img_link, R.id.txt_link, R.id.img_sina, R.id.txt_sina,
            R.id.img_wechat, R.id.txt_wechat, R.id.img_wechat_moment, R.id.txt_wechat_moment, R.id.txt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on cs_root closes the sheet without sharing.
            case R.id.cs_root:
                dismiss();
                break;
            case R.id.img_link:
            case R.id.txt_link:
                // 复制url地址：
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the stored URL as plain text, shows a confirmation toast, then closes the
                // sheet.
                clipboard.setText(mShareUrl);
                ToastUtils.showToast("复制链接成功");
                dismiss();
                break;
            case R.id.img_wechat:
            case R.id.txt_wechat:
                // Share taps do not dismiss the sheet; the listener decides what happens next.
                mListener.response(Wechat.NAME);
                break;
            case R.id.img_wechat_moment:
            case R.id.txt_wechat_moment:
                mListener.response(WechatMoments.NAME);
                break;
            case R.id.img_sina:
            case R.id.txt_sina:
                mListener.response(SinaWeibo.NAME);
                break;
            case R.id.txt_cancel:
                dismiss();
                break;
        }
    }
}
