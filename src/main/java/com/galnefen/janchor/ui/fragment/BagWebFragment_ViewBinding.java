/*
 * Connects BagWebFragment to its layout. The constructor finds the WebView, refresh container and
 * error panel in the inflated view, checks their types and stores them in the fragment's fields.
 * It also routes clicks on the error panel to onViewClicked. unbind reverses this once, nulling
 * the fields and removing the click listener.
 */
package com.galnefen.janchor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.MyPtrClassicFrameLayout;
import com.tencent.smtt.sdk.WebView;

public class BagWebFragment_ViewBinding implements Unbinder {
  private BagWebFragment target;

  private View view2131296554;

  @UiThread
  public BagWebFragment_ViewBinding(final BagWebFragment target, View source) {
    this.target = target;

    View view;
    target.webDBag = Utils.findRequiredViewAsType(source, R.id.web_bag, "field 'webDBag'", WebView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrClassicFrameLayout'", MyPtrClassicFrameLayout.class);
    // The error panel is both a field and a click target, so it is looked up once and kept in
    // view2131296554 for unbind.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", RelativeLayout.class);
    view2131296554 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // on the panel triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BagWebFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webDBag = null;
    target.ptrClassicFrameLayout = null;
    target.layoutError = null;

    view2131296554.setOnClickListener(null);
    view2131296554 = null;
  }
}
