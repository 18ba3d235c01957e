/*
 * Connects ConnectBuildFragment to its layout. The constructor finds the connect button, code
 * field, recent list and clear icon in the inflated view, checks each type and stores it in the
 * fragment. Clicks on the button and the icon are sent to onViewClicked. The two clickable views
 * are also kept in view2131296333 and view2131296483 so that unbind can remove their listeners.
 * unbind works once, nulling every field; a second call throws.
 */
package com.galnefen.janchor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class ConnectBuildFragment_ViewBinding implements Unbinder {
  private ConnectBuildFragment target;

  private View view2131296333;

  private View view2131296483;

  @UiThread
  public ConnectBuildFragment_ViewBinding(final ConnectBuildFragment target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, because the same view serves as both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onViewClicked'");
    target.btnConnect = Utils.castView(view, R.id.btn_connect, "field 'btnConnect'", Button.class);
    view2131296333 = view;
    // Debouncing drops clicks in quick succession, so a double tap on connect starts one
    // permission request and one connect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.et_connectnum = Utils.findRequiredViewAsType(source, R.id.et_connect_num, "field 'et_connectnum'", EditText.class);
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rvRecent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'onViewClicked'");
    target.img_delete = Utils.castView(view, R.id.img_delete, "field 'img_delete'", ImageView.class);
    view2131296483 = view;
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
    ConnectBuildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConnect = null;
    target.et_connectnum = null;
    target.rvRecent = null;
    target.img_delete = null;

    // The listeners are removed so the views no longer call into the fragment once the bindings
    // are cleared.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
  }
}
