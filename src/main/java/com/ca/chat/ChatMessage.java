package com.ca.chat;

/**
 * One line of room chat; flag false marks the user's own line, which is not drawn twice.
 */
public class ChatMessage {

    private String userName;
    private String nickName;
    private String content;
    private boolean flag;

    public ChatMessage(String userName, String nickName, String content, boolean flag) {
        this.userName = userName;
        this.nickName = nickName;
        this.content = content;
        this.flag = flag;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public boolean canShow() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "ChatMessage{userName=" + userName + ", nickName=" + nickName + ", content=" + content + ", flag=" + flag + "}";
    }
}
