/*
 * Shows one fixed web page inside a pull-to-refresh container, with an error panel that replaces
 * it when no network is available. initUI wires the refresh handler and configures the WebView and
 * its settings. It then marks the fragment prepared and calls lazyLoad; the pull gesture and a tap
 * on the error panel go through the same lazyLoad. lazyLoad shows a wait dialog and starts the
 * load, and the WebViewClient's onPageFinished hides that dialog and ends the refresh animation.
 * onDestroyView tears the WebView down and clears the prepared flag, so lazyLoad does nothing
 * until initUI runs again.
 */
package com.galnefen.janchor.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.fragment.BaseMVPFragment;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.helper.WebPtrHandler;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.view.MyPtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

public class BagWebFragment extends BaseMVPFragment {


    @BindView(R.id.web_bag)
    WebView webDBag;
    @BindView(R.id.ptr_layout)
    MyPtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.layout_error)
    RelativeLayout layoutError;

    /**
     * Set only at the end of initUI and cleared in onDestroyView, so lazyLoad never touches views
     * that are not yet set up or are already destroyed.
     */
    private boolean isPrepare = false;

    @Override
    public void initUI(View rootView, @Nullable Bundle savedInstanceState) {
        // Only pull-down refresh is used, since there is no list to page through.
        ptrClassicFrameLayout.setAutoLoadMoreEnable(false);
        ptrClassicFrameLayout.setPtrHandler(new WebPtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                lazyLoad();
            }
        });
        initWeb();
        initWebSetting();
        isPrepare = true;
        // Loads at once if the fragment is already visible when its views are ready; otherwise
        // nothing happens until lazyLoad is called again.
        lazyLoad();
    }


    private void initWeb() {
        webDBag.requestFocus();
        // Zoom gestures stay on while the on-screen zoom buttons are hidden;
        // setDisplayZoomControls exists only from Honeycomb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webDBag.getSettings().setBuiltInZoomControls(true);
            webDBag.getSettings().setDisplayZoomControls(false);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webDBag.getSettings().setMixedContentMode(0);
        }


        webDBag.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // mailto: and tel: links go to whatever app handles ACTION_VIEW for them. If none
                // does and startActivity throws, the link is still reported as handled, so the
                // WebView never tries to load it.
                try {
                    if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;

                }
                // Every other link is loaded in this same WebView, and returning true keeps the
                // default handling from loading it a second time.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                // Runs for every finished page, including links followed inside the view, so the
                // dialog and spinner close whether the load came from lazyLoad, a pull or a tapped
                // link.
                hideWaitDialog();
                // Guards against a page finishing after the view binding has cleared this field.
                if (ptrClassicFrameLayout != null) {
                    ptrClassicFrameLayout.refreshComplete();
                }
                super.onPageFinished(view, url);
            }

        });
    }

    private void initWebSetting() {
        WebSettings webSettings = webDBag.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 打开页面时， 自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        // Pages are always fetched from the network, so each refresh shows current content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setMediaPlaybackRequiresUserGesture(true);// 播放音频，多媒体需要用户手动？设置为false为可自动播放
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
    }

    @Override
    protected void lazyLoad() {
        // Needs both the visibility flag inherited from the base fragment and isPrepare; a pull or
        // error tap before initUI finishes or after onDestroyView is ignored.
        if (!isVisible || !isPrepare)
            return;
        showWaitDialog("正在加载...");
        // With no network, the dialog just shown is closed again at once and the error panel
        // replaces the web container; tapping that panel retries through this method.
        if (CommonUtil.isNetworkAvailable(getContext())) {
            webDBag.loadUrl("http://portal.example");
            ptrClassicFrameLayout.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
        } else {
            hideWaitDialog();
            ptrClassicFrameLayout.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (webDBag != null) {
            // The WebView is removed from its parent before it is stopped and destroyed, so the
            // layout never keeps a destroyed view attached.
            ViewParent parent = webDBag.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webDBag);
            }
            webDBag.stopLoading();
            webDBag.getSettings().setJavaScriptEnabled(false);
            webDBag.clearHistory();
            webDBag.clearView();
            webDBag.removeAllViews();
            webDBag.destroy();
        }
        super.onDestroyView();
        // Cleared after teardown so later refresh or visibility callbacks cannot reach the
        // destroyed WebView through lazyLoad.
        isPrepare = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported in onResume and onPause, so each visible stretch of this page
        // is counted once by the analytics library.
        MobclickAgent.onPageStart("BagWebFragment");//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BagWebFragment");//结束统计
    }

    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_error) {
            lazyLoad();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bag_web;
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
