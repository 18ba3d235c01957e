// Stand-in for the maker's SDK entry point (global API): hands out the global connect object.
package com.galnefen.global.api;

public class GalnefenGlobalSDKAPI {
    public static GalnefenGlobalConnect createGlobalClient() {
        return new GalnefenGlobalConnect();
    }
}
