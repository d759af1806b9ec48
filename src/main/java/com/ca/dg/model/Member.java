package com.ca.dg.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ca.dg.BR;

/**
 * The logged-in member; the game screens bind its name and balance.
 */
public class Member extends BaseObservable {

    private Long id;
    private String username;
    private String nickname;
    private String password;
    private String image;
    private Double balance;
    private int status;
    private Integer enableChat;
    private String currencyName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        notifyPropertyChanged(BR.username);
    }

    @Bindable
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        notifyPropertyChanged(BR.nickname);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Bindable
    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
        notifyPropertyChanged(BR.balance);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getEnableChat() {
        return enableChat;
    }

    public void setEnableChat(Integer enableChat) {
        this.enableChat = enableChat;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    @Override
    public String toString() {
        return "Member{id=" + id + ", username=" + username + ", nickname=" + nickname + ", balance=" + balance
                + ", status=" + status + ", currencyName=" + currencyName + "}";
    }
}
