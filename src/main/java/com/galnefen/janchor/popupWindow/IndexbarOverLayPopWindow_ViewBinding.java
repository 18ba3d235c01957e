/*
 * Assigns the overlay TextView found by id to the target's txtOverLay field; unbind clears it and
 * throws IllegalStateException if called a second time.
 */
package com.galnefen.janchor.popupWindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class IndexbarOverLayPopWindow_ViewBinding implements Unbinder {
  private IndexbarOverLayPopWindow target;

  @UiThread
  public IndexbarOverLayPopWindow_ViewBinding(IndexbarOverLayPopWindow target, View source) {
    this.target = target;

    // Fails at bind time if R.id.txt_overlay is absent or is not a TextView.
    target.txtOverLay = Utils.findRequiredViewAsType(source, R.id.txt_overlay, "field 'txtOverLay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexbarOverLayPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOverLay = null;
  }
}
