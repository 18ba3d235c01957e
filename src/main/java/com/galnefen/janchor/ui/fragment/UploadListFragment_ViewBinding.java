/*
 * Binds the four view fields of UploadListFragment from the inflated layout and clears them again
 * on unbind. findRequiredViewAsType fails with the given field description if a view is missing or
 * has another type.
 */
package com.galnefen.janchor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.MyPtrClassicFrameLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class UploadListFragment_ViewBinding implements Unbinder {
  private UploadListFragment target;

  @UiThread
  public UploadListFragment_ViewBinding(UploadListFragment target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", SwipeRecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", MyPtrClassicFrameLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", RelativeLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nolive, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadListFragment target = this.target;
    // Because target is nulled after the first unbind, a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
    target.ptrLayout = null;
    target.layoutNoData = null;
    target.tvNoData = null;
  }
}
