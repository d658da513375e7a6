package app.api;

/**
 * The payment's bottom dialog, which asks AuthUrlSupplier for the authorization page.
 */
public class PayBottomDialog {
}
