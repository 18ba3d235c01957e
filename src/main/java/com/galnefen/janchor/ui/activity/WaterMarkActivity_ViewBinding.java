/*
 * Binds the views of the WaterMarkActivity layout to the activity's fields, sends clicks on two of
 * them to its onViewClicked, and undoes both in unbind. The constructor finds each required view
 * by id under a root view and casts it to the field's type. For the two clickable views it also
 * keeps the plain View, so that unbind can detach their listeners after the activity fields are
 * cleared. unbind may run only once; a second call throws.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.SwitchButton;

public class WaterMarkActivity_ViewBinding implements Unbinder {
    private WaterMarkActivity target;

    @UiThread
    public WaterMarkActivity_ViewBinding(WaterMarkActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaterMarkActivity_ViewBinding(final WaterMarkActivity target, View source) {
        this.target = target;

        target.switchMarkDefault = Utils.findRequiredViewAsType(source, R.id.switch_mark_default, "field 'switchMarkDefault'", SwitchButton.class);
        target.switchMarkSelf = Utils.findRequiredViewAsType(source, R.id.switch_mark_self, "field 'switchMarkSelf'", SwitchButton.class);
        // findRequiredView throws an error naming this field and method when the id is missing, so
        // a layout without img_mark_self fails here.
        View view = Utils.findRequiredView(source, R.id.img_mark_self, "field 'imgMarkSelf' and method 'onViewClicked'");
        target.imgMarkSelf = Utils.castView(view, R.id.img_mark_self, "field 'imgMarkSelf'", ImageView.class);
        // The untyped view is kept so unbind can still reach it to remove the listener.
        imgMarkSelfView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Both views call the same
        // onViewClicked, which has to tell them apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.img_galnefen_logo = Utils.findRequiredViewAsType(source, R.id.img_galnefen_logo, "field 'img_galnefen_logo'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.edit_img, "field 'edit_img' and method 'onViewClicked'");
        target.edit_img = Utils.castView(view, R.id.edit_img, "field 'edit_img'", TextView.class);
        editImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterMarkActivity target = this.target;
        // Nulling target right after the check makes a second unbind throw instead of writing to
        // cleared fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchMarkDefault = null;
        target.switchMarkSelf = null;
        target.imgMarkSelf = null;
        target.img_galnefen_logo = null;
        target.edit_img = null;

        // The listeners capture target, so removing them stops the views from still reaching the
        // activity.
        imgMarkSelfView.setOnClickListener(null);
        imgMarkSelfView = null;
        editImgView.setOnClickListener(null);
        editImgView = null;
    }

    private View imgMarkSelfView;
    private View editImgView;

}
