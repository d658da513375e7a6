package novel.ad.inner.model;

/**
 * Which in-chapter ad layouts are switched on: one ad in one place (1_1), two ads in one place
 * (2_1), two in two (2_2) and three in three (3_3); testTime is the 1_1 test time in milliseconds.
 */
public class InnerAdConfig {

    public boolean oneToOneOn;
    public int testTime;
    public boolean twoToOneOn;
    public boolean twoToTwoOn;
    public boolean threeToThreeOn;
}
