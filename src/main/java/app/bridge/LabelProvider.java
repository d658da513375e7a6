/*
 * Contract for supplying a title string and a subtitle string.
 */
package app.bridge;

public interface LabelProvider {

	public abstract String getSubtitle();

	public abstract String getTitle();
}
