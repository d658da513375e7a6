package lib.shared.base.events.listeners;

/**
 * A dialog's listener that the dialog's cancel and dismiss lambdas (CancelLambda, DismissLambda)
 * are made with.
 */
public class BaseListener {
}
