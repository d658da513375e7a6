/*
 * Shows a feedback form where the user picks a category from a spinner, types a problem and
 * contact details, and attaches images picked from the system content chooser. Each picked image
 * is copied on a background executor into a local JPEG and size-checked. It is then shown in the
 * horizontal screenshot list through a main-thread handler and uploaded. The screenshotPaths map
 * is the shared state: its key is the local copy path, and its value starts as that same path and
 * becomes the upload URL on success, while failed or deleted entries are removed. On submit the
 * form is checked in a fixed order, and only finished uploads are sent, as a comma-separated URL
 * list.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.adapter.ScreenshotAdapter;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;
import com.to.base.common.MachineUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.sdk.init.SdkApi;
import app.data.model.Callback2;
import app.api.upload.image.ImageUploader;
import app.ui.base.BaseActivity2;
import app.core.base.concurrent.ThreadFactoryBuilder;
import app.core.base.util.AdListener;
import app.screen.ScreenUtils;
import app.base.common.util.TimedTextModel;
import app.screen.ToastUtils;
import app.theme.statusbar.ThemeUtils;
import lib.stats.tracker.click.ClickTracker;
import io.reactivex.functions.Consumer;

/**
 * Receives add and delete taps from ScreenshotAdapter through onAddClick and onDeleteClick.
 */
