/*
 * Binds ChoosePushUserActivity's annotated fields to views found under a source view. It routes
 * clicks on the cancel and complete views to onViewClicked through Butter Knife's debouncing
 * listener. unbind nulls those fields, detaches both listeners and drops its own references, and
 * it may be called only once.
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
import com.galnefen.janchor.view.common.IndexBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ChoosePushUserActivity_ViewBinding implements Unbinder {
  private ChoosePushUserActivity target;

  private View txtCancelView;
  private View txtCompleteView;

  @UiThread
  public ChoosePushUserActivity_ViewBinding(ChoosePushUserActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set for the
    // views to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePushUserActivity_ViewBinding(final ChoosePushUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", SwipeRecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexBar'", IndexBar.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    // Keeps its own reference to the clickable view so unbind can still detach the listener after
    // the target field is nulled.
    txtCancelView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_complete, "field 'txtComplete' and method 'onViewClicked'");
    target.txtComplete = Utils.castView(view, R.id.txt_complete, "field 'txtComplete'", TextView.class);
    txtCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.csBottom = Utils.findRequiredViewAsType(source, R.id.cs_bottom, "field 'csBottom'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePushUserActivity target = this.target;
    // target is nulled right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
    target.indexBar = null;
    target.txtCancel = null;
    target.txtComplete = null;
    target.csBottom = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so the views no
    // longer reference it.
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    txtCompleteView.setOnClickListener(null);
    txtCompleteView = null;
  }
}
