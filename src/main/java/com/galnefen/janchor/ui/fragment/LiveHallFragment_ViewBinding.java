/*
 * Connects LiveHallFragment's bound fields and its two click handlers to the views of the inflated
 * layout, and undoes this in unbind. The constructor looks up every required view by id and
 * assigns it to the fragment; unbind clears those fields and detaches the listeners.
 */
package com.galnefen.janchor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.MyPtrClassicFrameLayout;

public class LiveHallFragment_ViewBinding implements Unbinder {

    private LiveHallFragment target;

    private View ivAddView;
    private View llErrorView;

    @UiThread
    public LiveHallFragment_ViewBinding(LiveHallFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails at bind time instead
        // of leaving a null field.
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrClassicFrameLayout'", MyPtrClassicFrameLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", ViewGroup.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", ViewGroup.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'noDataLayout'", ViewGroup.class);
        ivAddView = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'addComment'");
        target.ivAdd = Utils.castView(ivAddView, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        // The debouncing listener drops rapid repeat taps before they reach addComment or reload.
        ivAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addComment();
            }
        });
        llErrorView = Utils.findRequiredView(source, R.id.ll_error, "method 'reload'");
        llErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveHallFragment target = this.target;
        // Clearing target first makes a second call throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvComment = null;
        target.ptrClassicFrameLayout = null;
        target.errorLayout = null;
        target.loadingLayout = null;
        target.noDataLayout = null;
        target.ivAdd = null;

        // Listeners are detached so the views stop holding a reference to the fragment.
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        llErrorView.setOnClickListener(null);
        llErrorView = null;
    }
}
