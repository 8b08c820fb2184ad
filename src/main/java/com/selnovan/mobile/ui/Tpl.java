package com.selnovan.mobile.ui;

import unnamed.TemplatePattern;

final class Tpl {

    private final TemplatePattern re;

    private final String[] out;

    /**
     * Both arguments are required; getClass() throws on null before either is stored.
     */
    public Tpl(TemplatePattern re, String[] out) {
        re.getClass();
        out.getClass();
        this.re = re;
        this.out = out;
    }

    public final TemplatePattern getRe() {
        return this.re;
    }

    public final String[] getOut() {
        return this.out;
    }
}
