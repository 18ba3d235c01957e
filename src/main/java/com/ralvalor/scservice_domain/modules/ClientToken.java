package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户端 Token（assets/token.pro，JSON）：token_data 里是应用ID与 SOC 版本（suit）
 */
public class ClientToken implements Parcelable {
    private TokenData token_data;

    public ClientToken() {
    }

    public TokenData getToken_data() {
        return token_data;
    }

    public static class TokenData {
        private String appId;
        private int suit;

        public String getAppId() {
            return appId;
        }

        public int getSuit() {
            return suit;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (token_data == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(token_data.appId);
            dest.writeInt(token_data.suit);
        }
    }

    protected ClientToken(Parcel in) {
        if (in.readInt() != 0) {
            this.token_data = new TokenData();
            this.token_data.appId = in.readString();
            this.token_data.suit = in.readInt();
        }
    }

    public static final Parcelable.Creator<ClientToken> CREATOR = new Parcelable.Creator<ClientToken>() {
        @Override
        public ClientToken createFromParcel(Parcel source) {
            return new ClientToken(source);
        }

        @Override
        public ClientToken[] newArray(int size) {
            return new ClientToken[size];
        }
    };
}
