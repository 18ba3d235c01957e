/*
 * Hosts five pages in a swipe-able pager: live list, transfer list, interactive connection,
 * bag/unbag web page and settings. It keeps the bottom tab row, the shared toolbar and the pager
 * position in step. Tab clicks and openTransferPage set mCurrentPosition, call one of the set*View
 * methods to rebuild the toolbar, then move the pager, and onResume reapplies the same toolbar
 * from mCurrentPosition. On the transfer page the toolbar texts "全选", "上传" and "取消" double as
 * state markers that the click handlers read. UploadListFragment reports selection and
 * pending-upload counts back through listeners. Back presses are intercepted for a two-press exit.
 */
package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.popupWindow.LiveCategoryPopup;
import com.galnefen.janchor.ui.fragment.BagWebFragment;
import com.galnefen.janchor.ui.fragment.ConnectBuildFragment;
import com.galnefen.janchor.ui.fragment.LiveListFragment;
import com.galnefen.janchor.ui.fragment.SettingFragment;
import com.galnefen.janchor.ui.fragment.UploadListFragment;
import com.galnefen.janchor.utils.AppManager;
import com.galnefen.janchor.utils.ScreenUtils;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Activity
 * 内包含了我的直播、传输列表、连线互动、包/解包、设置
 */
public class MainPageActivity extends BaseActivity {

    /**
     * Bottom tab labels; the selected flag marks the current page, and every path clears all five
     * before selecting one.
     */
    @BindView(R.id.bag_tag_txt)
    TextView bagTagTxt;
    @BindView(R.id.connect_tag_txt)
    TextView connectTagTxt;
    @BindView(R.id.transfer_tag_txt)
    TextView transferTagTxt;
    @BindView(R.id.setting_tag_txt)
    TextView settingTagTxt;
    @BindView(R.id.vchannel_tag_txt)
    TextView vchannelTagTxt;

    /**
     * Pager showing fragmentList in its fixed order; its view id is also part of the tags that
     * findPagerFragment looks up.
     */
    @BindView(R.id.vp_main)
    ViewPagerSlide vpMain;

    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;//底部Tag View

    @BindView(R.id.txt_clear_all)
    TextView txtClearAll;//全部清空
    @BindView(R.id.cs_bottom_choice)
    ConstraintLayout csBottomChoice;//底部选择删除模块
    @BindView(R.id.txt_delete_choice)
    TextView txtDeleteChoice;//删除选择

    private UploadListFragment uploadListFragment;//传输列表Fragment
    private ConnectBuildFragment connectBuildFragment;//互动连线Fragment
    private BagWebFragment bagWebFragment;//包解包页面
    private SettingFragment settingFragment;//设置Fragment
    private Fragment liveListFragment;//直播列表Fragment
    /**
     * Backing list for MyFragmentAdapter; index equals page position and the tab number stored in
     * mCurrentPosition.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Current page, 0 to 4, matching fragmentList indexes; onResume rebuilds the toolbar from it.
     */
    private int mCurrentPosition = 0;
    /**
     * Last type chosen in the category popup; it is passed back in as the popup's current choice
     * and to LiveListFragment.setLiveStatus.
     */
    private int liveListType = 0;//直播列表类型
    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0; // 记录退出时间

    /**
     * 修改全选 的callback
     */
    private CommonListener updateChoiceAllBtnListener;

    @Override
    protected int getLayoutId() {
        // Layout resource that supplies every view id bound to this activity.
        return R.layout.activity_main_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //动态调整大小  bag_tag_txt
        Drawable drawabletop = getResources().getDrawable(R.drawable.bottom_icon_bag);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
        // here 18 by 19 dp are converted to pixels.
        drawabletop.setBounds(0, 0, ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 19));
        bagTagTxt.setCompoundDrawables(null, drawabletop, null, null);

