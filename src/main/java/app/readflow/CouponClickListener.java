/*
 * Handles a tap on the coupon action of the reading view. It dismisses the reader popup when the
 * reader reports a bookmark and asks ReadFlowDBHelper to upload the read sum, passing false and
 * the flow's speakTime. It then opens the given URL and sends click statistics through three
 * separate reporting calls.
 */
package app.readflow;

import com.baidu.searchbox.story.readflow.NovelReadActrivityView;
import com.baidu.searchbox.story.readflow.ReadFlowForCouponViewManager;

import org.json.JSONObject;

import reader.manager.ReaderManager;
import app.novel.reader.DefaultState;
import app.novel.reader.NovelReaderAdHelper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.player.base.VideoPlayerApi.PlayerHelper;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.shelf.util.NovelShelfUtils;

/**
 * 领券按钮点击事件
 */
public class CouponClickListener implements NovelReadActrivityView.OnActionClickListener {
    /**
     * Supplies the Context for the reader manager and for opening the URL.
     */
    public final ReadFlowForCouponViewManager couponManager;
    /**
     * Only its speakTime is read, and it is passed along with the upload request.
     */
    public final ReadFlowData readFlow;
    /**
     * May be null; navigation is then skipped, but every statistic is still reported.
     */
    public final String url;

    @Override
    public void onActionClick() {
        if (ReaderManager.getInstance(couponManager.context).isBookmarked()) {
            ReaderManager.getInstance(couponManager.context).dismissPopup();
        }
        ReadFlowDBHelper.getInstance().uploadReadSum(false, readFlow.speakTime);

        if (url != null) {
            NovelRuntime.createBridge().openUrlWithFlag(couponManager.context, url, true);
        }
        // ubc埋点
        NovelReaderAdHelper.reportReadPage("click", "checkin_operate", "");
        // A JSON failure is only printed, so the event is still sent with whatever fields were
        // added before the failure.
        JSONObject value = new JSONObject();
        try {
            value.put("from", "novel");
            value.put("page", "duration_operating");
            value.put("source", "duration_button");
            value.put("type", "click");
           JSONObject json = new JSONObject();
            json.put("membership", DefaultState.DEFAULT.membership);

            value.put("ext", json);
            int isVip = DefaultState.DEFAULT.isVip;
            value.put("is_vip", String.valueOf(isVip));
            // vip_type is added only when is_vip is 1; for example, is_vip 0 gives a payload
            // without vip_type.
            if (isVip == 1) {
                value.put("vip_type", String.valueOf(DefaultState.DEFAULT.vipType));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        UbcWrapper wrapper = PlayerHelper.getBookStore();
        // The payload is wrapped before sending, and the event is dropped when the wrapper has no
        // manager.
        String encodeValueData = wrapper.wrapValue(value.toString());
        if (wrapper.getManager() != null) {
            wrapper.getManager().onEvent("14", encodeValueData);
        }
            // ubc
        NovelShelfUtils.sendClickStat("reader_setting", "operation");
    }

    public CouponClickListener(ReadFlowForCouponViewManager couponManage, ReadFlowData readFlow,
            final String url) {
        this.couponManager = couponManage;
        this.readFlow = readFlow;
        this.url = url;
    }

}
