package com.galnefen.janchor.ui.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseFragment;
import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.beans.LiveListResp;
import com.galnefen.janchor.beans.PagingrowsBean;
import com.galnefen.janchor.beans.RowsBean;

import io.reactivex.Observable;

/**
 * Contract for the paged program list shown in a fragment.
 */
public interface LiveListContract {
    interface ILiveListView extends IBaseFragment {
        /**
         * The result code comes with the page so the view can tell how the request ended: 0 when
         * a page came back, 1 when the response had no page, 2 when the request failed.
         */
        void setData(PagingrowsBean rows, int resultCode);
    }

    interface ILiveListModel {
        /**
         * pageNo and pageSize select the page. The client type and live status filters are plain
         * ints, with no range checked here.
         */
        Observable<LiveListResp> getLiveList(String creator, int pageNo, int pageSize, int clientType, int liveStatus);

        Observable<LiveListResp> getLivingList(int pageNo, int pageSize);

        Observable<Object> startLive(String programId);

        Observable<Object> offLineLive(String programId);

        Observable<BaseResp> stopLiveProgram(String programId);
    }

    abstract class LiveListPresenter extends BasePresenter<ILiveListModel, ILiveListView> {

        public abstract void getLiveList(String creator, int pageNo, int pageSize, int clientType, int liveStatus);

        public abstract void choiceVideo(Fragment fragment);

        /**
         * The fragment forwards its result here after choiceVideo starts a picker.
         */
        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void setChooseProgramBean(RowsBean chooseProgramBean);

        public abstract void startLive(RowsBean chooseProgramBean);

        public abstract void stopLive(String programId);

        /**
         * The flag lets the menu differ for large-screen use. The activity and item view anchor
         * the menu.
         */
        public abstract void longClicMenu(Activity activity, RowsBean rowsBean, View itemView, boolean isX86BigScreen);

        public abstract void swipMenu(Activity activity, RowsBean rowsBean);

        public abstract void offlineLive(String programId);
    }
}
