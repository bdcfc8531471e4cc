/*
 * A checked exception whose message is always the fixed text "Invalid state combination".
 */
package com.lorlelio.nms.erl.exceptions;

public class ERLInvalidPrimaryStateException extends Exception {
    public String getMessage() {
        return "Invalid state combination";
    }
}
