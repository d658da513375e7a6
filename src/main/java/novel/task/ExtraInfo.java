/*
 * Triple of name, value and extra strings, each starting empty.
 */
package novel.task;

public class ExtraInfo {

    public String name = "";
    public String value = "";
    public String extra = "";
}