        // Add order below fixes page positions 0–4.
        // After recreation the pager reattaches restored fragments, so those are reused when present.
        liveListFragment = findPagerFragment(0) != null ? findPagerFragment(0) : LiveListFragment.newInstance();
        // The casts hold because each position was filled with the same fragment type by the add
        // order below.
        uploadListFragment = findPagerFragment(1) != null ? (UploadListFragment) findPagerFragment(1) : new UploadListFragment();
        connectBuildFragment = findPagerFragment(2) != null ? (ConnectBuildFragment) findPagerFragment(2) : new ConnectBuildFragment();
        bagWebFragment = findPagerFragment(3) != null ? (BagWebFragment) findPagerFragment(3) : new BagWebFragment();
        settingFragment = findPagerFragment(4) != null ? (SettingFragment) findPagerFragment(4) : new SettingFragment();
        fragmentList.add(liveListFragment);
        fragmentList.add(uploadListFragment);
        fragmentList.add(connectBuildFragment);
        fragmentList.add(bagWebFragment);
        fragmentList.add(settingFragment);

        // The adapter reads fragmentList lazily through getItem, so the list must be complete
        // before the adapter is set.
        vpMain.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
        vpMain.setCurrentItem(0);

        txtDeleteChoice.setText("删除");

        // Receives the selected count as a string; empty or "0" disables the delete button. For
        // example, "3" shows "删除(3)" and enables it.
        uploadListFragment.setChoiceCountListener(new CommonListener<String>() {
            @Override
            public void response(String choiceCount) {
                if (!TextUtils.isEmpty(choiceCount) && !"0".equals(choiceCount)) {
                    txtDeleteChoice.setText("删除(" + choiceCount + ")");// 删除共计xx个
                    txtDeleteChoice.setEnabled(true);//删除按钮显示可点击
                    txtDeleteChoice.setBackground(getResources().getDrawable(R.drawable.bg_btn_choice_user_sure));//删除按钮显示可点击样式
                } else {
                    txtDeleteChoice.setText("删除");
                    txtDeleteChoice.setEnabled(false);//删除按钮不可点击
                    txtDeleteChoice.setBackground(getResources().getDrawable(R.drawable.bg_btn_choice_user_sure_unenable));//删除按钮显示不可点击样式
                }
            }
        });

        // Toolbar starts in the live-list state to match page 0 chosen above.
        setMyLiveView();

