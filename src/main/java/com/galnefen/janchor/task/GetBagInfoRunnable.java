package com.galnefen.janchor.task;

import android.text.TextUtils;

import com.galnefen.janchor.beans.BagUploadFileResultBean;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.helper.BagUploadHelper;
import com.galnefen.janchor.http.RetrofitUploadHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.BagWebApi;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.RxManager;
import com.galnefen.janchor.utils.log.KLog;

import io.reactivex.functions.Consumer;

public class GetBagInfoRunnable implements Runnable {

    private OnResultResturn onResultResturn = null;

    public GetBagInfoRunnable() {

    }

    public GetBagInfoRunnable(OnResultResturn onResultResturn) {
        this.onResultResturn = onResultResturn;
    }

    @Override
    public void run() {

        KLog.i("开始获取腰包设备信息");

        String bagServer = BagUploadHelper.getBagServer(GlobalApplication.getInstance().getApplicationContext());

        KLog.i("腰包服务：" + bagServer);

        if (!TextUtils.isEmpty(bagServer)) {

            RxManager rxManager = new RxManager();
            String baseUrl = String.format("http://%s", bagServer);
            rxManager.register(
                    new RetrofitUploadHelper.Builder().baseUploadUrl(baseUrl)
                            .build()
                            .createApi(BagWebApi.class)
                            .getBagWebInfo()
                            .compose(RxHelper.rxSchedulerHelper())
                            .compose(RxHelper.sTransformer())
                            .subscribe(new Consumer<BagUploadFileResultBean>() {
                                @Override
                                public void accept(BagUploadFileResultBean rsp) throws Exception {

                                    String bagDeviceId = rsp.getDeviceid();

                                    KLog.i("腰包deviceid：" + bagDeviceId);

                                    DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_BAG_DEVICE_ID, bagDeviceId);

                                    if (null != onResultResturn) {
                                        onResultResturn.onResturn(bagDeviceId, 1);
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                    KLog.d(throwable.getMessage());

                                    if (null != onResultResturn) {
                                        onResultResturn.onResturn(null, 2);
                                    }
                                }
                            })
            );
        }else {

            if (null != onResultResturn){
                onResultResturn.onResturn(null,3);
            }

        }
    }

    public interface OnResultResturn {
        void onResturn(String bagDeviceId, int resultCode);
    }
}
