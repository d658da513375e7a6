/*
 * What tapping an image does: nothing, select it, or open an image view.
 */
package app.reader.tap;

public enum ImageTapAction {
   doNothing,
   selectImage,
   openImageView;

   private ImageTapAction() {
   }
}
