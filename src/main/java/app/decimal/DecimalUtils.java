/*
 * Divides ints with BigDecimal, truncating toward zero at a fixed number of decimals.
 */
package app.decimal;

import java.math.BigDecimal;

public class DecimalUtils {

    /**
     * format(150, 100) gives "1.50" and format(1, 3) gives "0.33"; a zero divisor throws
     * ArithmeticException.
     */
    public static String format(int num, int divisor) {
        return String.format("%.2f", DecimalUtils.divide2(num, divisor).floatValue());
    }

    public static BigDecimal divide2(int dividend, int divisor) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), 2, BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal divideScale(int dividend, int divisor, int scale) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, BigDecimal.ROUND_DOWN);
    }
}
