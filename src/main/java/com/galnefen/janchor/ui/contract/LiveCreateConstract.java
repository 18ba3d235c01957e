package com.galnefen.janchor.ui.contract;

import android.content.Intent;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseActivity;
import com.galnefen.janchor.beans.RowsBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Contract for the activity that creates a live program. The presenter collects settings through
 * its setters, handles picture selection and camera results, and then calls createLive.
 * ILiveCreateModel sends a parameter map and returns the created RowsBean, and can start a live
 * program by id.
 */
public interface LiveCreateConstract {
    interface ILiveCreateView extends IBaseActivity {
        void setTitleImg(String path);

        void createLiveCallback();
    }

    interface ILiveCreateModel {
        /**
         * The request is an untyped Map, so its key names and value types are checked only by
         * whatever the model sends.
         */
        Observable<RowsBean> createLive(Map<String, Object> params);

        Observable<Object> startLive(String programId);
    }

    abstract class LiveCreatePresenter extends BasePresenter<ILiveCreateModel, ILiveCreateView> {

        public abstract void setName(String channelName);

        /**
         * Frame rate, resolution and bit rate arrive as Strings, not numbers.
         */
        public abstract void setFrameRate(String frameRate);

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void setResolutioRatio(String resolutioRatio);

        public abstract void setBitRate(String bitRate);

        public abstract void setOrientationModel(boolean isLandscape);

        public abstract void selectPic();

        public abstract void takeCamera();

        public abstract void createLive();

        public abstract void initLiveConfig();

        public abstract void choiceStills();
    }

}
