package app.reader.novel.core.base.pay.recharge;

/** Values the pay pages share. */
public final class PayConstants {
    /** The "from" a book gets when it reaches the shelf through a purchase. */
    public static final String PAY_FROM_ACTION = "novel_pay";

    private PayConstants() {
    }
}
