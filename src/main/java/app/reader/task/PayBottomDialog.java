package app.reader.task;

/**
 * The key of a registered label: the book's id and the label's name; equal keys name the same
 * label.
 */
public class PayBottomDialog {
    public final String first;
    public final String second;

    public PayBottomDialog(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PayBottomDialog)) {
            return false;
        }
        PayBottomDialog other = (PayBottomDialog) o;
        return java.util.Objects.equals(first, other.first) && java.util.Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(first, second);
    }
}
