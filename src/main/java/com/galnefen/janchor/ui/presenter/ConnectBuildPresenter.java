/*
 * Drives the connect screen. It pages through the current user's connection history of the last
 * month in the greenDAO database, records each number the user connects to, opens
 * ConnectingActivity with the chosen stream settings and shows the settings popup. Results reach
 * the screen through the inherited mIView. connect calls saveNum before starting the activity, and
 * saveNum both writes the history row and posts an EventBus message.
 */
package com.galnefen.janchor.ui.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.entry.HistoryConnectNum;
import com.galnefen.janchor.db.greendao.HistoryConnectNumDao;
import com.galnefen.janchor.popupWindow.SettingMainPopWindow;
import com.galnefen.janchor.ui.activity.ConnectingActivity;
import com.galnefen.janchor.ui.biz.LiveSDKBiz;
import com.galnefen.janchor.ui.contract.ConnectBuildContract;
import com.galnefen.janchor.ui.model.ConnectBuildModel;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.DateUtil;
import com.galnefen.janchor.utils.log.KLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConnectBuildPresenter extends ConnectBuildContract.ConnectingPresenter {
    private SettingMainPopWindow settingMainPopWindow;
    private Activity activity;

    public ConnectBuildPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected ConnectBuildContract.IConnectingModel getModel() {
        return new ConnectBuildModel();
    }

    @Override
    public void getData(int page) {
        String uid = DaoPreference.getKeyValue(ConfigType.KEY_USER_ID, "");
        // With no stored user id, the fixed id "2333" is used, the same fallback as in saveNum, so
        // rows written and read without a login still match.
        if (TextUtils.isEmpty(uid))
            uid = "2333";

        //获取该用户近一个月的记录条目，来计算页数
        List<HistoryConnectNum> allData = DBManager.getDaoSession()
                .getHistoryConnectNumDao()
                .queryBuilder()
                .where(HistoryConnectNumDao.Properties.Uid.eq(uid))
                .where(HistoryConnectNumDao.Properties.Time.ge(DateUtil.getOneMonthTime()))
                .list();

        // Fetches one page of ten rows, newest first. The page is 1-based, so page 1 skips 0 rows
        // and page 3 skips 20. The query above loads every matching row only to count them.
        List<HistoryConnectNum> data = DBManager.getDaoSession()
                .getHistoryConnectNumDao()
                .queryBuilder()
                .offset((page - 1) * 10)
                .limit(10)
                .where(HistoryConnectNumDao.Properties.Uid.eq(uid))
                .where(HistoryConnectNumDao.Properties.Time.ge(DateUtil.getOneMonthTime()))
                .orderDesc(HistoryConnectNumDao.Properties.Time)
                .list();
        // The page count comes from the uid's records of the last month. For example, 25 records
        // give (25 + 9) / 10 = 3.
        int allDataSize = allData != null ? (allData.size() + 9) / 10 : 0;

        mIView.setData(data, allDataSize);

    }

    @Override
    public void connect(String interactiveNumber, int resolution, int fps, int bitrate) {
        // isSDKLogin(true) gates the whole call: when it returns false, nothing is saved and no
        // activity is started.
        if (!LiveSDKBiz.isSDKLogin(true))
            return;
        saveNum(interactiveNumber);
        Bundle bundle = new Bundle();
        // The bundle keys are the literal strings shown, so ConnectingActivity can read the values
        // back only under exactly these keys.
        bundle.putString("interactiveNumber", interactiveNumber);
        bundle.putInt("640x360", resolution);
        bundle.putInt("25", fps);
        bundle.putInt("1.5M", bitrate);
        mIView.startNewActivity(ConnectingActivity.class, bundle);
    }

    @Override
    public void saveNum(String interactiveNumber) {
        // A null or empty number writes nothing and posts no event.
        if (TextUtils.isEmpty(interactiveNumber))
            return;

        String uid = DaoPreference.getKeyValue(ConfigType.KEY_USER_ID, "");
        if (TextUtils.isEmpty(uid))
            uid = "2333";

        // This zero-padded layout puts the largest unit first, so text order matches time order
        // and orderDesc on Time in getData lists the newest first.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = format.format(new Date(System.currentTimeMillis()));
        // The lookup is by number alone, so a number already saved under another uid is moved to
        // the current uid with its time refreshed, instead of being added again.
        HistoryConnectNum historyConnectNum = DBManager.getDaoSession()
                .getHistoryConnectNumDao()
                .queryBuilder()
                .where(HistoryConnectNumDao.Properties.Num.eq(interactiveNumber))
                .unique();
        if (historyConnectNum != null) {
            historyConnectNum.setUid(uid);
            historyConnectNum.setName("");
            historyConnectNum.setNum(interactiveNumber);
            historyConnectNum.setTime(currentTime);
            DBManager.getDaoSession().getHistoryConnectNumDao().update(historyConnectNum);

        } else {
            historyConnectNum = new HistoryConnectNum();
            historyConnectNum.setUid(uid);
            historyConnectNum.setName("");
            historyConnectNum.setNum(interactiveNumber);
            historyConnectNum.setTime(currentTime);
            DBManager.getDaoSession().getHistoryConnectNumDao().insert(historyConnectNum);
        }
        // The message is posted after either the update or the insert, so subscribers on the
        // default EventBus hear of every saved number.
        EventBus.getDefault().post(new EventBusMsg("com.galnefen.janchorMSG_UPDATE_CONNECT_LIST"));

    }

    @Override
    public void showSettingPop(View v) {
        settingMainPopWindow = new SettingMainPopWindow(activity);
        settingMainPopWindow.setOnNotify2SetConfigListener(new SettingMainPopWindow.OnNotify2SetConfig() {
            @Override
            public void onSettingConfig(int resolution, int fps, int bitrate) {
                // Restores the full opacity that the 0.75 dim below removed, then passes the
                // chosen values to the view.
                CommonUtil.setBackgroundAlpha(activity, 1f);
                mIView.setFormat(resolution, fps, bitrate);
                KLog.d("---互动设置format=" + resolution + "framerate=" + fps + "bitrate=" + bitrate);
            }
        });
        settingMainPopWindow.show(v);
        CommonUtil.setBackgroundAlpha(activity, 0.75f);

    }
}
