/*
 * Binds the five view fields of UploadPreviewActivity from its layout and routes clicks on cs_push
 * and txt_upload to onViewClicked through debounced listeners. unbind reverses this, clearing the
 * fields and listeners, and may run only once.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class UploadPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private UploadPreviewActivity target;

  /**
   * Kept only so unbind can detach the click listener after the target's fields are nulled.
   */
  private View csPushView;

  private View txtUploadView;

  @UiThread
  public UploadPreviewActivity_ViewBinding(UploadPreviewActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPreviewActivity_ViewBinding(final UploadPreviewActivity target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the view has the wrong type; the quoted text
    // names the field in that error.
    target.rcImgList = Utils.findRequiredViewAsType(source, R.id.rc_img_list, "field 'rcImgList'", RecyclerView.class);
    target.txtPushTarget = Utils.findRequiredViewAsType(source, R.id.txt_push_target, "field 'txtPushTarget'", TextView.class);
    View view;
    // Fetched untyped first so the same View can be both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.cs_push, "field 'csPush' and method 'onViewClicked'");
    target.csPush = Utils.castView(view, R.id.cs_push, "field 'csPush'", ConstraintLayout.class);
    csPushView = view;
    // ButterKnife's debouncing listener drops a repeat click that follows another too quickly, so
    // one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_upload, "field 'txtUpload' and method 'onViewClicked'");
    target.txtUpload = Utils.castView(view, R.id.txt_upload, "field 'txtUpload'", TextView.class);
    txtUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPreviewActivity target = this.target;
    // A second unbind fails fast instead of touching nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcImgList = null;
    target.txtPushTarget = null;
    target.csPush = null;
    target.txtUpload = null;
    target.llBottom = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    csPushView.setOnClickListener(null);
    csPushView = null;
    txtUploadView.setOnClickListener(null);
    txtUploadView = null;
  }
}
