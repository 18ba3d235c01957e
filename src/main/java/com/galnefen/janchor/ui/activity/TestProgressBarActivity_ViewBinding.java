package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class TestProgressBarActivity_ViewBinding implements Unbinder {
  private TestProgressBarActivity target;

  @UiThread
  public TestProgressBarActivity_ViewBinding(TestProgressBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestProgressBarActivity_ViewBinding(TestProgressBarActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestProgressBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
