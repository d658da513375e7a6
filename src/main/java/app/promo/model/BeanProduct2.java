package app.promo.model;

/**
 * One recharge product of BeanProduct.products: its id, name, price, whether it is available and
 * selected by default ("1"), what comes with it, and its tag (text, colour and icon by day and by
 * night).
 */
public class BeanProduct2 {
    public String productId;
    public String name;
    public String price;
    public String available;
    public String selectedFlag;
    public String present;
    public String tagText;
    public String dayTagColor;
    public String nightTagColor;
    public String dayTagIcon;
    public String nightTagIcon;
}
