/*
 * Shared base for last-page section data, whose public flag records whether the latest parse
 * succeeded.
 */
package novel.lastpage.comment.card;

/**
 * 扉页下半部分数据的基础类，用于存放”相关“的数据和”评论“的数据
 */
public abstract class BaseResponseData {

    public boolean parsed = false;
}
