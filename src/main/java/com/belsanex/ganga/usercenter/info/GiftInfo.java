/*
 * Serializable holder for one gift, with a getter and setter for each field and no checks in
 * either. The String fields start as "", not null, so a reader gets "" for any field that was
 * never set. The setters store each value as given.
 */
package com.belsanex.ganga.usercenter.info;

import java.io.Serializable;

/**
 * One gift of the gift list, handed to GiftDetailsActivity as the "giftinfo" extra. isget 0 means
 * not yet claimed by this user.
 */
public class GiftInfo implements Serializable {
    /**
     * Stored as given; values other than 0 are not checked here.
     */
    private int isget;
    private long giftid;
    private long gameid;
    private String giftname = "";
    private String content = "";
    private String iconUrl = "";
    private long total;
    /**
     * Kept apart from total; nothing here keeps remain at or below total.
     */
    private long remain;
    /**
     * Start and end times are text exactly as set; nothing here parses or compares them.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Empty until set, so "" and a real value are the only states a reader sees unless null is
     * set.
     */
    private String code = "";

    public int getIsget() {
        return isget;
    }

    public void setIsget(int isget) {
        this.isget = isget;
    }

    public long getGiftid() {
        return giftid;
    }

    public void setGiftid(long giftid) {
        this.giftid = giftid;
    }

    public void setGameid(long gameid) {
        this.gameid = gameid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getRemain() {
        return remain;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
