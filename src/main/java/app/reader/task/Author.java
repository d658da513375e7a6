package app.reader.task;

/**
 * A book's author by name; UNKNOWN_AUTHOR stands for a book without one (AuthorFilter).
 */
public final class Author {
    public static final Author UNKNOWN_AUTHOR = new Author("");

    public final String name;

    public Author(String name) {
        this.name = name == null ? "" : name.trim();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Author && name.equals(((Author) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
