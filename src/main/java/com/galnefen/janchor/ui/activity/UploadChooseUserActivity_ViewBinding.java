/*
 * Fills the four radio fields of the push-choice activity from its layout and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. A missing id or a view of the wrong class throws.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class UploadChooseUserActivity_ViewBinding implements Unbinder {
  private UploadChooseUserActivity target;

  @UiThread
  public UploadChooseUserActivity_ViewBinding(UploadChooseUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadChooseUserActivity_ViewBinding(UploadChooseUserActivity target, View source) {
    this.target = target;

    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadChooseUserActivity target = this.target;
    // target doubles as the bound marker, so a second unbind throws IllegalStateException instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rg = null;
  }
}
