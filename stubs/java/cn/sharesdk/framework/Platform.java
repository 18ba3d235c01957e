// Stand-in for ShareSDK's Platform: a share target by name, and the parameters of one share.
package cn.sharesdk.framework;

import android.os.Bundle;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public abstract String getName();

    public static class ShareParams {
        private final Bundle mValues = new Bundle();

        public void setTitle(String title) {
            mValues.putString("title", title);
        }

        public void setText(String text) {
            mValues.putString("text", text);
        }

        public void setImageUrl(String imageUrl) {
            mValues.putString("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            mValues.putString("url", url);
        }

        public void setShareType(int shareType) {
            mValues.putInt("shareType", shareType);
        }

        public Bundle toBundle() {
            return mValues;
        }
    }
}
