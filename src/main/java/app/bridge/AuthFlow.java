package app.bridge;

/**
 * The authorization flow of a follow request; FollowRequest and DialogDismisser are its steps.
 */
public class AuthFlow {
}
