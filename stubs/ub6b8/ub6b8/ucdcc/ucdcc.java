// Stand-in for the AppLog analytics SDK (its renamed package ub6b8.ub6b8.ucdcc): its main class, which the host looks up
// by name to tell whether the SDK is packaged.
package ub6b8.ub6b8.ucdcc;

public class ucdcc {
}
