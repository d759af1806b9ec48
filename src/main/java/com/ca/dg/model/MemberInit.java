package com.ca.dg.model;

import java.util.List;
import java.util.Map;

/**
 * Login data (cmd 1): the member, the games they may enter, the limits and the video lines.
 */
public class MemberInit {

    private Member member;
    private Map<Integer, Integer> limitsMap;
    private List<GameLimit> gameLimits;
    private List<Video> dgVideos;
    private List<Video> ctVideos;
    private List<Video> poVideos;
    private int videoLine;

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Map<Integer, Integer> getLimitsMap() {
        return limitsMap;
    }

    public void setLimitsMap(Map<Integer, Integer> limitsMap) {
        this.limitsMap = limitsMap;
    }

    public List<GameLimit> getGameLimits() {
        return gameLimits;
    }

    public void setGameLimits(List<GameLimit> gameLimits) {
        this.gameLimits = gameLimits;
    }

    public List<Video> getDgVideos() {
        return dgVideos;
    }

    public void setDgVideos(List<Video> dgVideos) {
        this.dgVideos = dgVideos;
    }

    public List<Video> getCtVideos() {
        return ctVideos;
    }

    public void setCtVideos(List<Video> ctVideos) {
        this.ctVideos = ctVideos;
    }

    public List<Video> getPoVideos() {
        return poVideos;
    }

    public void setPoVideos(List<Video> poVideos) {
        this.poVideos = poVideos;
    }

    public int getVideoLine() {
        return videoLine;
    }

    public void setVideoLine(int videoLine) {
        this.videoLine = videoLine;
    }

    @Override
    public String toString() {
        return "MemberInit{member=" + member + ", limitsMap=" + limitsMap + ", videoLine=" + videoLine + "}";
    }
}
