/*
 * Runnable that puts a ready page bitmap into a list row. It expects the row to be a ViewGroup
 * whose first child shows the image and whose second is a loading indicator. It returns silently
 * unless the controller, cache and row exist and imageRef.afterCanvas is marked ready in
 * loadStates. It then sets the cached bitmap, hides the indicator and tells the adapter to hide
 * its loading state; exceptions are printed, not thrown.
 */
package app.reader.autoscroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.reader.page.ChapterPageState;
import app.reader.scroll.PageLoadState;

public class BitmapUpdateTask implements Runnable {
    public final PageListAdapter owner;
    public final View view;
    public final ChapterPageState imageRef;

    public BitmapUpdateTask(PageListAdapter adapter, View view, ChapterPageState imageRef) {
        owner = adapter;
        this.view = view;
        this.imageRef = imageRef;
    }

    @Override
    public void run()
    {
        
        if(owner.controller == null)
            return;
        
        try
        {
            if(view == null || !(view instanceof ViewGroup) || imageRef == null || owner.bitmapCache == null || owner.loadStates == null || owner.loadStates.get(imageRef.afterCanvas) != PageLoadState.ready)
                return;
            if(((ViewGroup)view).getChildCount() < 2)
                return;
            View textView = ((ViewGroup)view).getChildAt(0);
            View loadingView = ((ViewGroup)view).getChildAt(1);
            if(textView == null || loadingView == null)
                return;
            if(textView instanceof ImageView)
                ((ImageView)textView).setImageBitmap(owner.bitmapCache.get(imageRef.afterCanvas));
            loadingView.setVisibility(View.GONE);
            PageListAdapter.setLoadingVisible(owner, false);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
