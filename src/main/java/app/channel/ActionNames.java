/*
 * String constants naming the four tracked actions: register, app start, activation and purchase.
 */
package app.channel;

public class ActionNames {

    public static final String REGISTER = "register";

    public static final String START_APP = "startApp";

    public static final String ACTIVATE = "activate";

    public static final String PURCHASE = "purchase";
}
