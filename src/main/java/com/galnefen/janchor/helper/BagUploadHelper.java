/*
 * Builds the address of a server on the Wi-Fi gateway. getDhcpIp turns the DHCP gateway int from
 * WifiManager into dotted-quad text, and getBagServer appends port 8080 to it. Both return null
 * when the gateway is 0. The two hint strings are constants used by no code here.
 */
package com.galnefen.janchor.helper;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

public class BagUploadHelper {
    public static final String BAG_SERVER_PORT = ":8080";
    public static final String BAG_UPLOAD_CHANGE_HINT = "腰包设备不匹配";
    public static final String BAG_UPLOAD_ERROR_HINT = "腰包断开";

    public static String getDhcpIp(Context context) {
        WifiManager wm = (WifiManager)context.getApplicationContext().getSystemService("wifi");
        DhcpInfo di = wm.getDhcpInfo();
        int addr = di.gateway;
        if(addr == 0) {
            return null;
        } else {
            StringBuffer s = new StringBuffer();
            // The low byte is read as the first octet, so for example 0x0101A8C0 gives
            // 192.168.1.1. Masking each shift with 255 drops the sign bits that >> carries in, so
            // octets above 127 still print correctly.
            s.append(addr & 255).append('.').append((addr >> 8) & 255).append('.').append((addr >> 16) & 255).append('.').append((addr >> 24) & 255);
            return s.toString();
        }
    }

    public static String getBagServer(Context context) {
        String dhcpIp = getDhcpIp(context);
        if(dhcpIp == null) {
            return null;
        } else {
            StringBuffer s = new StringBuffer(dhcpIp);
            s.append(":8080");
            return s.toString();
        }
    }
}
