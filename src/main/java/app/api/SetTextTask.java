/*
 * Runnable that replaces an EditText's text, moves the cursor to its end, then hides the owning
 * KeyboardHelper.
 */
package app.api;

import android.widget.EditText;

public class SetTextTask implements Runnable {
    public final KeyboardHelper host;
    public final EditText editText;
    public final String text;

    public SetTextTask(KeyboardHelper host, EditText editText, String text) {
        this.host = host;
        this.editText = editText;
        this.text = text;
    }

    @Override
    public void run() {
        this.editText.setText(this.text);
        // Move the cursor to the end of the new text
        this.editText.setSelection(this.editText.getText().length());
        // Hiding comes last, after both text and selection are set.
        this.host.hide();
    }
}
