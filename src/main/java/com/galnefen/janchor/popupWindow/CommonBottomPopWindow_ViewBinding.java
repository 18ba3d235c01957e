/*
 * Connects the popup's two views: the constructor looks them up by id in the inflated view and
 * stores them on the target's fields, and unbind clears those fields once.
 */
package com.galnefen.janchor.popupWindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class CommonBottomPopWindow_ViewBinding implements Unbinder {
  private CommonBottomPopWindow target;

  @UiThread
  public CommonBottomPopWindow_ViewBinding(CommonBottomPopWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancle, "field 'txtCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBottomPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelect = null;
    target.txtCancel = null;
  }
}
