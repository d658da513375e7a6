/*
 * Named integer result codes, matched by value wherever the program checks a result.
 */
package app.constants2;

public interface ResultCodes {
    int codeTimeout = 10040;
    int codeNetworkError = 100100;
    int codeLoginRequired = 100004;
    int codeUnauthorized = 100015;
    int codeServerBusy = 100017;
    int codeRedPacketLimit = 10010033;
}
