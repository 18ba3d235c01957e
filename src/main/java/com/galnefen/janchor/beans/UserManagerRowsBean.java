/*
 * Represents one selectable user row (id, account, chosen flag) that can pass through an Android
 * Parcel and be sorted. Its abbreviation and initial are derived from the account through
 * ContactsUtils on each call. compareTo uses them so that rows whose abbreviation starts with "#"
 * sort after all others.
 */
package com.galnefen.janchor.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnefen.janchor.view.common.Abbreviated;
import com.galnefen.janchor.view.common.ContactsUtils;

public class UserManagerRowsBean implements Parcelable, Abbreviated,Comparable<UserManagerRowsBean> {
    private String id;
    private String account;
    private boolean isChoose;
    private String mAbbreviation;
    private String mInitial;

    public UserManagerRowsBean() {
    }

    /**
     * Reads in the same order writeToParcel writes (id, account, then one byte for isChoose), so
     * the two must change together; the abbreviation and initial are not parcelled because they
     * are recomputed from account.
     */
    protected UserManagerRowsBean(Parcel in) {
        id = in.readString();
        account = in.readString();
        isChoose = in.readByte() != 0;
    }

    public static final Creator<UserManagerRowsBean> CREATOR = new Creator<UserManagerRowsBean>() {
        @Override
        public UserManagerRowsBean createFromParcel(Parcel in) {
            return new UserManagerRowsBean(in);
        }

        @Override
        public UserManagerRowsBean[] newArray(int size) {
            return new UserManagerRowsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(account);
        dest.writeByte((byte) (isChoose ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * Computed from account on every call rather than read from the mAbbreviation field, so it
     * always follows the current account.
     */
    public String getmAbbreviation() {
        return ContactsUtils.getAbbreviation(account);
    }

    public String getmInitial() {
        // Needs an abbreviation of at least one character, since substring(0, 1) on an empty
        // string throws.
        return getmAbbreviation().substring(0, 1);
    }

    /**
     * Equal abbreviations give 0. If exactly one of the two starts with "#", that one sorts last:
     * "#abc" against "zhang" returns 1. Otherwise only the initials are compared, so two different
     * abbreviations with the same first letter also give 0.
     */
    @Override
    public int compareTo(UserManagerRowsBean another) {
        if (this.getmAbbreviation().equals(another.getmAbbreviation())) {
            return 0;
        } else {
            boolean thisStartsWithHash = this.getmAbbreviation().startsWith("#");
            boolean otherStartsWithHash = another.getmAbbreviation().startsWith("#");
            if (thisStartsWithHash ^ otherStartsWithHash) return thisStartsWithHash ? 1 : -1;
            else return this.getInitial().compareTo(another.getInitial());
        }
    }

    @Override
    public String getInitial() {
        return getmInitial();
    }
}
