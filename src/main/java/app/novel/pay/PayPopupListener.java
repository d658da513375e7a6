/*
 * Marker type; PayPopupWindow casts any listener it holds to PayPreviewPopup.
 */
package app.novel.pay;

public interface PayPopupListener {
}
