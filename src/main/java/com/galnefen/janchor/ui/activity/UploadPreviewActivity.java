/*
 * Shows the media paths handed in by the caller as a three-column grid before upload, with an
 * "add" tile at the end while fewer than 9 items are present. Tapping that tile reopens the
 * multi-picker with the current paths, and a picker result under request code 10607 replaces the
 * whole list. The push target is chosen in UploadChooseUserActivity: pushFlag and rowsBeans are
 * sent there and read back in onActivityResult. The upload button checks the network first and
 * asks once about using mobile data. startUpload then returns the real paths, plus the share
 * target ids when pushing, through setResult and finishes.
 */
package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.UploadPreviewAdapter;
import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.beans.UserManagerRowsBean;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.NetWorkUtil;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

public class UploadPreviewActivity extends BaseActivity {

    /**
     * Intent extra key under which the launching code must put an ArrayList<String> of paths;
     * initView reads it without a null check.
     */
    public static final String KEY_DATA = "key_data";

    @BindView(R.id.rc_img_list)
    RecyclerView rcImgList;
    @BindView(R.id.txt_push_target)
    TextView txtPushTarget;
    @BindView(R.id.cs_push)
    ConstraintLayout csPush;
    @BindView(R.id.txt_upload)
    TextView txtUpload;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Set only from the UploadChooseUserActivity result; startUpload uses it to decide which user
     * ids go into "sharetarget".
     */
    private int pushFlag = 0;//0:不推送，1:全部推送，2:部分推送
    /**
     * Round-trips through UploadChooseUserActivity; in mode 2 only entries whose isChoose() is
     * true are sent on upload.
     */
    private List<UserManagerRowsBean> rowsBeans = new ArrayList<>();
    private UploadPreviewAdapter previewAdapter;
    public static final int UPLOAD_PREVIEW_REQUEST_CODE = 40101;
    /**
     * Backs the adapter and may end with the literal "add" sentinel, which startUpload strips
     * before returning the list.
     */
    private List<String> datas = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        txtTitle.setText("文件上传");
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("取消");
        txtRight.setTextColor(Color.parseColor("#787878"));
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The returned list is mutated in place below, so it must be modifiable.
        datas = getIntent().getStringArrayListExtra(KEY_DATA);
        // The sentinel is added only below the picker's 9-item cap: 4 paths give 5 tiles, 9 paths
        // give 9 tiles and no add tile.
        if (datas.size() < 9){
            datas.add("add");
        }
        previewAdapter = new UploadPreviewAdapter(datas);
        previewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the sentinel tile reacts. The anonymous class reads the datas field, so it
                // also sees the list swapped in by a picker result.
                if (datas.get(position).equals("add")){
                    // Real paths only, without the sentinel, are passed to the picker through
                    // setPaths.
                    ArrayList<String> paths = new ArrayList<>();
                    for (String s : datas) {
                        if (!s.equals("add")){
                            paths.add(s);
                        }
                    }
                    chooserImage(paths);
                }
            }
        });
        // Three columns, matching the picker's spanCount.
        rcImgList.setLayoutManager(new GridLayoutManager(UploadPreviewActivity.this, 3));
        rcImgList.setAdapter(previewAdapter);
        int space = getResources().getDimensionPixelSize(R.dimen.margin_6);
        rcImgList.addItemDecoration(new SpaceItemDecoration(space));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_preview;
    }

    @OnClick({R.id.cs_push, R.id.txt_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cs_push:
                // The current choice is sent along so the chooser starts from it; the edited
                // pushFlag and list come back in onActivityResult.
                Intent intent = new Intent(this, UploadChooseUserActivity.class);
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) rowsBeans);
                intent.putExtra("pushFlag", pushFlag);
                startActivityForResult(intent, UploadChooseUserActivity.UPLOAD_CHOOSEUSER_REQUEST_CODE);
                break;
            case R.id.txt_upload: {
                // With no connection, only a notice is shown and nothing is uploaded.
                if (!NetWorkUtil.isNetworkConnected(this)) {
                    CommonDialog commonDialog = new CommonDialog(this);
                    commonDialog.setMessage("当前无网络连接，请检查网络");
                    commonDialog.setCancelButton(null, "取消");
                    commonDialog.setPositiveButton(() -> {
                    }, "知道了");
                    commonDialog.showDialog();
                } else {
                    //有网络连接
                    if (NetWorkUtil.isNotWifiConnected(this)) {
                        //非Wi-Fi
                        String hint_ok = DaoPreference.getKeyValue(DaoPreference.PrefType.UPLOAD_NOWIFI_HINT_OK, "false");
                        // The key is missing until the user first accepts mobile-data use, so the
                        // default "false" shows the warning. After "true" is stored, later uploads
                        // skip it.
                        if (!hint_ok.equals("true")) {
                            CommonDialog commonDialog = new CommonDialog(this);
                            commonDialog.setMessage(R.string.not_wifi_tran);
                            // The cancel slot carries the "使用" label and is the path that records
                            // consent and uploads; the positive "不使用" button does nothing.
                            commonDialog.setCancelButton(() -> {
                                DaoPreference.setKeyValue(DaoPreference.PrefType.UPLOAD_NOWIFI_HINT_OK, "true");
                                startUpload();
                            }, "使用");
                            commonDialog.setPositiveButton(() -> {
                            }, "不使用");
                            commonDialog.setPositiveBtnTextColor(R.color.btn_delete_color);
                            commonDialog.showDialog();
                        } else {
                            startUpload();
                        }
                    } else {
                        startUpload();
                    }
                }
            }
        }
    }

    private void startUpload() {
        Intent intent = new Intent();
        // Removes the first "add" entry so only real paths are returned; with 9 paths there is no
        // sentinel and this does nothing.
        datas.remove("add");
        intent.putStringArrayListExtra("data", (ArrayList<String>) datas);
        // Example: pushFlag 2 with three rows, one of them chosen, sends one id; pushFlag 1 sends
        // every row id whatever isChoose says.
        if (pushFlag != 0) {
            List<String> list = new ArrayList<>();
            for (UserManagerRowsBean rowsBean : rowsBeans) {
                if (pushFlag == 1) {
                    list.add(rowsBean.getId());
                } else if (pushFlag == 2 && rowsBean.isChoose()) {
                    list.add(rowsBean.getId());
                }
            }
            intent.putExtra("sharetarget", (ArrayList<String>) list);//如果pushFlag==0 参数不传
        }
        // The caller receives the paths under "data" and, when pushing, the ids under
        // "sharetarget".
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Configures multi-pick of pictures and video, at most 9, with camera and cropping off, and
     * passes the current paths. The JPEG option only applies to UCrop, which is switched off here.
     */
    public void chooserImage(ArrayList<String> paths) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        new PickConfig.Builder(this)
                .isneedcrop(false)//单选是否需要剪切
                .actionBarcolor(Color.parseColor("#E91E63"))
                .statusBarcolor(Color.parseColor("#D81B60"))
                .isneedcamera(false)//是否需要相机
                .isSqureCrop(false)//裁剪比例是否一比一
                .setUropOptions(options)//Ucrop的样式参数设置
                .maxPickSize(9)//最大选择图片数量
                .spanCount(3)//列数
                .pickMode(PickConfig.MODE_MULTIP_PICK)//模式(单拍，单选，多选)
                .pickType(PickConfig.PICK_TYPE_PIC_VIDEO)
                .isMixChoose(true)
                .setDirectPreview(false)
                .setPaths(paths)
                .setPkg(GlobalApplication.getInstance().getPackageName())//设置包名
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the current paths and push settings untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == UploadChooseUserActivity.UPLOAD_CHOOSEUSER_REQUEST_CODE) {
                // A RESULT_OK reply is expected to carry an intent; both extras are read from it.
                pushFlag = data.getIntExtra("pushFlag", 0);
                rowsBeans = data.getParcelableArrayListExtra("data");
                // Any value other than 0 or 1 is shown as partial friends.
                txtPushTarget.setText(pushFlag == 0 ? "不推送" : pushFlag == 1 ? "所有人" : "部分好友");
                txtPushTarget.setTextColor(pushFlag == 0 ? getResources().getColor(R.color.text_upload_no_push) : getResources().getColor(R.color.main_color));
            }else if (requestCode == 10607){
                ArrayList<String> paths = data.getStringArrayListExtra("data");
                KLog.d("选中路径："+paths);
                datas = paths;
                if (datas.size() < 9){
                    datas.add("add");
                }
                previewAdapter.setNewData(datas);
            }
        }
    }
}
