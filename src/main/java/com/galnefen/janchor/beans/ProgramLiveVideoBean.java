/*
 * Holds one video entry of a program, such as its play URL, still image, address and coordinate
 * strings and recording details, and lets Android pass it as a Parcel. CREATOR calls the protected
 * constructor, which reads back in a fixed order the eleven fields writeToParcel writes: six
 * strings, three ints, then two strings.
 */
package com.galnefen.janchor.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgramLiveVideoBean implements Parcelable {

    private String liveName;
    private String stills;
    private String description;
    private String coordinate;
    private String address;
    private String playUrl;
    /**
     * 主视频标识，0，否；1，是
     */
    private int mainFlag;
    private int isRecord;
    /**
     * 录制时长（秒）
     */
    private int duration;
    /**
     * 录制id
     */
    private String programVideoId;
    private String interactiveNumber;
    /**
     * Parcelable requires a public static field with exactly this name; it is how instances of
     * this class are rebuilt from a Parcel.
     */
    public static final Creator<ProgramLiveVideoBean> CREATOR = new Creator<ProgramLiveVideoBean>() {
        @Override
        public ProgramLiveVideoBean createFromParcel(Parcel in) {
            return new ProgramLiveVideoBean(in);
        }

        @Override
        public ProgramLiveVideoBean[] newArray(int size) {
            return new ProgramLiveVideoBean[size];
        }
    };

    public ProgramLiveVideoBean() {
    }

    /**
     * Values are taken by position, so this order must match writeToParcel exactly. mainFlag,
     * isRecord and duration sit as ints between the string groups, so moving one of them on only
     * one side would make later readString calls consume int bytes.
     */
    protected ProgramLiveVideoBean(Parcel in) {
        liveName = in.readString();
        stills = in.readString();
        description = in.readString();
        coordinate = in.readString();
        address = in.readString();
        playUrl = in.readString();
        mainFlag = in.readInt();
        isRecord = in.readInt();
        duration = in.readInt();
        programVideoId = in.readString();
        interactiveNumber = in.readString();
    }

    /**
     * Writes all eleven fields; flags goes unused since nothing nested is written, and null
     * strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveName);
        dest.writeString(stills);
        dest.writeString(description);
        dest.writeString(coordinate);
        dest.writeString(address);
        dest.writeString(playUrl);
        dest.writeInt(mainFlag);
        dest.writeInt(isRecord);
        dest.writeInt(duration);
        dest.writeString(programVideoId);
        dest.writeString(interactiveNumber);
    }

    public String getInteractiveNumber() {
        return interactiveNumber;
    }

    public void setInteractiveNumber(String interactiveNumber) {
        this.interactiveNumber = interactiveNumber;
    }

    public String getProgramVideoId() {
        return programVideoId;
    }

    public void setProgramVideoId(String programVideoId) {
        this.programVideoId = programVideoId;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Stores the value unchanged; there is no check for negative seconds.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMainFlag() {
        return mainFlag;
    }

    /**
     * The value is stored as given; nothing here restricts it to the 0 or 1 described on the
     * field.
     */
    public void setMainFlag(int mainFlag) {
        this.mainFlag = mainFlag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getStills() {
        return stills;
    }

    public void setStills(String stills) {
        this.stills = stills;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }
}
