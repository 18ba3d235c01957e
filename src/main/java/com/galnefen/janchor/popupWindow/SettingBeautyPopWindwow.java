/*
 * Shows a beauty and filter settings panel, either as a full-height strip on the right in
 * landscape or as a full-width sheet at the bottom in portrait. On construction it loads saved
 * values from DaoPreference into two switches, three sliders and a horizontal filter list. From
 * then on, every switch toggle, slider move or filter tap reads the whole current state of the
 * widgets and pushes it to the SettingBeautyListener in one call.
 */
package com.galnefen.janchor.popupWindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.BeautyFilterAdapter;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SettingBeautyPopWindwow extends PopupWindow implements SeekBar.OnSeekBarChangeListener{
    String TAG = "SettingBeautyPopWindwow";
    private Context mContext;
    private TextView text_buffing;
    private TextView text_light;
    private TextView text_saturation;
    private TextView text_progress_buffing;
    private TextView text_progress_light;
    private TextView text_progress_saturation;
    private SeekBar seekBar_buffing;
    private SeekBar seekBar_light;
    private SeekBar seekBar_saturation;
    private SwitchButton beauty_switchBtn;
    private SwitchButton filter_switchBtn;
    private RecyclerView lv_setting_filter;
    private BeautyFilterAdapter mBeautyFilterAdapter;
    /**
     * filterImgs, filterNames and filterInt are parallel resource arrays indexed by list position;
     * filterInt gives the value sent to the listener for each position, and filterNames must have
     * at least as many entries.
     */
    private TypedArray filterImgs;
    private int[] filterInt;
    private String[] filterNames;
    /**
     * Holds a value taken from filterInt, not a list position.
     */
    private int filter;//当前滤镜
    private SettingBeautyListener settingBeautyListener;
    private boolean mIsLand = false;

    /**
     * The listener is required: setBeautyParam calls it without a null check, and it already runs
     * during this constructor through getConnBeautyParam.
     */
    public SettingBeautyPopWindwow(Context context,boolean isLand,SettingBeautyListener listener) {
        settingBeautyListener = listener;
        mContext = context;
        mIsLand = isLand;

        View view;
        if(mIsLand) {
            //横屏
            view = LayoutInflater.from(context).inflate(R.layout.pop_setting_beauty_layout_land, null);
        }else {
            //竖屏
            view  = LayoutInflater.from(context).inflate(R.layout.pop_setting_beauty_layout_portrait, null);
        }

        setContentView(view);
        // Size and entry animation follow the orientation so that they match the edge chosen in
        // show.
        if(mIsLand) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimationStyle(R.style.pop_beauty_anim);
        }else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setAnimationStyle(R.style.pop_filter_anim);
        }

        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background together with outside touchable lets a tap outside the panel
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        // The arrays must be loaded before initUI, which builds the list and restores the
        // selection from them.
        filterImgs = context.getResources().obtainTypedArray(R.array.filter_image_res);
        filterNames = context.getResources().getStringArray(R.array.filter_name);
        filterInt = context.getResources().getIntArray(R.array.filter_int);

        initUI(view);
    }

    public class CenterLayoutManager extends LinearLayoutManager {
        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
        }

        private class CenterSmoothScroller extends LinearSmoothScroller {

            CenterSmoothScroller(Context context) {
                super(context);
            }
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                        int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        }
    }

    private void initUI(View view) {
        beauty_switchBtn = (SwitchButton) view.findViewById(R.id.beauty_switchBtn);
        beauty_switchBtn.setOnBackgroundResource(R.drawable.turn_on);
        beauty_switchBtn.setOffBackgroundResource(R.drawable.turn_off);
        filter_switchBtn = (SwitchButton) view.findViewById(R.id.filter_switchBtn);
        filter_switchBtn.setOnBackgroundResource(R.drawable.turn_on);
        filter_switchBtn.setOffBackgroundResource(R.drawable.turn_off);
        seekBar_buffing = (SeekBar) view.findViewById(R.id.seekBar_buffing);
        seekBar_light = (SeekBar) view.findViewById(R.id.seekBar_light);
        seekBar_saturation = (SeekBar) view.findViewById(R.id.seekBar_saturation);

        text_buffing = (TextView) view.findViewById(R.id.text_buffing);
        text_light = (TextView) view.findViewById(R.id.text_light);
        text_saturation = (TextView) view.findViewById(R.id.text_saturation);

        text_progress_buffing = (TextView) view.findViewById(R.id.text_progress_buffing);
        text_progress_light = (TextView) view.findViewById(R.id.text_progress_light);
        text_progress_saturation = (TextView) view.findViewById(R.id.text_progress_saturation);

        lv_setting_filter = (RecyclerView) view.findViewById(R.id.lv_setting_filter);
        lv_setting_filter.setLayoutManager(new CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));

        // One name is copied for each filterInt entry, so the list length follows filterInt; a
        // filterNames array shorter than filterInt throws here.
        List<String>filterNameList = new ArrayList<>();
        for (int i = 0; i < filterInt.length; i ++) {
            filterNameList.add(filterNames[i]);
        }

        // Each item view carries its position as an Integer tag; a tap maps it through filterInt
        // to the selected filter value and then pushes the new state.
        mBeautyFilterAdapter = new BeautyFilterAdapter(mContext,filterNameList,filterImgs,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                lv_setting_filter.smoothScrollToPosition((Integer)v.getTag());
                //选中滤镜
                filter = filterInt[(Integer)v.getTag()];
                setBeautyParam();
            }
        });

        // Restores saved state before the switch and slider listeners are attached, so setting
        // them here does not trigger onCheckedChanged or onProgressChanged; it needs the adapter
        // created just above.
        getConnBeautyParam();

        beauty_switchBtn.setOnCheckedChangeListener(checkedChangeListener);
        filter_switchBtn.setOnCheckedChangeListener(checkedChangeListener);
        seekBar_buffing.setOnSeekBarChangeListener(this);
        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_saturation.setOnSeekBarChangeListener(this);

        lv_setting_filter.setAdapter(mBeautyFilterAdapter);
    }

    public void getConnBeautyParam() {
        // Stored values are strings; both switches default to "true", and any stored text other
        // than "true", ignoring case, reads as false.
        boolean isBeautyChecked = Boolean.valueOf(DaoPreference.getKeyValue(DaoPreference.PrefType.BEAUTY_OPEN,"true"));

        String beauty = DaoPreference.getKeyValue(DaoPreference.PrefType.BUFFING, "0.5");
        // Levels are stored as fractions and shown as slider progress scaled by 100 and truncated,
        // e.g. the default "0.5" becomes 50; a non-numeric stored value makes parseFloat throw.
        int beautyProgress = (int)(Float.parseFloat(beauty) * 100);

        String white = DaoPreference.getKeyValue(DaoPreference.PrefType.LIGHT, "0.5");
        int whiteProgress = (int)(Float.parseFloat(white) * 100);

        String red = DaoPreference.getKeyValue(DaoPreference.PrefType.SATURATION, "0.5");
        int redProgress = (int)(Float.parseFloat(red) * 100);

        String _filter = DaoPreference.getKeyValue(DaoPreference.PrefType.FILTER, "0");
        filter = Integer.parseInt(_filter);
        // Finds the list position of the saved filter value; if no filterInt entry matches,
        // position stays 0 while filter keeps the saved value.
        int position = 0;
        for (int i = 0; i < filterInt.length; i++) {
            if (filterInt[i] == filter) {
                position = i;
                break;
            }
        }
        lv_setting_filter.smoothScrollToPosition(position);

        boolean isFilterChecked = Boolean.valueOf(DaoPreference.getKeyValue(DaoPreference.PrefType.FILTER_OPEN,"true"));

        beauty_switchBtn.setChecked(isBeautyChecked);
        filter_switchBtn.setChecked(isFilterChecked);
        seekBar_buffing.setProgress(beautyProgress);
        seekBar_light.setProgress(whiteProgress);
        seekBar_saturation.setProgress(redProgress);
        mBeautyFilterAdapter.setIsChecked(isFilterChecked);
        mBeautyFilterAdapter.setSelectPosition(position);

        setTextProgressChange(text_progress_buffing,beautyProgress);
        setTextProgressChange(text_progress_light,whiteProgress);
        setTextProgressChange(text_progress_saturation,redProgress);
        // Both calls end in setBeautyParam, so during construction the restored state is sent to
        // the listener twice, once per call.
        setUiBgChange(isBeautyChecked);
        setFilterUIChange(isFilterChecked);
    }

    /**
     * One listener serves both switches and tells them apart by view id; each branch restyles its
     * section and then pushes the full state.
     */
    private SwitchButton.OnCheckedChangeListener checkedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.beauty_switchBtn:
                    setUiBgChange(isChecked);
                    break;
                case R.id.filter_switchBtn:
                    setFilterUIChange(isChecked);
                    break;
            }
        }
    };

    public void show(View parent){
        if(mIsLand){
            showAtLocation(parent, Gravity.RIGHT, 0, 0);
        }else{
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setUiBgChange(boolean isChecked){
        // A section that is off is dimmed to 60% opacity and its sliders stop taking input, while
        // their progress stays and is still sent to the listener along with the off flag.
        float alpha = isChecked?1:0.6f;
        setUiParam(alpha,isChecked,text_buffing,seekBar_buffing,text_progress_buffing);
        setUiParam(alpha,isChecked,text_light,seekBar_light,text_progress_light);
        setUiParam(alpha,isChecked,text_saturation,seekBar_saturation,text_progress_saturation);

        setBeautyParam();
    }

    private void setFilterUIChange(boolean isChecked){
        float alpha = isChecked?1:0.6f;
        lv_setting_filter.setAlpha(alpha);
        mBeautyFilterAdapter.setIsChecked(isChecked);

        setBeautyParam();
    }

    private void setUiParam(float alpha, boolean isChecked, TextView textView, SeekBar seekBar, TextView textProgress){
        textView.setAlpha(alpha);
        seekBar.setAlpha(alpha);
        seekBar.setEnabled(isChecked);
        textProgress.setAlpha(alpha);
    }

    //切换seekBar旁边进度值
    private void setTextProgressChange(TextView textView, int progress){
        // Zero is shown without a percent sign, any other value as e.g. "50%".
        String content = progress==0?"0":progress +"%";
        textView.setText(content);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so setProgress calls made after initUI also update the label
        // and push the state.
        switch (seekBar.getId()) {
            case R.id.seekBar_buffing:
                setTextProgressChange(text_progress_buffing,progress);
                setBeautyParam();
                break;
            case R.id.seekBar_light:
                setTextProgressChange(text_progress_light,progress);
                setBeautyParam();
                break;
            case R.id.seekBar_saturation:
                setTextProgressChange(text_progress_saturation,progress);
                setBeautyParam();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Reads every value from the widgets rather than from stored fields, so whichever control
     * changed, the listener gets a consistent snapshot; only the filter comes from the field.
     */
    public void setBeautyParam(){
        boolean beautyChecked = beauty_switchBtn.isChecked();
        // Dividing by 10 twice maps progress to a fraction, e.g. 50 becomes 0.5, the same scale
        // getConnBeautyParam reads back from preferences.
        float buffing = (float)seekBar_buffing.getProgress()/10f/10f;
        float light = (float)seekBar_light.getProgress()/10f/10f;
        float saturation = (float)seekBar_saturation.getProgress()/10f/10f;
        boolean filterChecked = filter_switchBtn.isChecked();

        settingBeautyListener.onSetFilter(beautyChecked,buffing,light,saturation,filter,filterChecked);

        KLog.e("设置美颜参数：", "buffing " + buffing + "light " + light + "saturation " + saturation);
    }

    /**
     * Receives the beauty switch state, the three levels as progress divided by 100, the filter
     * value from filterInt, and the filter switch state.
     */
    public interface SettingBeautyListener{
        public void onSetFilter(boolean beautyChecked,float buffing,float light,float saturation,int filter,boolean filterChecked);
    }
}
