/*
 * Holds the integer resource id used to refer to the launcher icon drawable.
 */
package com.selnovan.mobile;

public abstract class R$drawable {
    public static int ic_launcher = 2131034200;
}
