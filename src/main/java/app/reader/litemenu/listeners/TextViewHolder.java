package app.reader.litemenu.listeners;

import android.widget.TextView;

/**
 * Holds the two text views of a list row.
 */
public class TextViewHolder {

    public TextView nameText;
    public TextView postfixText;
}
