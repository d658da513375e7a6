package app.novel.main.host.login;

/**
 * Options of a login request made from a novel page.
 */
public class LoginOptions {
}
