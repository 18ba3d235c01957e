/*
 * Asks who an upload's push should go to and returns the answer to the calling screen as a result.
 * The first two radio choices finish the screen at once with pushFlag and the user list. The third
 * choice opens a user picker and finishes only when that picker returns a list. The starting
 * choice and list are read from the extras "pushFlag" and "data". If no list was passed, the user
 * list is fetched in the background and replaces datas when it arrives.
 */
package com.galnefen.janchor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.beans.GetUserManagerRespBean;
import com.galnefen.janchor.beans.UserManagerRowsBean;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.ChooseUserApi;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.log.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传推送方式
 */
public class UploadChooseUserActivity extends BaseActivity {
    public static final int UPLOAD_CHOOSEUSER_REQUEST_CODE = 50101;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * 0, 1 or 2, matching rb1, rb2 and rb3. Any checked id that is neither rb1 nor rb2 maps to 2.
     */
    private int pushFlag = 0;
    private List<UserManagerRowsBean> datas;
    /**
     * True while initView applies the starting check, so that programmatic check does not finish
     * the screen before the user has chosen.
     */
    private boolean isInitView = true;
    private Disposable queryDisposable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        txtTitle.setText("推送给谁");
        imgLeft.setVisibility(View.VISIBLE);

        pushFlag = getIntent().getIntExtra("pushFlag", 0);
        datas = getIntent().getParcelableArrayListExtra("data");

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                pushFlag = checkedId == R.id.rb1 ? 0 : checkedId == R.id.rb2 ? 1 : 2;
                // Choice 2 never finishes here, because it still needs a list from the picker,
                // which arrives in onActivityResult.
                if (!isInitView && pushFlag != 2) {
                    chooseComplete();
                }
            }
        });

        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the picker on click, not on check change, reopens it even when rb3 is
                // already checked. The check that follows sets pushFlag to 2 without finishing.
                startActivityForResult(ChoosePushUserActivity.newInstance(UploadChooseUserActivity.this, datas),
                        ChoosePushUserActivity.CHOOSE_USER_REQUEST_CODE);
                rg.check(R.id.rb3);
            }
        });

        // An unknown incoming flag, such as 5, selects rb3, and the listener then stores 2.
        // Because isInitView is still true, nothing finishes.
        rg.check(pushFlag == 0 ? R.id.rb1 : pushFlag == 1 ? R.id.rb2 : R.id.rb3);
        isInitView = false;

        // The query runs only when the caller passed no list, or an empty one. Its result arrives
        // asynchronously and is not awaited.
        if (datas == null || datas.isEmpty()) {
            query();
        }
    }

    /**
     * Returns the result under the same extra names initView reads, "pushFlag" and "data".
     */
    private void chooseComplete() {
        Intent intent = new Intent();
        intent.putExtra("pushFlag", pushFlag);
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) datas);
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressLint("CheckResult")
    private void query() {
        // Requests page "1" with up to "500" rows for the login name stored in preferences, or ""
        // if none is stored. The disposable is kept so onDestroy can cancel it.
        queryDisposable = RetrofitHelper.getInstance().createApi(ChooseUserApi.class)
                .getUserList(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME, ""),
                        "1", "500")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<GetUserManagerRespBean>() {
                    @Override
                    public void accept(final GetUserManagerRespBean bean) throws Exception {
                        // An rc of zero or more counts as success and replaces datas. Otherwise
                        // datas keeps its old value and the rc is logged.
                        if (bean.getState().getRc() >= 0) {
                            datas = bean.getPagingrows().getRows();
                        } else {
                            KLog.e("state rc" + bean.getState().getRc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable e) throws Exception {
                        KLog.e("throwable messagge" + e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves this screen open with rb3 checked, so the user can choose
        // again.
        if (resultCode == RESULT_OK) {
            if (requestCode == ChoosePushUserActivity.CHOOSE_USER_REQUEST_CODE) {
                // Only a result carrying the "list" extra replaces datas and finishes. Without it
                // the screen stays open.
                if (data.hasExtra("list")) {
                    datas = data.getParcelableArrayListExtra("list");
                    chooseComplete();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops both consumers from running after the activity is destroyed.
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_choose_user;
    }
}
