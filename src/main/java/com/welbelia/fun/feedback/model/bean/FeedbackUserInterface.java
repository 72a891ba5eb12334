package com.welbelia.fun.feedback.model.bean;

import com.welbelia.Module.bean.UserInterface;

import java.util.Locale;

/**
 * The logged-in user as the feedback module sees it: besides the id and token, the contact details
 * a new record is prefilled with.
 */
public interface FeedbackUserInterface extends UserInterface {

    String getUserName8LanguageMode(Locale languageMode);

    String getEmail();

    String getMobilePhone();
}
