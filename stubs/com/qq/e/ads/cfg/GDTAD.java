// Stand-in for the GDT (com.qq.e) ad SDK: its marker class.
package com.qq.e.ads.cfg;

public class GDTAD {
}
