package com.welbelia.basic.pub.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;

import java.util.ArrayList;
import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;
import java.util.Locale;

/**
 * The logged-in user, as the server's UserLogin answers it and as the app keeps it.
 */
public class UserBean implements UserInterface, FeedbackUserInterface {
    private String UserId;
    private String UserToken;
    private String UserName;
    private String MobilePhone;
    private String Email;
    private String Avatar;
    private int UserType;
    /** The doors the user may open as staff, from the login answer. */
    private ArrayList<OpenDoorInfoBean> OpenDoorPermission;

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public String getUserToken() {
        return UserToken;
    }

    @Override
    public String getUserName() {
        return UserName;
    }

    /** The server keeps one name, shown in every language. */
    @Override
    public String getUserName8LanguageMode(Locale languageMode) {
        return UserName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getEmail() {
        return Email;
    }

    public String getAvatar() {
        return Avatar;
    }

    public int getUserType() {
        return UserType;
    }

    /** The doors the user may open as staff; empty for a user with none. */
    public ArrayList<OpenDoorInfoBean> getUserOpenDoorPermission() {
        return OpenDoorPermission == null ? new ArrayList<OpenDoorInfoBean>() : OpenDoorPermission;
    }
}
