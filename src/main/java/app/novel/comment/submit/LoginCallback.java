/*
 * Subscriber registered by CommentSubmitter.submit that keeps the submitter and the comment text
 * for the LoginResult event it receives.
 */
package app.novel.comment.submit;

import app.novel.delegate.TypedBridgeApi;
import app.novel.discovery.ui.login.LoginResult;

public class LoginCallback implements TypedBridgeApi {

    public final String commentText;

    public final CommentSubmitter submitter;

    @Override
    public void onEvent(Object obj) {
        LoginResult result = (LoginResult) obj;
        if (result != null) {
            throw null;
        }
    }

    public LoginCallback(CommentSubmitter commentSender, String commentText) {
        this.submitter = commentSender;
        this.commentText = commentText;
    }
}
