/*
 * Fixed string values shared as interface constants, including "0" and an empty string.
 */
package app.constants;

public interface MicroAppConstants {

    String MICRO_APP = "micro_app";
    String ZERO = "0";
    String LOAD_INIT = "load_init";
    String MICRO_GAME = "micro_game";
    String CANCEL = "cancel";
    String FAIL = "fail";
    String EMPTY = "";
    String SUCCESS = "success";
    String MICRO_EITHER = "micro_either";
}
