/*
 * Tracks hyperlinked words per page and gates taps on them. addLink records each link once in
 * linksByPage and in the page's ChapterPageState. findWordAt and containsPoint look links up by
 * page, takeWords hands a page's words out once, and selectUniqueWords and mergeSorted shape link
 * lists. shouldHandleTap, suspend and the two allowed checks share suppressNext, lastTapTime and
 * the static enabled flag.
 */
package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.reader.page.ChapterPageState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.reader.page2.ReaderPresenter;
import app.reader.view.TextPosition;
import app.reader.view.AreaSequence;

import app.reader.core.api.ReaderController;

public class HyperLinkTextManager {

    /**
     * Maps a page index to that page's links, keyed by the string built in addLink; each page's
     * map is created lazily and all are dropped by reset and suspend.
     */
    public final SparseArray<HashMap<String, HyperLink>> linksByPage = new SparseArray<>();

    public long lastTapTime;
    public boolean suppressNext;
    /**
     * Cap used by selectUniqueWords; while it is 0, that method returns an empty list.
     */
    public static int maxLinks;
    /**
     * Read once at construction; when it is null, both allowed checks fall back to the enabled
     * flag alone.
     */
    public final ReaderPresenter viewState = (ReaderPresenter) ReaderController.instance;

    public HyperLinkTextManager(Context context) {
    }

    /**
     * Merges by offset. An item from positions goes first only if both offsets are non-negative
     * and its offset is not larger, so ties favour positions. An empty or null side returns the
     * other list itself. Example: offsets [1,5] and [3] give 1, 3, 5.
     */
    public List<HyperLink> mergeSorted(List<HyperLink> positions, List<HyperLink> positionsStraight) {
        if (positions == null || positions.isEmpty()) {
            return positionsStraight;
        } else if (positionsStraight == null || positionsStraight.isEmpty()) {
            return positions;
        } else {
            int positionsSize = positions.size();
            int positionsStraightSize = positionsStraight.size();

            List<HyperLink> referencesBackup = new ArrayList<HyperLink>();

            int a = 0, b = 0;
            while ((positionsSize > a) && (positionsStraightSize > b)) {
                HyperLink t1 = positions.get(a);
                HyperLink t2 = positionsStraight.get(b);
                boolean firstsfder = t1.offset >= 0 && t2 != null
                        && t2.offset >= 0
                        && t1.offset <= t2.offset;
                if (firstsfder) {
                    referencesBackup.add(a + b, positions.get(a));
                    a++;
                } else {
                    referencesBackup.add(a + b, positionsStraight.get(b));
                    b++;
                }
            }
            // At most one of these two loops runs, appending the rest of the list that was not
            // used up.
            for (; positionsSize > a; a++) {
                referencesBackup.add(a + b, positions.get(a));
            }

            for (; positionsStraightSize > b; b++) {
                referencesBackup.add(a + b, positionsStraight.get(b));
            }
            return referencesBackup;
        }
    }

    public static boolean enabled = true;

    /**
     * Only "true", in any case, enables; null or any other text disables links for all instances.
     */
    public static void setEnabledFromString(String value) {
        enabled = Boolean.parseBoolean(value);
    }

    /**
     * Returns the word of the first link for which context.comparePosition is non-negative against
     * its start and non-positive against its end. With overlapping links, HashMap order decides
     * which one wins.
     */
    public String findWordAt(int pageIndex, AreaSequence.AppContext context) {
        HashMap<String, HyperLink> items = linksByPage.get(pageIndex);
        if (items == null) {
            return null;
        }

        for (HyperLink item : items.values()) {
            TextPosition start = item.start;
            TextPosition end = item.end;

            int cmp1 = context.comparePosition(start);
            int cmp2 = context.comparePosition(end);
            if (cmp1 >= 0 && cmp2 <= 0) {
                return item.word;
            }
        }
        return null;
    }
    public static final List<String> wordCache = new ArrayList<>(1000);

    /**
     * Keeps each word's first link in input order. With at least maxLinks distinct words it
     * returns the first maxLinks; otherwise it returns all of them, then repeats in input order up
     * to maxLinks. Example: words a, b, a, c give a, b, c, a for maxLinks 5 and a, b for maxLinks
     * 2.
     */
    public List<HyperLink> selectUniqueWords(List<HyperLink> links) {
        final List<HyperLink> unique = new ArrayList<>();
        Map<String, HyperLink> uniqueMap = new LinkedHashMap<>();
        List<Integer> duplicatesMap = new ArrayList<>();
        for (int a = 0; a < links.size(); a++) {
            HyperLink link = links.get(a);
            if (!uniqueMap.containsKey(link.word)) {
                uniqueMap.put(link.word, link);
            } else {
                duplicatesMap.add(a);
            }
        }
        if (uniqueMap.size() >= maxLinks) {
            Iterator<Map.Entry<String, HyperLink>> it = uniqueMap.entrySet().iterator();
            int counter = 0;
            while (it.hasNext()) {
                if (counter >= maxLinks) {
                    break;
                }
                counter++;
                unique.add(it.next().getValue());
            }
        } else {
            for (Map.Entry<String, HyperLink> entry : uniqueMap.entrySet()) {
                unique.add(entry.getValue());
            }
            // fill the remaining slots with repeated words
            int tail = maxLinks - unique.size();
            for (int i2 = 0; i2 < tail && i2 < duplicatesMap.size(); i2++) {
                unique.add(links.get(duplicatesMap.get(i2)));
            }
        }
        return unique;
    }

