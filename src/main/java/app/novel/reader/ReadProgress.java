package app.novel.reader;

/**
 * Mutable progress record. setCurrent keeps delta = current − base, so base 10 with setCurrent(25)
 * gives delta 15; toString returns text.
 */
public class ReadProgress {
    public int base = 0;
    public int count = 0;
    public int current = 0;
    public int delta = 0;
    public String text = "";
    public String title = "";

    public void setCurrent(int cur) {
        this.current = cur;
        this.delta = cur - this.base;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
