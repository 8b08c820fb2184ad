/*
 * Holds a Regex paired with an array of output strings; the constructor throws
 * NullPointerException when either argument is null.
 */
package com.selnovan.mobile.ui;

import unnamed.Regex;

final class Tpl {

    private final Regex re;

    private final String[] out;

    public Tpl(Regex re, String[] out) {
        re.getClass();
        out.getClass();
        this.re = re;
        this.out = out;
    }

    public final Regex getRe() {
        return this.re;
    }

    public final String[] getOut() {
        return this.out;
    }
}
