package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.utils.mvp.BaseView;

/**
 * Describe: 图片涂鸦编辑页
 */
public interface PictureEditorView extends BaseView {

    void showPictureEditorUi();

    void closePage();
}
