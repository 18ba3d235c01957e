/*
 * Drives a login screen with two modes, account plus password and login name plus live code,
 * switched by tapping the two mode labels. Text watchers on the two input fields keep the clear
 * and show-password controls, and the login button's enabled state and background, in step with
 * whether both fields hold text. The click handler reads the isLiveCode flag to pick the presenter
 * call, and hashes the password with MD5 only in account mode. The layout, the toolbar choice and
 * the presenter come from overrides of the base MVP activity.
 */
package com.galnefen.janchor.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseMVPActivity;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.ui.biz.LiveSDKBiz;
import com.galnefen.janchor.ui.contract.LoginContract;
import com.galnefen.janchor.ui.presenter.LoginPresenter;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.MD5;
import com.galnefen.janchor.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;

public class LoginActivity extends BaseMVPActivity<LoginContract.LoginPresenter> implements LoginContract.ILoginView {

    @BindView(R.id.str_account)
    TextView strAccount;
    @BindView(R.id.live_code)
    TextView liveCode;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.img_connect)
    ImageView imgConnect;
    /**
     * True in live-code mode. Only the two mode labels change it; the password watcher reads it to
     * choose which trailing control to show, and the login click reads it to choose the presenter
     * call.
     */
    private boolean isLiveCode = false;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.live_code_delete)
    RelativeLayout live_code_delete;
    @BindView(R.id.img_hide)
    ImageView imgHide;
    @BindView(R.id.rl_hide)
    RelativeLayout rl_hide;
    /**
     * Tracks whether the password is shown as plain text. Selecting account mode resets it to
     * false so that it matches the input_unsee icon set there.
     */
    private boolean showPwd = false;
    private LiveSDKBiz sdkBiz;
    @BindView(R.id.line_account)
    View line_account;
    @BindView(R.id.line_code)
    View line_code;

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle outState) {
        StatusBarUtil.setLightMode(this);
        // The SDK helper is built with the application context, not the activity. SDK
        // initialization is skipped when LiveSDKBiz already reports a login.
        sdkBiz = new LiveSDKBiz(getApplicationContext(), mHandler);
        if (!LiveSDKBiz.isSDKLogin(false)) {
            sdkBiz.initSDK();
        }
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when both fields are non-empty. This watcher also
                // checks the password, so typing the account after the password still enables the
                // button. Emptying the account disables it whatever the password holds.
                if (!TextUtils.isEmpty(etAccount.getText())) {
                    rl_delete.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(etPwd.getText())) {
                        btnLogin.setBackgroundResource(R.mipmap.bg_login);
                        btnLogin.setEnabled(true);
                    }
                } else {
                    rl_delete.setVisibility(View.GONE);
                    btnLogin.setBackgroundResource(R.drawable.bg_login_normal);
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trailing control depends on the mode: the show/hide toggle in account mode,
                // or the clear button in live-code mode. On empty input both are hidden, so that
                // branch needs no mode check.
                if (!TextUtils.isEmpty(etPwd.getText())) {
                    if (!isLiveCode) {
                        rl_hide.setVisibility(View.VISIBLE);
                    } else {
                        live_code_delete.setVisibility(View.VISIBLE);
                    }
                    if(!TextUtils.isEmpty(etAccount.getText())){
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundResource(R.mipmap.bg_login);
                    }
                } else {
                    rl_hide.setVisibility(View.GONE);
                    live_code_delete.setVisibility(View.GONE);
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundResource(R.drawable.bg_login_normal);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * One handler serves every clickable view and branches on the view id. The binding class
     * routes each listed view's clicks here.
     */
    @OnClick({R.id.rl_delete, R.id.live_code_delete, R.id.rl_hide, R.id.str_account, R.id.live_code, R.id.btn_login, R.id.img_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_hide:
                if (!showPwd) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgHide.setImageResource(R.mipmap.input_see);
                    showPwd = true;
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgHide.setImageResource(R.mipmap.input_unsee);
                    showPwd = false;
                }
                // Changing the transformation method can move the cursor, so it is placed after
                // the last character; for a 6-character password that is index 6.
                etPwd.setSelection(etPwd.getText().toString().length());
                break;
            case R.id.live_code_delete:
                etPwd.setText("");
                break;

            case R.id.rl_delete:
                etAccount.setText("");
                break;
            // Switching to account mode clears both fields. That fires the watchers, which hide
            // the trailing controls and disable the button; masking and the hidden-password icon
            // are then restored.
            case R.id.str_account:
                liveCode.setTextColor(getResources().getColor(R.color.logoin_text_normal));
                strAccount.setTextColor(getResources().getColor(R.color.logoin_text_checked));
                line_account.setVisibility(View.VISIBLE);
                line_code.setVisibility(View.INVISIBLE);
                etAccount.setHint("请输入登录帐号");
                etPwd.setHint("请输入登录密码");
                etAccount.setText("");
                etPwd.setText("");
                etAccount.requestFocus();
                isLiveCode = false;
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imgHide.setImageResource(R.mipmap.input_unsee);
                showPwd = false;
                break;
            case R.id.live_code:
                liveCode.setTextColor(getResources().getColor(R.color.logoin_text_checked));
                strAccount.setTextColor(getResources().getColor(R.color.logoin_text_normal));
                line_account.setVisibility(View.INVISIBLE);
                line_code.setVisibility(View.VISIBLE);
                etAccount.setHint("请输入登录名");
                etPwd.setHint("请输入直播码");
                etAccount.setText("");
                etPwd.setText("");
                // Live codes are shown unmasked. showPwd and the icon are left unchanged because
                // rl_hide stays hidden in this mode, and account mode resets them.
                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etAccount.requestFocus();
                //账号密码变成直播码
                isLiveCode = true;

                break;
            case R.id.btn_login:
                // A fast repeat tap returns here, before any login starts and before the keyboard
                // is hidden.
                if (CommonUtil.isFastDoubleClick()) {//防止重复点击
                    return;
                }
                // Whitespace-only input can enable the button, so both values are trimmed and
                // checked again. For example, an account of "  " trims to empty and shows the
                // mode's empty-input toast instead of logging in.
                if (!TextUtils.isEmpty(etAccount.getText().toString().trim()) && !TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    if (!isLiveCode) {
                        // Account mode sends the MD5 digest of the trimmed password; live-code
                        // mode below passes the trimmed code as typed.
                        mPresenter.login(etAccount.getText().toString().trim(), MD5.getMD5Code(etPwd.getText().toString().trim()));
                    } else {
                        mPresenter.loginLiveCode(etAccount.getText().toString().trim(), etPwd.getText().toString().trim());
                    }
                } else {
                    if (!isLiveCode) {
                        ToastUtils.showToast("账号或密码不能为空");
                    } else {
                        ToastUtils.showToast("登录名或直播码不能为空");
                    }
                }
                // Runs after both the login call and the empty-input toast.
                hideKeybord();
                break;
            case R.id.img_connect:
                startActivity(ConnectBuildActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

}
