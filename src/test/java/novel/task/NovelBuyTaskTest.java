/*
 * Checks NovelBuyTask's parser with hand-built JsonResult replies and no network. reply() nests a
 * data object under novel.buy.data, the parser turns it into a MutiBuyInfo, and the assertions tie
 * each reply field to the offer field it lands in.
 */
package novel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model2.MutiBuyInfo;
import app.novel.net.callback.JsonResult;

/**
 * The pay panel's buy check (NovelPayManager.startBuyCheck): the reply becomes the multi-buy offer
 * the panel casts it to; its rows come from the nested chapter_detail text, and a reply missing a
 * level, or rows that cannot be read, give no offer or no rows.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelBuyTaskTest {

    /**
     * Wraps data as novel.buy.data under result code 0, the nesting the parser reads the offer
     * from. The last assertion leaves out the buy level and gets a null offer.
     */
    private static JsonResult reply(JSONObject data) throws Exception {
        return new JsonResult(0, new JSONObject().put("novel", new JSONObject().put("buy", new JSONObject().put("data", data))));
    }

    @Test
    public void buyCheckReplyIsTheMultiBuyOffer() throws Exception {
        NovelBuyTask task = new NovelBuyTask(1001, "3", "reader", 0);
        // tag_info is stored as JSON text rather than as an object, so the parser has to parse it
        // again to reach tag_text.
        JSONObject row = new JSONObject().put("text", "Next 10 chapters").put("chapter_count", 10).put("affordable", 0)
                .put("short_of_beans", 270).put("buy_btn_text", "Recharge")
                .put("tag_info", new JSONObject().put("tag_text", "-10%").toString());
        // chapter_detail is also a string, holding {detail:[...]}. Its array has one real row and
        // one plain string that is not an object.
        JSONObject data = new JSONObject().put("remain_chapter_count", 1).put("max_pay_chapter_count", 50)
                .put("bean_balance", 30).put("need_pay_text", "Total: ").put("cashback_icon_doc", "coupon")
                .put("chapter_detail", new JSONObject().put("detail", new JSONArray().put(row).put("not a row")).toString());

        MutiBuyInfo offer = (MutiBuyInfo) task.getParser().parse(reply(data), null);
        assertEquals(1, offer.maxCount);
        assertEquals(50, offer.maxSelectCount);
        assertEquals(30, offer.balanceBeans);
        assertEquals("Total: ", offer.totalPriceText);
        // Only the object row survives; the plain string in detail is skipped rather than failing
        // the whole list.
        assertEquals(1, offer.chapters.size());
        MutiBuyInfo.ChapterItem item = offer.chapters.get(0);
        // The row's chapter_count (10) becomes the item's index, and short_of_beans (270) becomes
        // its rechargeBeans.
        assertEquals(10, item.index);
        assertEquals(270, item.rechargeBeans);
        assertEquals("-10%", item.tagText);

        // Replacing chapter_detail with unparseable text still yields an offer, but its chapters
        // is null rather than an empty list.
        assertNull(((MutiBuyInfo) task.getParser().parse(reply(data.put("chapter_detail", "{bad")), null)).chapters);
        // A reply whose novel object has no buy level parses to null, not to an empty offer.
        assertNull(task.getParser().parse(new JsonResult(0, new JSONObject().put("novel", new JSONObject())), null));
    }
}
