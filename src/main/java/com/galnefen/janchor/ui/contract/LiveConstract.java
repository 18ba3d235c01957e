/*
 * Contract for the live push screen, an activity (ILiveView extends IBaseActivity). ILiveModel
 * makes the server calls for a program id and returns RxJava Observables. LivePresenter, a
 * BasePresenter typed on that model and view, declares the camera, beauty, mute, danmaku, sticker
 * and push-URL operations. The view side declares hooks for showing pops, upload speed, live
 * quality and the live-time counter.
 */
package com.galnefen.janchor.ui.contract;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseActivity;
import com.galnefen.janchor.beans.BaseResp;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface LiveConstract {

    interface ILiveView extends IBaseActivity {
        void showLivingView();

        void exit();

        void showPop(PopupWindow pop);

        void startCountLiveTime();

        void stopCountLiveTime();

        void showUploadKB(int uploadKB, String text);

        void showLiveQuality(int level);

        void checkBtnStatus();

        /**
         * The view gets a ready ImageView and its RelativeLayout.LayoutParams, so it only adds the
         * watermark where the params say.
         */
        void showWaterLocal(ImageView waterImage, RelativeLayout.LayoutParams params);

        /**
         * Takes one BaseDanmaku item. The DanmakuContext and parser that create such items go to
         * the presenter through setDanmakuContext.
         */
        void setDanmaku(BaseDanmaku danmaku);

        void setFlashCheck(boolean isCheck);
    }

    interface ILiveModel {

        /**
         * Unlike stop and pause, the start call is typed as Observable<Object>, so a subscriber
         * gets no BaseResp fields from it.
         */
        Observable<Object> startLive(String programId);

        /**
         * Takes a program id, the same identifier pause below takes.
         */
        Observable<BaseResp> stopLiveProgram(String programId);

        Observable<BaseResp> pauseLiveProgram(String programId);
    }

    abstract class LivePresenter extends BasePresenter<ILiveModel, ILiveView> {

        public abstract void onActivityCreate(TXCloudVideoView preView);

        public abstract void onActivityResume();

        public abstract void startLive();

        public abstract void switchCamera();

        public abstract void stopLive();

        public abstract boolean getOrientation();

        public abstract String getPushUrl();

        public abstract boolean isPreView();

        public abstract void setMute(boolean isMute);

        public abstract void turnOnOffLight(boolean turnOnOff);

        /**
         * Three float beauty values, an int progress and two flags go through unchecked; the
         * contract sets no range for any of them.
         */
        public abstract void setBeautyParam(boolean isBeauty, float rubbingValue, float whitenValue, float ruddyValue, int beautyProgress, boolean isChange);

        public abstract void onActivityPause();

        public abstract void onActivityStop();

        public abstract void onActivityDestory();

        public abstract void initInfo(Intent intent);

        public abstract void isSharing(boolean isSharing);

        public abstract void startLocalRecord();

        public abstract void showFloatPop(View parent);

        public abstract void setTouchFocus(boolean isTouchFocus);

        public abstract boolean isLiveBadQuality();

        public abstract void switchPushUrl(String pushUrl);

        public abstract boolean isCountDownNow();

        public abstract int getCameraFacing();

        public abstract void showShare();

        public abstract void getDanmaku();

        public abstract void setDanmakuContext(DanmakuContext context, BaseDanmakuParser parser);

        public abstract void startSticker(View stickerView);

        public abstract void stopSticker();
    }

}
