package ixletia.task;

/**
 * Holds a chapter's status code, which is 0 until it is set, and the measured height of the list
 * that shows it.
 */
public class ChapterState {

    public int status = 0;
    public int height;
}
