/*
 * Connects MainPageActivity's bound fields and its click handler to views in the window. The
 * constructor finds each id under a root view, stores it in the activity field, and for clickable
 * ids installs a debouncing listener that forwards to onViewClicked. The private *View fields keep
 * those clickable views so unbind can detach their listeners. txt_right and img_right get
 * listeners here but no field assignment.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.ViewPagerSlide;

public class MainPageActivity_ViewBinding implements Unbinder {
  private MainPageActivity target;

  private View vchannelTagTxtView;
  private View transferTagTxtView;
  private View connectTagTxtView;
  private View bagTagTxtView;
  private View settingTagTxtView;
  private View txtClearAllView;
  private View csBottomChoiceView;
  private View txtDeleteChoiceView;
  private View txtRightView;
  private View imgRightView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  @UiThread
  public MainPageActivity_ViewBinding(MainPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPageActivity_ViewBinding(final MainPageActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup fails with an error naming the
    // quoted description.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPagerSlide.class);
    view = Utils.findRequiredView(source, R.id.vchannel_tag_txt, "field 'vchannelTagTxt' and method 'onViewClicked'");
    target.vchannelTagTxt = Utils.castView(view, R.id.vchannel_tag_txt, "field 'vchannelTagTxt'", TextView.class);
    vchannelTagTxtView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_tag_txt, "field 'transferTagTxt' and method 'onViewClicked'");
    target.transferTagTxt = Utils.castView(view, R.id.transfer_tag_txt, "field 'transferTagTxt'", TextView.class);
    transferTagTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_tag_txt, "field 'connectTagTxt' and method 'onViewClicked'");
    target.connectTagTxt = Utils.castView(view, R.id.connect_tag_txt, "field 'connectTagTxt'", TextView.class);
    connectTagTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bag_tag_txt, "field 'bagTagTxt' and method 'onViewClicked'");
    target.bagTagTxt = Utils.castView(view, R.id.bag_tag_txt, "field 'bagTagTxt'", TextView.class);
    bagTagTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tag_txt, "field 'settingTagTxt' and method 'onViewClicked'");
    target.settingTagTxt = Utils.castView(view, R.id.setting_tag_txt, "field 'settingTagTxt'", TextView.class);
    settingTagTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; it has no click handler.
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_clear_all, "field 'txtClearAll' and method 'onViewClicked'");
    target.txtClearAll = Utils.castView(view, R.id.txt_clear_all, "field 'txtClearAll'", TextView.class);
    txtClearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cs_bottom_choice, "field 'csBottomChoice' and method 'onViewClicked'");
    target.csBottomChoice = Utils.castView(view, R.id.cs_bottom_choice, "field 'csBottomChoice'", ConstraintLayout.class);
    csBottomChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_delete_choice, "field 'txtDeleteChoice' and method 'onViewClicked'");
    target.txtDeleteChoice = Utils.castView(view, R.id.txt_delete_choice, "field 'txtDeleteChoice'", TextView.class);
    txtDeleteChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click binding: onViewClicked reads the right toolbar button's text to choose its
    // action.
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'onViewClicked'");
    txtRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onViewClicked'");
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws instead of touching views again. It then nulls
   * the activity fields and removes every listener this binding installed, so the views stop
   * calling into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.vchannelTagTxt = null;
    target.transferTagTxt = null;
    target.connectTagTxt = null;
    target.bagTagTxt = null;
    target.settingTagTxt = null;
    target.clBottom = null;
    target.txtClearAll = null;
    target.csBottomChoice = null;
    target.txtDeleteChoice = null;

    vchannelTagTxtView.setOnClickListener(null);
    vchannelTagTxtView = null;
    transferTagTxtView.setOnClickListener(null);
    transferTagTxtView = null;
    connectTagTxtView.setOnClickListener(null);
    connectTagTxtView = null;
    bagTagTxtView.setOnClickListener(null);
    bagTagTxtView = null;
    settingTagTxtView.setOnClickListener(null);
    settingTagTxtView = null;
    txtClearAllView.setOnClickListener(null);
    txtClearAllView = null;
    csBottomChoiceView.setOnClickListener(null);
    csBottomChoiceView = null;
    txtDeleteChoiceView.setOnClickListener(null);
    txtDeleteChoiceView = null;
    txtRightView.setOnClickListener(null);
    txtRightView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
