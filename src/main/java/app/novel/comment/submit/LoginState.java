/*
 * Static login-flow state shared across the comment submit classes.
 */
package app.novel.comment.submit;

public abstract class LoginState {
    /** 登录结果事件的订阅对象 */
    public static Object lock = new Object();
    public static boolean isLoginPending;
    public static String pendingAction;
    public static boolean isLoggedIn;
}
