/*
 * Prepares a book's chapter catalog before it opens, running as a CacheJob. It reads the SyncTask
 * held by the ReaderDispatcher, and when auto switch is on it first tries a chapter list cached
 * for the book. It then asks the SyncTask's callback for the organized catalog and waits for it.
 * Next it merges any saved reading position from the launcher cache into the book. It then
 * installs either a list built from the fresh catalog or the cached list on the ShiftModelList
 * callback. Every path ends in one dispatch code.
 */
package app.reader.book.open;

import android.content.Context;
import android.text.TextUtils;

import app.reader.book.BookSource;
import app.reader.model.ItemContainer;
import app.reader.model.BookItem;
import app.reader.util.ReaderUtils;
import app.base.util.log.Logger;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;
import reader.cache.task.CacheJob;
import reader.cache.task.TaskState;

import org.geometerplus.fbreader.book.Book;

public class BookOpenTask extends CacheJob {
	public Book book = null;
	/**
	 * Cast to ShiftModelList on every path of execute, so it must be one.
	 */
	public BookSource callback = null;
	
	public BookOpenTask(Context context, String name, Book book, BookSource callback, JobListener listener){
		super(context, name, listener);
		this.book = book;
		this.callback = callback;
	}
	@Override
	public void execute() {
		ensureDirectories();
		
		ReaderDispatcher report = ReaderUtils.getDispatcher(context);
		// With no dispatcher, no SyncTask or no novel id there is nothing to load, so the list is
		// marked synced and code 1 is sent.
		if(report==null){
			ShiftModelList list = (ShiftModelList)callback;
			list.isSynced = true;
			dispatch(1);
			return;
		}
		TaskState earl = report.model;
		if(earl==null){
			ShiftModelList list = (ShiftModelList)callback;
			list.isSynced = true;
			dispatch(1);
			return;
		}
		
		if(book == null || TextUtils.isEmpty(book.getNovelId())){
			ShiftModelList list = (ShiftModelList)callback;
			list.isSynced = true;
			dispatch(1);
			return;
		}
		ChapterList list = null;
		BookSource.CatalogType id = book.getReadType();
		boolean autoSwitch = ReaderManager.getInstance(context).autoSwitchEnabled;
		ItemContainer container = null;
		// A cached list is tried only when a model list loads from file or otherwise; the chapter
		// list then tries load, then readFile, and stays null if both fail.
		if(autoSwitch){
			boolean syncList = false;
			syncList = ((ShiftModelList)callback).loadFromFile(book.getNovelId(), id);
			if(!syncList){
				syncList = ((ShiftModelList)callback).loadModelList(book.getNovelId(), id);
			}
			if(syncList){
				list = new ChapterList();
				boolean loaded = list.load(book.getNovelId(), id);
				if(!loaded){
					boolean readed = list.readFile(book.getNovelId(), id);
					if(!readed){
						list = null;
					}
				}
			}
			if(list != null){
				// Lets the catalog request below receive the cached catalog's id, encryption flag
				// and extra info.
				container = new ItemContainer(list.bookId, list.encrypted, list.extraInfo);
			}
		}
		
		BookInfo info = book.createBookInfo();
		if(earl.callback != null){
			// The callback is checked again after startRunning before use, and awaitCompletion
			// comes before resultCode and result are read further down.
			long sync = earl.startRunning();
			if(earl.callback != null){
				earl.callback.onLoadOrganizedCatalog(sync, info, container);
			}
			earl.awaitCompletion();
		}
		// Cancellation is checked only after the wait, so a cancelled job still lets the catalog
		// request finish first.
		if(cancelled){
			ShiftModelList slist = (ShiftModelList)callback;
			slist.isSynced = true;
			dispatch(3);
			return;
		}
		
		if(book != null){
			AdCache launch = ReaderManager.getInstance(context).launcher;
			if(launch != null){
				BookInfo snap = launch.loadBookInfo(book.createBookInfo());
				if(snap != null){
					// A saved position replaces the book's only when the saved one is complete and
					// the book's is not; e.g. book index -1, saved index 5 with offset "a" gives
					// index 5 and offset "a".
					if(snap.chapterIndex >= 0 && !TextUtils.isEmpty(snap.chapterOffset) && (book.getChapterIndex() < 0 || TextUtils.isEmpty(book.getChapterOffset()))){
						book.setChapterIndex(snap.chapterIndex);
						book.setChapterOffset(snap.chapterOffset);
					}
					book.setGotoLast(snap.gotoLast);
					if(snap.oldPosition != -1 && !TextUtils.isEmpty(snap.oldPositionKey)){
						book.setOldReadPosition(snap.oldPosition, snap.oldPositionKey);
					}
					if(!TextUtils.isEmpty(snap.chapterId)){
						book.setChapterId(snap.chapterId);
					}
				}
			}
		}
		
		boolean handled = false;
		// Only a zero result code whose first result is an ItemContainer builds a fresh list;
		// anything else falls back to the cached list.
		if(earl.resultCode == 0){
			long then = System.currentTimeMillis();
			// build the chapter list from the freshly loaded catalog
			if(earl.result != null && earl.result.length > 0 && earl.result[0] instanceof ItemContainer){
				container = (ItemContainer)earl.result[0];
				
				ChapterList dst = new ChapterList(container.key, book.getDisplayName(), -1, book.getReadType(), String.valueOf(container.count), container.enabled);
				
				BookItem item;
				for(int i = 0; i < container.size(); i++){
					item = container.getItem(i);
					// Items without a title, or without a bookId when shareData is null, are
					// skipped.
					if(item != null && !TextUtils.isEmpty((item.shareData != null ? item.shareData.title : item.bookId))){
						dst.appendChapter(item, book.getReadType());
					}
				}
				
				Logger.log("s2 - catalog2ZLModelListDirectory--->").append(System.currentTimeMillis() - then).toString();
				
				// The fresh list is used only when no item was skipped; e.g. 120 items with 2
				// untitled give 118 chapters, so the cached list is used instead.
				if(container.size() == dst.items.size()){
					if(ReaderManager.getInstance(context).menuVisible){
						((ShiftModelList)callback).reset();
					}
					if(!ReaderManager.getInstance(context).autoSwitchEnabled){
						long now = System.currentTimeMillis();
						Logger.log("s2 saveToPbFile --->").append(System.currentTimeMillis() - now).toString();
						
						dst.dirty = true;
						ShiftModelList slist = (ShiftModelList)callback;
						slist.isSynced = false;
						slist.setBookDirectory(dst);
						
						// A stored index at or past the end, e.g. index 50 in a 50-chapter
						// catalog, switches to opening the last chapter.
						if(container.size() <= book.getChapterIndex()){
							book.setGotoLast(true);
						}
						
						int chapterIndex = findIndex(dst, book.getChapterId(), book.getGotoLast());
						dispatch(0, chapterIndex);
					}else{
						ShiftModelList slist = (ShiftModelList)callback;
						slist.isSynced = true;
						dispatch(4);
					}
					
					handled = true;
				}
			}
			
			if(handled){
				return;
			}
		}
		// Without a cached list there is no directory to install, so the list is marked synced and
		// code 1 is sent.
		if(list != null){
			list.dirty = true;
			ShiftModelList slist = (ShiftModelList)callback;
			slist.isSynced = false;
			slist.setBookDirectory(list);
			int chapterIndex = findIndex(list, book.getChapterId(), book.getGotoLast());
			dispatch(0, chapterIndex);
		}else{
			ShiftModelList slist = (ShiftModelList)callback;
			slist.isSynced = true;
			dispatch(1);
		}
	}
}
