/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation): handle for a fragment's extra
 * transaction options, as the app passes it on.
 */
package me.yokeyword.fragmentation;

/**
 * Extra transaction options of one fragment; the app only hands this object on.
 */
public class ExtraTransaction {
    private final ISupportFragment from;

    ExtraTransaction(ISupportFragment from) {
        this.from = from;
    }

    /**
     * The fragment these options start from.
     */
    public ISupportFragment getFrom() {
        return from;
    }
}
