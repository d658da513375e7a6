/*
 * Shows a picture-editing screen. A chosen image path goes to the edit view model, its
 * resultBitmap is added as a movable sticker, and a background from the current bean's bgUrl sits
 * behind it. initData reads the launch intent and creates both view models. initViews then
 * observes the edit view model's LiveData, builds the header, tabs and pager, applies the first
 * bean and starts loading the picture. Bean updates change the title and background, a result
 * bitmap adds a sticker, and an error opens a dialog that offers another pick. The bottom buttons
 * reset, add or save; saving captures the edit area through an Rx chain and opens a result screen
 * on success.
 */
package com.pribeza.board.v_x_b.a_x_b.matting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cgfay.picker.model.MediaData;
import com.pribeza.board.R;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.model.matting.MattingTabItem;
import com.pribeza.board.v_x_b.a_x_b.PicResultActivity;
import com.pribeza.board.v_x_b.dialog.AlertDialogFragment;
import com.pribeza.board.v_x_b.fragment.matting.MattingEditListFragment;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;
import com.pribeza.board.v_x_b.widget.ScrollTabLayout;
import com.pribeza.board.ui.widget.sticker.StickerView;
import com.lib.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import matting.viewmodel.MattingEditViewModel;
import matting.viewmodel.MattingListViewModel;
import app.umeng.UmengEventBuilder;
import app.screen.ToastUtils;
import app.theme.statusbar.ThemeUtils;
import app.image.ImageLoader;
import app.screen.ImageProcessor;
import app.screen.ScreenUtils;
import app.screen.ScreenUtils2;
import app.core.base.util.AdListener;
import app.base.common.util.TimedTextModel;
import app.ui.base.BaseActivity2;
import app.rx.SchedulerTransformer;
import app.main.module.sticker.render.drawable.StickerDrawable;
import com.cgfay.picker.MediaPicker;
import com.cgfay.picker.PickCallback;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MattingEditActivity extends BaseActivity2 {
    /**
     * Intent extra keys, written by start and read back in initData, so both sides must use these
     * same constants.
     */
    public static final String LIST_KEY = "INTENT_KEY_LIST";
    public static final String TAB_LIST_KEY = "INTENT_KEY_TAB_LIST";
    public static final String LIST_INDEX_KEY = "INTENT_KEY_LIST_INDEX";
    public static final String CATEGORY_ID_KEY = "INTENT_KEY_CATEGORY_ID";
    public static final String IMG_PATH_KEY = "INTENT_KEY_IMG_PATH";

    @BindView(R.id.header_view)
    public CommonHeaderView mHeaderView;

    @BindView(R.id.loading_lay)
    public ViewGroup mLoadingLay;

    @BindView(R.id.tab_layout)
    public ScrollTabLayout<MattingTabItem> mScrollTabLayout;

    @BindView(R.id.vp_content)
    public ViewPager mVpContent;

    @BindView(R.id.edit_lay)
    public ViewGroup mEditLay;

    @BindView(R.id.bg_iv)
    public ImageView mBgIv;

    @BindView(R.id.sticker_view)
    public StickerView mStickerView;

    /**
     * Path of the first picture to load, read from the intent and passed to loadPicture at the end
     * of initViews.
     */
    public String imgPath;
    public TabPagerAdapter pagerAdapter;
    public MattingEditViewModel editViewModel;
    public MattingListViewModel mainViewModel;
    public ArrayList<MattingTabItem> tabList;
    /**
     * Null if the intent had no LIST_KEY extra, in which case the get call in initViews throws
     * before any picture loads.
     */
    public List<MattingBean> beanList;
    /**
     * Last bean given to applyBean; used only for the picture_name analytics parameter and null
     * until the first applyBean.
     */
    public MattingBean currentBean;

    /**
     * Both lists go in as parcelable array list extras, so their items must be Parcelable; a
     * missing categoryId or index is read back as 0.
     */
    public static void start(Activity activity, ArrayList<MattingTabItem> tabList, int categoryId,
                             ArrayList<MattingBean> beanList, int index, String imgPath) {
        Intent intent = new Intent(activity, MattingEditActivity.class);
        intent.putExtra(CATEGORY_ID_KEY, categoryId);
        intent.putParcelableArrayListExtra(TAB_LIST_KEY, tabList);
        intent.putParcelableArrayListExtra(LIST_KEY, beanList);
        intent.putExtra(LIST_INDEX_KEY, index);
        intent.putExtra(IMG_PATH_KEY, imgPath);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matting_edit;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ThemeUtils.setStatusBar(this, 0, 0);
        ThemeUtils.setLightStatusBar(this);
        ScreenUtils.applyStatusBarPadding(this, mHeaderView);
        editViewModel.mattingBean.observe(this, new Observer<MattingBean>() {
            @Override
            public void onChanged(MattingBean mattingBean) {
                applyBean(mattingBean);
            }
        });
        // Each delivered bitmap adds another sticker instead of replacing the last one; earlier
        // stickers stay until cancel calls mStickerView.reset.
        editViewModel.resultBitmap.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                mStickerView.addSticker(new StickerDrawable(drawable));
                mLoadingLay.setVisibility(View.GONE);
            }
        });
        // The message text is ignored and the dialog shows fixed strings; the overlay is hidden
        // here as well as on success, since loadPicture showed it.
        editViewModel.errorMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showPhotoErrorDialog();
                mLoadingLay.setVisibility(View.GONE);
            }
        });

        setupHeader();
        // The initial bean comes from beanList at the position held in editViewModel.targetHeight
        // after setTargetSize; a value outside the list throws IndexOutOfBoundsException.
        applyBean(beanList.get(editViewModel.targetHeight));
        loadPicture(imgPath);
        UmengEventBuilder.of("show_picture_editing")
                .send();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mainViewModel = new ViewModelProvider(this).get(MattingListViewModel.class);
        editViewModel = new ViewModelProvider(this).get(MattingEditViewModel.class);
        tabList = getIntent().getParcelableArrayListExtra(TAB_LIST_KEY);
        int tabCategoryId = getIntent().getIntExtra(CATEGORY_ID_KEY, 0);
        beanList = getIntent().getParcelableArrayListExtra(LIST_KEY);
        int listIndex = getIntent().getIntExtra(LIST_INDEX_KEY, 0);
        imgPath = getIntent().getStringExtra(IMG_PATH_KEY);
        // The view model gets the category id and list index here; initViews later reads its
        // targetWidth for tab selection and targetHeight for the bean index.
        editViewModel.setTargetSize(tabCategoryId, listIndex);
    }

    /**
     * A null or empty title or bgUrl leaves the previous header title or background unchanged. The
     * background arrives asynchronously, so the callback checks mBgIv, which unbind sets to null.
     */
    private void applyBean(MattingBean bean) {
        this.currentBean = bean;
        if (!TextUtils.isEmpty(bean.title)) {
            mHeaderView.setTitle(bean.title);
        }
        if (!TextUtils.isEmpty(bean.bgUrl)) {
            ImageLoader.getInstance().load(this, bean.bgUrl, null, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null && mBgIv != null) {
                        mBgIv.setImageBitmap(resource);
                    }
                }
            });
        }
    }

    /**
     * The header's back icon goes through the same exit confirmation as the system back button.
     */
    private void setupHeader() {
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                goBack();
            }
        });
        setupTabs();
    }

    /**
     * Selects the tab whose id equals editViewModel.targetWidth, or tab 0 if none matches; for tab
     * ids 3, 7 and 9 with targetWidth 7 the index is 1. The tab strip and the pager get the same
     * index, so they start on the same page.
     */
    private void setupTabs() {
        if (tabList == null) {
            return;
        }
        int targetWidth = editViewModel.targetWidth;
        int selectTabIndex = 0;
        for (int i = 0, size = tabList.size(); i < size; i++) {
            if (tabList.get(i).id == targetWidth) {
                selectTabIndex = i;
                break;
            }
        }
        // 12 dp converted to pixels for the spacing between tabs.
        int padding = ScreenUtils2.dp2px(12.0F);
        mScrollTabLayout.setupTabs(mVpContent, tabList, padding, selectTabIndex,
                new ScrollTabLayout.TabCallback<MattingTabItem>() {
                    @Override
                    public View createTabView(MattingTabItem data) {
                        View tabView = View.inflate(MattingEditActivity.this,
                                R.layout.item_matting_category_tab, null);
                        ((TextView) tabView.findViewById(R.id.tv_title)).setText(data.title);
                        return tabView;
                    }

                    @Override
                    public View findIndicator(View tabView) {
                        return tabView.findViewById(R.id.v_indicator);
                    }

                    @Override
                    public void onTabSelected(int pos) {
                    }
                });
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabList);
        mVpContent.setAdapter(pagerAdapter);
        mVpContent.setCurrentItem(selectTabIndex, false);
    }

    private void loadPicture(String imgPath) {
        mLoadingLay.setVisibility(View.VISIBLE);
        editViewModel.uploadAndSegment(this, imgPath);
    }

    /**
     * Builds one MattingEditListFragment per tab from the tab's id. It caches each fragment in a
     * SparseArray by position, so a repeated getItem for a position returns the same instance.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach the
     * resumed state.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public SparseArray<Fragment> fragments;
        public List<MattingTabItem> tabItems;

        public TabPagerAdapter(@NonNull FragmentManager fm, List<MattingTabItem> tabItems) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabItems = tabItems;
            fragments = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = MattingEditListFragment.newInstance(tabItems.get(position).id);
                fragments.put(position, fragment);
            }
            return fragment;
        }
    }

    @OnClick({R.id.cancel_tv, R.id.add_pic_tv, R.id.save_tv})
    public void onClick(View view) {
        if (!AdListener.getInstance().canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancel_tv:
                resetEdit();
                break;
            case R.id.add_pic_tv:
                pickPicture();
                break;
            case R.id.save_tv:
                savePicture();
                break;
            default:
                break;
        }
    }

    /**
     * Only the first returned media is loaded; an empty result or a cancel keeps the current
     * picture. The analytics event is sent right after the picker opens, whether or not a picture
     * is picked.
     */
    private void pickPicture() {
        MediaPicker.from(MattingEditActivity.this)
                .showCamera(true)
                .setCallback(new PickCallback() {
                    @Override
                    public void onResult(@NonNull Context context, @NonNull List<MediaData> medias) {
                        if (medias.size() <= 0) {
                            return;
                        }
                        String path = medias.get(0).getPath();
                        loadPicture(path);
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                }).start();

        UmengEventBuilder.of("click_picture_editing_add_picture")
                .addParam("picture_name", getPictureName())
                .send();
    }

    /**
     * Returns an empty string when no bean has been applied yet; the bean's title itself may still
     * be null.
     */
    private String getPictureName() {
        String pictureName = "";
        if (currentBean != null) {
            pictureName = currentBean.title;
        }
        return pictureName;
    }

    /**
     * Cancel clears every sticker and then opens the picker, so it starts the edit over with a new
     * photo.
     */
    private void resetEdit() {
        mStickerView.reset();
        pickPicture();
    }

    /**
     * Sticker controls are hidden first so they are not drawn into the capture. They are shown
     * again only on failure, because success finishes the activity.
     */
    private void savePicture() {
        mStickerView.setControlsVisible(false);
        // Capture the edit area and save it to an image file off the main thread
        addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emittor) throws Exception {
                Bitmap bitmap = ImageProcessor.captureView(mEditLay);
                if (bitmap != null) {
                    // The current time in milliseconds makes each save's file name differ from the
                    // last.
                    final String fileName = "report_" + System.currentTimeMillis() + ".jpg";
                    String filePath = ImageProcessor.saveBitmap(BaseApplication.getInstance(), bitmap, fileName);
                    // A save counts as done only if the returned path exists as a file; a null
                    // capture and a missing file both end in the same error.
                    if (TimedTextModel.fileExists(filePath)) {
                        emittor.onNext(filePath);
                        emittor.onComplete();
                    } else {
                        emittor.onError(new Exception("save bitmap error"));
                    }
                } else {
                    emittor.onError(new Exception("save bitmap error"));
                }
            }
        }).compose(new SchedulerTransformer<>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ToastUtils.show(BaseApplication.getInstance().getString(R.string.report_save_dcim));
                        String title = mHeaderView.getTitle().toString();
                        PicResultActivity.start(MattingEditActivity.this, title, s, "click_share");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mStickerView.setControlsVisible(true);
                        ToastUtils.show(R.string.report_save_fail);
                    }
                })
        );

        // This event is sent as soon as saving starts, before the capture result is known.
        UmengEventBuilder.of("click_picture_editing_perserve")
                .addParam("picture_name", getPictureName())
                .send();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Only the positive button acts, finishing the screen, and it is still subject to the same
     * AdListener click check as the bottom buttons.
     */
    private void goBack() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.matting_edit_cancel_title))
                .setMessage(getString(R.string.matting_edit_cancel_tips))
                .setPositiveText(getString(R.string.matting_edit_exit));
        AlertDialogFragment.showWithBuilder(getSupportFragmentManager(), builder, new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                if (!AdListener.getInstance().canClick()) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * The dialog is built with setCancelable2(false), and its positive button reopens the picker
     * so the user can choose another photo.
     */
    private void showPhotoErrorDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.matting_photo_error_title))
                .setMessage(getString(R.string.matting_photo_error_tips))
                .setCancelable2(false);
        AlertDialogFragment.showWithBuilder(getSupportFragmentManager(), builder, new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                if (!AdListener.getInstance().canClick()) {
                    return;
                }
                pickPicture();
            }
        });
    }

}
