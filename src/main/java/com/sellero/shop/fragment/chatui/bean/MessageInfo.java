package com.sellero.shop.fragment.chatui.bean;

/**
 * One message of the customer-service chat list. Type 1 is a received message, type 2 a sent one.
 * A message carries text, an image, a voice file, or a goods card (avatarUrl = goods id, thumbUrl =
 * title, nickname = image, progress = price). Send state 3 is sending, 4 failed, 5 sent.
 * It is also the EventBus event the input panel posts when the user sends something.
 */
public class MessageInfo {
    private int type;
    private String content;
    private String imageUrl;
    private String filePath;
    private long voiceTime;
    private String time;
    private String header;
    private int sendState;
    private String avatarUrl;
    private String nickname;
    private String thumbUrl;
    private double progress;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Length of a voice message in seconds.
     */
    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
