/*
 * Binds twelve view fields of VideoActivity from its layout and attaches debounced click listeners
 * to four views, iv_operate_remote, ibtn_switch, ibtn_vedio_stop and sv_remot. All four forward to
 * the activity's onViewClicked, which tells them apart by view. sv_remot gets only a listener; the
 * activity has no field for it. unbind nulls every field, detaches the four listeners and may run
 * only once.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;

public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, which the guard in unbind checks.
     */
    private VideoActivity target;

    /**
     * These four fields keep the clickable views only so unbind can detach their listeners. They
     * are separate from the activity's fields of the same names.
     */
    private View iv_operate_remote;
    private View ibtn_switch;
    private View ibtn_vedio_stop;
    private View sv_remot;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        // Searches from the decor view, so any view in the activity's window can be bound.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout,
        // with the quoted text naming the field.
        target.rl_netQualityBad = Utils.findRequiredViewAsType(source, R.id.rl_netQualityBad, "field 'rl_netQualityBad'", RelativeLayout.class);
        // The trailing underscore marks the local, which fills both the activity's field and this
        // binding's own field of the same name.
        View iv_operate_remote_ = Utils.findRequiredView(source, R.id.iv_operate_remote, "field 'iv_operate_remote' and method 'onViewClicked'");
        target.iv_operate_remote = Utils.castView(iv_operate_remote_, R.id.iv_operate_remote, "field 'iv_operate_remote'", ImageView.class);

        // Stored here as well, because the activity's copy is nulled first in unbind.
        iv_operate_remote = iv_operate_remote_;
        // Debounced, so a rapid double tap reaches onViewClicked only once.
        iv_operate_remote_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups with no listener: the activity handles these views itself.
        target.cb_flash = Utils.findRequiredViewAsType(source, R.id.cb_flash, "field 'cb_flash'", CheckBox.class);
        target.cb_mute = Utils.findRequiredViewAsType(source, R.id.cb_mute, "field 'cb_mute'", CheckBox.class);
        // Same pattern as iv_operate_remote: cast into the activity's field, keep a local copy,
        // attach the forwarding listener.
        View ibtn_switch_ = Utils.findRequiredView(source, R.id.ibtn_switch, "field 'ibtn_switch' and method 'onViewClicked'");
        target.ibtn_switch = Utils.castView(ibtn_switch_, R.id.ibtn_switch, "field 'ibtn_switch'", ImageButton.class);

        ibtn_switch = ibtn_switch_;
        ibtn_switch_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern for the stop button.
        View ibtn_vedio_stop_ = Utils.findRequiredView(source, R.id.ibtn_vedio_stop, "field 'ibtn_vedio_stop' and method 'onViewClicked'");
        target.ibtn_vedio_stop = Utils.castView(ibtn_vedio_stop_, R.id.ibtn_vedio_stop, "field 'ibtn_vedio_stop'", ImageButton.class);
        ibtn_vedio_stop = ibtn_vedio_stop_;
        ibtn_vedio_stop_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining text and layout views are bound without listeners.
        target.tv_livetime = Utils.findRequiredViewAsType(source, R.id.tv_livetime, "field 'tv_livetime'", TextView.class);
        target.tv_zoom = Utils.findRequiredViewAsType(source, R.id.tv_zoom, "field 'tv_zoom'", TextView.class);
        target.tv_quality_title = Utils.findRequiredViewAsType(source, R.id.tv_quality_title, "field 'tv_quality_title'", TextView.class);
        target.tv_qualite = Utils.findRequiredViewAsType(source, R.id.tv_qualite, "field 'tv_qualite'", TextView.class);
        target.rl_quality = Utils.findRequiredViewAsType(source, R.id.rl_quality, "field 'rl_quality'", RelativeLayout.class);
        target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
        // Only a click target: the error text mentions the method alone because no activity field
        // receives this view.
        View sv_remot_ = Utils.findRequiredView(source, R.id.sv_remot, "method 'onViewClicked'");

        sv_remot = sv_remot_;
        // This listener is reachable later only through the sv_remot field, which is why that
        // field exists.
        sv_remot_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twelve activity fields are nulled before the listeners are removed.
        target.rl_netQualityBad = null;
        target.iv_operate_remote = null;
        target.cb_flash = null;
        target.cb_mute = null;
        target.ibtn_switch = null;
        target.ibtn_vedio_stop = null;
        target.tv_livetime = null;
        target.tv_zoom = null;
        target.tv_quality_title = null;
        target.tv_qualite = null;
        target.rl_quality = null;
        target.rl_all = null;

        // Detaching the four listeners releases their captured reference to the activity.
        iv_operate_remote.setOnClickListener(null);
        iv_operate_remote = null;
        ibtn_switch.setOnClickListener(null);
        ibtn_switch = null;
        ibtn_vedio_stop.setOnClickListener(null);
        ibtn_vedio_stop = null;
        sv_remot.setOnClickListener(null);
        sv_remot = null;
    }
}
