/*
 * Callbacks for the user's responses to the consent and retain statement dialogs.
 */
package app.statement;

public interface StatementListener {
    void onStatementShown();

    void onDisagreedAgain();

    void onAgreed(boolean confirmed);

    void onDisagreed();

    void onStatementClosed();
}
