/*
 * Lets the user place a cropped image as a watermark over a preview, then saves the settings. On
 * start it reads the image path from the intent and restores saved settings from DaoPreference,
 * which are stored as JSON and read with Gson. It pushes those settings into the radio groups,
 * edit fields and seek bar, whose listeners then lay out the preview. Edits to the three number
 * fields are debounced through mHandler with the EDIT_OK message, and handleActMessage reads them
 * back and calls setImagePosition. position, orientation, alpha and the three percentages are the
 * state that every listener reads or writes. Saving writes that state as JSON with fastjson, sets
 * RESULT_OK and finishes.
 */
package com.galnefen.janchor.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.beans.WatermarkInfoBean;
import com.galnefen.janchor.beans.WatermarksBean;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.view.WaterMarkEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置图片水印界面
 */

public class SetWaterMarkActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_top_left)
    RadioButton radioTopLeft;
    @BindView(R.id.radio_bottom_left)
    RadioButton radioBottomLeft;
    @BindView(R.id.radio_top_right)
    RadioButton radioTopRight;
    @BindView(R.id.radio_bottom_right)
    RadioButton radioBottomRight;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_preview)
    RadioGroup radio_preview;
    @BindView(R.id.seek_bar_alpha)
    SeekBar seekBarAlpha;
    @BindView(R.id.percent_alpha)
    TextView percentAlpha;
    @BindView(R.id.img_top_left)
    ImageView img_top_left;
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;
    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;
    @BindView(R.id.tv_landscape)
    TextView tv_landscape;
    @BindView(R.id.tv_portrait)
    TextView tv_portrait;
    @BindView(R.id.edit_horizontal)
    WaterMarkEditText edit_horizontal;
    @BindView(R.id.edit_vertical)
    WaterMarkEditText edit_vertical;
    @BindView(R.id.edit_ratio)
    WaterMarkEditText edit_ratio;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_horizontal_deviation)
    TextView tv_horizontal_deviation;
    @BindView(R.id.tv_deviation_vertical)
    TextView tv_deviation_vertical;
    @BindView(R.id.tv_width_percent)
    TextView tv_width_percent;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    @BindView(R.id.tv_alpha)
    TextView tv_alpha;


    /**
     * Corner key, one of topleft, topright, buttomleft and buttomright. The same spellings are
     * matched in every switch and are persisted, so they must stay in step.
     */
    private String position = "topleft";
    private int orientation = 0;// 0-横屏，1-竖屏
    /**
     * Opacity of the preview image, where 1 is fully opaque. The seek bar shows its complement as
     * a percent.
     */
    private float alpha = 0.7f;
    /**
     * Watermark width as a percent of the screen width. initRadioBtn restores 9 when the saved
     * value comes to 0.
     */
    private int width_percent = 9;//10表示1:10，也就是0.1
    /**
     * Horizontal margin as a percent of the screen width. It is applied to whichever side the
     * chosen corner anchors.
     */
    private int deviation_horizontal = 3;//10表示1:10，也就是0.1
    /**
     * Vertical margin in percent: of the screen height in portrait, and of the 16:9 preview height
     * in landscape.
     */
    private int deviation_vertical = 5;//10表示1:10，也就是0.1
    /**
     * The what value of the debounce message that handleActMessage reacts to.
     */
    private int EDIT_OK = 1;
    /**
     * Stays null when the intent has no crop extra. setImagePosition then decodes no bitmap and
     * leaves the preview as it is.
     */
    private String croppedImagePath;//裁剪好的图片路径

    /**
     * Order matters here. The group listeners are set before initRadioBtn checks buttons, so
     * restored choices lay out the preview. initImage sets croppedImagePath and the seek bar
     * listener before initRadioBtn uses them. initEditText comes last, so filling the fields with
     * restored values posts no EDIT_OK.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        imgLeft.setVisibility(View.GONE);
        txtLeft.setVisibility(View.VISIBLE);
        txtLeft.setText("取消");
        setTitle("图片水印");
        txtRight.setText("保存");
        // Only the right top-bar text is wired to onClick, so a click there saves.
        txtRight.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        radio_preview.setOnCheckedChangeListener(this);
        initImage();
        initRadioBtn();
        initEditText();
    }

    /**
     * Each watcher debounces typing: every change drops any pending EDIT_OK and posts a new one.
     * The values are therefore applied only after a pause of 300 ms in the horizontal field, or
     * 500 ms in the other two.
     */
    private void initEditText() {
        edit_horizontal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mHandler.removeMessages(EDIT_OK);
                mHandler.sendEmptyMessageDelayed(EDIT_OK, 300);
            }
        });
        edit_vertical.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mHandler.removeMessages(EDIT_OK);
                mHandler.sendEmptyMessageDelayed(EDIT_OK, 500);
            }
        });
        edit_ratio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mHandler.removeMessages(EDIT_OK);
                mHandler.sendEmptyMessageDelayed(EDIT_OK, 500);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_water_mark;
    }

    /**
     * Restores the saved settings and sizes the preview. Without saved JSON, the field defaults
     * stay. With saved JSON, each fraction becomes a percent by truncating it times 100, and a
     * result of 0 falls back to the default: wmmarginx 0.25 gives 25, while 0.0 gives 3.
     */
    private void initRadioBtn() {
        WatermarkInfoBean watermarkInfo = new WatermarkInfoBean();
        String watermark = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_WATERMARKLOGO, "");
        if (!TextUtils.isEmpty(watermark)) {
            Gson gson = new Gson();
            watermarkInfo = gson.fromJson(watermark, WatermarkInfoBean.class);
            deviation_horizontal = (int) (watermarkInfo.getWmmarginx() * 100) == 0 ? 3 : (int) (watermarkInfo.getWmmarginx() * 100);
            deviation_vertical = (int) (watermarkInfo.getWmmarginy() * 100) == 0 ? 5 : (int) (watermarkInfo.getWmmarginy() * 100);
            width_percent = (int) (watermarkInfo.getWmwidth() * 100) == 0 ? 9 : (int) (watermarkInfo.getWmwidth() * 100);
            alpha = watermarkInfo.getWmAlpha();
            // The seek bar shows transparency, so alpha 0.25 gives progress 75. When this changes
            // the progress, the listener set in initImage mirrors it into the percent label and
            // the preview.
            seekBarAlpha.setProgress((int) ((1 - alpha) * 100));
            // Any value other than 1 is treated as landscape below.
            orientation = watermarkInfo.getOrientation();

            List<WatermarksBean> list = watermarkInfo.getWatermarks();
            // Only the first watermark entry is used. A missing or empty list falls back to the
            // position of a new bean.
            WatermarksBean bean = list != null && !list.isEmpty() ? list.get(0) : new WatermarksBean();
            position = bean.getPosition();
        }
        // These fields are filled before initEditText attaches its watchers, so these calls start
        // no debounce.
        edit_horizontal.setText("" + deviation_horizontal);
        edit_vertical.setText("" + deviation_vertical);
        edit_ratio.setText("" + width_percent);
        // The preview box is as wide as the screen at 16:9, e.g. 1080 px wide gives 607 px high
        // after integer division.
        Point point = CommonUtil.getDeviceSize(this);
        ViewGroup.LayoutParams layoutParams = rl_img.getLayoutParams();
        layoutParams.width = point.x;
        layoutParams.height = point.x * 9 / 16;

        FrameLayout.LayoutParams layoutParamsCl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the settings panel down by the preview height so that it starts under the
        // preview.
        layoutParamsCl.setMargins(0, layoutParams.height, 0, 0);
        cl_bottom.setLayoutParams(layoutParamsCl);

        // Portrait makes the preview fill the parent, while landscape applies the 16:9 params
        // computed above. check also runs onCheckedChanged when it changes the checked id.
        if (orientation == 1) {
            radio_preview.check(R.id.radio_portrait);
            tv_landscape.setTextColor(getResources().getColor(R.color.topbar_cancel_default));
            tv_portrait.setTextColor(getResources().getColor(R.color.color_text_preview));
            cl_bottom.setBackgroundResource(R.drawable.bg_portrait);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rl_img.setLayoutParams(layoutParams1);
        } else {
            radio_preview.check(R.id.radio_landscape);
            tv_landscape.setTextColor(getResources().getColor(R.color.color_text_preview));
            tv_portrait.setTextColor(getResources().getColor(R.color.topbar_cancel_default));
            rl_img.setLayoutParams(layoutParams);
            cl_bottom.setBackgroundResource(R.drawable.bg_landscape);
        }

        // orientation is already restored at this point, so checking the matching corner fires
        // onCheckedChanged and places the image for the restored orientation. An unrecognised
        // string checks nothing.
        switch (position) {
            case "topleft":
                radioTopLeft.setChecked(true);
                break;
            case "buttomleft":
                radioBottomLeft.setChecked(true);
                break;
            case "topright":
                radioTopRight.setChecked(true);
                break;
            case "buttomright":
                radioBottomRight.setChecked(true);
                break;
        }
    }


    //初始化SeekBar，图片
    private void initImage() {
        // Without the extra, no image is loaded and croppedImagePath stays null.
        if (getIntent().hasExtra("image_path_after_crop")) {
            croppedImagePath = getIntent().getStringExtra("image_path_after_crop");
            RequestOptions requestOptions = new RequestOptions();
            // Both caches are skipped, so a file rewritten at the same path is read again rather
            // than served from a cache.
            requestOptions.override(Integer.MIN_VALUE, Integer.MIN_VALUE)//按原始尺寸加载
                    .placeholder(R.mipmap.bg_water_default)//占位图片
                    .error(R.mipmap.bg_water_default)//加载失败显示
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用Glide的磁盘缓存
            Glide.with(this).load(croppedImagePath).apply(requestOptions).into(img_top_left);
        }
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is the transparency percent: 30 gives alpha 1 − 0.30 = 0.7 on the
                // preview, and this alpha is what saveMarkInfo stores.
                percentAlpha.setText(progress + "%");
                alpha = 1f - progress / 100f;
                img_top_left.setAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Flushes any pending debounce by handling EDIT_OK at once, so digits typed in the last
     * 300–500 ms are still used. It then saves and closes.
     */
    @Override
    public void onClick(View view) {
        mHandler.removeMessages(EDIT_OK);
        Message msg = Message.obtain();
        msg.what = EDIT_OK;
        handleActMessage(msg);
        saveMarkInfo();
    }


    /**
     * Shared by the corner group and the preview group, with the checked id deciding which state
     * changes. Each branch ends in setImagePosition because the anchors and margins depend on both
     * position and orientation.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int index) {
        switch (index) {
            case R.id.radio_top_left:
                position = "topleft";
                setImagePosition();
                break;
            case R.id.radio_bottom_left:
                position = "buttomleft";
                setImagePosition();
                break;
            case R.id.radio_top_right:
                position = "topright";
                setImagePosition();
                break;
            case R.id.radio_bottom_right:
                position = "buttomright";
                setImagePosition();
                break;
            case R.id.radio_landscape:
                orientation = 0;
                tv_landscape.setTextColor(getResources().getColor(R.color.color_text_preview));
                tv_portrait.setTextColor(getResources().getColor(R.color.exit_text_normal));
                cl_bottom.setBackgroundResource(R.drawable.bg_landscape);
                // Restores the 16:9 box that the portrait branch replaced with MATCH_PARENT.
                Point point = CommonUtil.getDeviceSize(this);
                ViewGroup.LayoutParams layoutParams = rl_img.getLayoutParams();
                layoutParams.width = point.x;
                layoutParams.height = point.x * 9 / 16;
                rl_img.setLayoutParams(layoutParams);
                setImagePosition();
                // The label colour follows the background drawable: str_mark_color here, and white
                // in portrait.
                initTextViewColor(getResources().getColor(R.color.str_mark_color));
                break;
            case R.id.radio_portrait:
                orientation = 1;
                tv_landscape.setTextColor(getResources().getColor(R.color.exit_text_normal));
                tv_portrait.setTextColor(getResources().getColor(R.color.color_text_preview));
                cl_bottom.setBackgroundResource(R.drawable.bg_portrait);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl_img.setLayoutParams(layoutParams1);
                setImagePosition();
                initTextViewColor(getResources().getColor(R.color.color_white));
                break;
            default:
                break;
        }
    }

    /**
     * 设置各设置项标签的文字颜色
     * */
    private void initTextViewColor(@ColorInt int color) {
        tv_position.setTextColor(color);
        tv_horizontal_deviation.setTextColor(color);
        tv_deviation_vertical.setTextColor(color);
        tv_width_percent.setTextColor(color);
        tv_preview.setTextColor(color);
        tv_alpha.setTextColor(color);
    }

    /**
     * Recomputes the size and margins of the watermark image from the current state. The file is
     * decoded on each call only to read its aspect ratio, and if it can't be decoded the method
     * returns before touching the layout. A fresh LayoutParams is built each time so that
     * alignment rules from the previous corner don't linger.
     */
    private void setImagePosition() {
        Point point = CommonUtil.getDeviceSize(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bitmap bitmap = BitmapFactory.decodeFile(croppedImagePath);
        int x, y;
        if(bitmap == null) return;
        if (orientation == 1) {
            // Example with a 1080 px screen width, width_percent 9 and a 400×200 bitmap: the width
            // is 9720/100 = 97 and the height is 1080·9·200/(400·100) = 48, which keeps the
            // bitmap's aspect ratio.
            layoutParams.width = point.x * width_percent / 100;
            layoutParams.height = point.x * width_percent *  bitmap.getHeight() / (bitmap.getWidth() * 100);
            x = point.x * deviation_horizontal / 100;
            // In portrait, the vertical margin is a share of the full screen height, matching the
            // full-size preview. The default x is 1080·3/100 = 32.
            y = point.y * deviation_vertical / 100;
        } else {
            layoutParams.width = point.x * width_percent / 100;
            layoutParams.height = point.x * width_percent *  bitmap.getHeight() / (bitmap.getWidth() * 100);
            x = point.x * deviation_horizontal / 100;
            // In landscape, the vertical margin is a share of the 16:9 box height: 1080·9·5/1600 =
            // 30 for the default of 5.
            y = point.x *  9 * deviation_vertical / (100*16);
        }
        // Margins go on the sides the corner is anchored to, so x and y are measured in from the
        // nearest edges. An unknown position leaves the image with no alignment rule.
        switch (position) {
            case "topleft":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(x, y, 0, 0);
                break;
            case "topright":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, y, x, 0);
                break;
            case "buttomleft":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(x, 0, 0, y);
                break;
            case "buttomright":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, 0, x, y);
                break;

        }

        img_top_left.setLayoutParams(layoutParams);
    }


    /**
     * Percentages are saved as fractions (3 becomes 0.03), together with one watermark entry that
     * holds the corner and the image path. The JSON is written with fastjson but read back with
     * Gson in initRadioBtn, so the bean's field names must suit both libraries.
     */
    private void saveMarkInfo() {
        List<WatermarksBean> list = new ArrayList<>();
        WatermarksBean bean = new WatermarksBean();
        bean.setPosition(position);
        bean.setUrl(croppedImagePath);
        list.add(bean);
        WatermarkInfoBean watermarkInfoBean = new WatermarkInfoBean();
        watermarkInfoBean.setWatermarks(list);
        watermarkInfoBean.setWmmarginx(deviation_horizontal / 100f);
        watermarkInfoBean.setWmmarginy(deviation_vertical / 100f);
        watermarkInfoBean.setOrientation(orientation);
        watermarkInfoBean.setWmwidth(width_percent / 100f);
        watermarkInfoBean.setWmAlpha(alpha);
        String content = JSON.toJSONString(watermarkInfoBean);
        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_WATERMARKLOGO, content);
        // Reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Applies the debounced edits. Each non-empty field overwrites its percentage, and an empty
     * field keeps the previous value. getContent must hold integer text, since Integer.parseInt
     * throws on anything else. onClick also calls this directly.
     */
    @Override
    protected void handleActMessage(Message msg) {
        if (msg.what == EDIT_OK) {
            if (!TextUtils.isEmpty(edit_horizontal.getContent())) {
                deviation_horizontal = Integer.parseInt(edit_horizontal.getContent());
            }
            if (!TextUtils.isEmpty(edit_vertical.getContent())) {
                deviation_vertical = Integer.parseInt(edit_vertical.getContent());
            }
            if (!TextUtils.isEmpty(edit_ratio.getContent())) {
                width_percent = Integer.parseInt(edit_ratio.getContent());
            }
            setImagePosition();
        }
    }
}
