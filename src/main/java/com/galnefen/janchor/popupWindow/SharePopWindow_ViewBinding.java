package com.galnefen.janchor.popupWindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class SharePopWindow_ViewBinding implements Unbinder {
  private SharePopWindow target;

  private View view2131296956;

  private View view2131296512;

  private View view2131296999;

  private View view2131296511;

  private View view2131296998;

  private View view2131296503;

  private View view2131296989;

  private View view2131296492;

  private View view2131296972;

  private View view2131296387;

  @UiThread
  public SharePopWindow_ViewBinding(SharePopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wechat_moment, "field 'imgWechatMoment' and method 'onViewClicked'");
    target.imgWechatMoment = Utils.castView(view, R.id.img_wechat_moment, "field 'imgWechatMoment'", ImageView.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wechat_moment, "field 'txtWechatMoment' and method 'onViewClicked'");
    target.txtWechatMoment = Utils.castView(view, R.id.txt_wechat_moment, "field 'txtWechatMoment'", TextView.class);
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wechat, "field 'imgWechat' and method 'onViewClicked'");
    target.imgWechat = Utils.castView(view, R.id.img_wechat, "field 'imgWechat'", ImageView.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wechat, "field 'txtWechat' and method 'onViewClicked'");
    target.txtWechat = Utils.castView(view, R.id.txt_wechat, "field 'txtWechat'", TextView.class);
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sina, "field 'imgSina' and method 'onViewClicked'");
    target.imgSina = Utils.castView(view, R.id.img_sina, "field 'imgSina'", ImageView.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sina, "field 'txtSina' and method 'onViewClicked'");
    target.txtSina = Utils.castView(view, R.id.txt_sina, "field 'txtSina'", TextView.class);
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_link, "field 'imgLink' and method 'onViewClicked'");
    target.imgLink = Utils.castView(view, R.id.img_link, "field 'imgLink'", ImageView.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_link, "field 'txtLink' and method 'onViewClicked'");
    target.txtLink = Utils.castView(view, R.id.txt_link, "field 'txtLink'", TextView.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cs_root, "method 'onViewClicked'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancel = null;
    target.imgWechatMoment = null;
    target.txtWechatMoment = null;
    target.imgWechat = null;
    target.txtWechat = null;
    target.imgSina = null;
    target.txtSina = null;
    target.imgLink = null;
    target.txtLink = null;

    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
