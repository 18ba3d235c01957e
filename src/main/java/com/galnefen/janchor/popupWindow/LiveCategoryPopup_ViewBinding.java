/*
 * Binds the category popup's views: the constructor looks up four text views and the root layout
 * in source, stores them in target's fields, and routes clicks on the four text views to
 * target.onViewClicked. unbind undoes this and may be called at most once per binding, since a
 * second call finds target already cleared and throws.
 */
package com.galnefen.janchor.popupWindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class LiveCategoryPopup_ViewBinding implements Unbinder {
  private LiveCategoryPopup target;

  /**
   * Each clickable view is also kept here so that unbind can still remove its listener after
   * target's fields are nulled; the root layout has no listener and is not kept.
   */
  private View viewTxtAll;

  private View viewTxtWaitLive;

  private View viewTxtLiving;

  private View viewTxtEndLive;

  @UiThread
  public LiveCategoryPopup_ViewBinding(final LiveCategoryPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is absent from source, so
    // each of these ids must exist in the popup's layout.
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onViewClicked'");
    target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
    viewTxtAll = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, and all
    // four text views share the one handler, so onViewClicked must tell them apart by the clicked
    // view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wait_live, "field 'txtWaitLive' and method 'onViewClicked'");
    target.txtWaitLive = Utils.castView(view, R.id.txt_wait_live, "field 'txtWaitLive'", TextView.class);
    viewTxtWaitLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_living, "field 'txtLiving' and method 'onViewClicked'");
    target.txtLiving = Utils.castView(view, R.id.txt_living, "field 'txtLiving'", TextView.class);
    viewTxtLiving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_live, "field 'txtEndLive' and method 'onViewClicked'");
    target.txtEndLive = Utils.castView(view, R.id.txt_end_live, "field 'txtEndLive'", TextView.class);
    viewTxtEndLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.csRoot = Utils.findRequiredViewAsType(source, R.id.cs_root, "field 'csRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCategoryPopup target = this.target;
    // Because target is cleared just below, any later call to unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAll = null;
    target.txtWaitLive = null;
    target.txtLiving = null;
    target.txtEndLive = null;
    target.csRoot = null;

    viewTxtAll.setOnClickListener(null);
    viewTxtAll = null;
    viewTxtWaitLive.setOnClickListener(null);
    viewTxtWaitLive = null;
    viewTxtLiving.setOnClickListener(null);
    viewTxtLiving = null;
    viewTxtEndLive.setOnClickListener(null);
    viewTxtEndLive = null;
  }
}