    public void addLink(int pageIndex, HyperLink link, ChapterPageState pageInfo) {
        // The end paragraph is not part of the key, so links that differ only there share a key
        // and the later one is dropped.
        String key = pageIndex + ":" + link.start.paragraphIndex + ":" + link.start.elementIndex + "-" + link.end.elementIndex + ", word=" + link.word;
        HashMap<String, HyperLink> pageLinks = linksByPage.get(pageIndex);
        if (pageLinks == null) {
            pageLinks = new HashMap<>();
            linksByPage.put(pageIndex, pageLinks);
        }
        if (!pageLinks.containsKey(key)) {
            pageLinks.put(key, link);
            addToPage(pageInfo, link);
        }
    }

    public void addToPage(ChapterPageState pageInfo, HyperLink link) {
        if (pageInfo == null) {
            return;
        }
        List<HyperLink> links = pageInfo.hyperlinks;
        // HyperLink does not override equals, so this tests for the same object.
        if (!links.contains(link)) {
            links.add(link);
        }
    }

    public void setEnabled(boolean enabled) {
        HyperLinkTextManager.enabled = enabled;
    }

    /**
     * A pending suppressNext passes this tap and stamps its time, so taps in the next 200 ms are
     * refused. Example: suppressed at 1000 ms, a tap at 1150 ms gives false and one at 1250 ms
     * gives true.
     */
    public boolean shouldHandleTap() {
        if (suppressNext) {
            suppressNext = false;
            lastTapTime = System.currentTimeMillis();
            return true;
        }

        return System.currentTimeMillis() - lastTapTime > 200;
    }

    /**
     * Only single-paragraph links can match: x must equal both paragraph indices and y must fall
     * in the inclusive element range. So a link from (3, 2) to (3, 6) contains x 3, y 4.
     */
    public boolean containsPoint(int page, int x, int y) {
        HashMap<String, HyperLink> links = linksByPage.get(page);
        if (links == null) return false;

        for (HyperLink link : links.values()) {
            TextPosition start = link.start;
            TextPosition end = link.end;

            if (x == start.paragraphIndex && x == end.paragraphIndex) {
                if (y >= start.elementIndex && y <= end.elementIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class HyperLink {
        public TextPosition start;
        public TextPosition end;
        public String word;
        public boolean consumed;

        public int offset;

        public HyperLink(TextPosition start, TextPosition end, String word) {
            this.start = start;
            this.end = end;
            this.word = word;
        }


        @Override
        public String toString() {
            return "Hypertext{"
                    + "start=" + start
                    + ", end=" + end
                    + ", word='" + word + '\''
                    + '}';
        }
    }


    /**
     * Returns null for no page or no links, and also on meeting a consumed link, though earlier
     * links in this call are already marked. Links with an empty word leave a null slot and stay
     * unconsumed.
     */
    public String[] takeWords(ChapterPageState pageInfo) {
        if (pageInfo == null) {
            return null;
        }
        List<HyperLink> items = pageInfo.hyperlinks;
        if (items.isEmpty()) {
            return null;
        }

        String[] list = new String[items.size()];
        for (int i = 0; i < list.length; i++) {
            HyperLink link = items.get(i);
            if (link.consumed) {
                return null;
            }
            if (!TextUtils.isEmpty(link.word)) {
                list[i] = link.word;
                link.consumed = true;
            }
        }
        return list;
    }

    public int getMaxLinks() {
        return maxLinks;
    }

    /**
     * isBasicLinkingAllowed is the same check without the voice-playing condition.
     */
    public boolean isLinkingAllowed() {
        if (viewState == null) {
            return enabled;
        }
        boolean voiceActive = viewState.isVoiceActive();
        boolean fullscreen = viewState.isFullScreenAllowed();
        boolean playing = viewState.isVoicePlaying();
        return enabled && !voiceActive && !fullscreen && !playing;
    }

    public boolean isBasicLinkingAllowed() {
        if (viewState == null) {
            return enabled;
        }
        boolean voiceActive = viewState.isVoiceActive();
        boolean fullscreen = viewState.isFullScreenAllowed();
        return enabled && !voiceActive && !fullscreen;
    }

    public void reset() {
        linksByPage.clear();
        wordCache.clear();
        enabled = Boolean.TRUE;
    }

    /**
     * Unlike reset, keeps enabled and wordCache; the set flag lets the next shouldHandleTap pass
     * regardless of timing.
     */
    public void suspend() {
        suppressNext = true;
        linksByPage.clear();
    }
}
