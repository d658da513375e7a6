/*
 * Mutable holder of four strings, all set at once by the constructor and public afterwards.
 */
package app.reader.model;

public class StringQuad {

    public String first;
    public String second;
    public String third;
    public String fourth;

    public StringQuad(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
