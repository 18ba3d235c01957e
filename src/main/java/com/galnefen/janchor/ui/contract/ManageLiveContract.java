package com.galnefen.janchor.ui.contract;

import android.content.Intent;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.beans.ChannelRecordResp;
import com.galnefen.janchor.beans.GetProgramRespDetailsBean;
import com.galnefen.janchor.beans.ProgramBean;
import com.galnefen.janchor.beans.ProgramLiveVideoBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for the screen that plays and manages one live program. The view and presenter extend
 * the simple player contract. The presenter is therefore both a BasePresenter and an
 * IPlayerPresenter, and must also supply the playback, pause and seek methods. ILiveModel loads
 * program details by program id and channel records by channel id.
 */
public interface ManageLiveContract {
    interface IManageLiveView extends SimplePlayerContract.IPlayerView {
        int getSeekBarProgress();

        /**
         * This String overload works alongside the int resource-id version inherited from
         * IPlayerView, so an error can be shown as raw text.
         */
        void setPlayerErrorText(String error);

        /**
         * Uses int max and progress for live time, where the inherited setPlayerTime takes longs.
         */
        void setPlayerTimeOnLive(int max, int progress, String playTimeStr, String totalTimeStr);

        void setLiveName(String liveName);

        void initDataOk();

        void showBackLiveView(boolean visibility);

        void showMultiStream(List<ProgramLiveVideoBean> liveVideos);
    }

    interface IManageLiveModel {

        Observable<GetProgramRespDetailsBean> getProgramById(String programId);

        Observable<ChannelRecordResp> getChannelRecord(String channelId);
    }

    abstract class ManageLivePresenter extends BasePresenter<IManageLiveModel, IManageLiveView> implements SimplePlayerContract.IPlayerPresenter {

        public abstract void onResume();

        public abstract String getChatUrl();

        public abstract void initData(Intent intent);

        public abstract void switchVideoUrl(String url);

        public abstract void showShare();

        public abstract void backToLive();

        public abstract String getProgramId();


        public abstract ProgramBean getCurrLiveBean();
    }
}
