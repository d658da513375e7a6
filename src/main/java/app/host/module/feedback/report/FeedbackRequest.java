/*
 * Builds the report page: setupContent wires the reason list, the text counter, the submit button
 * and the add-image button, then loads the reasons from the server. Picked images go through
 * upload, which first copies uri-based ones into the cache, and each outcome lands in mediaStatus,
 * whose size drives the images counter. A submit with a reason and text goes through
 * ReportSubmitAction, and submitReport then posts the report off the main thread and handles the
 * answer on it. The submitting flag stays set while that request runs. Static members that take
 * the page as argument expose its state to code holding the page.
 */
package app.host.module.feedback.report;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.R;
import com.tt.miniapp.feedback.entrance.vo.ImageInfoVO;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.MediaEntity;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.activity.proxy.FeedbackUrls;
import app.bridge.ActivityResultListener;
import app.bridge.MediaPicker;
import app.bridge.Provider;
import app.bridge.ResultCallback4;
import app.bridge.Single;
import app.bridge.ThreadPools;
import app.bridge.ThreadUtils2;
import app.feedback.faq.BaseFeedbackFragment;
import app.feedback.upload.FeedbackImageUploader;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.json.JsonBuilder;
import app.net.http.NetworkRequest;
import app.preload.HostInfoProvider;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * The report page of the FAQ pages: the reasons from the feedback server, the report's text (200
 * characters), its images (picked through the host's picker, each uploaded to the feedback server at
 * once) and its submit, which a signed-in user sends at once and anyone else after the host's login,
 * with the uploaded images' uris. The reason whose type is FaqSwitch's FAQ type leads back to the FAQ list.
 */
public class FeedbackRequest extends BaseFeedbackFragment implements ReportOptionAdapter.OnOptionSelectedListener {

    private ReportOptionAdapter adapter;
    /**
     * True from the start of submitReport until its request succeeds or fails; isSubmitting reads
     * it.
     */
    private boolean submitting;
    private boolean loginState;
    /**
     * Read in full by submitReport for the image uris; a copy-on-write list keeps that loop from
     * failing if an entry is added meanwhile.
     */
    private final List<ImageInfoVO> imageList = new CopyOnWriteArrayList<>();
    // Each picked image and whether its upload went through (absent while it is under way).
    private final Map<MediaEntity, Boolean> mediaStatus = new ConcurrentHashMap<>();
    private TextView imagesView;

    public static List<ImageInfoVO> getImageList(FeedbackRequest fragment) {
        return fragment.imageList;
    }

