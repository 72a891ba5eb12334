/*
 * Runs the first page of a malfunction feedback editor: a free-text description, a list of picture
 * items, and up to three levels of class choices, all held by MalfunctionEditor1Presenter. The
 * fragment acts as a passive view. Lifecycle callbacks find the views, wire the listeners and then
 * ask the presenter to push its state back through the show and update methods. The adapters read
 * counts, beans and selection state from the presenter on every bind. Builder creates the fragment
 * with the malfunction id in its arguments; createPresenter reads that id back, and the same
 * Bundle keeps the scroll offset between view recreations.
 */
package com.welbelia.fun.feedback.view.page.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.impl.R;
import com.welbelia.fun.feedback.model.bean.MalTypeBean;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.presenter.editor.MalfunctionEditor1Presenter;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.feedback.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.feedback.view.inter.editor.MalItemListView;
import com.welbelia.fun.feedback.view.inter.editor.MalfunctionEditor1View;
import com.welbelia.fun.feedback.view.page.MalfunctionListFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

import rx.functions.Action1;

public class MalfunctionEditor1Fragment extends MalfunctionBaseFragment<MalfunctionEditor1View, MalfunctionEditor1Presenter> implements MalfunctionEditor1View {

    /**
     * Tag returned by Builder.getPageTag, taken from this class's simple name.
     */
    public static final String PAGE_TAG = MalfunctionEditor1Fragment.class.getSimpleName();
    /**
     * Bundle key under which onDestroyView stores the NestedScrollView offset in the fragment's
     * own arguments. The value therefore survives view recreation while the fragment instance
     * lives, and showMalfunctionEditor1Ui reads it back.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

    /**
     * View fields are assigned in findViews and stay null until onViewCreated has run.
     */
    TextView mClassMalClassTv; // 一级分类
    LinearLayout mClassMalClassLy;
    LinearLayout mPositionMalClassLy;
    TextView mPositionMalClassTv;
    LinearLayout mTypeMalClassLy;
    TextView mTypeMalClassTv;
    TextView mGo2ListBtn; // 下一步按钮
    private NestedScrollView mNestedScrollView;
    private RecyclerView mRecyclerView; // 故障条目
    private RecyclerView mClassMalClassRv; // 一级分类
    private RecyclerView mPositionMalClassRv;
    private RecyclerView mTypeMalClassRv;
    private ViewAnimator mViewAnimator;
    private LinearLayout mAddMalItemBtn; // 添加图片
    private EditTextByBytes mTextContentEt; // 简述板块
    private TextView mContentCountTv; // 字节数
    private TextView mEmptyTv; // 空态提示
    private TextView mFailTv; // fail态提示
    private Button mUnitRectificationBtn; // 单位整改信息
    private LayoutInflater mLayoutInflater;
    // 数据板块
    private ItemListAdapter mItemListAdapter;
    private ClassListAdapter mClassMalClassListAdapter;
    private ClassListAdapter mPositionMalClassListAdapter;
    private ClassListAdapter mTypeMalClassListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment_editor1, container, false);
    }

    /**
     * Reads the id that Builder.create put into the arguments. The fragment must be built through
     * Builder; otherwise getArguments() is null here and the call throws.
     */
    @Override
    public MalfunctionEditor1Presenter createPresenter() {
        Bundle arguments = getArguments();
        String mMalfunctionId = arguments.getString(Builder.ARG_MALFUNCTION_ID);
        return new MalfunctionEditor1Presenter(mMalfunctionId);
    }

    /**
     * Asks the presenter to clear the malfunction being edited before the base class handles the
     * back press.
     */
    @Override
    public boolean onBackPressed() {
        presenter.clearEditingMalfunction();
        return super.onBackPressed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Page start and session timing for analytics. onPause must end the page with the same tag
     * string so the two events pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        String pageTag = "意见回馈第一页";
        MobclickAgent.onPageStart(pageTag); //统计页面
        MobclickAgent.onResume(getContext());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageTag = "意见回馈第一页";
        MobclickAgent.onPageEnd(pageTag);
        MobclickAgent.onPause(getContext());
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getView() already returns the layout inflated in onCreateView by the time uiAction runs
        // below.
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Order matters. findViews fills the fields that initUI's listeners use.
     * presenter.updateMalfunctionEditor comes last because the presenter answers through view
     * callbacks that touch these views.
     */
    void uiAction() {
        View rootView = getView();
        findViews(rootView);
        initUI();
        presenter.updateMalfunctionEditor();
    }

    private void findViews(View rootView) {
        mClassMalClassTv = (TextView) rootView.findViewById(R.id.classMalClassTv_malfunction_fragment_editor1);
        mClassMalClassLy = (LinearLayout) rootView.findViewById(R.id.classMalClassLy_malfunction_fragment_editor1);
        mPositionMalClassLy = (LinearLayout) rootView.findViewById(R.id.positionMalClassLy_malfunction_fragment_editor1);
        mPositionMalClassTv = (TextView) rootView.findViewById(R.id.positionMalClassTv_malfunction_fragment_editor1);
        mTypeMalClassLy = (LinearLayout) rootView.findViewById(R.id.typeMalClassLy_malfunction_fragment_editor1);
        mTypeMalClassTv = (TextView) rootView.findViewById(R.id.typeMalClassTv_malfunction_fragment_editor1);
        mGo2ListBtn = (TextView) rootView.findViewById(R.id.go2listBtn_malfunction_fragment_list);
        mNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.malItem_rv_malfunction_fragment_editor1);
        mClassMalClassRv = (RecyclerView) rootView.findViewById(R.id.classMalClass_rv_malfunction_fragment_editor1);
        mPositionMalClassRv = (RecyclerView) rootView.findViewById(R.id.positionMalClass_rv_malfunction_fragment_editor1);
        mTypeMalClassRv = (RecyclerView) rootView.findViewById(R.id.typeMalClass_rv_malfunction_fragment_editor1);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_malfunction_fragment_editor1);
        mAddMalItemBtn = (LinearLayout) rootView.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
        mTextContentEt = (EditTextByBytes) rootView.findViewById(R.id.textContentEt_ful_fragment_add_record);
        mUnitRectificationBtn = (Button) rootView.findViewById(R.id.UnitRectificationBtn_feedback_fragment_editor1);
        // Shared inflater that both ViewHolder factories receive from the adapters.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mContentCountTv = (TextView) rootView.findViewById(R.id.contentCountTv_ful_fragment_add_record);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_malfunction_fragment_editor1);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_malfunction_fragment_editor1);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Sets up the skin, the title and the layout managers. Each class level gets a layout manager
     * only when that level is visible.
     */
    private void initViews() {
        SkinManager.getInstance().register(getActivity());
        getToolBarManager().setTitle(R.string.feedback_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the item list moves with the outer NestedScrollView instead
        // of scrolling by itself.
        mRecyclerView.setNestedScrollingEnabled(false);

        // The first class level is switched by a boolean resource; the second and third levels are
        // switched by FeedbackModule flags.
        final boolean ifShowFirstClass = getResources().getBoolean(R.bool.if_show_first_class_list);
        SysRes.setVisibleOrGone(mClassMalClassLy, ifShowFirstClass);
        // 一级分类
        if (ifShowFirstClass) {
            // Two-column grid; the second and third levels below use the same layout.
            GridLayoutManager classMalClassLayoutManager = new GridLayoutManager(getActivity(), 2);
            mClassMalClassRv.setLayoutManager(classMalClassLayoutManager);
            mClassMalClassRv.setNestedScrollingEnabled(false);
        }

        // 二级分类
        boolean ifShowSecondClass = FeedbackModule.ifShowSecondClass();
        SysRes.setVisibleOrGone(mPositionMalClassLy, ifShowSecondClass);
        if (ifShowSecondClass) {
            GridLayoutManager positionMalClassLayoutManager = new GridLayoutManager(getActivity(), 2);
            mPositionMalClassRv.setLayoutManager(positionMalClassLayoutManager);
            mPositionMalClassRv.setNestedScrollingEnabled(false);
        }

        // 三级分类
        boolean ifShowThirdClass = FeedbackModule.ifShowThirdClass();
        SysRes.setVisibleOrGone(mTypeMalClassLy, ifShowThirdClass);
        if (ifShowThirdClass) {
            GridLayoutManager malClassLayoutManager = new GridLayoutManager(getActivity(), 2);
            mTypeMalClassRv.setLayoutManager(malClassLayoutManager);
            mTypeMalClassRv.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Wires the toolbar actions, the next-step button, picture adding, the description input, the
     * retry taps and the rectification button.
     */
    private void setOnInteractListener() {
        boolean showMyRecordListOnToolBar = getResources().getBoolean(R.bool.if_show_my_record_list_on_tool_bar);
        getToolBarManager()
                .showMyList(showMyRecordListOnToolBar)
                .clickMyList(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens MalfunctionListFragment through its Builder with
                        // backIfExistInstack() applied.
                        new MalfunctionListFragment.Builder(getActivity())
                                .backIfExistInstack()
                                .display();
                    }
                });

        boolean showNextOnToolBar = getResources().getBoolean(R.bool.if_show_next_on_tool_bar);
        getToolBarManager()
                .showNext(showNextOnToolBar)
                .clickNext(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goNextPage();
                    }
                });
        // Exactly one of the toolbar "next" action and the bottom button is visible, and both call
        // goNextPage. The button gets its listener only when it is shown.
        mGo2ListBtn.setVisibility(showNextOnToolBar?View.GONE:View.VISIBLE);
        if(!showNextOnToolBar)mGo2ListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goNextPage();
            }
        });

        // 添加物件
        mAddMalItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for storage and camera access in one request. The combined Boolean is true
                // only if all three permissions are granted; then the presenter adds a picture
                // item, and otherwise the missing-permission dialog is shown.
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    MalfunctionEditor1Fragment.this.presenter.getMalItemListPresenter().addPictureItem();
                                } else {
                                    PermissionHelper.showMissingPermissionDialog(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        });

        // 输入框
        final int lMaxCnt = getResources().getInteger(R.integer.malfuction_description_cnt_max_limit);
        // The same limit drives both the input cap and the counter label below.
        mTextContentEt.setMode2CalculateStringLength();
        mTextContentEt.setBytesLimit(lMaxCnt);
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int byteCnt) {
                // The label shows half of the configured limit. For example, with lMaxCnt = 200
                // and byteCnt = 37, the text is "37/100".
                mContentCountTv.setText(String.format("%s/%s", byteCnt, lMaxCnt / 2));
            }
        });
        // Passes the full text to the presenter on every change. This includes programmatic
        // setText calls such as the one in showMalfunctionDetailUi.
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.changeContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One retry listener serves both the empty and the fail states and requests the class
        // lists again.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getMalTypeListPresenter().updateMalTypeList();
            }
        };
        mEmptyTv.setOnClickListener(listener);
        mFailTv.setOnClickListener(listener);

        // Opens an in-app page by its route string through the container view.
        mUnitRectificationBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().startAppPage("App://com.welbelia.local/wheelockFollowUpList/malfunctionList");
            }
        });
    }

    /**
     * Hides the keyboard and saves the current scroll offset into the arguments before the views
     * are released.
     */
    @Override
    public void onDestroyView() {
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());
        super.onDestroyView();
    }

    @Override
    public void showMalfunctionDetailUi(MalfunctionBean bean) {
        // setText fires the TextWatcher, so presenter.changeContent receives this same title
        // again.
        mTextContentEt.setText(bean.getTitle());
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
    public void showMalfunctionEditor1Ui() {
        // post() delays scrollTo until the pending layout has run. A scroll before the content is
        // measured would be clamped to a smaller range. If no offset was saved, getInt returns 0
        // and the page stays at the top.
        mNestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_SCROLL_VIEW_Y));
            }
        });
    }

    @Override
    public void showMalItemAdditionUi(boolean canAdd) {
        // The add-picture button is hidden, not disabled, once the presenter reports that no more
        // items can be added.
        SysRes.setVisibleOrGone(mAddMalItemBtn, canAdd);
    }

    @Override
    public void showItemEditionUi(String malfunctionId, int position) {
        // Opens MalItemEditorFragment for the item at this position of the given malfunction.
        new MalItemEditorFragment.Builder(getActivity(), malfunctionId, position)
                .display();
    }

    @Override
    public void updateMalItemListUi() {
        // After the view is recreated, the new RecyclerView has no adapter, so a fresh adapter is
        // attached even if mItemListAdapter still exists. Otherwise notifyDataSetChanged rebinds
        // every row from the presenter.
        if (mRecyclerView.getAdapter() != null && mItemListAdapter != null) {
            mItemListAdapter.notifyDataSetChanged();
        } else {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        }
    }

    @Override
    public void showPickMultiPictureUi(int pickCnt, final MalItemListView.AddPictureListener addPictureListener) {
        // The picker is capped at pickCnt images. The chosen paths reach addPictureListener 500 ms
        // later through a Handler bound to the calling thread's Looper.
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(final ArrayList<String> paths) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPictureListener.onImgPathReturn(paths);
                    }
                }, 500);
            }
        }).setSelectCount(pickCnt).startPick();
    }

    @Override
    public void showPictureEditUi(String path) {
        new PictureEditorFragment.Builder(getActivity(), path).display();
    }

    @Override
    public void showEditor2Page(String malfunctionId) {
        new MalfunctionEditor2Fragment.Builder(getActivity(), malfunctionId).display();
    }

    @Override
    public void showMalTypeListUi(int typePosition) {
        // The header text comes from the bean for this level. A null bean leaves className null,
        // and setText(null) shows empty text.
        MalTypeBean malTypeBean = presenter.getMalTypeListPresenter().getMalTypeBean8Position(typePosition);
        String className = null;
        if (malTypeBean != null) {
            className = malTypeBean.getName();
        }
        // Level 0 maps to the first class list and level 1 to the second; any other value falls to
        // the third. For example, showMalTypeListUi(2) sets mTypeMalClassTv and refreshes
        // mTypeMalClassRv.
        if (typePosition == 0) {
            mClassMalClassTv.setText(className);
            if (mClassMalClassRv.getAdapter() != null && mClassMalClassListAdapter != null) {
                mClassMalClassListAdapter.notifyDataSetChanged();
            } else {
                mClassMalClassListAdapter = new ClassListAdapter(typePosition);
                mClassMalClassRv.setAdapter(mClassMalClassListAdapter);
            }
        } else if (typePosition == 1) {
            mPositionMalClassTv.setText(className);
            if (mPositionMalClassRv.getAdapter() != null && mPositionMalClassListAdapter != null) {
                mPositionMalClassListAdapter.notifyDataSetChanged();
            } else {
                mPositionMalClassListAdapter = new ClassListAdapter(typePosition);
                mPositionMalClassRv.setAdapter(mPositionMalClassListAdapter);
            }
        } else {
            mTypeMalClassTv.setText(className);
            if (mTypeMalClassRv.getAdapter() != null && mTypeMalClassListAdapter != null) {
                mTypeMalClassListAdapter.notifyDataSetChanged();
            } else {
                mTypeMalClassListAdapter = new ClassListAdapter(typePosition);
                mTypeMalClassRv.setAdapter(mTypeMalClassListAdapter);
            }
        }

        // Child 0 of the animator holds the class lists. The loading, fail and empty methods below
        // switch to children 1, 2 and 3, so the layout's child order must match.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMalTypeListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalTypeListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showFailMalTypeListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void closePage() {

    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * One adapter per class level, storing only the level index. Names, counts and selection are
     * read from the presenter, keyed by (mTypePosition, position).
     */
    private class ClassListAdapter extends RecyclerView.Adapter<ClassItemVh> {

        private int mTypePosition;

        public ClassListAdapter(int typePosition) {
            mTypePosition = typePosition;
        }

        @Override
        public ClassItemVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ClassItemVh.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final ClassItemVh holder, int position) {
            MalTypeBean.MalClassBean malClassBean = presenter.getMalTypeListPresenter().getMalClassBean(mTypePosition, position);
            // When no bean exists for the position, the recycled holder keeps whatever it showed
            // before.
            if (malClassBean == null) {
                return;
            }
            String name = malClassBean.getName();
            holder.mNameTv.setText(name);
            // Selection is read at bind time. A changed selection therefore appears only after a
            // rebind, such as the notifyDataSetChanged call in showMalTypeListUi.
            boolean selected = presenter.isMalClassSelected(mTypePosition, position);
            holder.mSelectIv.setSelected(selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because rows can shift after binding.
                    // During a removal it can be RecyclerView.NO_POSITION (-1), which is passed on
                    // unchanged.
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.getMalTypeListPresenter().selectMalClass(mTypePosition, adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getMalTypeListPresenter().getMalClassListSize8Position(mTypePosition);
        }
    }

    /**
     * Holds the name text and selection icon of one class cell.
     */
    private static class ClassItemVh extends RecyclerView.ViewHolder {

        public TextView mNameTv;
        public ImageView mSelectIv;

        public ClassItemVh(View itemView) {
            super(itemView);
            mSelectIv = (ImageView) itemView.findViewById(R.id.iconIv_malfunction_item_malfunction_class);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_malfunction_item_malfunction_class);
        }

        public static ClassItemVh newInstance(LayoutInflater lf, ViewGroup parent) {
            View itemView = lf.inflate(
                    R.layout.feedback_item_malfunction_class,
                    parent,
                    false);
            // The skin is applied to each cell as it is inflated, since cells are created after
            // SkinManager.register ran in initViews.
            SkinManager.getInstance().applySkin(itemView);
            return new ClassItemVh(itemView);
        }
    }

    /**
     * Has a single view type; onBindViewHolder casts the raw holder back to
     * PicturePieceViewHolder.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
            // Item beans come from the presenter by position. A null bean leaves the recycled
            // holder unchanged.
            MalfunctionBean.MalItemBean itemBean = presenter.getMalItemListPresenter().getMalItem8position(position);
            if (itemBean == null) {
                return;
            }
            final PicturePieceViewHolder holder = (PicturePieceViewHolder) vh;
            // 删除按钮
            holder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MalfunctionEditor1Fragment.this.presenter.getMalItemListPresenter()
                            .deleteItem8Position(holder.getAdapterPosition());
                }
            });
            String content = itemBean.getContent();
            holder.mContentTv.setText(content);
            String localImageUrl = itemBean.getLocalImageUrl();
            new ImageBuilder().disableAllCache().display(holder.mIv, localImageUrl);
            View.OnClickListener previewListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview looks the item up again at click time and shows a one-element
                    // list of its local image, opened at index 0.
                    int pic_index = 0;
                    int position = holder.getAdapterPosition();
                    MalfunctionBean.MalItemBean itemBean = MalfunctionEditor1Fragment.this.presenter
                            .getMalItemListPresenter().getMalItem8position(position);
                    if (itemBean != null) {
                        ArrayList<String> imgList = new ArrayList<String>();
                        imgList.add(itemBean.getLocalImageUrl());
                        ImageModule.getInstance()
                                .previewBigPictures_network(pic_index, imgList, getActivity());
                    }
                }
            };
            holder.mIv.setOnClickListener(previewListener);
            // A tap on the row outside the image and delete icon asks the presenter to edit that
            // item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.getMalItemListPresenter().editItem8position(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getMalItemListPresenter().getMalItemListSize();
        }
    }

    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIv;
        public TextView mContentTv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_malfunction_item_malitem_edit);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater lf, ViewGroup parent) {
            View itemView = lf.inflate(
                    R.layout.feedback_item_malitem_edit,
                    parent,
                    false);
            SkinManager.getInstance().applySkin(itemView);
            return new PicturePieceViewHolder(itemView);
        }
    }

    /**
     * Carries only the malfunction id. create() places the id in the new fragment's arguments, and
     * the Parcelable methods write and read that same single string.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor1Fragment> implements Parcelable {
        public static final String ARG_MALFUNCTION_ID = "ARG_MALFUNCTION_ID";

        private String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            this.mMalfunctionId = malfunctionId;
        }

        /**
         * Uses a fixed id constant for a new malfunction instead of the id of an existing record.
         */
        public static Builder newAdditionInstance(Context context) {
            final String malfunctionId = "LOCAL_ADDITION_ID_Malfunction";
            return new Builder(context, malfunctionId);
        }

        @Override
        public MalfunctionEditor1Fragment create() {
            MalfunctionEditor1Fragment fragment = new MalfunctionEditor1Fragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the id; the Parcel constructor must read the fields in this same order.
            dest.writeString(this.mMalfunctionId);
        }

        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
        }

        /**
         * Creator that Parcelable requires, rebuilding a Builder from the written id.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

}
