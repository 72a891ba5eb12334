package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * One piece of a follow-up matter: a text, or a picture kept as a file (then the path is set).
 */
public class FulItem {
    private String Text;
    private String PicturePath;

    public FulItem(String text, String picturePath) {
        Text = text;
        PicturePath = picturePath;
    }

    public boolean isPicture() {
        return PicturePath != null;
    }

    public String getText() {
        return Text;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }
}
