/*
 * Bottom list popup that shows the choices for one video setting and reports which row was tapped.
 * The caller first calls setData with the setting type, a choice listener and the option beans,
 * and this refreshes the RecyclerView adapter. For FORMAT, setData also appends a resolution label
 * to each name. A tap on an item child reports its zero-based position for the four selectable
 * types and then dismisses; DELAY, USEBGP and any other type only dismiss. Closing the window runs
 * the UpdateVideoParams callback given to the constructor.
 */
package com.galnefen.janchor.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.ItemPopAdapter;
import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.beans.VideoParamBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingItemPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.rc_child_list)
    RecyclerView rcChildList;
    private Context mContext;
    private ConfigParamType mType;
    /**
     * Set only by setData, so it is null until setData has been called once.
     */
    private SetChoiceResultListener mSetChoiceResultListener;
    /**
     * Run whenever the window closes, so the owner can react, for example by showing its own
     * window again.
     */
    private UpdateVideoParams updateVideoParams;
    private ItemPopAdapter itemPopAdapter;
    private List<VideoParamBean> videoParamBeans;

    public SettingItemPopWindow(Context context, UpdateVideoParams updateVideoParams) {
        super(context);
        this.mContext = context;
        this.updateVideoParams = updateVideoParams;
        init();
    }


    /**
     * Receives the zero-based adapter position of the tapped row.
     */
    public interface SetChoiceResultListener {
        void setValue(int data);
    }

    private void init() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.pop_setting_child_layout, null);
        setContentView(root);
        // Binding must happen after inflation and before rcChildList is used below, because the
        // annotated fields stay null until then.
        ButterKnife.bind(this, root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is set together with outside-touchable, so a touch outside the
        // content closes the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOnDismissListener(this);
        // videoParamBeans is still null here, so the adapter starts empty; setData supplies the
        // real list through setNewData.
        itemPopAdapter = new ItemPopAdapter(videoParamBeans, mContext);
        rcChildList.setLayoutManager(new LinearLayoutManager(mContext));
        rcChildList.setAdapter(itemPopAdapter);
        itemPopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // mType comes from setData, so setData must run before the first row is tapped.
                switch (mType) {
                    case LIVE_MODEL:
                        mSetChoiceResultListener.setValue(position);
                        dismiss();
                        break;
                    case FORMAT:
                        mSetChoiceResultListener.setValue(position);
                        dismiss();
                        break;
                    case BIT_RATE:
                        mSetChoiceResultListener.setValue(position);
                        dismiss();
                        break;
                    case FRAM_RATE:
                        mSetChoiceResultListener.setValue(position);
                        dismiss();
                        break;
                    case DELAY:
                        dismiss();
                        break;
                    case USEBGP:
                        dismiss();
                        break;
                    default:
                        dismiss();
                        break;
                }
            }
        });


    }

    /**
     * Dims the activity window to half alpha and shows the popup at the bottom of the decor view;
     * it does nothing if the popup is already visible.
     */
    public void showPopup(Activity activity) {
        if (!isShowing()) {
            setFocusable(true);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            // This replaces the listener set in init, so after showPopup the window alpha is
            // restored on close instead of onDismiss running; the overridden dismiss still calls
            // update.
            setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
                lp1.alpha = 1f;
                activity.getWindow().setAttributes(lp1);
            });
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * For FORMAT, each bean gets a suffix, e.g. index 0 with from == 1 becomes "name(QVGA)", and
     * "1280x720" at index 2 becomes "1280x720(720P)". Beans whose from is not 1 always use the
     * part after 'x' plus "P", so their names must contain an 'x'. The beans are renamed in place,
     * so the caller's objects change too.
     */
    public void setData(ConfigParamType configParamType, SetChoiceResultListener updateVideoParams, List<VideoParamBean> videoParamBeans) {
        this.mType = configParamType;
        this.mSetChoiceResultListener = updateVideoParams;
        if (mType == ConfigParamType.FORMAT) {
            this.videoParamBeans = new ArrayList<>();
            for (int i = 0; i < videoParamBeans.size(); i++) {
                VideoParamBean videoParamBean = videoParamBeans.get(i);
                String value = i == 0 ? "QVGA" : i == 1 ? "VGA" : videoParamBean.getStrName().split("x")[1] + "P";
                if (videoParamBean.getFrom() == 1) {
                    videoParamBean.setStrName(videoParamBean.getStrName() + "(" + value + ")");
                    this.videoParamBeans.add(videoParamBean);
                } else {
                    videoParamBean.setStrName(videoParamBean.getStrName() + "(" + videoParamBean.getStrName().split("x")[1] + "P)");
                    this.videoParamBeans.add(videoParamBean);
                }
            }
        } else {
            this.videoParamBeans = videoParamBeans;
        }

        // The adapter shows this.videoParamBeans, which is the new FORMAT list or the caller's
        // list as passed.
        itemPopAdapter.setNewData(this.videoParamBeans);
    }

    public interface UpdateVideoParams {
        void update();
    }

    @Override
    public void onDismiss() {
        // Runs when the window closes through a path that fires the dismiss listener registered in
        // init.
        updateVideoParams.update();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Calls update after closing, so every programmatic dismiss, including row taps and
        // cancel, notifies the owner.
        updateVideoParams.update();
    }

    @OnClick(R.id.txt_cancel)
    public void onViewClicked() {
        dismiss();
    }
}
