/*
 * Holds one row of a recent-conversations list: a kfId and usrId pair, the head image and name for
 * each side, the latest text and date, and an unread count. compareTo orders rows by date with the
 * newest first, so sorting a list of them puts the most recent conversation at the top.
 */
package org.brasato.wss.enity;

public class RecentKfInfo implements Comparable<RecentKfInfo>{
    private String kfId;
    private String usrId;
    private String kHeadImg;
    private String kfName;
    private long date;
    private String text;
    private String uHeadImg;
    private String uName;
    private int unreadCount;

    @Override
    public int compareTo(RecentKfInfo o) {
        // flag starts at -1, so a null argument, or another row with an older date, puts this row
        // first. For example, this.date 100 against o.date 200 gives 1, which places this row
        // after o. Equal dates give 0.
        int flag = -1;

        if(o != null) {
            if(this.date < o.getDate()) {
                flag = 1;
            }else if(this.date == o.getDate()) {
                flag = 0;
            }
        }

        return flag;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getKfId() {
        return kfId;
    }

    public void setKfId(String kfId) {
        this.kfId = kfId;
    }

    public String getUsrId() {
        return usrId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public String getKHeadImg() {
        return kHeadImg;
    }

    public void setKHeadImg(String kHeadImg) {
        this.kHeadImg = kHeadImg;
    }

    public String getKfName() {
        return kfName;
    }

    public void setKfName(String kfName) {
        this.kfName = kfName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public String getUHeadImg() {
        return uHeadImg;
    }

    public void setUHeadImg(String uHeadImg) {
        this.uHeadImg = uHeadImg;
    }

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public void setText(String text) {
        this.text = text;
    }
}
