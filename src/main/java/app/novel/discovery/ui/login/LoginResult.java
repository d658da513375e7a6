package app.novel.discovery.ui.login;

/**
 * The event the novel screens post on the bus when a sign-in they started has ended; the screens
 * that asked for it (NovelShelfUtil.requestBus) pick up where they left off.
 */
public class LoginResult {
}
