package com.galnefen.janchor.ui.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.ui.activity.WaterMarkActivity;
import com.galnefen.janchor.ui.contract.WaterMarkContract;
import com.galnefen.janchor.ui.model.WaterMarkModel;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.DocumentsHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Own watermark picture: taken with the camera or picked from the album, cropped with uCrop to
 * CommonUtil.getCropedPath() (PNG, so transparency is kept), stored as KEY_MY_WATERMARK_PATH and
 * shown.
 */
public class WaterMarkPresenter extends WaterMarkContract.WaterMarkPresenter {
    private final WaterMarkActivity mActivity;
    private int cameraRequestCode = -1;

    public WaterMarkPresenter(WaterMarkActivity activity) {
        mActivity = activity;
    }

    @Override
    protected WaterMarkContract.IWaterMarkModel getModel() {
        return new WaterMarkModel();
    }

    @Override
    public void choiceMultiPic() {
        new PickConfig.Builder(mActivity)
                .isneedcamera(false)
                .maxPickSize(1)
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .pickType(PickConfig.PICK_TYPE_PIC_VIDEO)
                .setPkg(GlobalApplication.getInstance().getPackageName())
                .build();
    }

    @SuppressLint("CheckResult")
    @Override
    public void takeCamera(int requeseCode) {
        cameraRequestCode = requeseCode;
        new RxPermissions(mActivity).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                DocumentsHelper.takePhoto(mActivity, new File(CommonUtil.getOriginPath()), requeseCode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        String picture = DocumentsHelper.pictureResult(requestCode, resultCode, data, cameraRequestCode,
                CommonUtil.getOriginPath(), mIView, "请选择图片作为水印");
        if (picture != null) {
            crop(picture);
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            String path = CommonUtil.getCropedPath();
            DaoPreference.setKeyValue(ConfigType.KEY_MY_WATERMARK_PATH, path);
            mIView.updateWaterMark(path);
        }
    }

    private void crop(String sourcePath) {
        File target = new File(CommonUtil.getCropedPath());
        target.getParentFile().mkdirs();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        UCrop.of(Uri.fromFile(new File(sourcePath)), Uri.fromFile(target))
                .withOptions(options)
                .start(mActivity);
    }
}
