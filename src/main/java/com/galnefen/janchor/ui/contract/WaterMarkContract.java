package com.galnefen.janchor.ui.contract;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseActivity;

/**
 * Contract for the watermark screen. The presenter picks pictures or starts the camera and handles
 * the returned result; the view shows the chosen image path.
 */
public interface WaterMarkContract {
    interface IWaterMarkView extends IBaseActivity {
        void updateWaterMark(String path);
    }

    interface IWaterMarkModel {
    }

    abstract class WaterMarkPresenter extends BasePresenter<IWaterMarkModel, IWaterMarkView> {

        public abstract void choiceMultiPic();

        public abstract void takeCamera(int requeseCode);

        /**
         * data is Nullable, so implementations must handle a result with no Intent.
         */
        public abstract void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }


}
