/*
 * Drives a live-program list screen: it loads pages of programs from the model, hands them to the
 * view with a status code, and runs per-item actions chosen from a long-press popup. Deleting goes
 * through a confirm dialog, then the model, then an app-wide EventBus message that asks for the
 * list to be refreshed; stopping a live posts the same message on success. Uploading a video is
 * split across two calls: the item is remembered in chooseProgramBean before the video picker
 * opens, and onActivityResult later posts the picked paths together with that remembered item.
 */
package com.galnefen.janchor.ui.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.DeleteItemAdapter;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.ui.activity.LiveActivity;
import com.galnefen.janchor.ui.activity.MainPageActivity;
import com.galnefen.janchor.ui.contract.LiveListContract;
import com.galnefen.janchor.ui.model.LiveListModel;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.sc.framework.component.popup.PopupLayout;
import com.sc.framework.component.popup.PopupView;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveListPresenterImpl extends LiveListContract.LiveListPresenter {

    /**
     * startLive casts this to FragmentActivity, so that call throws ClassCastException when the
     * presenter was built with any other kind of Context.
     */
    private Context mContext;
    //选择节目要插流的节目对象
    private RowsBean chooseProgramBean;

    public LiveListPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void setChooseProgramBean(RowsBean chooseProgramBean) {
        // chooseProgramBean stays null until this is called, and onActivityResult may post it
        // while still null.
        this.chooseProgramBean = chooseProgramBean;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getLiveList(String creator, int pageNo, int pageSize, int clientType, int liveStatus) {
        mRxManager.register(mIModel.getLiveList(creator, pageNo, pageSize, clientType, liveStatus).subscribe(liveListResp -> {
            // The second argument of setData reports the outcome: 0 with the rows when rc >= 0 and
            // rows exist, 1 with null when rc >= 0 but rows are null, and 2 with null on a
            // negative rc or any error. For example, rc 0 with no paging rows gives setData(null,
            // 1), while rc -1 gives setData(null, 2) plus the server message as a toast.
            if (liveListResp.getState().getRc() >= 0) {
                if (liveListResp.getPagingrows() != null) {
                    mIView.setData(liveListResp.getPagingrows(), 0);
                } else {
                    mIView.setData(null, 1);
                }
            } else {
                mIView.setData(null, 2);
                ToastUtils.showToast(liveListResp.getState().getMsg());
            }
        }, throwable -> {
            mIView.setData(null, 2);
            ToastUtils.showToast("获取失败");
        }));
    }

    @Override
    protected LiveListContract.ILiveListModel getModel() {
        return new LiveListModel();
    }

    @Override
    public void swipMenu(final Activity mActivity, RowsBean rowsBean) {

    }

    @Override
    public void longClicMenu(Activity mActivity, RowsBean rowsBean, View view, boolean isBottom) {
        List<String> mStrings = new ArrayList<>();
        mStrings.add("删除");
        mStrings.add("上传视频");
        DeleteItemAdapter adapter = new DeleteItemAdapter(mStrings);
        PopupView popupView = new PopupView(mActivity);
        popupView.setAdapter(adapter);
        popupView.setOnPopupItemClickListener(new PopupLayout.OnPopupItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow the insertion order of mStrings, so 0 is the first entry and 1
                // the second; any other position only dismisses the popup.
                if (position == 0) {
                    // Nothing is deleted here yet; offlineLive first shows a confirm dialog.
                    offlineLive("" + rowsBean.getId());
                } else if (position == 1) {
                    // The picked video is uploaded for this program (onActivityResult below).
                    setChooseProgramBean(rowsBean);
                    // mIView must be a Fragment at this point, or the cast throws.
                    choiceVideo((Fragment) mIView);
                }
                popupView.dismiss();
            }
        });
        // isBottom decides whether the popup opens below or above the anchor view passed to show.
        if (isBottom) {
            popupView.setPopupLocation(PopupLayout.PopupLocation.Bottom);
        } else {
            popupView.setPopupLocation(PopupLayout.PopupLocation.TOP);
        }
        popupView.show(view);
    }

    @Override
    public void startLive(RowsBean rowsBean) {
        //进入直播间提示
        mIView.showWaitDialog("正在进入直播");

        // Only the nullness of the result is checked, so any non-null value counts as success and
        // opens LiveActivity in list mode for the same item. The wait dialog is hidden on every
        // path, including errors.
        mRxManager.register(mIModel.startLive("" + rowsBean.getId())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LiveActivity.start((FragmentActivity) mContext, LivePresenterImpl.LIVE_FROM_LIST, rowsBean);
                        } else {
                            mIView.showToast("进入直播失败");
                        }
                        mIView.hideWaitDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mIView.showToast("进入直播失败");
                        KLog.e(throwable.getMessage());
                        mIView.hideWaitDialog();
                    }
                }));

    }

    @Override
    public void offlineLive(final String liveId) {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setMessage("确定删除直播吗？");
        commonDialog.setCancelButton(null, "取消");
        // The cancel button is given no listener, so deleteLive runs only when the positive button
        // is pressed.
        commonDialog.setPositiveButton(new CommonDialog.BtnClickedListener() {
            @Override
            public void onBtnClicked() {
                deleteLive(liveId);
            }
        }, "删除");

        commonDialog.showDialog();
    }


    private void deleteLive(final String liveId) {
        mIView.showWaitDialog("正在删除");
        mRxManager.register(mIModel.offLineLive(liveId)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            EventBus.getDefault().post(new EventBusMsg("com.galnefen.janchorMSG_UPDATE_LIVE_LIST"));
                        } else {
                            mIView.showToast("删除失败");
                        }
                        mIView.hideWaitDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mIView.showToast("删除失败");
                        KLog.e(throwable.getMessage());
                        mIView.hideWaitDialog();
                    }
                }));
    }

    @Override
    public void stopLive(String liveId) {
        mRxManager.register(mIModel.stopLiveProgram(liveId)
                .subscribe(baseResp -> {
                    if (baseResp.isSuccess()) {
                        //通知界面更新直播列表
                        EventBus.getDefault().post(new EventBusMsg("com.galnefen.janchorMSG_UPDATE_LIVE_LIST"));
                        mIView.showToast(R.string.exitLive_succeed);
                    } else if (baseResp.getState().getRc() == 2026) {
                        KLog.d("直播已经结束");
                        mIView.showToast(TextUtils.isEmpty(baseResp.getState().getMsg()) ? "结束直播成功" : baseResp.getState().getMsg());
                    } else {
                        // RxJava routes an exception thrown in the success consumer to the error
                        // consumer, so every other result ends in the failure toast below.
                        throw new Exception();
                    }
                }, throwable -> {
                    mIView.showToast("结束直播失败");
                }));
    }

    //选择视频
    @Override
    public void choiceVideo(Fragment fragment) {
        // These options only set JPEG output; isneedcrop(false) below turns cropping off.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        int pickMode = PickConfig.MODE_MULTIP_PICK;
        int pickType = PickConfig.PICK_TYPE_VIDEO;

        // Sets up the picker for videos in a three-column grid, with the camera enabled and at
        // most one item selectable.
        new PickConfig.Builder(fragment)
                .isneedcrop(false)                      //设置是否裁剪
                .actionBarcolor(Color.parseColor("#E91E63"))
                .statusBarcolor(Color.parseColor("#D81B60"))
                .isneedcamera(true)                     //设置是否需要拍照功能
                .isSqureCrop(false)                     //设置裁剪是否1：1
                .setUropOptions(options)                //设置UCrop库的相关功能
                .maxPickSize(1)                         //设置允许的最大选择数量
                .spanCount(3)                           //设置每行多少个条目
                .pickMode(pickMode)
                .pickType(pickType)
                .isMixChoose(true)                      //设置照片视频是否可以混着选
                .setDirectPreview(false)                //设置是否开启直接预览功能
                .setPkg(GlobalApplication.getInstance().getPackageName()) //设置包名
                .build();
    }

    //选择视频的结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 10607 that came back with RESULT_OK are handled; cancelled
        // picks and other codes are ignored.
        if (requestCode == 10607 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                final String time = format.format(new Date(System.currentTimeMillis()));
                // paths is null if the extra is missing; it is then logged and posted as it is.
                final ArrayList<String> paths = data.getStringArrayListExtra("data");
                KLog.d("路径：" + paths);
                if (mContext instanceof MainPageActivity) {
                    ((MainPageActivity) mContext).openTransferPage();
                }
                // new Handler() binds to the calling thread's Looper, so the event is posted on
                // that thread 100 ms later, after openTransferPage has been called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // chooseProgramBean is read when the runnable runs, not when the result
                        // arrived.
                        EventBus.getDefault().post(new EventBusMsg("com.galnefen.janchorMSG_SEND_CHANGE_VIDEO", time, paths, chooseProgramBean));
                    }
                }, 100);
            }
        }
    }

}
