/*
 * Runs the settings screen: it shows the stored avatar, nickname, login number, app version and
 * cache size, and lets the user change two live options, open related screens, clear the cache or
 * log out. initUI reads DaoPreference values and registers a MyCacheListener with the
 * WipeCacheManger singleton. That listener does not touch views itself; it posts messages to
 * mHandler, and handleMessage updates tvCache and the waiting dialog. Switch changes are written
 * back to DaoPreference as the strings "1" or "0". onDestroy unregisters the listener, and
 * analytics page timing is opened in onResume and closed in onPause.
 */
package com.galnefen.janchor.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnefen.janchor.R;
import com.galnefen.janchor.base.BaseHandler;
import com.galnefen.janchor.base.fragment.BaseMVPFragment;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.module.GlideApp;
import com.galnefen.janchor.service.UploadAddressService;
import com.galnefen.janchor.ui.activity.AboutActivity;
import com.galnefen.janchor.ui.activity.LiveActivity;
import com.galnefen.janchor.ui.activity.LoginActivity;
import com.galnefen.janchor.ui.activity.PositionActivity;
import com.galnefen.janchor.ui.activity.WaterMarkActivity;
import com.galnefen.janchor.ui.presenter.LivePresenterImpl;
import com.galnefen.janchor.utils.AppManager;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.WipeCacheManger;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ClassName:SettingFragment
 * <p>
 * Description:设置
 */

public class SettingFragment extends BaseMVPFragment implements SwitchButton.OnCheckedChangeListener {


	@BindView(R.id.img_head)
	CircleImageView imgHead;


	@BindView(R.id.tv_userName)
	TextView tvUserName;//用户名

	@BindView(R.id.tv_num)
	TextView tvNum;//视频讯号

	@BindView(R.id.str_pushTest)
	TextView strPushTest;

	@BindView(R.id.img_push_right)
	ImageView imgPushRight;
	@BindView(R.id.str_testChannel)
	TextView strTestChannel;
	@BindView(R.id.rl_push_test)
	RelativeLayout rlPushTest;

	@BindView(R.id.str_save_live)
	TextView strSaveLive;
	@BindView(R.id.switch_save_live)
	SwitchButton switchSaveLive;

	@BindView(R.id.str_4G)
	TextView str4G;
	@BindView(R.id.switch_4G)
	SwitchButton switch4G;

	@BindView(R.id.str_mark)
	TextView strMark;
	@BindView(R.id.img_logo_right)
	ImageView imgLogoRight;
	@BindView(R.id.rl_water_mark)
	RelativeLayout rlWaterMark;

	@BindView(R.id.str_position)
	TextView strPosition;
	@BindView(R.id.img_position_right)
	ImageView imgPositionRight;
	@BindView(R.id.rl_position)
	RelativeLayout rlPosition;

	@BindView(R.id.str_clear_cache)
	TextView strClearCache;
	@BindView(R.id.img_cache_right)
	ImageView imgCacheRight;
	@BindView(R.id.tv_cache)
	TextView tvCache;
	@BindView(R.id.rl_clear_cache)
	RelativeLayout rlClearCache;//清理缓存

	@BindView(R.id.str_version)
	TextView strVersion;
	@BindView(R.id.rl_version)
	RelativeLayout rlVersion;//关于版本

	@BindView(R.id.str_logout)
	TextView strLogout;
	@BindView(R.id.rl_logout)
	RelativeLayout rlLogout;//退出按钮

	@BindView(R.id.tv_version)
	TextView tv_version;//显示版本

	/**
	 * Set to true only as the last step of initUI, so lazyLoad returns early until every view has
	 * been filled and the switches are set up.
	 */
	private boolean isPrepare = false;

	/**
	 * Each dialog field is set back to null by its own OK or cancel button callback; a dismissal
	 * through the cancel listener leaves it set.
	 */
	private CommonDialog logout_dialog, cache_dialog;
	/**
	 * Kept in a field so onDestroy can pass the same instance to removeCacheListener that initUI
	 * registered.
	 */
	private MyCacheListener cacheListener;//缓存监听

	//常量
	public static final String ZERO = "0 K";
	/**
	 * Distinct message codes for mHandler; the listener sends them and handleMessage switches on
	 * msg.what.
	 */
	public static final int CACULATE_SIZE = 90001;
	public static final int WIPE_BEGIN = 90002;
	public static final int WIPE_END = 90003;

