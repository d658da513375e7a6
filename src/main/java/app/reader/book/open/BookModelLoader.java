/*
 * Builds a book's text models and chapter list as a cache job and reports through dispatch codes:
 * 0 for success, 1 for missing input, 3 for cancelled and 4 for an error or a failed save. execute
 * first resolves the book file, asking the shared TaskState callback for a path when the book has
 * none. It then takes one of three routes: one native model on first open, models rebuilt from the
 * cached model list, or a loop that analyses the book chunk by chunk. Chapters are recorded into
 * listener2 through prepareChapters and finishChapters.
 */
package app.reader.book.open;

import android.content.Context;
import android.text.TextUtils;

import reader.manager.BookInfo;

import app.settings.OfflineMode;

import app.reader.book.BookSource;
import app.reader.book.model.BookModelLoader2;
import app.reader.model.PageLoadListener;
import app.reader.util.ReaderUtils;
import app.novel.chapter.cache.BookDirectory;
import app.novel.chapter.cache.ChapterInfo;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import reader.cache.task.CacheJob;
import reader.cache.task.TaskState;

import java.util.regex.Pattern;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class BookModelLoader extends CacheJob {
	/**
	 * This is static, so every job overwrites it. The value is 0, 200, or 200 plus the chapter
	 * index, and it only sets the first loop pass's threshold.
	 */
	public static int BOOK_ANALYSIS_THRESHOLD = 200;

	public Book book;
	/**
	 * Always used as a ShiftModelList. Each failure path sets isSynced to true before dispatching,
	 * and finishChapters sets it back to false.
	 */
	public BookSource listener2;
	/**
	 * When true, both the cached route and the first-open route are skipped, so execute goes
	 * straight to the chunked analysis loop.
	 */
	public boolean skipCache;

	public BookModelLoader2 bookModel;

	public BookModelLoader(Context cxt, String key, Book book,
			BookSource listener2, boolean skipCache, JobListener listener) {
		super(cxt, key, listener);

		this.book = book;
		this.listener2 = listener2;
		this.skipCache = skipCache;
	}

	@Override
	public void execute() {
		ensureDirectories();

		ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
		if (dispatcher == null) {
			((ShiftModelList) listener2).isSynced = true;
			dispatch(1);
			return;
		}

		TaskState task = dispatcher.model;
		if (task == null) {
			((ShiftModelList) listener2).isSynced = true;
			dispatch(1);
			return;
		}

		if (book == null || TextUtils.isEmpty(book.getNovelId())) {
			((ShiftModelList) listener2).isSynced = true;
			dispatch(1);
			return;
		}

		BookSource.CatalogType type = BookSource.CatalogType.PLAIN_OFFLINE;

		// loadModelList is tried only when loadFromFile fails, and the cache still counts only if
		// the chapter list then loads too.
		boolean loadCache = (skipCache) ? false
				: (((ShiftModelList) listener2).loadFromFile(book.getNovelId(), type)
						|| ((ShiftModelList) listener2).loadModelList(book.getNovelId(), type));

		ChapterList chapterList = null;
		if (loadCache) {
			chapterList = new ChapterList();
			if (!chapterList.load(book.getNovelId(), type)
					&& !chapterList.readFile(book.getNovelId(), type)) {
				chapterList = null;
				loadCache = false;
			}
		}
		String novelId = book.getNovelId();

		// The path comes from the book's own file, or else is requested from the listener.
		// Without a listener there is no path, which dispatches 1.
		String path = null;
		ZLFile file = book.File;
		if (file != null) {
			path = file.getPath();
			file = book.File;
		} else {
			BookInfo info = book.createBookInfo();
			do {
				if (task.callback == null) {
					((ShiftModelList) listener2).isSynced = true;
					dispatch(1);
					return;
				}

				// The listener gets the request id, and awaitCompletion blocks this job's thread
				// until the path request ends.
				long id = task.startRunning();
				PageLoadListener listener = task.callback;
				if (listener != null)
					listener.onFilePathLoaded(id, info);

				task.awaitCompletion();
			} while (false);

			if (task.resultCode != 0) {
				((ShiftModelList) listener2).isSynced = true;
				dispatch(1);
				return;
			}

			if (task.result != null && task.result.length > 0
					&& task.result[0] instanceof String)
				path = (String) task.result[0];
			file = ZLFile.createFileByPath(path);
		}

		if (file == null) {
			((ShiftModelList) listener2).isSynced = true;
			dispatch(1);
			return;
		}

		// book2 carries the file and the old read position into each model, and the later routes
		// replace its novel id with each model's key.
		Book book2 = new Book(file, novelId);
		book2.setOldReadPosition(book.getOldReadPositionType(),
				book.getOldReadPosition());

		BookModelLoader2 loader;
		bookModel = loader = new NativeBookModel(book2, false);

		// first time to open the book
		if (!loadCache && !skipCache && loader.mInit) {
			ZLTextModel textModel = null;
			BookDirectory nativeCatalog = null;

			int offset = 0;

			chapterList = new ChapterList(book.getNovelId(),
					loader.getBookName(), -1L, type, null, true);
			((ShiftModelList) listener2).setBookDirectory(chapterList);

			textModel = loader.getTextModel();
			if (textModel == null) {
				((ShiftModelList) listener2).isSynced = true;
				dispatch(1);
				return;
			}
			nativeCatalog = textModel.getBookDirectory();
			if (nativeCatalog != null) {
				// do not write chapter list yet.
				for (int i = 0; i < nativeCatalog.getWordCount(); ++i) {
					String chapterName = nativeCatalog.getWord(i);
					chapterList.addChapter("", chapterName, path,
							Long.valueOf(-1), type);
				}
				if (!prepareChapters(chapterList, textModel, type, path, novelId, offset, loader.mInit)) {
					return;
				}
				
				if (!finishChapters(chapterList, true)) {
					return;
				}

				return;
			}
		}

		// Each cached model is reloaded with its modelSite as novel id, and the summed text
		// lengths become totalTextLength; lengths of 1000 and 2500 give 3500. An empty entry or an
		// uninitialized model abandons the cache and falls through to full analysis.
		if (loadCache && !skipCache) {
			boolean vaild = true;

			int offset = 0;
			for (int i = 0; i < ((ShiftModelList) listener2).models.size(); ++i) {
				ZLTextModel textModel = null;

				ChapterInfo cache = ((ShiftModelList) listener2)
						.getModel(i);
				if (cache == null) {
					vaild = false;
					break;
				}

				book2.setNovelId(cache.modelSite);
				loader = bookModel = new NativeBookModel(book2, false);

				textModel = loader.getTextModel();
				if (!loader.mInit || textModel == null) {
					vaild = false;
					break;
				}

				offset += textModel.getTextLength(textModel
						.getParagraphsNumber());
				cache.model = textModel;
			}
			if (vaild) {
				((ShiftModelList) listener2).totalTextLength = offset;

				((ShiftModelList) listener2).setBookDirectory(chapterList);
				
				if (!finishChapters(chapterList, true)) {
					return;
				}

				return;
			}
		}

		// Any exception here sets isSynced and dispatches 4. The finally block runs on every exit,
		// including returns and the cancel break, and resets the list if it is initialized.
		try {
			do {
				String tmp2 = CacheJob.md5(book.getAuxInfo());

				chapterList = new ChapterList(book.getNovelId(),
						loader.getBookName(), -1L, type, null, true);
				((ShiftModelList) listener2).setBookDirectory(chapterList);

				// The threshold is 0 for read position type 0 or 1, or in offline mode. Otherwise
				// it is 200, raised to 200 plus the chapter index when the type is -1, the offset
				// looks like digits:digits:digits and the index is above 200; index 350 gives 550.
				if (book.getOldReadPositionType() == 1
						|| book.getOldReadPositionType() == 0
						|| mode == OfflineMode.OFFLINE)
					BOOK_ANALYSIS_THRESHOLD = 0;
				else {
					Book loaderBook = book;
					boolean needReanalysis = false;
					if (loaderBook != null
							&& loaderBook.getOldReadPositionType() == -1) {
						String offsetStr = loaderBook.getChapterOffset();
						needReanalysis = !TextUtils.isEmpty(offsetStr)
								&& Pattern.compile("\\d+:\\d+:\\d+").matcher(
										offsetStr).matches()
								&& loaderBook.getChapterIndex() > 200;
					}

					if (needReanalysis) {
						BOOK_ANALYSIS_THRESHOLD = 200 + book.getChapterIndex();
					} else
						BOOK_ANALYSIS_THRESHOLD = 200;
				}
				((NativeBookModel) loader).setAnalyzeChapterThreshold(BOOK_ANALYSIS_THRESHOLD);

				int offset;
				((ShiftModelList) listener2).dirty = false;

				// Each pass loads the chunk after bookModel and ends once the loader reports
				// mInit. offset is the chapter count before the pass and is part of the key, so a
				// first pass adding 200 chapters makes the next one use 200. Only the first pass
				// dispatches first as true.
				do {
					offset = chapterList.items.size();

					String modelKey = CacheJob.buildCatalogKey(
							book.getReadType(), book.getNovelId(),
							chapterList.items.size(), tmp2);
					book2.setNovelId(modelKey);
					loader = bookModel = BookModelLoader2.loadNext(bookModel);
					// The check comes after each chunk load. The loaded chunk is then not added.
					if (cancelled) {
						dispatch(3);
						break;
					}

					ZLTextModel textModel = loader.getTextModel();
					BookDirectory nativeCatalog = textModel.getBookDirectory();

					for (int i = 0; i < nativeCatalog.getWordCount(); ++i) {
						String chapterName = nativeCatalog.getWord(i);
						chapterList.addChapter("", chapterName, path,
								Long.valueOf(-1), type);
					}

					if (!prepareChapters(chapterList, textModel, type, path,
							modelKey, offset, loader.mInit)) {
						return;
					}
					
					if (!finishChapters(chapterList, offset == 0)) {
						return;
					}

					((NativeBookModel) loader).setAnalyzeChapterThreshold(200);
				} while (!loader.mInit);
			} while (false);
		} catch (Exception e) {
			((ShiftModelList) listener2).isSynced = true;
			dispatch(4);
			return;
		} finally {
			((ShiftModelList) listener2).dirty = true;
			if (((ShiftModelList) listener2).initialized) {
				((ShiftModelList) listener2).reset();
			}
		}
	}

	/**
	 * Registers textModel for the chapters from offset, counting one chapter for an empty first
	 * chunk, then marks chapters ready and saves both lists when initialized. On failure it
	 * dispatches 1 or 4 itself and returns false, so callers just return.
	 */
	public final boolean prepareChapters(ChapterList chapterList,
			ZLTextModel textModel, BookSource.CatalogType type, String path,
			String modelKey, int offset, boolean initialized) {
		if (textModel == null || chapterList == null
				|| (textModel.getBookDirectory()) == null) {
			((ShiftModelList) listener2).isSynced = true;
			dispatch(1);
			return false;
		}
		
		int size = textModel.getBookDirectory().getWordCount();
		
		// FIXME: If TextModel cannot parse bookDirectory,
		// there is at least one chapter in book
		if (size == 0 && offset == 0)
			size = 1;
		
		((ShiftModelList) listener2).addModel(offset, size, textModel, type, modelKey,
				path);

		((ShiftModelList) listener2).addStyledRange(0, chapterList.items.size(),
				BookSource.LoadState.READY);

		if (initialized) {
			if (!((ShiftModelList) listener2).saveToFile(
					book.getNovelId(), type)) {
				((ShiftModelList) listener2).isSynced = true;
				dispatch(4);
				return false;
			}
			
			if (!chapterList.save(book.getNovelId(), type)) {
				((ShiftModelList) listener2).isSynced = true;
				dispatch(4);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Marks the list dirty and unsynced and marks at least one chapter ready, even for an empty
	 * list, then dispatches 0 with first.
	 */
	public final boolean finishChapters(ChapterList chapterList, boolean first) {
		if (chapterList == null) {
			((ShiftModelList) listener2).isSynced = true;
			dispatch(1);
			return false;
		}
		
		chapterList.dirty = true;
		((ShiftModelList) listener2).isSynced = false;
		
		int size = chapterList.items.size();
		if (size == 0)
			size = 1;
		((ShiftModelList) listener2).addStyledRange(0, size,
				BookSource.LoadState.READY);
		
		dispatch(0, first);
		
		return true;
	}
	

	/**
	 * Sets mCancel on the latest model loader before running the job's own cancel.
	 */
	@Override
	public void cancel() {
		BookModelLoader2 modelLoader = bookModel;
		if (modelLoader != null) {
			modelLoader.mCancel = true;
		}

		super.cancel();
	}
}
