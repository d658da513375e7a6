package ixletia.task;

/**
 * Holds a chapter's status code, which is 0 until it is set.
 */
public class ChapterState {

    public int status = 0;
}
