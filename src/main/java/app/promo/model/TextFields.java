/*
 * Plain holder for five text strings, each initially null.
 */
package app.promo.model;

public class TextFields {

    public String text1;

    public String text2;

    public String text3;

    public String text4;

    public String text5;
}
