package com.welbelia.fun.feedback.model;

/**
 * The shared model of the repair feedback module.
 */
public class MalfunctionMainManager {
    public static FeedbackDataManager sFeedbackDataManager = new FeedbackDataManager();
}