    /**
     * Sets the images counter to the list's size over the number of picked images with a status; 2
     * listed and 3 with a status gives "2/3".
     */
    public static void updateMediaStatus(final FeedbackRequest fragment, MediaEntity media, boolean uploaded) {
        // A second call for the same media replaces its status and leaves the count unchanged.
        fragment.mediaStatus.put(media, uploaded);
        // Calls may come off the main thread, so the text is set through the UI thread.
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.imagesView.setText(fragment.imageList.size() + "/" + fragment.mediaStatus.size());
            }
        });
    }

    /** The picker's answer comes to the page through its activity's results. */
    public static MediaPicker.PickerResultCallback getResultHandler(final FeedbackRequest fragment) {
        return new MediaPicker.PickerResultCallback() {
            @Override
            public void onResult(ActivityResultListener resultListener) {
                // Passes the picker's result listener to the host page, so the pick's activity
                // result reaches the picker.
                fragment.host.openPage(resultListener);
            }
        };
    }

    public static boolean isSubmitting(FeedbackRequest fragment) {
        return fragment.submitting;
    }

    public static void setLoginState(FeedbackRequest fragment, boolean loginState) {
        fragment.loginState = loginState;
    }

    public static void requestLogin(FeedbackRequest fragment, Runnable successAction) {
        // The login listener runs successAction once the user is signed in.
        HostInfoProvider.login(fragment.activity, new ReportLoginListener(fragment, successAction), null, false, "feedback_report");
    }

    public static void submitReport(final FeedbackRequest fragment, View view, ReportOptionAdapter.ReportOption option,
                                    String reportContent, String reportSource) {
        fragment.submitting = true;
        // The address is the report url followed by the part buildUrl makes from the program's id,
        // the device id and the version.
        final NetworkRequest request = new NetworkRequest(FeedbackUrls.getInstance().getReportContentUrl()
                + fragment.feedbackParam.buildUrl(fragment.feedbackParam.getAppId(), fragment.feedbackParam.getDeviceId(),
                fragment.feedbackParam.getVersion()), "POST", false);
        request.addParam("report_type", option.type);
        request.addParam("content", reportContent);
        request.addParam("source", reportSource);
        request.addParam("user_id", HostInfoProvider.get().userId);
        JSONArray images = new JSONArray();
        for (ImageInfoVO image : fragment.imageList) {
            images.put(image.uri);
        }
        // Sent as JSON array text, for example ["u1","u2"]; with no images it is "[]".
        request.addParam("image_list", images.toString());
        Single.fromFunction(new Provider<Object>() {
            @Override
            public Object get() {
                // Runs on the IO scheduler; the callbacks below run on the main scheduler.
                return MiniAppHostFacade.getInstance().post(request).getBodyString();
            }
        }).subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(ThreadPools.getMainScheduler())
                .subscribeWith(new ResultCallback4.NoResultCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object result) {
                        fragment.submitting = false;
                        // Counts as sent only when the body is a JSON object whose message is
                        // "success"; a null, non-JSON or other body gives false, since JsonBuilder
                        // yields an empty object.
                        boolean sent = result != null && "success".equals(new JsonBuilder((String) result).build().optString("message"));
                        // A page already taken off its activity shows no message and is not
                        // closed.
                        if (fragment.isAdded()) {
                            MiniAppHostFacade.getInstance().showTimedMessage(fragment.activity, null, fragment.getString(sent
                                    ? R.string.microapp_m_feedback_submit_feedback_success_toast
                                    : R.string.microapp_m_feedback_submit_feedback_error_toast), 0L, null);
                            if (sent) {
                                // A sent report closes the page; a failed one leaves it open for
                                // another try.
                                fragment.activity.onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // The flag is cleared so the user can submit again; this path only logs
                        // and shows no message.
                        fragment.submitting = false;
                        AppBrandLogger.e("ReportFragment", "submit", throwable);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.microapp_m_fragment_report;
    }

    @Override
    public void setupContent() {
        RecyclerView options = rootView.findViewById(R.id.microapp_m_report_options);
        options.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ReportOptionAdapter(this);
        options.setAdapter(adapter);
        final EditText content = rootView.findViewById(R.id.microapp_m_report_content);
        TextView counter = rootView.findViewById(R.id.microapp_m_report_counter);
        content.addTextChangedListener(new CharCounterWatcher(this, counter, content));
        rootView.findViewById(R.id.microapp_m_report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickTracker.trackClick(view);
                ReportOptionAdapter.ReportOption option = adapter.getSelectedOption();
                String text = content.getText().toString().trim();
                // A reason of type -1 or text that is empty after trimming shows the empty-content
                // message, and nothing is sent.
                if (option.type == -1 || TextUtils.isEmpty(text)) {
                    MiniAppHostFacade.getInstance().showTimedMessage(activity, null,
                            getString(R.string.microapp_m_feedback_empty_content), 0L, null);
                    return;
                }
                // The source is always "faq"; ReportSubmitAction gets the current user info and
                // decides between sending now and asking for login.
                new ReportSubmitAction(FeedbackRequest.this, view, option, text, "faq").onUserChecked(HostInfoProvider.get());
            }
        });
        imagesView = rootView.findViewById(R.id.microapp_m_report_images);
        rootView.findViewById(R.id.microapp_m_report_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickTracker.trackClick(view);
                MiniAppHostFacade.getInstance().registry.getAuthManager().pickMedia(activity, 1, false, true,
                        new MediaPicker.MediaSelectCallback() {
                            @Override
                            public void onSuccess(List<MediaEntity> mediaList) {
                                for (MediaEntity media : mediaList) {
                                    // Each picked item starts its own upload; canceling the picker
                                    // does nothing and a failure is only logged.
                                    upload(media);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onFail(String errMsg) {
                                AppBrandLogger.e("ReportFragment", "pick image: ", errMsg);
                            }
                        }, new ReportResultCallback(FeedbackRequest.this));
            }
        });
        // Runs after the adapter is set, since the fetch's answer is handed to it.
        loadOptions();
    }

    // The picker answers uris: the image is copied to a file for the upload.
    private void upload(MediaEntity media) {
        // Paths that are content: or file: uris are copied into a cache file so the uploader gets
        // a plain path; any other path is uploaded as it is.
        if (media.path.startsWith("content:") || media.path.startsWith("file:")) {
            // A random UUID name keeps copies of several picks from overwriting each other.
            File copy = new File(activity.getCacheDir(), "feedback_pick_" + UUID.randomUUID());
            try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(media.path));
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                }
                // The entity's path now points at the copy, so the upload and later uses read the
                // file.
                media.path = copy.getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                AppBrandLogger.e("ReportFragment", "pick image", e);
                // A failed copy counts as a failed upload in the counter, and the image is not
                // uploaded.
                updateMediaStatus(this, media, false);
                return;
            }
        }
        FeedbackImageUploader.upload(feedbackParam, media, new ImageUploadCallback(this, media));
    }

    private void loadOptions() {
        final String url = FeedbackUrls.getInstance().getReportOptionUrl()
                + feedbackParam.buildUrl(feedbackParam.getAppId(), feedbackParam.getDeviceId(), feedbackParam.getVersion());
        // The reasons come from the answer's "data" array.
        FeedbackUrls.fetchAnswer(url, "ReportFragment", answer -> adapter.loadOptions(answer.optJSONArray("data")));
    }

    /** The FAQ reason leads back to the list the report page was opened from. */
    @Override
    public void onOptionSelected(ReportOptionAdapter.ReportOption option) {
        // Other reasons only stay selected for the submit.
        if (option.type == FaqSwitch.getFaqType()) {
            activity.onBackPressed();
        }
    }
}
