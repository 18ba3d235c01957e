// Stand-in for ShareSDK's OnekeyShare: lets the app fill the parameters for the chosen platform, then
// opens MobUIShell (extra "executor_name" = platform name, plus the parameters), which completes the
// share locally with RESULT_OK. No network.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mob.tools.MobUIShell;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private String mPlatform;
    private ShareContentCustomizeCallback mCallback;

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    // There is no sign-in with the platform's app here, so there is nothing to disable.
    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        Platform platform = SinaWeibo.NAME.equals(mPlatform) ? new SinaWeibo()
                : WechatMoments.NAME.equals(mPlatform) ? new WechatMoments()
                : Wechat.NAME.equals(mPlatform) ? new Wechat() : null;
        if (platform == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        if (mCallback != null) {
            mCallback.onShare(platform, params);
        }
        Intent intent = new Intent(context, MobUIShell.class);
        intent.putExtras(params.toBundle());
        intent.putExtra("executor_name", platform.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
