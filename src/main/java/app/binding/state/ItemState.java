/*
 * Holds a list item's selected and expanded flags and its position; the fields are public, so the
 * setters and direct writes do the same thing, and no value is checked, not even a negative
 * position.
 */
package app.binding.state;

public class ItemState {

  public boolean selected;
  public boolean expanded;
  public int position;

  public ItemState(boolean mSelected, boolean mExpanded, int position) {
    this.selected = mSelected;
    this.expanded = mExpanded;
    this.position = position;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean isExpanded() {
    return expanded;
  }


  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
