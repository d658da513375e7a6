package lib.shared.base.events.listeners;

/**
 * A listener of a shared dialog's events, which the dialog's cancel and dismiss lambdas
 * (CancelLambda, DismissLambda) are made with.
 */
public interface BaseListener {
}
