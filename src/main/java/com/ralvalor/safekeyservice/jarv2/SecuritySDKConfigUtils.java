package com.ralvalor.safekeyservice.jarv2;

/**
 * SDK 配置
 */
public class SecuritySDKConfigUtils {

    /**
     * 芯片管家客户端（com.ralvalor.safekeyservice）发放服务 Binder 的 ContentProvider
     */
    public static final String CKMS_APK_PROVIDER_URI = "content://com.ralvalor.safekeyservice.provider";
}
