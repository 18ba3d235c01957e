/*
 * Binds SettingItemPopWindow's cancel text, divider and RecyclerView fields from the inflated
 * root. It routes clicks on the cancel text to onViewClicked through a debouncing listener, and
 * unbind reverses all of this.
 */
package com.galnefen.janchor.popupWindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class SettingItemPopWindow_ViewBinding implements Unbinder {
  private SettingItemPopWindow target;

  private View txtCancelView;

  @UiThread
  public SettingItemPopWindow_ViewBinding(SettingItemPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.rcChildList = Utils.findRequiredViewAsType(source, R.id.rc_child_list, "field 'rcChildList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemPopWindow target = this.target;
    // unbind may run only once; after the target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancel = null;
    target.viewDivider = null;
    target.rcChildList = null;

    // Removing the click listener stops the view from keeping a reference to the popup.
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
  }
}