public class FeedbackActivity extends BaseActivity2 implements ScreenshotAdapter.ScreenshotListener {
    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.et_problem)
    public TextView mEtProblem;
    @BindView(R.id.et_contact_details)
    public TextView mEtContactDetails;
    @BindView(R.id.tv_screenshot)
    public TextView mTvScreenshot;
    @BindView(R.id.spinner)
    public Spinner mSpinner;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Holds the displayed screenshot paths; the counter text reads its count, not the size of
     * screenshotPaths.
     */
    public ScreenshotAdapter screenshotAdapter;
    /**
     * Zero-based spinner position, left at 0 until onItemSelected runs.
     */
    public int feedbackType;
    /**
     * Bound to the main looper so copy workers can hand adapter updates to the UI thread; its
     * pending posts are cleared in onDestroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lets onActivityResult match the result to the image chooser launched by
     * checkPermissionAndSelect.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 999;
    /**
     * Keyed by the local JPEG copy path. A value equal to its key means the upload is still
     * pending, and any other value is the uploaded URL; getImgUrls relies on this difference.
     */
    public ArrayMap<String, String> screenshotPaths = new ArrayMap<>();
    /**
     * Created lazily on the first picked image and shut down and set to null in onDestroy;
     * deleteImage schedules nothing once it is null.
     */
    public ExecutorService copyExecutor;
    /**
     * 2097152 bytes is 2 × 1024 × 1024; a recompressed copy of exactly this size or larger is
     * rejected.
     */
    public static final long MAX_IMAGE_BYTES = 2097152L;
    /**
     * Inclusive limit on the problem text: 500 characters pass, 501 are rejected.
     */
    public static final int MAX_PROBLEM_LENGTH = 500;

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ThemeUtils.setStatusBar(this, 0, 0);
        ThemeUtils.setLightStatusBar(this);
        ScreenUtils.applyStatusBarPadding(this, mHeaderView);
        // The header's left icon closes the screen.
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View leftView) {
                finish();
            }
        });
        // Spinner entries come from the feedback_type array, so each position is an index into
        // that array.
        String[] types = getResources().getStringArray(R.array.feedback_type);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_feedback_select, types);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.trackItemSelected(parent, view, position, id);
                // Only the position is kept; the label text is neither stored nor sent.
                feedbackType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinner.setPopupBackgroundResource(R.drawable.bg_feedback_input);
        // Screenshots scroll horizontally, starting from an empty list that grows through
        // updateUi.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        screenshotAdapter = new ScreenshotAdapter(this,new ArrayList<String>());
        screenshotAdapter.setListener(this);
        mRecyclerView.setAdapter(screenshotAdapter);
    }

    /**
     * Asks for write access to external storage before opening the chooser; if it is denied,
     * nothing opens and no message is shown.
     */
    private void checkPermissionAndSelect() {
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and null data are ignored.
        if (RESULT_OK == resultCode && REQUEST_CODE_SELECT_IMAGE == requestCode) {
            if (data != null) {
                Uri uri = data.getData();
                dealSelectedImage(uri);
            }
        }
    }

    /**
     * Runs the copy steps off the main thread in this order: resolve a file path for the uri,
     * build the target path, reject duplicates, decode, re-save as JPEG at quality 80, and reject
     * oversized copies. Only then is the image recorded, displayed and uploaded. Any exception is
     * printed and the image is dropped.
     */
    private void dealSelectedImage(final Uri uri) {
        if (null == copyExecutor) {
            // With a core size of 0 and a SynchronousQueue, each task goes straight to a thread; a
            // new thread is made when none is idle, and idle threads end after 60 seconds.
            copyExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactoryBuilder().setNameFormat("copy-pool-%d").build());
        }
        copyExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = TimedTextModel.getFilePathFromUri(FeedbackActivity.this, uri);
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    File source = new File(path);
                    // The copy goes to the external storage root unless getObbDir returns a
                    // directory, in which case that directory is used.
                    String outparent = Environment.getExternalStorageDirectory().getAbsolutePath();
                    if (getObbDir() != null) {
                        outparent = getObbDir().getAbsolutePath();
                    }
                    // The target keeps only the source file name. Picking a.png from two different
                    // folders therefore maps both to the same path, such as <obb dir>/a.png, and
                    // the second pick is refused as a duplicate.
                    String newName = outparent + File.separator + source.getName();
                    if (screenshotPaths.containsKey(newName)) {
                        ToastUtils.showToast(R.string.screenshot_exists);
                        return;
                    }
                    Bitmap bitmap = TimedTextModel.decodeBitmap(path);
                    if (null == bitmap) {
                        ToastUtils.showToast(R.string.screenshot_format);
                        return;
                    }
                    // Recompression happens before the size test, so the limit applies to the JPEG
                    // copy, not to the original file.
                    TimedTextModel.saveBitmap(bitmap, newName, 80, Bitmap.CompressFormat.JPEG);
                    File newSource = new File(newName);
                    if (newSource.length() >= MAX_IMAGE_BYTES) {
                        TimedTextModel.deleteFile(newSource);
                        ToastUtils.showToast(R.string.screenshot_size);
                        return;
                    }
                    // The value starts equal to the key, which marks the upload as pending.
                    screenshotPaths.put(newName, newName);
                    // The map entry is added before display and upload, so the upload callbacks
                    // find the key unless the user deleted it in the meantime.
                    updateUi(newName);
                    uploadImage(newName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAddClick() {
        checkPermissionAndSelect();
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        doFeedback();
    }

    @Override
    public void onDeleteClick(String path) {
        // Removing the key makes a later upload success skip the URL update, so the image is not
        // submitted. The counter is read from the adapter.
        screenshotPaths.remove(path);
        updateScreenshotCount();
    }

    /**
     * Stops at the first failed check with a toast: blank problem, problem over 500 characters,
     * blank contact, then no network. Whitespace-only text counts as blank.
     */
    private void doFeedback() {
        // A false canClick result drops the tap silently, with no toast.
        if (!AdListener.getInstance().canClick()) {
            return;
        }
        String problem = mEtProblem.getText().toString();
        String details = mEtContactDetails.getText().toString();
        if (TextUtils.isEmpty(problem) || TextUtils.isEmpty(problem.trim())) {
            ToastUtils.showToast(R.string.plz_input_feedback);
        } else if (problem.length() > MAX_PROBLEM_LENGTH) {
            ToastUtils.showToast(R.string.size_over_500);
        } else if (TextUtils.isEmpty(details) || TextUtils.isEmpty(details.trim())) {
            ToastUtils.showToast(R.string.plz_input_contact_details);
        } else if (!MachineUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.network_error);
        } else {
            // feedback type: 下拉位置从0开始，提交时从1开始
            SdkApi.sendRequest(String.valueOf((feedbackType + 1)),
                    details, problem, getImgUrls(), new Callback2<String>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtils.showToast(msg);
                        }

                        @Override
                        public void onSuccess(int code, String msg) {
                            // The screen closes only on success; on failure the server message is
                            // shown and the form stays filled.
                            finish();
                            ToastUtils.showToast(R.string.feedback_success);
                        }
                    });
        }
    }

    private String getImgUrls() {
        StringBuilder sb = new StringBuilder();
        // ArrayMap iterates in its own key-hash order, not in the order images were added. Values
        // still uploading are local paths and are left out. For example, {"a", "b"} gives "a,b",
        // and an empty map gives "".
        Iterator<String> iterator = screenshotPaths.values().iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            if (screenshotPaths.containsKey(value)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(value);
        }
        return sb.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != copyExecutor) {
            copyExecutor.shutdown();
            copyExecutor = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void updateUi(final String path) {
        // Posting moves the adapter and counter change onto the main thread, since this is called
        // from a copy worker.
        handler.post(new Runnable() {
            @Override
            public void run() {
                screenshotAdapter.addScreenshot(path);
                updateScreenshotCount();
            }
        });
    }

    private void updateScreenshotCount() {
        int count = screenshotAdapter.getScreenshotCount();
        // The formatted string gets two arguments: the adapter count and the constant 3.
        mTvScreenshot.setText(getString(R.string.screenshot_current, count, 3));
    }

    // Replaces the local path with the uploaded URL, or drops it on failure; the local copy is deleted either way.
    private void uploadImage(final String imagePath) {
        ImageUploader.upload(this, imagePath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                if (screenshotPaths.containsKey(imagePath)) {
                    screenshotPaths.put(imagePath, url);
                }
                // deleteImage hands the file removal to the copy executor.
                deleteImage(imagePath);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (screenshotPaths.containsKey(imagePath)) {
                    screenshotPaths.remove(imagePath);
                }
                deleteImage(imagePath);
            }
        });
    }


    /**
     * Skips deletion once onDestroy has set the executor to null.
     */
    private void deleteImage(final String imapth) {
        if (null != copyExecutor) {
            copyExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    TimedTextModel.deleteFile(new File(imapth));
                }
            });
        }
    }
}