	/**
	 * The tvCache null checks below matter because unbind sets every bound view to null, and a
	 * WIPE_END message, sent 3000 ms late, can still arrive after that.
	 */
	private Handler mHandler = new BaseHandler(this, new BaseHandler.HandleMsgCallback() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CACULATE_SIZE:
					if (tvCache != null) {
						tvCache.setText((String) msg.obj);
					}
					break;

				case WIPE_BEGIN:
					// Glide's clearMemory must run on the main thread, which is why the in-memory
					// image cache is cleared here in the handler and not in the listener callback.
					showWaitingDlg("正在清除缓存...");
					Glide.get(getContext()).clearMemory();
					break;

				case WIPE_END:
					// The label is reset to ZERO directly, not recalculated, so a later click on
					// the cache row sees ZERO and shows the "already empty" toast.
					dismissWaitingDlg();
					ToastUtils.showToast("成功清除缓存");
					if (tvCache != null) {
						tvCache.setText(ZERO);
					}
					break;
			}
		}
	});

	@Override
	public int getLayoutId() {
		return R.layout.fragment_setting;
	}

	@Override
	public void initUI(View contentView, @Nullable Bundle savedInstanceState) {
		// Each preference defaults to an empty string; an empty login number leaves tvNum with its
		// layout text, because of the isEmpty check below.
		String headImage = DaoPreference.getKeyValue(DaoPreference.PrefType.USER_HEAD_ICON_URL, "");
		String userNname = DaoPreference.getKeyValue(DaoPreference.PrefType.USER_NICKNAME, "");
		String lognum = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, "");

		// Glide shows the default head image while loading and again if the load fails; only the
		// decoded resource is kept in the disk cache.
		GlideApp.with(getContext()).load(headImage)
				.placeholder(R.mipmap.head_default).error(R.mipmap.head_default)
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.into(imgHead);
		tvUserName.setText(userNname);//设置昵称
		if (!TextUtils.isEmpty(lognum)) {
			tvNum.setText("视频讯号：" + lognum);
		}

		String versionName = CommonUtil.getPackageInfo().versionName;
		tv_version.setText("v" + versionName);

		//缓存
		String cacheStr = WipeCacheManger.FormatFileSize(WipeCacheManger.getInstance().getCacheSize(), ZERO);
		// This first value is read synchronously; any later size arrives through MyCacheListener
		// as a CACULATE_SIZE message. ZERO is the same string the clear-cache click compares
		// against.
		tvCache.setText(cacheStr);

		cacheListener = new MyCacheListener();
		// Registered after the first read so later calculations refresh the label; onDestroy
		// removes it.
		WipeCacheManger.getInstance().addCacheListener(cacheListener);

		initSwitch();
		isPrepare = true;
	}

	private void initSwitch() {

		switchSaveLive.setOnCheckedChangeListener(this);
		switchSaveLive.setOffBackgroundResource(R.mipmap.switch_off);
		switchSaveLive.setOnBackgroundResource(R.mipmap.switch_on);
		switch4G.setOnCheckedChangeListener(this);
		switch4G.setOffBackgroundResource(R.mipmap.switch_off);
		switch4G.setOnBackgroundResource(R.mipmap.switch_on);

		// Recording defaults to "1" (on) and non-Wi-Fi live defaults to "0" (off); only the exact
		// string "1" counts as on.
		String value = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_VEDIO_RECORD, "1");
		switchSaveLive.setChecked(value.equals("1"));

		value = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_NO_WIFI_LIVE, "0");
		switch4G.setChecked(value.equals("1"));
	}

	@Override
	public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
		// The fragment is the listener for both switches, so the view id decides which preference
		// to write.
		int i = buttonView.getId();
		if (i == R.id.switch_save_live) {
			if (isChecked) {
				DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_ALLOWED_VEDIO_RECORD, "1");
				// Free space on the data partition is checked only when recording is turned on.
				// The limit is 1024*1024*1024 = 1,073,741,824 bytes: with 800 MB free the toast
				// appears, but "1" has already been saved either way.
				long spaceCapacity = getAvailSpace(Environment.getDataDirectory().getAbsolutePath());
				if (spaceCapacity <= 1024 * 1024 * 1024) {
					ToastUtils.showToast("当前手机存储空间不足1G，可能会影响直播录制，建议及时清理");
				}
			} else {
				DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_ALLOWED_VEDIO_RECORD, "0");
			}

		} else if (i == R.id.switch_4G) {
			if (isChecked) {
				DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_ALLOWED_NO_WIFI_LIVE, "1");

			} else {
				DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_ALLOWED_NO_WIFI_LIVE, "0");
				// Turning the option off also sets the global isNoWifiNeedAlertOnLive flag to
				// true; turning it on leaves that flag unchanged.
				GlobalApplication.isNoWifiNeedAlertOnLive = true;
			}
		}
	}

	@OnClick({R.id.rl_push_test, R.id.rl_water_mark, R.id.rl_position, R.id.rl_clear_cache, R.id.rl_version,R.id.rl_logout})
	public void onViewClicked(View view) {
		switch (view.getId()) {

			case R.id.rl_push_test:
				// Opens the live screen in its test-stream mode, with null as the third argument.
				LiveActivity.start(getActivity(), LivePresenterImpl.LIVE_FROM_TEST_STREAM, null);
				break;
			case R.id.rl_water_mark:
				startActivity(new Intent(getContext(), WaterMarkActivity.class));
				break;
			case R.id.rl_position:
				startActivity(new Intent(getContext(), PositionActivity.class));
				break;
			case R.id.rl_clear_cache:
				// The check compares the text on screen, so the dialog is skipped only while the
				// label reads exactly ZERO.
				if (tvCache.getText().toString().equals(ZERO)) {
					ToastUtils.showToast("缓存空间已为空");
					return;
				}
				wipeCacheDialog();
				break;
			case R.id.rl_version:
				startActivity(new Intent(getContext(), AboutActivity.class));
				break;
			case R.id.rl_logout:
				showExitConfirmDialog();
				break;
		}
	}

	/**
	 * 确定退出的提示框
	 */
	private void showExitConfirmDialog() {
		// Confirming runs logOut; cancelling only clears the field.
		logout_dialog = new CommonDialog(mContext);
		logout_dialog.setTitle(R.string.commondialog_title);
		logout_dialog.setMessage(R.string.confirm_to_exitapp);
		logout_dialog.setPositiveButton(
				new CommonDialog.BtnClickedListener() {
					@Override
					public void onBtnClicked() {
						KLog.d("确认");
						logout_dialog = null;
						logOut();
					}
				},
				R.string.ok);
		logout_dialog.setCancelButton(new CommonDialog.BtnClickedListener() {
			@Override
			public void onBtnClicked() {
				KLog.d("取消");
				logout_dialog = null;
			}
		}, R.string.cancel);
		logout_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				KLog.d("关闭");
			}
		});
		logout_dialog.showDialog();
	}

	/**
	 * 退出登录，关闭service，跳转登录界面
	 */

	private void logOut() {
		// Order of logout: stop the upload service, sign the analytics profile off, blank the
		// password, user id and access token, then finish every activity. The finally block always
		// starts LoginActivity, even if one of the earlier steps throws.
		Intent intent = new Intent(getContext(), UploadAddressService.class);
		getContext().stopService(intent);
		MobclickAgent.onProfileSignOff();
		try {
			KLog.d("清除本次登录密码");
			DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_PASSWORD, "");
			DaoPreference.setKeyValue(ConfigType.KEY_USER_ID, "");
			DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
			KLog.d("遍历结束所有Activity");
			AppManager.getAppManager().finishAllActivity();
		} catch (Exception e) {
			e.printStackTrace();
			KLog.d(e.getMessage());
		} finally {
			KLog.d("打开登录界面");
			Intent intent2 = new Intent(mContext, LoginActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context, and
			// after finishAllActivity has closed the activities.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent2);
		}
	}

	private void wipeCacheDialog() {
		// Confirming calls wipeCache; progress then comes back through MyCacheListener as
		// WIPE_BEGIN and WIPE_END.
		cache_dialog = new CommonDialog(getContext());
		cache_dialog.setTitle(R.string.commomdialog_title);
		cache_dialog.setMessage(R.string.cache_delete_tip);
		cache_dialog.setPositiveButton(new CommonDialog.BtnClickedListener() {

			@Override
			public void onBtnClicked() {
				cache_dialog = null;
				WipeCacheManger.getInstance().wipeCache(getContext());
			}

		}, "确定");
		cache_dialog.setCancelButton(new CommonDialog.BtnClickedListener() {

			@Override
			public void onBtnClicked() {
				cache_dialog = null;
			}

		}, "取消");
		cache_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// 这里无需操作

			}

		});
		cache_dialog.showDialog();
	}

	@Override
	@NonNull
	public BasePresenter initPresenter() {
		return null;
	}

	@Override
	protected void lazyLoad() {
		if (!isVisible) {
			return;
		}

		if (!isPrepare) {
			return;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the listener stops the singleton from holding and calling into this destroyed
		// fragment.
		WipeCacheManger.getInstance().removeCacheListener(cacheListener);
	}

	/**
	 * An inner, non-static class, so each callback reaches the enclosing fragment's mHandler.
	 */
	class MyCacheListener implements WipeCacheManger.CacheListener {

		@Override
		public void onCalculateArrived(long cacheSize) {
			String cacheSizeStr = WipeCacheManger.FormatFileSize(cacheSize, ZERO);
			KLog.d(cacheSizeStr);
			// The formatted string travels as msg.obj and is cast back to String in the
			// CACULATE_SIZE case.
			mHandler.sendMessage(mHandler.obtainMessage(CACULATE_SIZE, cacheSizeStr));
		}

		@Override
		public void onWipeBegin() {
			mHandler.sendMessage(mHandler.obtainMessage(WIPE_BEGIN));
		}

		@Override
		public void onWipeEnd() {
			// The 3000 ms delay keeps the waiting dialog up for about three seconds after the wipe
			// reports its end, before the toast and reset.
			mHandler.sendEmptyMessageDelayed(WIPE_END, 3000);
		}

	}

	private long getAvailSpace(String filePath) {
		StatFs statFs = new StatFs(filePath);
		// Free bytes are available blocks times block size, both longs. For example, 250,000
		// blocks × 4096 bytes = 1,024,000,000 bytes, which is under the 1 GiB limit in
		// onCheckedChanged.
		long availableSpare = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
		return availableSpare;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("SettingFragment");

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingFragment");

	}
}
