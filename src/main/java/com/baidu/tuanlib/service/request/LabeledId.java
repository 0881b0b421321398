/*
 * Pairs an integer code with a label; the code is fixed after construction while the label can be
 * replaced, and toString prints both, e.g. "x (7)".
 */
package com.baidu.tuanlib.service.request;

public final class LabeledId {

    private int code;

    private String label;

    public LabeledId(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final int getCode() {
        return code;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public final String toString() {
        return label + " (" + code + ")";
    }
}
