package app.core.main.mode.mode.app;

/**
 * The values one step of a ChainTask hands to the next.
 */
public class ParamHolder {
    public Object[] values;
}
