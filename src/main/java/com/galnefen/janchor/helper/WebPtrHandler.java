/*
 * Gates pull-to-refresh: when the content is the smtt WebView, a pull is allowed only while the
 * page is scrolled to its top. Other content defers to PtrDefaultHandler, and onRefreshBegin does
 * nothing.
 */
package com.galnefen.janchor.helper;

import android.view.View;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.tencent.smtt.sdk.WebView;

public class WebPtrHandler extends PtrDefaultHandler{

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (content instanceof WebView){
            // A scroll of zero or less counts as the top, so a pull inside a scrolled page scrolls
            // it instead of refreshing.
            return ((WebView) content).getWebScrollY() <= 0;
        }else{
            return super.checkCanDoRefresh(frame, content, header);
        }
    }
}
