/*
 * Holds the state of one upload entry in mutable fields: identifiers, file path and name, sizes,
 * progress figures, status codes and display details, each behind a getter and setter. Entries
 * sort by contributeTime in descending string order through compareTo. As an Android Parcelable,
 * an entry can be passed between components by writing every field to a Parcel and reading them
 * back in one fixed order.
 */
package com.galnefen.janchor.task.uploadTask.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadInfo implements Comparable<UploadInfo>, Parcelable{
    private String id;
    private String uploadId;//上传id
    private int uploadState;//上传状态
    private int percent;
    private int percentPause;
    private String contributeTime;//贡献时间
    private String contributeTimestamp;//贡献时间戳
    private String recordkey;
    /**
     * Changed only through setUploadIndex, which reports whether the value actually moved.
     */
    private int uploadIndex;//上传次序
    /**
     * An int, unlike the long size and vSize, so it tops out at 2,147,483,647.
     */
    private int uploadsize;
    private String filepath;
    private String speed;
    /**
     * A new instance starts at 10, not 0; the Parcel constructor replaces this with the written
     * value.
     */
    private double progress = 10;
    private long size;
    /**
     * Held as text rather than a number, starting as "0".
     */
    private String vLength = "0";
    private int status;
    private String desp;
    private String vSubType;
    private long vSize;
    private String oldUrl;

    private String sharetarget;
    private String fileName;
    /**
     * An int flag starting at 0, not a boolean.
     */
    private int checked = 0;
    private int uploadModel;
    /**
     * Leaves every field at its declared default: progress 10, vLength "0", checked 0, other
     * strings null and other numbers 0.
     */
    public UploadInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }


    public String getContributeTime() {
        return contributeTime;
    }

    public void setContributeTime(String contributeTime) {
        this.contributeTime = contributeTime;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPercentPause() {
        return percentPause;
    }

    public void setPercentPause(int percentPause) {
        this.percentPause = percentPause;
    }


    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }


    public String getContributeTimestamp() {
        return contributeTimestamp;
    }

    public void setContributeTimestamp(String contributeTimestamp) {
        this.contributeTimestamp = contributeTimestamp;
    }

    public int getUploadIndex() {
        return uploadIndex;
    }


    public String getvSubType() {
        return vSubType;
    }

    public void setvSubType(String vSubType) {
        this.vSubType = vSubType;
    }

    public String getOldUrl() {
        return oldUrl;
    }

    public void setOldUrl(String oldUrl) {
        this.oldUrl = oldUrl;
    }

    /**
     * Stores the index and returns true only when it differs from the current one; with the index
     * at 2, passing 2 returns false and changes nothing, while passing 3 stores 3 and returns
     * true.
     */
    public boolean setUploadIndex(int uploadIndex) {
        if(uploadIndex == this.uploadIndex)
          return false;
        this.uploadIndex = uploadIndex;
        return true;
    }

    public int getUploadsize() {
        return uploadsize;
    }

    public void setUploadsize(int uploadsize) {
        this.uploadsize = uploadsize;
    }

    public String getRecordkey() {
        return recordkey;
    }

    public void setRecordkey(String recordkey) {
        this.recordkey = recordkey;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }





    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getvLength() {
        return vLength;
    }

    public void setvLength(String vLength) {
        this.vLength = vLength;
    }

    public long getvSize() {
        return vSize;
    }

    public void setvSize(long vSize) {
        this.vSize = vSize;
    }

    public String getSharetarget() {
        return sharetarget;
    }

    /**
     * Compares the other entry's contributeTime against this one's, reversing String order: given
     * "b" and "a", the "b" entry sorts first. A null contributeTime on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(UploadInfo another) {
        return another.getContributeTime().compareTo(this.getContributeTime());
    }

    /**
     * Duplicates getvLength with a capital V; vLength, vSubType and vSize each have two such
     * accessor pairs over one shared field.
     */
    public String getVLength() {
        return vLength;
    }

    public void setVLength(String vLength) {
        this.vLength = vLength;
    }


    public String getVSubType() {
        return vSubType;
    }

    public void setVSubType(String vSubType) {
        this.vSubType = vSubType;
    }

    public long getVSize() {
        return vSize;
    }

    public void setVSize(long vSize) {
        this.vSize = vSize;
    }

    public void setSharetarget(String sharetarget) {
        this.sharetarget = sharetarget;
    }


    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getUploadModel() {
        return uploadModel;
    }

    public void setUploadModel(int uploadModel) {
        this.uploadModel = uploadModel;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel stores no field names,
     * so reordering, adding or removing a field on one side only shifts every later value.
     */
    protected UploadInfo(Parcel in) {
        id = in.readString();
        uploadId = in.readString();
        uploadState = in.readInt();
        percent = in.readInt();
        percentPause = in.readInt();
        contributeTime = in.readString();
        contributeTimestamp = in.readString();
        // Assigned directly, so setUploadIndex's change check plays no part when restoring from a
        // Parcel.
        uploadIndex = in.readInt();
        uploadsize = in.readInt();
        recordkey = in.readString();
        filepath = in.readString();
        speed = in.readString();
        // Overwrites the default of 10 with whatever was written.
        progress = in.readDouble();
        size = in.readLong();
        vLength = in.readString();
        vSubType = in.readString();
        oldUrl = in.readString();
        status = in.readInt();
        desp = in.readString();
        vSize = in.readLong();
        sharetarget = in.readString();
        fileName = in.readString();
        checked = in.readInt();
        uploadModel = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uploadId);
        dest.writeInt(uploadState);
        dest.writeInt(percent);
        dest.writeInt(percentPause);
        dest.writeString(contributeTime);
        dest.writeString(contributeTimestamp);
        dest.writeInt(uploadIndex);
        dest.writeInt(uploadsize);
        dest.writeString(recordkey);
        dest.writeString(filepath);
        dest.writeString(speed);
        dest.writeDouble(progress);
        dest.writeLong(size);
        dest.writeString(vLength);
        dest.writeString(vSubType);
        dest.writeString(oldUrl);
        dest.writeInt(status);
        dest.writeString(desp);
        dest.writeLong(vSize);
        dest.writeString(sharetarget);
        dest.writeString(fileName);
        dest.writeInt(checked);
        dest.writeInt(uploadModel);
    }

    /**
     * Android looks up this public static field by name to rebuild instances; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<UploadInfo> CREATOR = new Parcelable.Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            return new UploadInfo(in);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
