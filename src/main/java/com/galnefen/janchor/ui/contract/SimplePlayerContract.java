package com.galnefen.janchor.ui.contract;

import android.view.View;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseActivity;
import com.galnefen.janchor.base.mvp.IBaseModel;

/**
 * Shared player contract. IPlayerView declares loading, time, volume, brightness and controller
 * display for an activity. IPlayerPresenter is a plain interface, not tied to BasePresenter. That
 * lets both ISimplePlayerPresenter here and ManageLivePresenter implement the same playback
 * methods over different models and views.
 */
public interface SimplePlayerContract {

    interface IPlayerView extends IBaseActivity {

        void startPlayerLoading(int resId);

        void setPlayerTime(long currentProgress, long duration);

        void setPlayerErrorText(int resId);

        void stopPlayerLoading();

        void setVolumn(int max, int progress);

        void setBrightness(int max, int progress);

        void dealControllerWhenTouch();

        void setControllerVisibility(int visibility);

        float getFullScreenHeight();

        /**
         * Spelled "With" as declared, so implementations must override the names exactly like
         * this.
         */
        int getFullScreenWith();

        void hideDisplayDialog();

        int getPlayerWith();

        void isLive(boolean isLive);

        void setPlayPause(boolean isPlayerPause);

        void setPlayerErrorGone();
    }


    interface IPlayerPresenter {

        void StartOrPause(boolean isPlay);


        void changeOnMobile();

        void changeOnWifi();


        void onDestroy();

        void startToPlay();

        View initPlayerView();


        void needRestoreStatus(boolean isShowReplayTip);

        void onPause();

        void setSeekBar(int progress);
    }

    /**
     * Uses the generic IBaseModel, so this player declares no model calls of its own, and initData
     * takes only a path.
     */
    abstract class ISimplePlayerPresenter extends BasePresenter<IBaseModel, IPlayerView> implements IPlayerPresenter {

        public abstract void initData(String mPath);

    }
}
