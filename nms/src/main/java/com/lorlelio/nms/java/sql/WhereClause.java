/*
 * Accumulates SQL WHERE conditions in a public buffer, joining each new one to the earlier ones
 * with AND. String values are quoted with doubled single quotes and numeric strings are checked by
 * parsing. Empty string values add nothing, while int and double values always add a condition;
 * toString returns the text built so far.
 */
package com.lorlelio.nms.java.sql;

public class WhereClause {


  public StringBuffer clause = new StringBuffer();
  
  
  @Override
  public String toString() {
    return clause.toString();
  }
  
  
  private void addAND(Object arg) {
    if (clause.length() > 0) {
      clause.append(" AND ");
    }

    clause.append(arg);
  }


  public void appendStrElement(String column,String operator, String value) {
    if (value.length() == 0) {
      return;
    }
    addAND(column + " " + operator  + " '" + quote(value) + "'");
  }


  public void appendSubStrElement(String column,String value) {
    if (value.length() == 0) {
      return;
    }
    addAND(column + " LIKE '%" + quote(value) + "%'");
  }


  public void appendNumElement(String column,String operator, String value) {
    if (value.length() == 0) {
      return;
    }
    // Parsing only validates: a non-number throws NumberFormatException before anything is
    // appended.
    new java.math.BigDecimal(value.trim());
    addAND(column + " " + operator  + " " + value );
  }


  private static String quote(String value) {
    return value.replace("'", "''");
  }


  public void appendIntElement(String column,String operator, int value) {
    addAND(column + " " + operator  + " " + value );
  }

  
  public void appendRealElement(String column,String operator, double value) {
    addAND(column + " " + operator  + " " + value );
  }
  
}
