/*
 * Binds the fragment's six view fields to the inflated layout and sends clicks on the create
 * button and the error view to onViewClicked. The constructor does all the lookups and listener
 * setup; unbind reverses it and may run only once.
 */
package com.galnefen.janchor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.MyPtrClassicFrameLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  private View imgCreateLiveView;

  private View layoutErrorView;

  @UiThread
  public LiveListFragment_ViewBinding(final LiveListFragment target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", SwipeRecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", MyPtrClassicFrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_create_live, "field 'imgCreateLive' and method 'onViewClicked'");
    target.imgCreateLive = Utils.castView(view, R.id.img_create_live, "field 'imgCreateLive'", ImageView.class);
    // The view is kept in a field so unbind can remove its listener later.
    // DebouncingOnClickListener ignores rapid repeated clicks.
    imgCreateLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", RelativeLayout.class);
    layoutErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
    target.ptrLayout = null;
    target.imgCreateLive = null;
    target.layoutNoData = null;
    target.layoutError = null;
    target.txtTitle = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    imgCreateLiveView.setOnClickListener(null);
    imgCreateLiveView = null;
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
