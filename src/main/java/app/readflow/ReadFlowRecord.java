/*
 * Plain holder for an account, a content string and an int status.
 */
package app.readflow;

public class ReadFlowRecord {

    public String account;

    public String content;

    public int status;

}
