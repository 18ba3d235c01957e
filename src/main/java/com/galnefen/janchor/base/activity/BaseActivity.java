/*
 * Common base for screens. onCreate either wraps the subclass layout from getLayoutId in a toolbar
 * built by ToolBarHelper or sets it directly. It then binds views with ButterKnife, calls initView
 * and initData, and registers with AppManager and optionally EventBus; onDestroy undoes these
 * registrations and dismisses the wait dialog. A BaseHandler routes toast and wait-dialog messages
 * and hands any other message to handleActMessage. Start and finish calls add a transition
 * animation while isTransAnim is true, and subclasses change behaviour by overriding the boolean
 * hooks.
 */
package com.galnefen.janchor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.BaseHandler;
import com.galnefen.janchor.dialog.CommonWaitDialog;
import com.galnefen.janchor.utils.AppManager;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.ToolBarHelper;
import com.galnefen.janchor.utils.log.KLog;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unchecked")
public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Simple name of the concrete subclass, used as the log tag.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Message codes handled by the callback below: a toast from a string resource id in arg1, a
     * toast from obj's text, showing the wait dialog with obj as its text, and dismissing it. Any
     * other what value goes to handleActMessage.
     */
    public static final int MSG_SHOWTOAST_ID = 0xFF01;
    public static final int MSG_SHOWTOAST_STRING = 0xFF02;
    public static final int MSG_WAITDIALOG_SHOW = 0xFF03;
    public static final int MSG_WAITDIALOG_DISMISS = 0xFF04;
    private ToolBarHelper mToolBarHelper;
    public Toolbar toolbar;
    protected boolean isTransAnim;
    public ImageView imgLeft;
    public TextView txtTitle;
    public TextView txtLeft;
    public TextView txtRight;
    public ImageView img_right;
    public View line;
    public BaseHandler mHandler;
    
    /**
     * Field initializers run before this constructor body, so callback is already assigned when
     * the handler receives it.
     */
    public BaseActivity() {
        mHandler = new BaseHandler(this, callback);
    }
    
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
        // txtTitle is only looked up when isShowToolBar returns true.
        txtTitle.setText(title);
	}
	
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Animations are switched on at creation; setIsTransAnim can turn them off afterwards.
        isTransAnim = true;
        if (isShowToolBar()) {
            // ToolBarHelper is built from the action-bar layout and the subclass layout.
            // ButterKnife binds only after its content view is set, because binding looks views up
            // in the window content.
            mToolBarHelper = new ToolBarHelper(this, R.layout.layout_actionbar, getLayoutId(), isToolBarScroll());
            toolbar = mToolBarHelper.getToolBar();
            setContentView(mToolBarHelper.getContentView());
            ButterKnife.bind(this);
            imgLeft = toolbar.findViewById(R.id.img_left);
            txtTitle = toolbar.findViewById(R.id.txt_title);
            txtLeft = toolbar.findViewById(R.id.txt_left);
            txtRight = toolbar.findViewById(R.id.txt_right);
            img_right = toolbar.findViewById(R.id.img_right);
            this.line = toolbar.findViewById(R.id.line);
            // Both the left text and the left icon close the screen.
            txtLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            imgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setSupportActionBar(toolbar);
            // The toolbar's own left views replace the default home/up button, and zero insets let
            // them reach the edges.
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false); //隐藏返回键
            toolbar.setContentInsetsRelative(0, 0);
            // Light status-bar mode over a white status bar, matching the toolbar.
            StatusBarUtil.setLightMode(this);  
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_white), 0);
        } else {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            if(isTransparentStatusBar()) {
                StatusBarUtil.setTransparent(this);
            }
        }

        // initView runs after binding so subclasses can use bound fields; initData follows it.
        initView(savedInstanceState);
        initData();
        AppManager.getAppManager().addActivity(this);
        if(needEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected void initData() {
    }

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        // Removes the screen from AppManager, unregisters from EventBus using the same
        // needEventBus answer as at registration, and dismisses the wait dialog before the window
        // goes away.
        AppManager.getAppManager().finishActivity(this);
        if (needEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        dismissWaitingDlg();
        super.onDestroy();
        KLog.i(TAG);
    }

    protected abstract int getLayoutId();

    /**
     * Read by onCreate to choose the layout path and status-bar style.
     */
    protected boolean isShowToolBar() {
        return true;
    }

    protected boolean isToolBarScroll() {
        return false;
    }

    protected boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Read both in onCreate and in onDestroy, so it must return the same value each time for
     * registration and unregistration to pair up.
     */
    protected boolean needEventBus() {
        return false;
    }

    /**
     * Reuses one dialog instance, creating it only on first use.
     */
    protected void showWaitingDlg(String content) {
    	if(null == waitingDlg) {
    		waitingDlg = new CommonWaitDialog(this);
    	}
    	waitingDlg.show(content);
    }

    protected void dismissWaitingDlg() {
    	// Only a showing dialog is dismissed and dropped; one that is not showing is kept for the
    	// next showWaitingDlg.
    	if(null != waitingDlg && waitingDlg.isShowing()) {
    		waitingDlg.dismiss();
    		waitingDlg = null;
    	}
    }

    private CommonWaitDialog waitingDlg = null;

    /**
     * Handles the four built-in codes and passes the rest on. A string toast with a null obj is
     * ignored.
     */
    private BaseHandler.HandleMsgCallback  callback = new BaseHandler.HandleMsgCallback() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
	        case MSG_SHOWTOAST_ID: 
	            ToastUtils.showToast(msg.arg1);      
	            break;
	        case MSG_SHOWTOAST_STRING:
	            if (null != msg.obj) {
	            	ToastUtils.showToast(msg.obj.toString());
	            }
	            break;
	        case MSG_WAITDIALOG_SHOW:
	        	showWaitingDlg((String)msg.obj);
	        	break;
	        case MSG_WAITDIALOG_DISMISS:
	        	dismissWaitingDlg();
	        	break;
	        default:
	        	handleActMessage(msg);
	        	break;
	        }
		}
    	
    };
    
    /**
     * The convenience overloads build an Intent for the target class, and each then runs
     * startActivityAnim.
     */
    public void startActivity(Class<?> clazz){
        startActivity(new Intent(this, clazz));
        startActivityAnim();
    }

    /**
     * Applies the enter transition to the activity just launched, only when isTransAnim is set.
     */
    private void startActivityAnim() {
        if (isTransAnim) {
            overridePendingTransition(R.anim.activity_start_trans_in, R.anim.activity_start_trans_out);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        startActivityAnim();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        startActivityAnim();
    }

    public void startActivity(Class<?> clazz, Intent intent) {
        intent.setClass(this, clazz);
        startActivity(intent);
        startActivityAnim();
    }

    /**
     * * 跳转到指定界面
     *
     * @param cls 指定界面
     * @param bd  参数
     */
    public void startActivity(Class<?> cls, Bundle bd) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle starts the screen without extras.
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivity(intent);
        startActivityAnim();
    }


    public void startActivityForResult(Class<?> cls, Bundle bd, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivityForResult(intent, requestCode);
        startActivityAnim();
    }

    @Override
    public void finish() {
        // The exit transition is applied right after finish so it plays while this screen closes.
        super.finish();
        if (isTransAnim) {
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        }
        KLog.i(TAG);
    }

    protected boolean isTransAnim() {
        return isTransAnim;
    }

    protected void setIsTransAnim(boolean isTransAnim) {
        this.isTransAnim = isTransAnim;
    }

    /**
     * Returns false when no view has focus. Otherwise it returns the input method manager's result
     * for hiding the keyboard from that view's window.
     */
    protected boolean hiddenKeyboard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            return false;
        }
        return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
    
    /**
     * 处理Activity消息
     * 
     * @param msg
     */
    protected void handleActMessage(Message msg){
        // The default only logs; subclasses override it to handle their own message codes.
        KLog.d();
    }

    /**
     * Lifecycle callbacks log the screen's tag for tracing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        KLog.i(TAG);
    }

    @Override
    protected void onStop() {
        super.onStop();
        KLog.i(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.i(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.i(TAG);
    }
}
