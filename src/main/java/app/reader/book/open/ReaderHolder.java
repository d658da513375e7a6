/*
 * Holds a TimedTask and a ChapterLoader; each new instance replaces the static me.
 */
package app.reader.book.open;

import reader.cache.task.TimedTask;

public class ReaderHolder {
	public TimedTask app;
	public static ReaderHolder me;
	public ChapterLoader helper = null;
	public ReaderHolder(TimedTask app){
		this.app = app;
		me = this;
	}
}
