// Stand-in for Tencent IM's custom (byte data) message element.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] mData;

    public void setData(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
