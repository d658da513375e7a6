package app.novel.pay;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ListView;

/**
 * Shared holder that attaches touch and scroll listeners to a ListView and remembers the last query.
 */
public class ListViewScrollManager {

	public static volatile ListViewScrollManager instance;

	public boolean scrolling;

	public String lastQuery;

	public boolean attached;

	public ListView listView;

	/**
	 * Double-checked locking; instance is volatile so other threads see a fully built object.
	 */
	public static ListViewScrollManager getInstance() {
		if (instance == null) {
			synchronized (ListViewScrollManager.class) {
				if (instance == null) {
					instance = new ListViewScrollManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the stored value so the call can sit inside an expression.
	 */
	public static boolean setScrolling(ListViewScrollManager manager, boolean value) {
		manager.scrolling = value;
		return value;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void bindListView(ListView listView) {
		if (listView == null) {
			return;
		}
		// Binding the same ListView again does nothing, so its listeners are not re-created.
		if (this.listView == listView) {
			return;
		}
		// Replaces any touch and scroll listeners the ListView already had.
		this.listView = listView;
		listView.setOnTouchListener(new FlagTouchListener(this));
		listView.setOnScrollListener(new ScrollStateListener(this));

	}

	/**
	 * Stores the query and tells whether it differs from the previous one; empty queries count as changed.
	 */
	public boolean updateQuery(String newQuery) {
		if (TextUtils.isEmpty(newQuery)) {
			return true;
		}

		// For "a" then "a": first call true, second false; empty queries leave lastQuery
		// unchanged.
		boolean changed = !newQuery.equals(lastQuery);
		lastQuery = newQuery;
		return changed;
	}

}
