/*
 * A SimpleDateFormat whose constructors all set the time zone from the user.timezone system
 * property, with a format overload for epoch milliseconds.
 */
package com.lorlelio.nms.chfx.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class TimezoneAdjustedDateFormat extends SimpleDateFormat {
 public TimezoneAdjustedDateFormat() {
  super();
  fixit();
 }
 public TimezoneAdjustedDateFormat(String pattern) {
  super(pattern);
  fixit();
 }
 public TimezoneAdjustedDateFormat(String pattern, Locale loc) {
  super(pattern,loc);
  fixit();
 }
 private void fixit() {
  // TimeZone.getTimeZone falls back to GMT when the property names no known zone.
  setTimeZone(SimpleTimeZone.getTimeZone(
   System.getProperty("user.timezone")));
 }
 public String format(long msec) {
  return format(new Date(msec));
 }
}
