/*
 * Spaces book-recommendation pages through the loaded chapters of one PageAdapter. It collects the
 * distinct chapters of the loaded items and keeps the ready item found for each. It then locates
 * the first and last BOOKS_RECOMMEND items and asks the adapter to insert recommendations every
 * bottomRecommendCount chapters before the first and after the last. When too few chapters remain,
 * it inserts ready pages directly.
 */
package app.reader.view.callback;

import java.util.ArrayList;
import java.util.List;

import reader.pages.adapter.PageAdapter;
import app.reader.page.ChapterPageState;

public class PreloadPagesRunnable implements Runnable {
    public final PageAdapter pageManager;

    public PreloadPagesRunnable(PageAdapter pageManager) {
        this.pageManager = pageManager;
    }

    @Override
    public void run() {
        PageAdapter pageManager = this.pageManager;
        // Nothing happens with no loaded items or a spacing of zero or less; a positive spacing
        // also keeps the stepping loops below from standing still.
        if (pageManager.items != null && pageManager.items.size() != 0) {
            if (this.pageManager.bottomRecommendCount > 0) {
                List<Integer> chapterIndexes;
                List<ChapterPageState> chapterInsertedList;
                PageAdapter pageManager3 = this.pageManager;
                if (pageManager3.items == null || pageManager3.items.size() == 0) {
                    chapterIndexes = null;
                } else {
                    // distinct chapter indexes of the loaded pages, in order
                    chapterIndexes = new ArrayList<>();
                    for (ChapterPageState pageState : this.pageManager.items) {
                        if (pageState != null && !chapterIndexes.contains(pageState.pageIndex)) {
                            chapterIndexes.add(Integer.valueOf(pageState.pageIndex));
                        }
                    }
                }
                PageAdapter pageManager4 = this.pageManager;
                if (pageManager4.items == null || chapterIndexes == null || chapterIndexes.size() <= 0) {
                    chapterInsertedList = null;
                } else {
                    chapterInsertedList = new ArrayList<>();
                    for (int i = 0; i < chapterIndexes.size(); i++) {
                        // Chapters with no ready item are skipped, so this list can be shorter
                        // than chapterIndexes.
                        ChapterPageState readyPage = pageManager4.findReadyItemByChapter(chapterIndexes.get(i).intValue());
                        if (readyPage != null) {
                            chapterInsertedList.add(readyPage);
                        }
                    }
                }
                PageAdapter pageManager5 = this.pageManager;
                // Stays -1 when no item is a recommendation page; otherwise it holds what
                // indexOfValue gives for that item's chapter within chapterIndexes.
                int recommendFirstIndex = -1;
                if (pageManager5.items != null && pageManager5.items.size() != 0 && chapterIndexes != null && chapterIndexes.size() != 0) {
                    for (int i = 0; i < pageManager5.items.size(); i++) {
                        if (pageManager5.items.get(i).status == ChapterPageState.PageStatus.BOOKS_RECOMMEND) {
                            recommendFirstIndex = pageManager5.indexOfValue(chapterIndexes, pageManager5.items.get(i).pageIndex);
                            break;
                        }
                    }
                }
                PageAdapter pageManager6 = this.pageManager;
                int indexOfLastRecommendPageItem = -1;
                if (pageManager6.items != null && pageManager6.items.size() != 0 && chapterIndexes != null && chapterIndexes.size() != 0) {
                    for (int i = pageManager6.items.size() - 1; i >= 0; i--) {
                        if (pageManager6.items.get(i).status == ChapterPageState.PageStatus.BOOKS_RECOMMEND) {
                            indexOfLastRecommendPageItem = pageManager6.indexOfValue(chapterIndexes, pageManager6.items.get(i).pageIndex);
                            break;
                        }
                    }
                }

                // A missing recommendation (-1) is clamped to 0, so both ends then count from the
                // first chapter.
                int tempStart = Math.max(0, recommendFirstIndex);
                int tempEnd = Math.max(0, indexOfLastRecommendPageItem);

                if (chapterIndexes != null && chapterIndexes.size() > 0) {
                    if (chapterIndexes.size() >= this.pageManager.bottomRecommendCount) {
                        if (chapterInsertedList != null && chapterInsertedList.size() > 0) {
                            if (tempStart >= this.pageManager.bottomRecommendCount) {
                                // Walks backward from the first recommendation in steps of the
                                // spacing; e.g. spacing 3 and tempStart 7 try positions 4 and 1.
                                for (int st = tempStart - this.pageManager.bottomRecommendCount; st >= 0; st -= this.pageManager.bottomRecommendCount) {
                                    this.pageManager.tryInsertRecommend(chapterInsertedList, st);
                                }
                            }
                            if (chapterInsertedList.size() >= this.pageManager.bottomRecommendCount) {
                                // The last recommendation already sits at the final ready chapter,
                                // so there is nothing after it to fill.
                                if (tempEnd == chapterInsertedList.size() - 1) {
                                    return;
                                }
                                // Zero, which also covers the case where no recommendation is
                                // found, becomes -1 so counting starts before the first chapter;
                                // with spacing 3 the loop below then tries 2, 5 and 8.
                                if (tempEnd == 0) {
                                    tempEnd--;
                                }
                                // Fewer chapters than the spacing remain after tempEnd, e.g. 10
                                // ready chapters, tempEnd 7 and spacing 3 leave 2, so ready pages
                                // are inserted in one call and the run ends.
                                if (chapterInsertedList.size() - 1 - tempEnd < this.pageManager.bottomRecommendCount) {
                                    PageAdapter.insertReadyPages(this.pageManager, chapterInsertedList, tempEnd);
                                    return;
                                }
                                // Otherwise it steps forward; with 10 ready chapters, tempEnd 2
                                // and spacing 3 this tries 5 and 8.
                                int st = tempEnd + this.pageManager.bottomRecommendCount;
                                while (st < chapterInsertedList.size()) {
                                    this.pageManager.tryInsertRecommend(chapterInsertedList, st);
                                    st += this.pageManager.bottomRecommendCount;
                                }
                            }
                        }
                    } else if (this.pageManager.isLastPageReady(chapterInsertedList)) {
                        // Reached when there are fewer distinct chapters than the spacing; ready
                        // pages go in only if isLastPageReady accepts the list.
                        PageAdapter.insertReadyPages(this.pageManager, chapterInsertedList, tempEnd);
                    }
                }
            }
        }
    }
}
