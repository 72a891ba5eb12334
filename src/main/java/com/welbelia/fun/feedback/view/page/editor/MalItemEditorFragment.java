/*
 * Edits a single item of a malfunction record, a picture plus a text description, chosen by record
 * id and item index passed as fragment arguments. createPresenter reads those arguments, so the
 * fragment has to be created through Builder.create. Once the view exists, the fields are looked
 * up and the listeners attached, and then the presenter is asked to push the item back through
 * showMalItemEditorUi, which loads the image and text and attaches the confirm handler. Each text
 * edit is sent trimmed to the presenter; picture clicks lead to PictureEditorFragment; onResume
 * and onPause report page timing to MobclickAgent.
 */
package com.welbelia.fun.feedback.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.editor.MalItemEditorPresenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.editor.MalItemEditorView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

public class MalItemEditorFragment extends MalfunctionBaseFragment<MalItemEditorView, MalItemEditorPresenter> implements MalItemEditorView{

    public final static String PAGE_TAG = MalItemEditorFragment.class.getSimpleName();

    /**
     * The key's string differs from its constant name, but Builder.create writes it and
     * createPresenter reads it through the same constant, so the two always match.
     */
    public final static String KEY_MALFUNCTION_ID = "keyFulRecordId";
    public final static String KEY_ITEM_INDEX = "KEY_ITEM_INDEX";

    /************************ view **************************************/
    private ImageView mPicIv;

    private ImageView editIv;

    private EditTextByBytes mContentEt;

    private TextView contentCountTv;

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause, so every visible period
        // of the page is bracketed.
        MobclickAgent.onPageStart("意见回馈图片描述页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见回馈图片描述页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment_malitem_editor,container,false);
    }

    @Override
    public MalItemEditorPresenter createPresenter() {
        // Requires arguments set by Builder.create; if the index key is absent, getInt falls back
        // to 0, the first item.
        String malfunctionId = getArguments().getString(KEY_MALFUNCTION_ID);
        int itemIndex = getArguments().getInt(KEY_ITEM_INDEX);
        return new MalItemEditorPresenter(malfunctionId, itemIndex);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void dataAction(){
        initArgs();
        reqDatas();
    }

    void uiAction(){
        findViews(getView());
        initUI();
        // Called after initUI so the views and text watcher exist before the presenter's callback
        // fills them.
        presenter.updateMalItemEditor();
    }

    private void findViews(View rootView){
        mPicIv = rootView.findViewById(R.id.picIv_ful_fragment_picture_matter_edition);
        editIv = rootView.findViewById(R.id.editIv_ful_fragment_picture_matter_edition);
        mContentEt = rootView.findViewById(R.id.contentEt_ful_fragment_picture_matter_edition);
        contentCountTv = rootView.findViewById(R.id.contentCountTv_ful_fragment_picture_matter_edition);
    }

    private void initArgs(){

    }

    private void reqDatas(){

    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        SkinManager.getInstance().register(getActivity());
        getToolBarManager().setTitle(R.string.malfunction_圖片描述);
        getToolBarManager().showConfirmTv(true);
        mContentEt.setMode2CalculateStringLength();
        // The limit is counted in bytes by EditTextByBytes, while the counter below shows whatever
        // textLen its listener reports.
        mContentEt.setBytesLimit(1006);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int textLen) {
                // For example, textLen 12 gives "12/500".
                String text = textLen + "/500";
                contentCountTv.setText(text);
            }
        });
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is attached before updateMalItemEditor runs, so the setText in
                // showMalItemEditorUi also passes the loaded content back to the presenter through
                // this path.
                String content = s.toString().trim();
                presenter.changeItemContent(content);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // One shared listener, so tapping either the picture or the edit icon starts picture
        // editing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.editPicture();
            }
        };
        editIv.setOnClickListener(onClickListener);
        mPicIv.setOnClickListener(onClickListener);
    }

    private void setOnInteractListener(){

    }

    /*************************** Interact With Presenter Start ***************************/
    @Override
    public void showPictureEditUi(String cacheFilePath) {
        // Hands the presenter-supplied cache file path to the picture editor page.
        new PictureEditorFragment.Builder(getActivity(), cacheFilePath).display();
    }

    @Override
    public void showMalItemEditorUi(MalfunctionBean.MalItemBean malItemBean) {
        String localImageUrl = malItemBean.getLocalImageUrl();
        new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1).disableAllCache().display(mPicIv, localImageUrl);
        mContentEt.setText(malItemBean.getContent());
        // The confirm handler is attached only once an item has been delivered, and it sends the
        // untrimmed text, unlike the trimmed text the watcher sends.
        mToolBarManager.clickConfirmTv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirmMatter(mContentEt.getText().toString());
            }
        });
    }

    @Override
    public void closePage() {
        // Closes the page through the activity's back press, the same route as the hardware back
        // button.
        getActivity().onBackPressed();
    }

    /*************************** Interact With Presenter End ********************************/

    @Override
    public void onDestroyView() {
        // Hides the keyboard before super tears down the view, while mContentEt is still attached.
        SysRes.showSoftInputOrNot(mContentEt, false);
        super.onDestroyView();
    }

    /**
     * Unlike the list page's builder, this one is not Parcelable; it carries the record id and
     * item index into the arguments bundle.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalItemEditorFragment>{

        private final String mMalfunctionId;
        private final int mItemIndex;

        public Builder(Context context, String malfunctionId, int itemIndex) {
            super(context);
            mMalfunctionId = malfunctionId;
            mItemIndex = itemIndex;
        }

        @Override
        public MalItemEditorFragment create() {
            MalItemEditorFragment malItemEditorFragment = new MalItemEditorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_MALFUNCTION_ID, mMalfunctionId);
            bundle.putInt(KEY_ITEM_INDEX, mItemIndex);
            malItemEditorFragment.setArguments(bundle);
            return malItemEditorFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
