/*
 * Builds column = value assignment fragments for SQL text. String values go in single quotes and
 * numbers are checked with BigDecimal. A value equal to any string given to the constructor yields
 * null instead of a fragment; with no such list every value is accepted.
 */
package com.lorlelio.nms.java.sql;

public class UpdateArgs {


  String[] not_accept;


  public UpdateArgs(String[] not_acceptable){
    not_accept = not_acceptable;
  }


  public UpdateArgs(){
    not_accept = null;
  }


  public String strArg(String column, String value) {
    return arg(column, value, "'");
  }


  public String numArg(String column, String value) {
    return arg(column, value, "");
  }


  private String arg(String column, String value, String frame) {
    if (notAccepted(value)) {
      return null;
    }
    // A non-empty frame marks a quoted string, so each quote is doubled and it's becomes 'it''s'.
    // Numbers are parsed only to throw NumberFormatException on bad input, and the value is then
    // used untrimmed.
    String literal = frame.length() > 0 ? value.replace(frame, frame + frame) : numeric(value);
    return column + " = " + frame  + literal + frame;
  }


  private static String numeric(String value) {
    new java.math.BigDecimal(value.trim());
    return value;
  }


  private boolean notAccepted(String value) {
    if (not_accept == null) {
      return false;
    }

    for (int i = 0; i < not_accept.length; i++) {
      if (not_accept[i].equals(value)) {
        return true;
      }
    }
    return false;
  }

}
