/*
 * Pairs, by name only, eighteen of the 9000000xxx codes from CodeIds with twelve-character
 * lowercase hexadecimal strings, in a class that declares nothing but these constants.
 */
package app.codes;

/** Hex values for some of the codes in {@link CodeIds}, each named after its code. */
public class HashTable {
    /**
     * Each name is HASH_ plus a code's digits, so the entry for a code is found by that spelling.
     * Codes without such a field, including every 1000000xxx code, have no value here, and the set
     * of entries is fixed when the class is compiled.
     */
    public static final String HASH_9000000007 = "72bc2114cfc3";
    public static final String HASH_9000000002 = "5d538f9ad6d1";
    public static final String HASH_9000000009 = "318f600c142d";
    public static final String HASH_9000000008 = "b0643b954602";
    public static final String HASH_9000000016 = "97aac1294f07";
    public static final String HASH_9000000005 = "2dfc2eda014f";
    public static final String HASH_9000000011 = "d904be33234d";
    public static final String HASH_9000000014 = "49c8442579df";
    public static final String HASH_9000000004 = "6adc94a835bb";
    public static final String HASH_9000000013 = "5847a0abbc05";
    public static final String HASH_9000000018 = "a62d11eabc7f";
    public static final String HASH_9000000001 = "159395a31551";
    public static final String HASH_9000000019 = "a8517f0e25ea";
    public static final String HASH_9000000003 = "b05a96c62ad4";
    public static final String HASH_9000000006 = "93b481f321be";
    public static final String HASH_9000000015 = "75c14723f96c";
    public static final String HASH_9000000012 = "85f44ec852ab";
    public static final String HASH_9000000010 = "8051e5598a43";
}
