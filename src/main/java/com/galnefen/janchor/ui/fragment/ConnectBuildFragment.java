/*
 * Lets the user type an eight-character connect code or pick one from a paged list of recent
 * codes, then start a connection through the presenter once permissions are granted. initUI builds
 * the list and adapter, enables the connect button only for a trimmed length of exactly 8, and
 * requests the first page through lazyLoad. The presenter answers with setData, which replaces or
 * appends list rows and decides whether more pages remain. It also calls setFormat, which replaces
 * the stream values sent on connect. An event-bus message resets to page 1 and reloads the list.
 */
package com.galnefen.janchor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.ConnectRecentAdapter;
import com.galnefen.janchor.base.fragment.BaseMVPFragment;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.db.entry.HistoryConnectNum;
import com.galnefen.janchor.ui.contract.ConnectBuildContract;
import com.galnefen.janchor.ui.presenter.ConnectBuildPresenter;
import com.galnefen.janchor.utils.RxPermissionUtils;
import com.galnefen.janchor.view.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 搭建
 */

public class ConnectBuildFragment extends BaseMVPFragment<ConnectBuildContract.ConnectingPresenter> implements ConnectBuildContract.IConnectingView {

    @BindView(R.id.btn_connect)
    Button btnConnect;
    @BindView(R.id.et_connect_num)
    EditText et_connectnum;
    @BindView(R.id.rv_recent)
    RecyclerView rvRecent;
    @BindView(R.id.img_delete)
    ImageView img_delete;
    private ConnectRecentAdapter adapter;
    /**
     * Owned by the fragment and handed to the adapter, so setData changes this list in place and
     * then notifies the adapter.
     */
    private List<HistoryConnectNum> connectList;
    private int page = 1;
    /**
     * Set by setData from the presenter's total and compared with page, so paging stops once page
     * reaches it.
     */
    private int totalCount;
    private boolean isPrepare = false;
    /**
     * Defaults sent on connect until the presenter calls setFormat.
     */
    private int mFormat = 16;
    private int mFramerate = 25; // 帧率
    private int mBitrate = 1500; // 码率


    @Override
    public int getLayoutId() {
        return R.layout.fragment_connect_build;
    }


    @Override
    public void initUI(View rootView, @Nullable Bundle savedInstanceState) {
        connectList = new ArrayList<>();
        page = 1;
        adapter = new ConnectRecentAdapter(connectList);
        rvRecent.setAdapter(adapter);
        rvRecent.setLayoutManager(new LinearLayoutManager(getContext()));
        et_connectnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the check, so a field holding only spaces hides the
                // clear icon.
                boolean isNull = TextUtils.isEmpty(et_connectnum.getText().toString().trim());
                img_delete.setVisibility(isNull ? View.INVISIBLE : View.VISIBLE);
                // Only a trimmed length of exactly 8 enables the button. "1234567" or "123456789"
                // leaves it disabled, while " 12345678 " enables it.
                boolean isNoModify = et_connectnum.getText().toString().trim().length() != 8;
                btnConnect.setEnabled(!isNoModify);
                if (!isNoModify) {
                    btnConnect.setBackgroundResource(R.mipmap.bg_login);
                } else {
                    btnConnect.setBackgroundResource(R.drawable.bg_login_normal);
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping a recent entry copies its code into the field and moves the cursor to its
            // end, which re-runs the length check above; entries with empty codes are ignored.
            if (!TextUtils.isEmpty(connectList.get(position).getNum())) {
                et_connectnum.setText(connectList.get(position).getNum());
                et_connectnum.setSelection(connectList.get(position).getNum().length());
            }
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            // Example: with totalCount 3 and page 2, page becomes 3 and page 3 is requested. The
            // next scroll to the end finds 3 >= 3 and shows the end footer.
            if (page >= totalCount) {
                adapter.loadMoreEnd(true);
            } else {
                page++;
                mPresenter.getData(page);
            }
        }, rvRecent);
        isPrepare = true;
        lazyLoad();
    }

    public void initList() {
        mPresenter.getData(page);
    }


    @OnClick({R.id.btn_connect, R.id.img_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                et_connectnum.setText("");
                break;
            case R.id.btn_connect:
                RxPermissionUtils rxPermissionUtils = new RxPermissionUtils();
                // The code is read only once the permission result arrives, so it reflects the
                // field at that moment; a denial sends nothing.
                rxPermissionUtils.requestPermissionConnect(ConnectBuildFragment.this, isGranted -> {
                            if (isGranted) {
                                String connectCode = et_connectnum.getText().toString().trim();
                                mPresenter.connect(connectCode, mFormat, mFramerate, mBitrate);
                            }
                        }
                );
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new ConnectBuildPresenter(mActivity);
    }

    @Override
    protected void lazyLoad() {
        // Needs both the inherited visibility flag and isPrepare, so nothing is requested before
        // initUI has built the adapter.
        if (!isVisible || !isPrepare)
            return;
        mPresenter.getData(page);

    }


    @Override
    public void setData(List<HistoryConnectNum> list, int total) {
        if (list != null) {
            if (null != adapter) {
                // A page with fewer than 10 rows is taken as the last one and closes loading,
                // whatever totalCount says.
                if (list.size() < 10) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }
            this.totalCount = total;
            if (connectList != null) {
                // Page 1 replaces the rows, as after the reset in handleEventMsg; later pages
                // append.
                if (this.page == 1) {
                    connectList.clear();
                }
                connectList.addAll(list);
            }
            // A null list leaves the rows, totalCount and load-more state unchanged.
            adapter.notifyDataSetChanged();
        }
        // The empty layout is attached whenever the list ends up empty, including when a null list
        // arrives before any rows.
        if (connectList != null && connectList.size() == 0) {
            View customEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.query_connect_layout, null);
            adapter.setEmptyView(customEmptyView);
        }
    }

    @Override
    public void setFormat(int mFormat, int mFramerate, int mBitrate) {
        this.mFormat = mFormat;
        this.mFramerate = mFramerate;
        this.mBitrate = mBitrate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMsg(EventBusMsg msg) {
       if(msg==null )
           return;
        // Only this message type triggers a reload. page is reset to 1 first so that setData
        // clears the old rows.
        if (msg.getMsgType().equals("com.galnefen.janchorMSG_UPDATE_CONNECT_LIST")) {
            page = 1;
            mPresenter.getData(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ConnectBuildFragment");//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConnectBuildFragment");//结束统计
    }

    @Override
    public void initData() {

    }


    @Override
    protected boolean needEventBus() {
        return true;
    }
}
