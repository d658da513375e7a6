/*
 * Collects a withdrawal feedback form and submits it to the server: a type picked in a spinner, a
 * problem text, contact details and optional screenshots. A screenshot goes through a storage
 * permission check, the system content picker and onActivityResult. A worker thread then
 * re-encodes the image as a JPEG copy, refuses duplicates and copies of 2 MB or more, adds the
 * copy to the horizontal list and starts its upload. mPathUrlMap is read and written from the
 * worker thread, the upload callbacks and the UI thread, each time under its own lock. It maps
 * each local copy to itself until the upload returns a URL, and its values are joined into the
 * image list sent on submit.
 */
package com.to.withdraw.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.base.common.MachineUtils;
import com.to.tosdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.base2.ActivityStack;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.core.base.concurrent.ThreadFactoryBuilder;
import tosdk.userinfo.UserInfoManager;
import app.device.DeviceInfo;
import app.device.LocalBitmapLoader;
import app.screen.ToastUtils;
import app.core.device.util.VoiceItem;
import app.coin.carousel.ScreenshotAdapter2;
import app.withdraw.dialog.WithdrawFeedbackSuccessDialog;
import app.api.upload.image.ImageUploader;
import lib.stats.tracker.click.ClickTracker;

public class ToWithdrawFeedbackActivity extends BaseWithdrawActivity implements View.OnClickListener, ScreenshotAdapter2.OnScreenshotListener {

	/**
	 * Upper limit on the problem text length; doFeedback rejects longer text with a toast and does
	 * not truncate it.
	 */
	public static final int MAX_LENGTH = 500;
	/**
	 * Request code for the storage permission request; onRequestPermissionsResult reacts only to
	 * this code.
	 */
	public static final int PERMISSION_CODE = 999;
	/**
	 * Request code for the image picker; onActivityResult reacts only to this code.
	 */
	public static final int STORAGE_CODE = 2;
	/**
	 * 2 * 1024 * 1024 = 2,097,152 bytes; a compressed copy of this size or larger is deleted and
	 * refused.
	 */
	public static final long MAX_FILE_LENGTH = 1024 * 1024 * 2;

	public ScreenshotAdapter2 mAdapter;

	public TextView mEtProblem;
	public TextView mEtContactDetails;

	public TextView mTvScreenCapture;

	/**
	 * Created on the first picked image and shut down and cleared in onDestroy; deleteImage does
	 * nothing while this is null.
	 */
	public ExecutorService mExecutor;

	/**
	 * Keys are local copy paths. Each value is the path itself until its upload succeeds, then the
	 * returned URL. An entry is removed on upload failure or user delete.
	 */
	public ArrayMap<String, String> mPathUrlMap = new ArrayMap<>();
	/**
	 * Main-thread handler used to post list updates from worker and upload threads; its pending
	 * posts are dropped in onDestroy.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Zero-based spinner position. doFeedback sends it as position + 1, and value 3 switches the
	 * problem hint.
	 */
	public int mFeedbackType;

	public static void startSelf(@NonNull Activity activity) {
		Intent intent = new Intent(activity, ToWithdrawFeedbackActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_activity_withdraw_feedback);
		VoiceItem.setup(this, 0, findViewById(R.id.fl_title));

		Spinner spinner = findViewById(R.id.spinner);
		String[] types = getResources().getStringArray(R.array.to_wd_feedback_type);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.to_item_feedback_select, types);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ClickTracker.trackItemSelected(parent, view, position, id);
				// Stored before initContactTitle runs, because that method reads it to choose the
				// hint.
				mFeedbackType = position;
				initContactTitle();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner.setPopupBackgroundResource(R.drawable.to_bg_feedback_input);

		mEtProblem = findViewById(R.id.et_problem);
		mEtContactDetails = findViewById(R.id.et_contact_details);
		mTvScreenCapture = findViewById(R.id.tv_screen_capture);

		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// Starts empty; updateUi adds an item only after a copy passes every check.
		mAdapter = new ScreenshotAdapter2(this, new ArrayList<>());
		mAdapter.setListener(this);
		recyclerView.setAdapter(mAdapter);

		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The picker is reopened only if every result is granted; on a denial the screen stays as
		// it is with no message.
		if (PERMISSION_CODE == requestCode && hasAllPermissionsGranted(grantResults)) {
			checkPermissionAndSelect();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes and a missing result intent are ignored.
		if (Activity.RESULT_OK == resultCode && STORAGE_CODE == requestCode && data != null) {
			dealSelectedImage(data.getData());
		}
	}

