/*
 * Empty marker type; VipBannerView casts its instance to PayPreviewPopup.
 */
package app.novel.pay;

public interface PayActionListener {
}
