package app.bridge;

/**
 * The host rewrites no strings (URLs): each is handed back as it came.
 */
public class DefaultStringTransformer implements StringTransformer {

    @Override
    public String transform(String input) {
        return input;
    }
}
