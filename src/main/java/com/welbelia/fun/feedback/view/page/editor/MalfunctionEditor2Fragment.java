/*
 * Feedback submission page where the user fills in contact details for a malfunction report: name,
 * number, email, one of three salutations and an optional need-reply flag. The report id comes in
 * through the nested Builder, and createPresenter hands it to the presenter. Each edit is pushed
 * to the presenter at once, and after text edits the submit controls are enabled or disabled from
 * the presenter's verdict when a resource flag allows it. Order matters: onAttach runs the data
 * setup, onViewCreated binds views, wires listeners and then asks the presenter to refresh the
 * editor. The view callbacks showMalfunctionDetailUi fill the fields and closePage leaves the
 * page, with resource booleans choosing which submit control shows, whether the reply row appears
 * and where closePage goes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.editor.MalfunctionEditor2Presenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.editor.MalfunctionEditor2View;
import com.welbelia.fun.feedback.view.page.MalfunctionListFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

public class MalfunctionEditor2Fragment
        extends MalfunctionBaseFragment<MalfunctionEditor2View, MalfunctionEditor2Presenter>
        implements MalfunctionEditor2View {

    /**
     * Tag returned by Builder.getPageTag; it is the class's simple name.
     */
    public static final String PAGE_TAG = MalfunctionEditor2Fragment.class.getSimpleName();
    /**
     * Byte-limited inputs: initViews caps the name at 40 bytes and the number at 15, and their
     * Listener reports every change.
     */
    EditTextByBytes mContactNumberEt;
    EditTextByBytes mContactNameEt;
    EditText mContactEmailAddressEt;
    /**
     * Selection indicators for the three salutations; setSalutationView sets each one from a
     * single string, so at most one is selected.
     */
    ImageView mSirIv;
    ImageView mMadamIv;
    ImageView mMsIv;
    /**
     * Tappable rows around the salutation icons; each click sends its own salutation string to the
     * presenter.
     */
    LinearLayout mSirLl;
    LinearLayout mMadamLl;
    LinearLayout mMsLl;
    /**
     * Bottom submit button, visible and clickable only when the toolbar submit text is hidden.
     */
    Button mCommitBtn;
    LinearLayout mIfNeedReplyLy;
    /**
     * Acts as a checkbox: its selected state is the need-reply flag.
     */
    ImageView mIfNeedReplyCb;

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics SDK can
        // pair the start and end of the visit.
        MobclickAgent.onPageStart("意见回馈提交页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见回馈提交页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout
                .feedback_fragment_editor2, container, false);
    }

    @Override
    public MalfunctionEditor2Presenter createPresenter() {
        // Arguments exist only when the fragment was made by Builder.create; a fragment
        // constructed any other way has null arguments and fails here.
        String lMalfunctionId = getArguments().getString(Builder.ARG_MALFUNCTION_ID);
        return new MalfunctionEditor2Presenter(lMalfunctionId);
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard for each input while the views are still attached, before super tears
        // the view down.
        SysRes.showSoftInputOrNot(mContactNameEt, false);
        SysRes.showSoftInputOrNot(mContactNumberEt, false);
        SysRes.showSoftInputOrNot(mContactEmailAddressEt, false);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // Views must be bound first, because initUI attaches listeners to them and the presenter
        // refresh below may write into them.
        findViews(getView());
        initUI();
        // Runs last, after listeners are in place, so any values pushed into the fields go through
        // the same change handlers as user edits.
        presenter.updateMalfunctionEditor();
    }

    private void findViews(View view) {
        mContactNumberEt = (EditTextByBytes) view.findViewById(R.id.mContactNumberEt_malfunction_fragment_editor2);
        mContactNameEt = (EditTextByBytes) view.findViewById(R.id.mContactNameEt_malfunction_fragment_editor2);
        mContactEmailAddressEt = (EditText) view.findViewById(R.id.mContactEmailAddressEt_malfunction_fragment_editor2);
        mSirIv = (ImageView) view.findViewById(R.id.mSirIv_malfunction_fragment_editor2);
        mMadamIv = (ImageView) view.findViewById(R.id.mMadamIv_malfunction_fragment_editor2);
        mMsIv = (ImageView) view.findViewById(R.id.mMsIv_malfunction_fragment_editor2);
        mSirLl = (LinearLayout) view.findViewById(R.id.mSirLl_malfunction_fragment_editor2);
        mMadamLl = (LinearLayout) view.findViewById(R.id.mMadamLl_malfunction_fragment_editor2);
        mMsLl = (LinearLayout) view.findViewById(R.id.mMsLl_malfunction_fragment_editor2);
        mCommitBtn = (Button) view.findViewById(R.id.commitBtn_malfunction_fragment_list);
        mIfNeedReplyLy = (LinearLayout) view.findViewById(R.id.if_need_reply_ly_malfunction_fragment_editor2);
        mIfNeedReplyCb = (ImageView) view.findViewById(R.id.if_need_reply_cb_malfunction_fragment_editor2);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        SkinManager.getInstance().register(getActivity());//SDK 换肤
        mToolBarManager.setTitle(R.string.feedback_title);
        // Limits are counted in bytes by EditTextByBytes, not in characters.
        mContactNameEt.setBytesLimit(40);
        mContactNumberEt.setBytesLimit(15);
    }

    /**
     * 判断提交按钮的状态
     */
    private void setSubmitBtn() {
        // When this resource flag is false the submit controls keep whatever enabled state they
        // already have, and input changes never toggle them.
        boolean ifListenToSubmitBtn = getResources().getBoolean(R.bool.if_listen_to_submit_btn_status);
        if (!ifListenToSubmitBtn) {
            return;
        }

        // One verdict drives both the toolbar submit and the bottom button, so they stay in step
        // even though only one is visible.
        boolean isCanSubmitEnable = presenter.isCanSubmitEnable();
        mToolBarManager.enableSubmit(isCanSubmitEnable);
        mCommitBtn.setEnabled(isCanSubmitEnable);
    }

    private void setOnInteractListener() {
        // Exactly one submit control is shown: the toolbar text when this flag is true, the bottom
        // button otherwise; both call uploadAdditionMalfunction.
        boolean ifShowSubmitTv = getResources().getBoolean(R.bool.if_show_submit_on_tool_bar);

        //头部的提交按钮
        getToolBarManager().showSubmitTv(ifShowSubmitTv)
                .clickSubmitTv(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.uploadAdditionMalfunction();
                    }
                });

        //底部的提交按钮
        SysRes.setVisibleOrGone(mCommitBtn, !ifShowSubmitTv);
        if (!ifShowSubmitTv) //当底部提交按钮存在的时候才有点击事件
            mCommitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.uploadAdditionMalfunction();
                }
            });

        mSirLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter and setSalutationView receive the same string, so the stored
                // salutation and the highlighted icon always match; the other two rows do the same
                // with their own strings.
                presenter.changeContactSalutation("先生");
                setSalutationView("先生");
            }
        });
        mMadamLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.changeContactSalutation("女士");
                setSalutationView("女士");
            }
        });
        mMsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.changeContactSalutation("小姐");
                setSalutationView("小姐");
            }
        });

        mContactNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int txtLength) {
                // Reads the whole current text rather than using the length argument, so the
                // presenter always holds the full name, then rechecks the submit state.
                presenter.changeContactName(mContactNameEt.getText().toString());
                setSubmitBtn();
            }
        });
        mContactNumberEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int txtLength) {
                // Same pattern for the number: full text to the presenter, then the submit state
                // is recomputed.
                presenter.changeContactNumber(mContactNumberEt.getText().toString());
                setSubmitBtn();
            }
        });
        // A plain EditText has no byte listener, so a TextWatcher is used; only afterTextChanged
        // acts, forwarding the final text.
        mContactEmailAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.changeContactEmailAddress(editable.toString());
                setSubmitBtn();
            }
        });


        // The reply row is shown and clickable only when this flag is true;
        // showMalfunctionDetailUi checks the same flag before restoring the checkbox.
        boolean isShowNeedReplyLy = getResources().getBoolean(R.bool.if_show_need_reply_ly);
        SysRes.setVisibleOrGone(mIfNeedReplyLy, isShowNeedReplyLy);
        if (isShowNeedReplyLy)
            mIfNeedReplyLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by inverting the current state: an unselected box (false) becomes
                    // selected, and the presenter receives true.
                    boolean isNeedReply = mIfNeedReplyCb.isSelected();
                    mIfNeedReplyCb.setSelected(!isNeedReply);
                    presenter.changeIfNeedReplyStatus(!isNeedReply);
                }
            });
    }


    @Override
    public void showMalfunctionDetailUi(MalfunctionBean bean) {
        String contactName = bean.getContactName();
        mContactNameEt.setText(contactName);
        String contactNumber = bean.getContactNumber();
        mContactNumberEt.setText(contactNumber);
        String contactSalutation = bean.getContactSalutation();
        // A salutation matching none of the three strings, including null, leaves all icons
        // unselected.
        setSalutationView(contactSalutation);
        String contactEmailAddress = bean.getContactEmailAddress();
        // setText fires the email TextWatcher, so the loaded address is echoed back to the
        // presenter and the submit state is rechecked.
        mContactEmailAddressEt.setText(contactEmailAddress);
        boolean isShowNeedReplyLy = getResources().getBoolean(R.bool.if_show_need_reply_ly);
        if (isShowNeedReplyLy) {
            boolean ifNeedReply = bean.isNeedReply();
            mIfNeedReplyCb.setSelected(ifNeedReply);
        }
    }

    private void setSalutationView(String contactSalutation) {
        // Comparing constant-first keeps a null salutation from throwing; each icon gets its own
        // comparison, so at most one ends up selected.
        boolean isSelect = ("先生").equals(contactSalutation);
        mSirIv.setSelected(isSelect);
        isSelect = ("女士").equals(contactSalutation);
        mMadamIv.setSelected(isSelect);
        isSelect = ("小姐").equals(contactSalutation);
        mMsIv.setSelected(isSelect);
    }

    @Override
    public void showMalfunctionEditor2Ui() {

    }

    @Override
    public void showLoadingMalfunctionDetailUi() {

    }

    @Override
    public void showEmptyMalfunctionDetailUi() {

    }

    @Override
    public void showFailMalfunctionDetailUi() {

    }

    @Override
    public void closePage() {
        // A resource flag picks the exit: finish the whole activity, or display
        // MalfunctionListFragment through its builder with backIfExistInstack and
        // clearFragmentStack.
        boolean ifBackToHomePage = getResources().getBoolean(R.bool.go_back_home_after_malfunction_succ);
        if (ifBackToHomePage) {
            getActivity().finish();
        } else {
            new MalfunctionListFragment.Builder(getActivity()).backIfExistInstack().clearFragmentStack().display();
        }
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }


    /**
     * Creates the page with the malfunction id stored under ARG_MALFUNCTION_ID, the same key
     * createPresenter reads back.
     */
    public static class Builder
            extends MalfunctionFragmentBuilder<MalfunctionEditor2Fragment> implements
            android.os.Parcelable {

        public static final String ARG_MALFUNCTION_ID = "ARG_MALFUNCTION_ID";
        private String lMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            this.lMalfunctionId = malfunctionId;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public MalfunctionEditor2Fragment create() {
            // A fresh fragment with a new Bundle each time, so the arguments always carry the id
            // given to this builder.
            MalfunctionEditor2Fragment fragment = new MalfunctionEditor2Fragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MALFUNCTION_ID, lMalfunctionId);
            fragment.setArguments(bundle);
            return fragment;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(android.os.Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(android.os.Parcel in) {
        }

        public void writeToParcel(android.os.Parcel dest, int flags) {
        }

        public int describeContents() {
            return 0;
        }
    }
}
