/*
 * Shows the live broadcasts for the login name stored in preferences as a paged, pull-to-refresh
 * swipe list filtered by a status code. Each row can be started, stopped or deleted, and its frame
 * rate, bit rate and resolution can be stored in the local database. Every load goes through the
 * presenter's getLiveList with that login name, a page index, a page size of 20 and liveStatus.
 * The presenter answers through setData, which chooses between the list, the no-data view and the
 * error view. rowsBeanList is shared by the adapter, the swipe menus and every click handler, so
 * positions from those callbacks index into it.
 */
package com.galnefen.janchor.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.LiveListAdapter;
import com.galnefen.janchor.base.fragment.BaseMVPFragment;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.beans.PagingrowsBean;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.entry.VideoParamsCache;
import com.galnefen.janchor.db.greendao.VideoParamsCacheDao;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.popupWindow.SettingItemPopWindow;
import com.galnefen.janchor.ui.activity.LiveActivity;
import com.galnefen.janchor.ui.activity.ManageLiveActivity;
import com.galnefen.janchor.ui.contract.LiveListContract;
import com.galnefen.janchor.ui.presenter.LiveListPresenterImpl;
import com.galnefen.janchor.ui.presenter.LivePresenterImpl;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.ScreenUtils;
import com.galnefen.janchor.view.MyPtrClassicFrameLayout;
import com.galnefen.janchor.view.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveListFragment extends BaseMVPFragment<LiveListContract.LiveListPresenter> implements LiveListContract.ILiveListView {


    @BindView(R.id.rc_list)
    SwipeRecyclerView rcList;
    @BindView(R.id.ptr_layout)
    MyPtrClassicFrameLayout ptrLayout;
    @BindView(R.id.img_create_live)
    ImageView imgCreateLive;
    @BindView(R.id.layout_no_data)
    RelativeLayout layoutNoData;
    @BindView(R.id.layout_error)
    RelativeLayout layoutError;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    private LiveListAdapter liveListAdapter;
    /**
     * Set true only at the end of initUI. Until then lazyLoad returns at once, so no request can
     * run before the views and the adapter exist.
     */
    private boolean isPrepare = false;
    private final int pageSize = 20;
    /**
     * Page counter for getLiveList. It is 1 on a fresh load or refresh and is incremented by each
     * load-more request; setData appends only when it is not 1.
     */
    private int mCurrIndex = 1;
    private int mPosition;//默认是全部
    /**
     * Status filter sent with every request. setLiveStatus maps positions 0 to 3 onto 10, 1, 2 and
     * 9, and 10 is the starting value.
     */
    private int liveStatus = 10;
    /**
     * Rows backing the adapter. A first-page response replaces this reference with the response's
     * own list, and later pages are appended to it.
     */
    private List<RowsBean> rowsBeanList = new ArrayList<>();
    private Point point;

    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * Switches the filter and reloads from page 1. An unknown position keeps the previous
     * liveStatus and title but still reloads. It writes to txtTitle, so it needs the view to be
     * bound first.
     */
    public void setLiveStatus(int position) {
        mCurrIndex = 1;
        mPosition = position;
        switch (position) {
            case 0:
                liveStatus = 10;
                this.txtTitle.setText("全部");
                break;
            case 1:
                liveStatus = 1;
                this.txtTitle.setText("等待直播");
                break;
            case 2:
                liveStatus = 2;
                this.txtTitle.setText("正在直播");
                break;
            case 3:
                liveStatus = 9;
                this.txtTitle.setText("直播结束");
                break;
            default:
                break;
        }
        showWaitDialog("正在获取...");
        // Asks for page 1 directly. mCurrIndex was reset above, so the next load-more asks for
        // page 2.
        mPresenter.getLiveList(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME, ""), 1, pageSize, 0, liveStatus);
    }

    public LiveListFragment() {
        // Required empty public constructor
    }


    public static LiveListFragment newInstance() {
        LiveListFragment fragment = new LiveListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base fragment. Loading waits until the fragment is both
        // initialised and visible; this method is also reached from initUI, the error view and the
        // list-update event.
        if (!isPrepare || !isVisible) {
            return;
        }
        showWaitDialog("正在获取...");
        mCurrIndex = 1;
        mPresenter.getLiveList(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME, ""), 1, pageSize, 0, liveStatus);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        Bundle arguments = this.getArguments();
        return R.layout.fragment_live_list;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {


        // The frame only handles pull-to-refresh; paging is driven by the adapter's load-more
        // listener below.
        ptrLayout.setAutoLoadMoreEnable(false);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Refresh resets paging, so setData replaces the list instead of appending to it.
                mCurrIndex = 1;
                mPresenter.getLiveList(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME, ""), 1, pageSize, 0, liveStatus);
            }
        });


        liveListAdapter = new LiveListAdapter(rowsBeanList);
        rcList.addItemDecoration(new RecycleViewDivider(getBindActivity(), LinearLayoutManager.VERTICAL, ScreenUtils.dip2px(getBindActivity(), 10), Color.parseColor("#fafafa")));
        // 设置监听器。
        rcList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // The viewType passed in is used as an index into rowsBeanList; the size check
                // keeps that index inside the list.
                if (viewType < rowsBeanList.size()) {
                    // 在Item右侧添加一个菜单。
                    SwipeMenuItem liveStop = new SwipeMenuItem(mContext)
                            .setText("结束直播")
                            .setTextColor(Color.parseColor("#ffffff"))
                            .setBackgroundColor(Color.RED)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(ScreenUtils.dip2px(mContext, 80));
                    SwipeMenuItem dividerMenu = new SwipeMenuItem(mContext)
                            .setBackgroundColor(Color.parseColor("#DBDBDB"))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(1);

                    // Rows with status 2 get stop, a 1-pixel divider and delete, which puts them
                    // at menu positions 0, 1 and 2. Every other row gets only delete, at position
                    // 0.
                    if (rowsBeanList.get(viewType).getLiveStatus() == 2) {
                        rightMenu.addMenuItem(liveStop);// 添加菜单到右侧。
                        rightMenu.addMenuItem(dividerMenu);
                    }
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                            .setText("删除")
                            .setTextColor(Color.parseColor("#ffffff"))
                            .setBackgroundColor(Color.RED)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(ScreenUtils.dip2px(mContext, 80));
                    rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。

                }
            }
        });

        // 菜单点击监听。
        rcList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // 先关闭菜单。
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。


                // Menu positions follow the layout built in onCreateMenu. For status 2 rows, 0
                // stops the live, 2 takes it offline, and the divider at 1 does nothing. For any
                // other status, 0 is delete.
                if (rowsBeanList.get(position).getLiveStatus() == 2) {
                    if (menuPosition == 0) {
                        mPresenter.stopLive(rowsBeanList.get(position).getId() + "");
                    } else if (menuPosition == 2) {
                        mPresenter.offlineLive(rowsBeanList.get(position).getId() + "");
                    }
                } else {
                    if (menuPosition == 0) {
                        mPresenter.offlineLive(rowsBeanList.get(position).getId() + "");
                    }
                }
            }
        });

        rcList.setLayoutManager(new LinearLayoutManager(getBindActivity()));
        rcList.setAdapter(liveListAdapter);

        //配置参数
        SettingItemPopWindow settingSubscribePW = new SettingItemPopWindow(mContext, new SettingItemPopWindow.UpdateVideoParams() {
            @Override
            public void update() {
                if (liveListAdapter != null) {
                    liveListAdapter.notifyDataSetChanged();
                }
            }
        });
        liveListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mCurrIndex is advanced before the request, so setData sees a value other than 1
                // and appends the page.
                mCurrIndex++;
                mPresenter.getLiveList(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME, ""), mCurrIndex, pageSize, 0, liveStatus);
            }
        }, rcList);
        liveListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.cs_root:
                        // Tapping the row body opens management only for ended lives, status 9;
                        // other statuses do nothing here.
                        if (rowsBeanList.get(position).getLiveStatus() == 9)
                            startNewActivity(ManageLiveActivity.class, ManageLiveActivity.newInstance("", rowsBeanList.get(position), "0"));
                        break;
                    case R.id.txt_enter_live:
                        // Status 1 starts at once. Status 2 asks for confirmation first, because
                        // entering affects the running broadcast. Status 9 opens management, as a
                        // row tap does.
                        if (rowsBeanList.get(position).getLiveStatus() == 1) {

                            mPresenter.startLive(rowsBeanList.get(position));
                        } else if (rowsBeanList.get(position).getLiveStatus() == 2) {
                            final CommonDialog dialog = new CommonDialog(getBindActivity());
                            dialog.setMessage("正在直播中，点击进入直播会影响当前直播");
                            dialog.setCancelButton(null, "取消");
                            dialog.setPositiveButton(new CommonDialog.BtnClickedListener() {
                                @Override
                                public void onBtnClicked() {
                                    // position is captured when the dialog is built; rowsBeanList
                                    // is read at that index only when the button is pressed.
                                    mPresenter.startLive(rowsBeanList.get(position));
                                }
                            }, "确认");
                            dialog.showDialog();
                        } else if (rowsBeanList.get(position).getLiveStatus() == 9) {
                            startNewActivity(ManageLiveActivity.class, ManageLiveActivity.newInstance("", rowsBeanList.get(position), "0"));
                        }

                        break;
                    //配置参数
                    case R.id.txt_frame_rate:
                        settingSubscribePW.setData(ConfigParamType.FRAM_RATE, new SettingItemPopWindow.SetChoiceResultListener() {
                            @Override
                            public void setValue(int choice) {
                                // Looks up the single cached frame-rate record for this live.
                                // unique() gives null when none exists, and the else branch then
                                // inserts one. In both branches the stored result is the chosen
                                // entry of config_framrate_list.
                                final VideoParamsCache videoParamsCache = DBManager.getDaoSession().getVideoParamsCacheDao()
                                        .queryBuilder().where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_framerate")
                                                , VideoParamsCacheDao.Properties.LiveId.eq(rowsBeanList.get(position).getId())).unique();
                                if (videoParamsCache != null) {
                                    String s = CommonUtil.getStringArray(R.array.config_framrate_list).get(choice);
                                    videoParamsCache.setResult(s);
                                    DBManager.getDaoSession().getVideoParamsCacheDao().update(videoParamsCache);
                                } else {
                                    VideoParamsCache videoParamsCache1 = new VideoParamsCache();
                                    videoParamsCache1.setLiveId(rowsBeanList.get(position).getId() + "");
                                    videoParamsCache1.setParamsType("key_program_framerate");
                                    String s = CommonUtil.getStringArray(R.array.config_framrate_list).get(choice);
                                    videoParamsCache1.setResult(s);
                                    DBManager.getDaoSession().getVideoParamsCacheDao().insert(videoParamsCache1);
                                }
                            }
                        }, CommonUtil.getConfigsByType(ConfigParamType.FRAM_RATE, String.valueOf(rowsBeanList.get(position).getId())));
                        settingSubscribePW.showPopup(getBindActivity());
                        break;
                    case R.id.txt_code_rate:
                        settingSubscribePW.setData(ConfigParamType.BIT_RATE, new SettingItemPopWindow.SetChoiceResultListener() {
                            @Override
                            public void setValue(int choice) {
                                final VideoParamsCache videoParamsCache = DBManager.getDaoSession().getVideoParamsCacheDao()
                                        .queryBuilder().where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_bitrate")
                                                , VideoParamsCacheDao.Properties.LiveId.eq(rowsBeanList.get(position).getId())).unique();
                                if (videoParamsCache != null) {
                                    // Maps the choice index to a bit rate string: 0→1000, 1→1500,
                                    // 2→1800, 3→2000, 4→3000, 5→4000, 6→5000. Any other index
                                    // keeps 6000. For example, choice 4 stores "3000" and choice 7
                                    // stores "6000".
                                    String value = "6000";
                                    if (choice == 0)
                                        value = "1000";
                                    else if (choice == 1)
                                        value = "1500";
                                    else if (choice == 2)
                                        value = "1800";
                                    else if (choice == 3)
                                        value = "2000";
                                    else if (choice == 4)
                                        value = "3000";
                                    else if (choice == 5)
                                        value = "4000";
                                    else if (choice == 6)
                                        value = "5000";

                                    videoParamsCache.setResult(value);
                                    DBManager.getDaoSession().getVideoParamsCacheDao().update(videoParamsCache);
                                } else {
                                    VideoParamsCache videoParamsCache1 = new VideoParamsCache();
                                    videoParamsCache1.setLiveId(rowsBeanList.get(position).getId() + "");
                                    videoParamsCache1.setParamsType("key_program_bitrate");
                                    // Same mapping as the update branch, so a given choice stores
                                    // the same value whether the record is new or existing.
                                    String value = "6000";
                                    if (choice == 0)
                                        value = "1000";
                                    else if (choice == 1)
                                        value = "1500";
                                    else if (choice == 2)
                                        value = "1800";
                                    else if (choice == 3)
                                        value = "2000";
                                    else if (choice == 4)
                                        value = "3000";
                                    else if (choice == 5)
                                        value = "4000";
                                    else if (choice == 6)
                                        value = "5000";
                                    videoParamsCache1.setResult(value);
                                    DBManager.getDaoSession().getVideoParamsCacheDao().insert(videoParamsCache1);
                                }
                            }
                        }, CommonUtil.getConfigsByType(ConfigParamType.BIT_RATE, String.valueOf(rowsBeanList.get(position).getId())));
                        settingSubscribePW.showPopup(getBindActivity());
                        break;
                    case R.id.txt_ratio:
                        settingSubscribePW.setData(ConfigParamType.FORMAT, new SettingItemPopWindow.SetChoiceResultListener() {
                            @Override
                            public void setValue(int choice) {
                                final VideoParamsCache videoParamsCache = DBManager.getDaoSession().getVideoParamsCacheDao()
                                        .queryBuilder().where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_resolution")
                                                , VideoParamsCacheDao.Properties.LiveId.eq(rowsBeanList.get(position).getId())).unique();
                                if (videoParamsCache != null) {
                                    // Choices 0, 1 and 2 store their own index as text. Any other
                                    // choice stores "30".
                                    String value = "30";
                                    if (choice == 0) {
                                        value = "0";
                                    } else if (choice == 1) {
                                        value = "1";
                                    } else if (choice == 2) {
                                        value = "2";
                                    }
                                    videoParamsCache.setResult(value);
                                    DBManager.getDaoSession().getVideoParamsCacheDao().update(videoParamsCache);
                                } else {
                                    VideoParamsCache videoParamsCache1 = new VideoParamsCache();
                                    videoParamsCache1.setLiveId(rowsBeanList.get(position).getId() + "");
                                    videoParamsCache1.setParamsType("key_program_resolution");
                                    // Same mapping as the update branch above.
                                    String value = "30";
                                    if (choice == 0) {
                                        value = "0";
                                    } else if (choice == 1) {
                                        value = "1";
                                    } else if (choice == 2) {
                                        value = "2";
                                    }
                                    videoParamsCache1.setResult(value);
                                    DBManager.getDaoSession().getVideoParamsCacheDao().insert(videoParamsCache1);
                                }
                            }
                        }, CommonUtil.getConfigsByType(ConfigParamType.FORMAT, String.valueOf(rowsBeanList.get(position).getId())));
                        settingSubscribePW.showPopup(getBindActivity());
                        break;
                    default:
                        break;
                }
            }
        });
        //长按监听
        liveListAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cs_root:
                        // Tells the presenter whether the pressed row is the first visible one.
                        // Returning false leaves the long press unconsumed.
                        int first = ((LinearLayoutManager) rcList.getLayoutManager()).findFirstVisibleItemPosition();
                        mPresenter.longClicMenu(getBindActivity(), rowsBeanList.get(position), view, position == first);
                        break;
                }
                return false;
            }
        });
        // The view is marked ready only after the adapter and all listeners are in place; the
        // first load is then triggered.
        isPrepare = true;
        lazyLoad();

    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new LiveListPresenterImpl(getActivity());
    }


    @OnClick({R.id.img_create_live, R.id.layout_error})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_create_live:
                LiveActivity.start(getActivity(), LivePresenterImpl.LIVE_FROM_CREATE, null);
                break;
            case R.id.layout_error:
                // Retrying from the error view reuses lazyLoad, so it keeps the current liveStatus
                // and restarts at page 1.
                lazyLoad();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached rows when the view goes away, so the next initUI starts from an empty
        // list.
        rowsBeanList.clear();
    }

    @Override
    public void setData(PagingrowsBean pagingrowsBean, int resultCode) {
        hideWaitDialog();
        if (ptrLayout != null)
            ptrLayout.refreshComplete();
        // A null adapter means initUI has not run, so there is nothing to update yet.
        if (liveListAdapter == null) {
            return;
        }
        if (pagingrowsBean == null) {
            liveListAdapter.setNewData(null);
            ptrLayout.setVisibility(View.GONE);
            layoutNoData.setVisibility(resultCode == 1 ? View.VISIBLE : View.GONE);
            layoutError.setVisibility(resultCode == 1 ? View.GONE : View.VISIBLE);
            return;
        }
        // Shows the list when rows is non-null and either holds rows or belongs to a later page. A
        // null rows list, or an empty first page, falls to the no-data view instead. For example,
        // 0 rows with mCurrIndex 3 keeps the list, while 0 rows with mCurrIndex 1 shows no data.
        if (pagingrowsBean.getRows()!=null && (pagingrowsBean.getRows()==null||pagingrowsBean.getRows().size()!=0||mCurrIndex!=1)){
            ptrLayout.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.GONE);
        }else {
            liveListAdapter.setNewData(null);
            ptrLayout.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            return;
        }

        // Later pages are appended. An empty later page ends load-more without changing the list.
        if (mCurrIndex != 1) {
            if (pagingrowsBean.getRows().size() == 0) {
                liveListAdapter.loadMoreEnd();
            } else {
                rowsBeanList.addAll(pagingrowsBean.getRows());
            }
        } else {
            if (ptrLayout != null)
                ptrLayout.refreshComplete();
            // The first page replaces the list reference, so rows from earlier pages are dropped.
            rowsBeanList = pagingrowsBean.getRows();
        }

        // 暂停中的直播显示为等待直播
        String liveId = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_PAUSE_LIVE_ID, "");
        // A row whose id matches the stored paused id and whose status is 2 is relabelled as 1, so
        // it shows as waiting. Only the first such row changes, and the change is made on the row
        // object itself.
        for (RowsBean bean : rowsBeanList) {
            if (String.valueOf(bean.getId()).equals(liveId)) {
                if (bean.getLiveStatus() == 2) {
                    bean.setLiveStatus(1);
                    break;
                }
            }
        }
        liveListAdapter.setNewData(rowsBeanList);

        // A page shorter than pageSize is treated as the last one. Example: 45 rows come back as
        // pages of 20, 20 and 5; the third response has 5 < 20, so load-more ends.
        if (pagingrowsBean.getRows().size() < pageSize) {
            liveListAdapter.loadMoreEnd();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMsg(EventBusMsg eventMsg) {
        if (eventMsg == null) {
            return;
        }

        // Only this message type reloads the list; every other event type is ignored.
        if (eventMsg.getMsgType().equals("com.galnefen.janchorMSG_UPDATE_LIVE_LIST")) {
            lazyLoad();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on unchanged to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the period the
        // fragment is resumed.
        MobclickAgent.onPageStart("LiveListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveListFragment");
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }
}