	private void dealSelectedImage(final Uri uri) {
		if (mExecutor == null) {
			// No core threads and a SynchronousQueue: each task reuses an idle thread or starts a
			// new one, and idle threads end after 60 seconds.
			mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
					60L, TimeUnit.SECONDS, new SynchronousQueue<>(),
					new ThreadFactoryBuilder().setNameFormat("copy-pool-%d").build());
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String path = LocalBitmapLoader.getPathFromUri(ToWithdrawFeedbackActivity.this, uri);
					if (TextUtils.isEmpty(path)) {
						return;
					}

					File file = new File(path);
					// Copies go into the app's OBB directory when it exists, otherwise into the
					// external storage root.
					String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
					if (getObbDir() != null) {
						rootPath = getObbDir().getAbsolutePath();
					}
					// Only the source file name is kept, so two sources with the same name map to
					// one target and the second is reported as already added.
					String filepath = rootPath + File.separator + file.getName();

					// The duplicate check runs before decoding, so picking the same image twice
					// costs no re-encoding.
					synchronized (mPathUrlMap) {
						if (mPathUrlMap.containsKey(filepath)) {
							ToastUtils.show(R.string.to_wd_screen_capture_exists);
							return;
						}
					}

					Bitmap bitmap = LocalBitmapLoader.decodeBitmap(path);
					// A null bitmap means the file could not be decoded as an image, so the format
					// toast is shown.
					if (bitmap == null) {
						ToastUtils.show(R.string.to_wd_screen_capture_format);
						return;
					}
					// Keep a compressed JPEG copy of the picked image for upload
					LocalBitmapLoader.saveBitmap(bitmap, filepath, 80, Bitmap.CompressFormat.JPEG);

					File targetFile = new File(filepath);
					// The size of the compressed copy is measured, not the original. Because the
					// test is >=, a copy of exactly 2,097,152 bytes is already refused.
					long length = targetFile.length();
					if (length >= MAX_FILE_LENGTH) {
						LocalBitmapLoader.deleteFile(targetFile);
						ToastUtils.show(R.string.to_wd_screen_capture_size);
						return;
					}
					synchronized (mPathUrlMap) {
						// Until the upload returns a URL the path maps to itself, so a submit made
						// before then sends the local path in its place.
						mPathUrlMap.put(filepath, filepath);
					}
					// The list update is posted to the main thread, while the upload is started
					// from this worker thread.
					updateUi(filepath);
					uploadCaptureImage(filepath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void updateUi(final String filepath) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAdapter.addItem(filepath);
				updateCaptureCount();
			}
		});
	}

	/**
	 * Both outcomes delete the local copy afterwards. The containsKey checks stop a path the user
	 * removed during the upload from being written back.
	 */
	private void uploadCaptureImage(final String filepath) {
		ImageUploader.upload(ToWithdrawFeedbackActivity.this, filepath, new ImageUploader.UploadCallback() {
			@Override
			public void onSuccess(String url) {
				synchronized (mPathUrlMap) {
					if (mPathUrlMap.containsKey(filepath)) {
						mPathUrlMap.put(filepath, url);
					}
				}
				deleteImage(filepath);
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				synchronized (mPathUrlMap) {
					if (mPathUrlMap.containsKey(filepath)) {
						mPathUrlMap.remove(filepath);
					}
				}
				// The capture is not sent, so it leaves the list and the count too.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The item is found by path rather than by position, because positions may
						// have shifted during the upload; a path already removed does nothing.
						int position = mAdapter.items.indexOf(filepath);
						if (position >= 0) {
							mAdapter.items.remove(position);
							mAdapter.notifyDataSetChanged();
							updateCaptureCount();
						}
					}
				});
				deleteImage(filepath);
			}
		});
	}

	private void deleteImage(final String path) {
		// After onDestroy has cleared the pool, late upload callbacks skip the delete and the copy
		// stays on disk.
		if (mExecutor != null) {
			mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					File file = new File(path);
					LocalBitmapLoader.deleteFile(file);
				}
			});
		}
	}

	/**
	 * 添加图片回调
	 */
	@Override
	public void onAddClick() {
		// Same path as a granted permission result: open the picker at once, or request the
		// permission first.
		checkPermissionAndSelect();
	}

	/**
	 * 删除图片回调
	 */
	@Override
	public void onDeleteClick(String path) {
		// Dropping the entry keeps the image out of the submitted list; the count is then read
		// again from the adapter.
		synchronized (mPathUrlMap) {
			mPathUrlMap.remove(path);
		}
		updateCaptureCount();
	}

	private void checkPermissionAndSelect() {
		if (hasPermission()) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, STORAGE_CODE);
		} else {
			String[] permissions = new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE);
		}
	}

	private boolean hasPermission() {
		// Before API 23 permissions are granted at install time, so no runtime check is needed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
		// An empty result array returns true here; checkPermissionAndSelect checks the real
		// permission again anyway.
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		ClickTracker.trackClick(view);
		final int id = view.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.btn_submit) {
			doFeedback();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mExecutor != null) {
			// shutdown lets running tasks finish but rejects new ones; the field is cleared so
			// deleteImage stops queueing work.
			mExecutor.shutdown();
			mExecutor = null;
		}
		// Drops pending list updates so they do not touch views after destroy.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void initContactTitle() {
		// Only position 3, the fourth entry, uses the alternate hint; every other position uses
		// the default one.
		int resId = mFeedbackType == 3 ? R.string.to_wd_input_problem2 : R.string.to_wd_input_problem;
		EditText editText = findViewById(R.id.et_problem);
		editText.setHint(resId);
	}

	private String getImgUrls() {
		StringBuilder builder = new StringBuilder();
		synchronized (mPathUrlMap) {
			// Values are joined with commas and no trailing comma: two entries give "a,b", and an
			// empty map gives an empty string.
			Collection<String> urls = mPathUrlMap.values();
			Iterator<String> iterator = urls.iterator();
			while (iterator.hasNext()) {
				builder.append(iterator.next());
				if (iterator.hasNext()) {
					builder.append(",");
				}
			}
		}
		return builder.toString();
	}

	private void doFeedback() {
		// A tap inside the rapid-click window is dropped without any message.
		if (DeviceInfo.isRapidClick()) {
			return;
		}

		final String problem = mEtProblem.getText().toString();
		final String contactDetails = mEtContactDetails.getText().toString();

		// Text made only of whitespace counts as empty.
		if (TextUtils.isEmpty(problem) || TextUtils.isEmpty(problem.trim())) {
			ToastUtils.show(R.string.to_wd_plz_input_feedback);
			return;
		}

		// Length is counted in UTF-16 chars, so 501 characters fails and 500 passes.
		if (problem.length() > MAX_LENGTH) {
			ToastUtils.show(R.string.to_wd_size_over_500);
			return;
		}

		if (TextUtils.isEmpty(contactDetails) || TextUtils.isEmpty(contactDetails.trim())) {
			ToastUtils.show(R.string.to_wd_plz_input_contact_details);
			return;
		}

		if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
			ToastUtils.show(R.string.to_wd_network_error);
			return;
		}

		// For example, the first spinner entry (position 0) is sent as "1".
		int type = mFeedbackType + 1;

		ApiClient.submitFeedback(UserInfoManager.getInstance().getAppId(), String.valueOf(type),
				contactDetails, problem, getImgUrls(), new Callback2<String>() {
					@Override
					public void onSuccess(int code, String data) {
						// Avoids showing a fragment dialog on an activity that is already
						// finishing.
						if (!isFinishing()) {
							WithdrawFeedbackSuccessDialog.showFeedbackSuccess(getSupportFragmentManager());
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						// The server message is shown as it is.
						ToastUtils.show(msg);
					}
				});
	}

	private void updateCaptureCount() {
		int count = mAdapter.getSize();
		// The count comes from the adapter rather than the map, so images still uploading are
		// counted; 3 is passed as the second format argument.
		mTvScreenCapture.setText(getString(R.string.to_wd_screen_capture_current, count, 3));
	}
}
