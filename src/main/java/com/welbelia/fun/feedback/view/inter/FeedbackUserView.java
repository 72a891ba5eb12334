/*
 * Declares one RxJava Observable action that emits a FeedbackUserInterface for complaint pages.
 */
package com.welbelia.fun.feedback.view.inter;

import com.welbelia.fun.feedback.model.bean.FeedbackUserInterface;

import rx.Observable;

/**
 * 投诉页的用户接口
 */
public interface FeedbackUserView {

    Observable<FeedbackUserInterface> showFeedUserLoginUiAction();
}
