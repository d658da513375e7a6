/*
 * Contract for closing, dismissing, and asking whether something is dismissible.
 */
package ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog;

public interface DialogCallback {

    void onClose();

    boolean isDismissible();

    void dismiss();
}
