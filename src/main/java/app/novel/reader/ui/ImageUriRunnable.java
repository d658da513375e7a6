/*
 * Applies a cover URI and a thumb URI to the first and second icons of a NovelBottomBar. The icon
 * views are looked up on the bar when the runnable runs, not when it is built.
 */
package app.novel.reader.ui;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

public class ImageUriRunnable implements Runnable {
    public final NovelBottomBar owner;
    public final String coverUri;
    public final String thumbUri;

    @Override // java.lang.Runnable
    public void run() {
        NovelBottomBar novelBottomBar = owner;
        NovelContainerImageView coverView = novelBottomBar.firstIcon;
        // Both icons must exist; if either is null, neither is updated, so the pair never shows
        // one new image beside one old one.
        if (coverView != null && novelBottomBar.secondIcon != null) {
            coverView.setImageURI(coverUri);
            owner.secondIcon.setImageURI(thumbUri);
        }
    }

    /**
     * Takes the cover URI, then the thumb URI.
     */
    public ImageUriRunnable(NovelBottomBar novelBottomBar, String coverUri, String thumbUri) {
        owner = novelBottomBar;
        this.coverUri = coverUri;
        this.thumbUri = thumbUri;
    }
}
