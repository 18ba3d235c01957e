/*
 * Fills LiveActivity's view fields from the views with matching ids under a root view, casting
 * each one to its declared type. Nine views get a debouncing click listener, and every listener
 * forwards to the single onViewClicked, so that method must tell clicks apart by view id. Eight of
 * those clickable views are also stored as activity fields; img_warm_close only gets the listener.
 * unbind clears every field and detaches all nine listeners, and a second call throws.
 */
package com.galnefen.janchor.ui.activity;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.view.MyStickerView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  /**
   * Each of these holds a clickable view only so unbind can remove its listener. The warm-close
   * one has no matching field in the activity.
   */
  private View imgClassifView;

  private View imgBeautyView;

  private View imgStartLiveView;

  private View txtEndLiveView;

  private View imgFocusView;

  private View imgChangeCamraView;

  private View tvPushBatView;

  private View tvRecordView;

  private View imgWarmCloseView;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Uses the window's decor view as the search root, so the activity layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step. A missing id or a wrong type
    // throws, with the quoted field name in the message.
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'glSurfaceView'", GLSurfaceView.class);
    target.txPushView = Utils.findRequiredViewAsType(source, R.id.tx_push_view, "field 'txPushView'", TXCloudVideoView.class);
    // Each clickable view is found, cast, stored and then given a listener. The description names
    // both the field and the method because both depend on this id.
    view = Utils.findRequiredView(source, R.id.img_classif, "field 'imgClassif' and method 'onViewClicked'");
    target.imgClassif = Utils.castView(view, R.id.img_classif, "field 'imgClassif'", ImageView.class);
    imgClassifView = view;
    // The debouncing listener drops clicks that follow too quickly after an accepted one, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The beauty button follows the same pattern. Every listener passes the clicked view itself,
    // not an id.
    view = Utils.findRequiredView(source, R.id.img_beauty, "field 'imgBeauty' and method 'onViewClicked'");
    target.imgBeauty = Utils.castView(view, R.id.img_beauty, "field 'imgBeauty'", ImageView.class);
    imgBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start and end controls are separate views, and each forwards to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_start_live, "field 'imgStartLive' and method 'onViewClicked'");
    target.imgStartLive = Utils.castView(view, R.id.img_start_live, "field 'imgStartLive'", ImageView.class);
    imgStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_live, "field 'txtEndLive' and method 'onViewClicked'");
    target.txtEndLive = Utils.castView(view, R.id.txt_end_live, "field 'txtEndLive'", TextView.class);
    txtEndLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The focus and camera-switch buttons are bound the same way and share the same handler.
    view = Utils.findRequiredView(source, R.id.img_focus, "field 'imgFocus' and method 'onViewClicked'");
    target.imgFocus = Utils.castView(view, R.id.img_focus, "field 'imgFocus'", ImageView.class);
    imgFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_camra, "field 'imgChangeCamra' and method 'onViewClicked'");
    target.imgChangeCamra = Utils.castView(view, R.id.img_change_camra, "field 'imgChangeCamra'", ImageView.class);
    imgChangeCamraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout containers and status texts below are bound only as fields. They get no listener,
    // and this class does not touch them again until unbind.
    target.csMain = Utils.findRequiredViewAsType(source, R.id.cs_main, "field 'csMain'", ConstraintLayout.class);
    target.tvLivetime = Utils.findRequiredViewAsType(source, R.id.tv_livetime, "field 'tvLivetime'", TextView.class);
    target.ivRecordTag = Utils.findRequiredViewAsType(source, R.id.iv_recordTag, "field 'ivRecordTag'", ImageView.class);
    target.rlLivetime = Utils.findRequiredViewAsType(source, R.id.rl_livetime, "field 'rlLivetime'", RelativeLayout.class);
    target.tvCuruploadkb = Utils.findRequiredViewAsType(source, R.id.tv_curuploadkb, "field 'tvCuruploadkb'", TextView.class);
    target.tvUploadkb = Utils.findRequiredViewAsType(source, R.id.tv_uploadkb, "field 'tvUploadkb'", TextView.class);
    target.tvQualityTitle = Utils.findRequiredViewAsType(source, R.id.tv_quality_title, "field 'tvQualityTitle'", TextView.class);
    target.tvQualite = Utils.findRequiredViewAsType(source, R.id.tv_qualite, "field 'tvQualite'", TextView.class);
    target.tvLiveQos = Utils.findRequiredViewAsType(source, R.id.tv_live_qos, "field 'tvLiveQos'", TextView.class);
    target.rlQuality = Utils.findRequiredViewAsType(source, R.id.rl_quality, "field 'rlQuality'", LinearLayout.class);
    // The id must resolve to a MyStickerView, or the cast in findRequiredViewAsType throws.
    target.myStickerview = Utils.findRequiredViewAsType(source, R.id.my_stickerview, "field 'myStickerview'", MyStickerView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", ConstraintLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // tv_push_bat and tv_record are TextViews that also take clicks, so they go through the found,
    // cast, stored and listener path.
    view = Utils.findRequiredView(source, R.id.tv_push_bat, "field 'tvPushBat' and method 'onViewClicked'");
    target.tvPushBat = Utils.castView(view, R.id.tv_push_bat, "field 'tvPushBat'", TextView.class);
    tvPushBatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binds to DanmakuView; a layout element of another type under this id makes the cast throw.
    target.danmaku_view = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'danmaku_view'", DanmakuView.class);
    target.rlWaterLogo = Utils.findRequiredViewAsType(source, R.id.rl_water_logo, "field 'rlWaterLogo'", RelativeLayout.class);
    // Only the method is bound here, so the activity has no field for this view and unbind has no
    // field to null for it.
    view = Utils.findRequiredView(source, R.id.img_warm_close, "method 'onViewClicked'");
    imgWarmCloseView = view;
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
    // target is copied to a local before this.target is cleared, so the activity fields can still
    // be reached while the binding is marked as used.
    LiveActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity stops pointing at views from
    // its window.
    target.glSurfaceView = null;
    target.txPushView = null;
    target.imgClassif = null;
    target.imgBeauty = null;
    target.imgStartLive = null;
    target.txtEndLive = null;
    target.imgFocus = null;
    target.imgChangeCamra = null;
    target.csMain = null;
    target.tvLivetime = null;
    target.ivRecordTag = null;
    target.rlLivetime = null;
    target.tvCuruploadkb = null;
    target.tvUploadkb = null;
    target.tvQualityTitle = null;
    target.tvQualite = null;
    target.tvLiveQos = null;
    target.rlQuality = null;
    target.myStickerview = null;
    target.rlHint = null;
    target.message = null;
    target.tvPushBat = null;
    target.tvRecord = null;
    target.danmaku_view = null;
    target.rlWaterLogo = null;

    // Each anonymous listener captures the activity, so removing it ends that view's hold on the
    // activity before the stored view is dropped.
    imgClassifView.setOnClickListener(null);
    imgClassifView = null;
    imgBeautyView.setOnClickListener(null);
    imgBeautyView = null;
    imgStartLiveView.setOnClickListener(null);
    imgStartLiveView = null;
    txtEndLiveView.setOnClickListener(null);
    txtEndLiveView = null;
    imgFocusView.setOnClickListener(null);
    imgFocusView = null;
    imgChangeCamraView.setOnClickListener(null);
    imgChangeCamraView = null;
    tvPushBatView.setOnClickListener(null);
    tvPushBatView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    // This is the last of the nine listeners; after this line the binding holds no views and no
    // target.
    imgWarmCloseView.setOnClickListener(null);
    imgWarmCloseView = null;
  }
}
