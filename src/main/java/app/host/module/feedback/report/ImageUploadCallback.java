/*
 * Handles the server reply for one picked image upload. A reply whose message is "success" has its
 * data field parsed into an image record, which is appended to the fragment's image list before
 * the media is marked uploaded. Any other message, or an upload error, marks the media as failed.
 * The fragment and media given at construction tie each reply to a single item.
 */
package app.host.module.feedback.report;

import com.tt.miniapp.feedback.entrance.vo.ImageInfoVO;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.MediaEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.feedback.upload.FeedbackImageUploader;

public class ImageUploadCallback implements FeedbackImageUploader.UploadCallback {

    public final FeedbackRequest fragment;
    public final MediaEntity media;
    public ImageUploadCallback(FeedbackRequest fragment, MediaEntity media) {
        this.fragment = fragment;
        this.media = media;
    }

    @Override
    public void onSuccess2(JSONObject result) {
        try {
            String strMessage = result.optString("message");
            // optString gives an empty string for a missing message, so a reply without one also
            // counts as failed.
            if (!strMessage.equals("success")) {
                FeedbackRequest.updateMediaStatus(fragment, media, false);
                return;
            }

            String strData = result.optString("data");
            // The data field carries JSON as a string, so it has to be parsed a second time here.
            JSONObject data = new JSONObject(strData);
            FeedbackRequest.getImageList(fragment).add(ImageInfoVO.parse(data));
            FeedbackRequest.updateMediaStatus(fragment, media, true);
        } catch (JSONException e) {
            AppBrandLogger.e("ReportFragment", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        FeedbackRequest.updateMediaStatus(fragment, media, false);
    }
}
