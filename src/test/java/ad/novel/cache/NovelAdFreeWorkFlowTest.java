/*
 * Without a signed-in user, the ad-free check and the ad-free start must each report false through
 * their callback.
 */
package ad.novel.cache;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.prefs.PrefsStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The ad-free check and purchase need a signed-in user: without one both answer "not ad-free". */
@RunWith(RobolectricTestRunner.class)
public class NovelAdFreeWorkFlowTest {

    @Test
    public void withoutASignedInUserTheAdFreeFlowAnswersNotAdFree() {
        // An ad-free end time one hour ahead is stored, yet the answer must still be false,
        // because no user is signed in.
        new PrefsStore("").putString("key_novel_ad_free_end_time", String.valueOf(System.currentTimeMillis() + 3600_000L));
        List<Boolean> answers = new ArrayList<>();
        Function1<Boolean, Unit> onResult = adFree -> {
            answers.add(adFree);
            return Unit.INSTANCE;
        };

        NovelAdFreeWorkFlow.INSTANCE.checkNovelAdFree(onResult);
        NovelAdFreeWorkFlow.INSTANCE.startNovelAdFree(onResult);

        // The answers are asserted right after the calls, so both callbacks must run
        // synchronously, in call order.
        assertEquals(2, answers.size());
        assertEquals(Boolean.FALSE, answers.get(0));
        assertEquals(Boolean.FALSE, answers.get(1));
    }
}
