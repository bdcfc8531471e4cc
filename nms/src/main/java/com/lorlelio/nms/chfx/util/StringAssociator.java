/*
 * Maps strings both ways between two equal-length arrays matched by position, and throws
 * IllegalArgumentException for an unknown string.
 */
package com.lorlelio.nms.chfx.util;

public class StringAssociator {

    private String[] source;
    private String[] target;

    public StringAssociator(String[] source,String[] target) {
        if (source.length!=target.length)
            throw new IllegalArgumentException("StringAssociator(): String[] "+
                                               "parameters must have equal sizes");
        this.source=source;
        this.target=target;
    }

    public String source2Target(String s) {
        int i=findIndex(source,s);
        if (i>=0)
            return target[i];
        else
            throw new IllegalArgumentException("StringAssociator.source2Target(): String argument is unknown");
    }

    public String target2Source(String s) {
        int i=findIndex(target,s);
        if (i>=0)
            return source[i];
        else
            throw new IllegalArgumentException("StringAssociator.target2Source(): String argument is unknown");
    }

    private int findIndex(String []s,String arg) {
        for (int i=0;i<s.length;i++) {
            // The search stops at the first null entry, so later entries are never found: in {"a",
            // null, "b"}, "b" gives -1. A null argument also gives -1, and with duplicates the
            // first match wins.
            if (s[i]==null)
                return -1;
            if (s[i].equals(arg))
                return i;
        }
        return -1;
    }
}