        // imgLeft is only made visible by setMyLiveView, so the category popup is reachable only
        // from the live page.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的直播页面切换直播列表类型
                LiveCategoryPopup.SetCallbackClickItem selectedItemCallback = new LiveCategoryPopup.SetCallbackClickItem() {
                    @Override
                    public void onClick(int type) {
                        // Stored so the next popup opens with this type marked; the cast holds
                        // because position 0 always holds a LiveListFragment.
                        liveListType = type;
                        ((LiveListFragment) liveListFragment).setLiveStatus(liveListType);
                    }
                };
                LiveCategoryPopup backVideoTypePopup = new LiveCategoryPopup(MainPageActivity.this, liveListType, selectedItemCallback);
                backVideoTypePopup.showPopup(MainPageActivity.this, imgLeft);
            }
        });

        txtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "全选" text is set only by setTransferView. Selection mode is entered only
                // when the upload controller has at least one pending upload.
                if (txtLeft.getText().equals("全选")) {//传输列表页面  全选
                    if (GlobalApplication.getInstance().getUploadController().getmResumeUploadMap().size() > 0
                            && uploadListFragment != null) {
                        uploadListFragment.setChoiceModel(true);//开启选择模式
                        // The toolbar switches only if the fragment actually entered selection
                        // mode. "取消" is what onViewClicked later reads to leave it.
                        if (uploadListFragment.isChoiceModel()) {
                            txtRight.setText("取消");//开启选择模式后  显示 取消修改文案
                            csBottomChoice.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });

        //设置修改全选按钮的监听器
        uploadListFragment.setChoiceAllListener(new CommonListener<Integer>() {
            // Hides the select-all action when the fragment reports no pending uploads, and shows
            // it otherwise.
            @Override
            public void response(Integer mapSize) {
                if (mapSize == 0) {//没有未上传的
                    txtLeft.setVisibility(View.GONE);
                } else {
                    txtLeft.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Clears all tab highlights, then reapplies the toolbar state for the saved position.
        super.onResume();
        vchannelTagTxt.setSelected(false);
        transferTagTxt.setSelected(false);
        connectTagTxt.setSelected(false);
        bagTagTxt.setSelected(false);
        settingTagTxt.setSelected(false);
        switch (mCurrentPosition) {
            case 0:
                setMyLiveView();
                break;
            case 1:
                setTransferView();
                // setTransferView resets the right text to "上传", so "取消" is restored here while
                // selection mode is still on; without it the cancel action would be lost after a
                // resume.
                if (uploadListFragment != null && uploadListFragment.isChoiceModel()) {
                    txtRight.setText("取消");
                }
                break;
            case 2:
                setLianxianView();
                break;
            case 3:
                setBagView();
                break;
            case 4:
                setSettingView();
                break;
        }
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives the fragments it adds, "android:switcher:" +
     * pager id + ":" + item id (the position by default). For example, position 2 gives
     * "android:switcher:<vpMain id>:2". The result is null when nothing was restored.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + vpMain.getId() + ":" + position);
    }

    @OnClick({R.id.vchannel_tag_txt, R.id.transfer_tag_txt, R.id.connect_tag_txt, R.id.bag_tag_txt, R.id.setting_tag_txt,
            R.id.txt_right, R.id.txt_clear_all, R.id.cs_bottom_choice, R.id.txt_delete_choice,R.id.img_right})
    public void onViewClicked(View view) {
        vchannelTagTxt.setSelected(false);
        transferTagTxt.setSelected(false);
        connectTagTxt.setSelected(false);
        bagTagTxt.setSelected(false);
        settingTagTxt.setSelected(false);
        switch (view.getId()) {
            case R.id.vchannel_tag_txt:
                mCurrentPosition = 0;
                setMyLiveView();
                break;
            case R.id.transfer_tag_txt:
                mCurrentPosition = 1;
                setTransferView();
                break;
            case R.id.connect_tag_txt:
                mCurrentPosition = 2;
                setLianxianView();
                break;
            case R.id.bag_tag_txt:
                mCurrentPosition = 3;
                setBagView();
                break;
            case R.id.setting_tag_txt:
                mCurrentPosition = 4;
                setSettingView();
                break;
            case R.id.img_right:
                // The presenter may not exist yet if the fragment has not been set up, hence the
                // guard.
                if (connectBuildFragment != null && connectBuildFragment.mPresenter != null) {
                    hiddenKeyboard();
                    connectBuildFragment.mPresenter.showSettingPop(line);//互动连线 设置按钮处理
                }
                break;
            case R.id.txt_right:
                // The right button's text selects the action: "上传" opens the image chooser, and
                // "取消" leaves selection mode.
                if (txtRight.getText().equals("上传")) {//传输列表页面  上传
                    if (uploadListFragment != null && uploadListFragment.mPresenter != null) {
                        uploadListFragment.mPresenter.chooserImage();
                    }
                } else if (txtRight.getText().equals("取消")) {//传输列表页面  取消
                    if (uploadListFragment != null) {
                        uploadListFragment.setChoiceModel(false);//关闭选择模式
                    }
                    txtDeleteChoice.setText("删除");
                    csBottomChoice.setVisibility(View.GONE);
                    // Restores the transfer toolbar texts, including "全选" and "上传".
                    setTransferView();//复位
                }
                break;
            case R.id.txt_clear_all: {//传输列表页面  全部清空
                if (uploadListFragment != null) {
                    // Deletion runs only from the positive button; the cancel button gets no
                    // listener.
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setMessage("文件删除后，将不在列表中显示");
                    dialog.setCancelButton(null, "取消");
                    dialog.setPositiveButton(new CommonDialog.BtnClickedListener() {
                        @Override
                        public void onBtnClicked() {
                            // After clearing everything, leaves selection mode, resets the delete
                            // label and bottom bar, and puts the right button back to "上传".
                            uploadListFragment.deleteAll();
                            uploadListFragment.setChoiceModel(false);
                            txtDeleteChoice.setText("删除");
                            csBottomChoice.setVisibility(View.GONE);
                            txtRight.setText("上传");//删除全部后显示成上传 默认
                        }
                    }, "确认");
                    dialog.setPositiveBtnTextColor(R.color.btn_delete_color);
                    dialog.showDialog();
                }
                break;
            }
            case R.id.txt_delete_choice: {//传输列表页面  删除所选
                if (uploadListFragment != null) {
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setMessage("文件删除后，将不在列表中显示");
                    dialog.setCancelButton(null, "取消");
                    dialog.setPositiveButton(new CommonDialog.BtnClickedListener() {
                        @Override
                        public void onBtnClicked() {
                            // Deletes only the marked items, then hides the bottom bar and
                            // restores "上传" on the right button.
                            uploadListFragment.deleteChoiced();//删除所选
                            csBottomChoice.setVisibility(View.GONE);
                            txtRight.setText("上传");//删除所选后显示成上传 默认
                        }
                    }, "确认");
                    dialog.setPositiveBtnTextColor(R.color.btn_delete_color);
                    dialog.showDialog();
                }
                break;
            }
        }
        // Runs for every case, so tab changes and toolbar actions both end with the pager on
        // mCurrentPosition.
        vpMain.setCurrentItem(mCurrentPosition);
    }

    /**
     * Serves the fragments already built in fragmentList instead of creating new ones, so the page
     * count equals the list size, five.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * No-op, so pages scrolled beyond the offscreen limit keep their fragment and view state;
         * all five stay in memory.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            //不移除Fragment
        }
    }

    /**
     * Public way to jump to the transfer page. transferTagTxt is not cleared here because
     * setTransferView selects it.
     */
    public void openTransferPage() {
        mCurrentPosition = 1;
        vchannelTagTxt.setSelected(false);
        connectTagTxt.setSelected(false);
        bagTagTxt.setSelected(false);
        settingTagTxt.setSelected(false);
        setTransferView();
        vpMain.setCurrentItem(mCurrentPosition);
    }

    /**
     * 显示我的直播界面Toolbar状态
     */
    private void setMyLiveView() {
        // Each set*View method sets every shared toolbar element, so calling one fully replaces
        // the previous page's toolbar state.
        toolbar.setVisibility(View.VISIBLE);
        txtTitle.setText("直播");
        imgLeft.setImageResource(R.mipmap.nav_screen_icon);
        imgLeft.setVisibility(View.VISIBLE);
        vchannelTagTxt.setSelected(true);
        txtLeft.setVisibility(View.GONE);
        txtRight.setVisibility(View.GONE);
        img_right.setVisibility(View.GONE);
    }

    /**
     * 显示传输页面Toolbar
     */
    private void setTransferView() {
        toolbar.setVisibility(View.VISIBLE);
        txtTitle.setText("传输列表");
        imgLeft.setVisibility(View.GONE);
        txtLeft.setText("全选");
        txtRight.setText("上传");
        transferTagTxt.setSelected(true);
        txtLeft.setVisibility(View.VISIBLE);
        txtRight.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.GONE);
    }

    /**
     * 显示互动连线的Toolbar
     */
    private void setLianxianView() {
        toolbar.setVisibility(View.VISIBLE);
        txtTitle.setText("互动连线");
        imgLeft.setVisibility(View.GONE);
        connectTagTxt.setSelected(true);
        txtLeft.setVisibility(View.GONE);
        txtRight.setVisibility(View.GONE);
        img_right.setVisibility(View.VISIBLE);
    }

    /**
     * 显示包解包页面的Toolbar
     */
    private void setBagView() {
        // The bag page hides the whole toolbar; the title is still set but not visible.
        toolbar.setVisibility(View.GONE);
        txtTitle.setText(getResources().getString(R.string.bag_title));
        imgLeft.setVisibility(View.GONE);
        bagTagTxt.setSelected(true);
        txtLeft.setVisibility(View.GONE);
        txtRight.setVisibility(View.GONE);
        img_right.setVisibility(View.GONE);
    }

    /**
     * 显示 我的 的Toolbar
     */
    private void setSettingView() {
        toolbar.setVisibility(View.VISIBLE);
        txtTitle.setText("我");
        imgLeft.setVisibility(View.GONE);
        settingTagTxt.setSelected(true);
        txtLeft.setVisibility(View.GONE);
        txtRight.setVisibility(View.GONE);
        img_right.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards every result to the upload presenter, which started the image chooser, before
        // the default handling.
        if (uploadListFragment != null && uploadListFragment.mPresenter != null) {
            uploadListFragment.mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 with exitTime 0 shows the toast and stores 10000. A press at
        // 11500 (1500 ms later) finishes all activities, and one at 12500 would show the toast
        // again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
                // Returning without calling super keeps the back press from closing this activity.
                return false;
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
        }
        // Other keys, and the confirming second back press, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Logged at error level so the destroy is visible in filtered logs.
        KLog.e("MainPageActivity destroy!");
        super.onDestroy();
    }
}
