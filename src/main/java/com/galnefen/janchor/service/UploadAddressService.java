package com.galnefen.janchor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.galnefen.janchor.beans.StreamInfo;
import com.galnefen.janchor.beans.UserInfo;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.http.HttpUtils;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.UploadAddressApi;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.listener.MyLocationListener;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.RxManager;
import com.galnefen.janchor.utils.ToolPhoneInfo;
import com.galnefen.janchor.utils.log.KLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UploadAddressService extends Service {

    public UploadAddressService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    private MyLocationListener myLocationListener;

    private RxManager mRxManager;

    @Override
    public void onCreate() {
        super.onCreate();

        myLocationListener = new MyLocationListener();

        mRxManager = new RxManager();

        final String version = CommonUtil.getPackageInfo().versionName;
        final String imei = ToolPhoneInfo.getDeviceUniqueId(GlobalApplication.getContext());
        final UserInfo userInfo = new UserInfo();
        userInfo.setAccount(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME, ""));
        userInfo.setNickname(DaoPreference.getKeyValue(DaoPreference.PrefType.USER_NICKNAME, ""));

        myLocationListener.setListener(new CommonListener() {
            @Override
            public void response(Object res) {
                if (res != null) {

                    final BDLocation location = (BDLocation) res;

                    StreamInfo streamInfo = new StreamInfo();
                    streamInfo.setName(DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_STREAM_NAME, ""));
                    streamInfo.setStatus(DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_STREAM_STATUS, "waiting"));
                    streamInfo.setPlayurl(DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_STREAM_URL, ""));

                    String position = location.getLongitude() + "," + location.getLatitude();

                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("clienttype", "jizhiboapp");
                    param.put("version", version);
                    param.put("imei", imei);
                    param.put("user", userInfo);
                    param.put("position", position);
                    param.put("stream", streamInfo);
                    param.put("token", DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, ""));

                    mRxManager.register(
                            RetrofitHelper.getInstance()
                                    .createApi(UploadAddressApi.class)
                                    .reportLiveStatus("http://vmswebapi.example/webapi/liveclient/status", HttpUtils.createJsonBody(param))
                                    .compose(RxHelper.rxSchedulerHelper())
                                    .compose(RxHelper.sTransformer())
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            KLog.e("上报成功："+location.getLongitude() + "," + location.getLatitude());

                                            mRxManager.unSubscribe();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            KLog.e("上报失败："+throwable.getMessage());

                                            mRxManager.unSubscribe();
                                        }
                                    })
                    );


                }
            }
        });
        //注册监听
        GlobalApplication.getInstance().getLocationService().registerListener(myLocationListener);
        //开启定位
        GlobalApplication.getInstance().getLocationService().start();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mRxManager.unSubscribe();

        if (null != GlobalApplication.getInstance().getLocationService()) {
            GlobalApplication.getInstance().getLocationService().stop();
            GlobalApplication.getInstance().getLocationService().unRegisterListener(myLocationListener);
        }
    }

}
