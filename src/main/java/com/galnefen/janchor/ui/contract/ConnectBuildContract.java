package com.galnefen.janchor.ui.contract;

import android.view.View;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseFragment;
import com.galnefen.janchor.db.entry.HistoryConnectNum;

import java.util.List;

/**
 * Groups the view, model and presenter types for the connect screen so each side depends only on
 * these declarations.
 */
public interface ConnectBuildContract {

    interface IConnectingView extends IBaseFragment {
        /**
         * The total is the number of history pages, passed together with the history list so both
         * are shown in one call.
         */
        void setData(List<HistoryConnectNum> histories, int total);

        void setFormat(int mResolution, int mFrameRate, int mBitRate);
    }

    /**
     * Declares no operations, so the presenter gets nothing from its model here.
     */
    interface IConnectingModel {
    }


    abstract class ConnectingPresenter extends BasePresenter<IConnectingModel, IConnectingView> {

        public abstract void getData(int page);

        public abstract void connect(String connectNum, int resolution, int frameRate, int bitrate);

        public abstract void showSettingPop(View parent);

        public abstract void saveNum(String num);

    }
}
