/*
 * Something that can be released, given the exception that ended the work, or null.
 */
package com.lorlelio.nms.chfx.util;

public interface Lockable {
    public void unlock(Exception ex);
}
