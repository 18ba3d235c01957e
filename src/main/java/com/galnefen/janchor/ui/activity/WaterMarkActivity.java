/*
 * Settings screen for live-stream watermarks, with two mutually exclusive switches: the default
 * logo and a custom image. The chosen mode is stored under KEY_ALLOWED_WATERMARKLOGO as "0" for
 * none, "1" for default or "2" for custom. The custom image path under KEY_MY_WATERMARK_PATH is
 * shown with Glide. The edit button is clickable only when custom mode is on and a path exists,
 * and it opens SetWaterMarkActivity. Picking from camera or album goes through the presenter,
 * which also receives every activity result.
 */
package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseMVPActivity;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.module.GlideApp;
import com.galnefen.janchor.popupWindow.ChoiceMediaFilePopWindow;
import com.galnefen.janchor.ui.contract.WaterMarkContract;
import com.galnefen.janchor.ui.presenter.WaterMarkPresenter;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.view.SwitchButton;

public class WaterMarkActivity extends BaseMVPActivity<WaterMarkContract.WaterMarkPresenter> implements WaterMarkContract.IWaterMarkView {

    @BindView(R.id.img_galnefen_logo)
    ImageView img_galnefen_logo;
    @BindView(R.id.switch_mark_default)
    SwitchButton switchMarkDefault;

    @BindView(R.id.switch_mark_self)
    SwitchButton switchMarkSelf;
    @BindView(R.id.img_mark_self)
    ImageView imgMarkSelf;
    @BindView(R.id.edit_img)
    TextView edit_img;
    /**
     * The presenter created here becomes mPresenter, which the click handler and onActivityResult
     * use.
     */
    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new WaterMarkPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_mark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("直播水印设置");
        txtRight.setVisibility(View.GONE);
        initSwitch();
        // An empty default means no custom image has been saved yet; the view then falls back to
        // the default placeholder.
        String markPath =  DaoPreference.getKeyValue(ConfigType.KEY_MY_WATERMARK_PATH,"");
        updateWaterMark(markPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String markPath =  DaoPreference.getKeyValue(ConfigType.KEY_MY_WATERMARK_PATH,"");
        String watermarkType = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_WATERMARKLOGO, "0");
        // Example: a stored path with mode "1" leaves edit disabled; the same path with mode "2"
        // enables it.
        if(TextUtils.isEmpty(markPath)||!watermarkType.equals("2")){
            edit_img.setClickable(false);
            edit_img.setBackgroundResource(R.drawable.bg_edit_img_normal);
        }else{
            edit_img.setClickable(true);
            edit_img.setBackgroundResource(R.drawable.bg_edit_img);
        }

    }

    /**
     * Both listeners are registered before the stored mode is restored at the end of this method.
     */
    private void initSwitch(){
        switchMarkDefault.setOnBackgroundResource(R.mipmap.switch_on);
        switchMarkDefault.setOffBackgroundResource(R.mipmap.switch_off);
        switchMarkSelf.setOnBackgroundResource(R.mipmap.switch_on);
        switchMarkSelf.setOffBackgroundResource(R.mipmap.switch_off);

        switchMarkSelf.setOnCheckedChangeListener((view1, isChecked) -> {
            imgMarkSelf.setEnabled(isChecked);
            // Turning custom on while default is on flips the default switch off, keeping the two
            // exclusive.
            if(isChecked && switchMarkDefault.isChecked()){
                switchMarkDefault.Switch();
            }
            DaoPreference.PrefType watermarkkey = DaoPreference.PrefType.KEY_ALLOWED_WATERMARKLOGO;
            // Default takes priority: default checked gives "1", otherwise custom checked gives
            // "2", otherwise "0".
            String watermartype = switchMarkDefault.isChecked()?"1":isChecked?"2":"0";
            DaoPreference.setKeyValue(watermarkkey,watermartype);
            String markPath =  DaoPreference.getKeyValue(ConfigType.KEY_MY_WATERMARK_PATH,"");
            // Edit needs both custom mode and a saved image path.
            if(!isChecked||TextUtils.isEmpty(markPath)){
                edit_img.setClickable(false);
                edit_img.setBackgroundResource(R.drawable.bg_edit_img_normal);
            }else{
                edit_img.setClickable(true);
                edit_img.setBackgroundResource(R.drawable.bg_edit_img);
            }
        });

        switchMarkDefault.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked){
                // The preview logo swaps between its on and off images with the switch.
                img_galnefen_logo.setImageResource(R.mipmap.watermark_logo_on);
            } else{
                img_galnefen_logo.setImageResource(R.mipmap.watermark_logo_off);
            }
            // Turning default on switches custom off and disables edit directly.
            if(isChecked && switchMarkSelf.isChecked()){
                switchMarkSelf.Switch();
                edit_img.setClickable(false);
                edit_img.setBackgroundResource(R.drawable.bg_edit_img_normal);
            }
            DaoPreference.PrefType watermarkkey = DaoPreference.PrefType.KEY_ALLOWED_WATERMARKLOGO;
            // Same priority rule as the custom switch, seen from the default side.
            String watermartype = isChecked?"1":switchMarkSelf.isChecked()?"2":"0";
            DaoPreference.setKeyValue(watermarkkey,watermartype);

        });
        // Restores the saved mode; any value other than "1" or "2", including the default "0",
        // leaves both switches as they are.
        String key= DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_WATERMARKLOGO, "0");
        if(key.equals("1")){
            switchMarkDefault.setChecked(false);
            switchMarkDefault.Switch();
        }else if(key.equals("2")){
            switchMarkSelf.setChecked(false);
            switchMarkSelf.Switch();
        }
        // The custom image tap target is enabled only while the custom switch is on.
        imgMarkSelf.setEnabled(switchMarkSelf.isChecked());
    }


    @OnClick({R.id.img_mark_self,R.id.edit_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_mark_self:
                // The popup reports "camera" or "album"; any other value does nothing.
                new ChoiceMediaFilePopWindow(this, type -> {
                    if(type.equals("camera")){
                        mPresenter.takeCamera(106);
                    }else if(type.equals("album")){
                        mPresenter.choiceMultiPic();
                    }
                }).showPopup(this);
                break;
            case R.id.edit_img:

                Intent intent = new Intent(this, SetWaterMarkActivity.class);
                // Passes the crop path from CommonUtil to the editor under
                // "image_path_after_crop".
                String cropPath = CommonUtil.getCropedPath();
                intent.putExtra("image_path_after_crop", cropPath);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The presenter sees each result before the base class handles it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateWaterMark(String path){
        imgMarkSelf.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideApp.with(this).load(path).placeholder(R.mipmap.img_markself_default).error(R.mipmap.img_markself_default)
                .fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgMarkSelf);

    }
}
