package com.galnefen.janchor.db.entry;

/**
 * A connect code the user dialled (HistoryConnectNumDao): uid, num and time
 * "yyyy-MM-dd HH:mm:ss" of the last call.
 */
public class HistoryConnectNum {
    private Long id;
    private String uid;
    private String name;
    private String num;
    private String time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
