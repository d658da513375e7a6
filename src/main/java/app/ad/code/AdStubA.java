/*
 * Empty class with only a no-argument constructor and no state.
 */
package app.ad.code;

public class AdStubA {

    public AdStubA() {
    }

}
