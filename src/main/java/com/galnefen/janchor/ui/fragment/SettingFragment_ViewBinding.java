/*
 * Connects SettingFragment's annotated view fields and its onViewClicked method to a root view,
 * and disconnects them again. The constructor looks up each id, stores the view in the matching
 * fragment field, and for the six clickable rows also keeps the view here and attaches a
 * debouncing click listener that forwards to onViewClicked. unbind clears all of this and can run
 * only once.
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
import com.galnefen.janchor.view.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private SettingFragment target;

  /**
   * These six rows are kept only so unbind can detach their click listeners.
   */
  private View rlPushTestView;
  private View rlWaterMarkView;
  private View rlPositionView;
  private View rlClearCacheView;
  private View rlVersionView;
  private View rlLogoutView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused for each clickable row, so that row's raw View can be kept after casting.
    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.strPushTest = Utils.findRequiredViewAsType(source, R.id.str_pushTest, "field 'strPushTest'", TextView.class);
    target.imgPushRight = Utils.findRequiredViewAsType(source, R.id.img_push_right, "field 'imgPushRight'", ImageView.class);
    target.strTestChannel = Utils.findRequiredViewAsType(source, R.id.str_testChannel, "field 'strTestChannel'", TextView.class);
    // The description names both the field and the method, so a missing row is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.rl_push_test, "field 'rlPushTest' and method 'onViewClicked'");
    target.rlPushTest = Utils.castView(view, R.id.rl_push_test, "field 'rlPushTest'", RelativeLayout.class);
    rlPushTestView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been re-enabled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.strSaveLive = Utils.findRequiredViewAsType(source, R.id.str_save_live, "field 'strSaveLive'", TextView.class);
    target.switchSaveLive = Utils.findRequiredViewAsType(source, R.id.switch_save_live, "field 'switchSaveLive'", SwitchButton.class);
    target.str4G = Utils.findRequiredViewAsType(source, R.id.str_4G, "field 'str4G'", TextView.class);
    target.switch4G = Utils.findRequiredViewAsType(source, R.id.switch_4G, "field 'switch4G'", SwitchButton.class);
    target.strMark = Utils.findRequiredViewAsType(source, R.id.str_mark, "field 'strMark'", TextView.class);
    target.imgLogoRight = Utils.findRequiredViewAsType(source, R.id.img_logo_right, "field 'imgLogoRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_water_mark, "field 'rlWaterMark' and method 'onViewClicked'");
    target.rlWaterMark = Utils.castView(view, R.id.rl_water_mark, "field 'rlWaterMark'", RelativeLayout.class);
    rlWaterMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.strPosition = Utils.findRequiredViewAsType(source, R.id.str_position, "field 'strPosition'", TextView.class);
    target.imgPositionRight = Utils.findRequiredViewAsType(source, R.id.img_position_right, "field 'imgPositionRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_position, "field 'rlPosition' and method 'onViewClicked'");
    target.rlPosition = Utils.castView(view, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
    rlPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.strClearCache = Utils.findRequiredViewAsType(source, R.id.str_clear_cache, "field 'strClearCache'", TextView.class);
    target.imgCacheRight = Utils.findRequiredViewAsType(source, R.id.img_cache_right, "field 'imgCacheRight'", ImageView.class);
    // This is the view that SettingFragment's handler null-checks, since unbind later sets it to
    // null.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onViewClicked'");
    target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.strVersion = Utils.findRequiredViewAsType(source, R.id.str_version, "field 'strVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.strLogout = Utils.findRequiredViewAsType(source, R.id.str_logout, "field 'strLogout'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rlLogout' and method 'onViewClicked'");
    target.rlLogout = Utils.castView(view, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local variable and the field is cleared at once, so a repeated
    // call throws IllegalStateException instead of clearing twice.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field in the fragment is null, so fragment code that runs
    // later, such as delayed handler messages, must check the field for null first.
    target.imgHead = null;
    target.tvUserName = null;
    target.tvNum = null;
    target.strPushTest = null;
    target.imgPushRight = null;
    target.strTestChannel = null;
    target.rlPushTest = null;
    target.strSaveLive = null;
    target.switchSaveLive = null;
    target.str4G = null;
    target.switch4G = null;
    target.strMark = null;
    target.imgLogoRight = null;
    target.rlWaterMark = null;
    target.strPosition = null;
    target.imgPositionRight = null;
    target.rlPosition = null;
    target.strClearCache = null;
    target.imgCacheRight = null;
    target.tvCache = null;
    target.rlClearCache = null;
    target.strVersion = null;
    target.rlVersion = null;
    target.strLogout = null;
    target.tv_version = null;
    target.rlLogout = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer keep it reachable.
    rlPushTestView.setOnClickListener(null);
    rlPushTestView = null;
    rlWaterMarkView.setOnClickListener(null);
    rlWaterMarkView = null;
    rlPositionView.setOnClickListener(null);
    rlPositionView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
  }
}
