/*
 * Binds the activity's view fields to views in a layout, and releases them again. The constructor
 * looks up each id in the given view, casts it to the field's type and assigns it to the matching
 * field on the activity. unbind gives up those references by nulling every field. A binding is
 * used once: after unbind, a second call throws.
 */
package com.galnefen.janchor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.WaterMarkEditText;

public class SetWaterMarkActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which marks the binding as used
   * up.
   */
  private SetWaterMarkActivity target;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set or the
   * required lookups fail.
   */
  @UiThread
  public SetWaterMarkActivity_ViewBinding(SetWaterMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWaterMarkActivity_ViewBinding(SetWaterMarkActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails with an exception that
    // names the field from the description string. The ids here must therefore match both the
    // layout and the @BindView annotations.
    target.radioTopLeft = Utils.findRequiredViewAsType(source, R.id.radio_top_left, "field 'radioTopLeft'", RadioButton.class);
    target.radioBottomLeft = Utils.findRequiredViewAsType(source, R.id.radio_bottom_left, "field 'radioBottomLeft'", RadioButton.class);
    target.radioTopRight = Utils.findRequiredViewAsType(source, R.id.radio_top_right, "field 'radioTopRight'", RadioButton.class);
    target.radioBottomRight = Utils.findRequiredViewAsType(source, R.id.radio_bottom_right, "field 'radioBottomRight'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radio_preview = Utils.findRequiredViewAsType(source, R.id.radio_preview, "field 'radio_preview'", RadioGroup.class);
    target.seekBarAlpha = Utils.findRequiredViewAsType(source, R.id.seek_bar_alpha, "field 'seekBarAlpha'", SeekBar.class);
    target.percentAlpha = Utils.findRequiredViewAsType(source, R.id.percent_alpha, "field 'percentAlpha'", TextView.class);
    target.img_top_left = Utils.findRequiredViewAsType(source, R.id.img_top_left, "field 'img_top_left'", ImageView.class);
    target.rl_img = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.tv_landscape = Utils.findRequiredViewAsType(source, R.id.tv_landscape, "field 'tv_landscape'", TextView.class);
    target.tv_portrait = Utils.findRequiredViewAsType(source, R.id.tv_portrait, "field 'tv_portrait'", TextView.class);
    target.edit_horizontal = Utils.findRequiredViewAsType(source, R.id.edit_horizontal, "field 'edit_horizontal'", WaterMarkEditText.class);
    target.edit_vertical = Utils.findRequiredViewAsType(source, R.id.edit_vertical, "field 'edit_vertical'", WaterMarkEditText.class);
    target.edit_ratio = Utils.findRequiredViewAsType(source, R.id.edit_ratio, "field 'edit_ratio'", WaterMarkEditText.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_horizontal_deviation = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_deviation, "field 'tv_horizontal_deviation'", TextView.class);
    target.tv_deviation_vertical = Utils.findRequiredViewAsType(source, R.id.tv_deviation_vertical, "field 'tv_deviation_vertical'", TextView.class);
    target.tv_width_percent = Utils.findRequiredViewAsType(source, R.id.tv_width_percent, "field 'tv_width_percent'", TextView.class);
    target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    target.tv_alpha = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tv_alpha'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target and nulling it first makes a repeated unbind throw instead of running
    // again.
    SetWaterMarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be released while the activity object lives on. The
    // activity must not use these fields after this.
    target.radioTopLeft = null;
    target.radioBottomLeft = null;
    target.radioTopRight = null;
    target.radioBottomRight = null;
    target.radioGroup = null;
    target.radio_preview = null;
    target.seekBarAlpha = null;
    target.percentAlpha = null;
    target.img_top_left = null;
    target.rl_img = null;
    target.cl_bottom = null;
    target.tv_landscape = null;
    target.tv_portrait = null;
    target.edit_horizontal = null;
    target.edit_vertical = null;
    target.edit_ratio = null;
    target.tv_position = null;
    target.tv_horizontal_deviation = null;
    target.tv_deviation_vertical = null;
    target.tv_width_percent = null;
    target.tv_preview = null;
    target.tv_alpha = null;
  }
}
