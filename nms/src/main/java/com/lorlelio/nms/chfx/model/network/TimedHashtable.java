/*
 * Hashtable that drops entries not put or read for longer than the timer delay. A repeating Swing
 * Timer calls actionPerformed once per delay, and times records each key's last put or get. Each
 * sweep removes keys older than the delay from both tables, so an entry can survive for almost two
 * delays.
 */
package com.lorlelio.nms.chfx.model.network;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Timer;

//auxiliary class for temporary buffering
public class TimedHashtable extends Hashtable implements ActionListener {

  private Timer timer;
  private Hashtable times = new Hashtable(10, 0.8f);

  public TimedHashtable(int initialCapacity, float loadFactor,
      int timeout_seconds) {
    super(initialCapacity, loadFactor);
    // The constructor takes seconds, but setTimeout takes milliseconds and changes both the sweep
    // period and the expiry age.
    timer = new Timer(timeout_seconds * 1000, this); // (miliseconds)
    timer.setCoalesce(false);
    timer.start();
  }

  public void setTimeout(int timeout) {
    timer.setDelay(timeout);
  }

  public int getTimeout() {
    return timer.getDelay();
  }

  public synchronized void actionPerformed(ActionEvent e) {
    Enumeration keys = times.keys();
    long now = (new Date()).getTime();
    int delay = timer.getDelay();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Long time = (Long) times.get(key);
      if (time != null && (now - time.longValue()) > delay) {
        times.remove(key);
        remove(key);
      }
    }
  }

  @Override
  public synchronized Object put(Object key, Object value) {
    long time = (new Date()).getTime();
    times.put(key, new Long(time));
    return super.put(key, value);
  }

  @Override
  public synchronized Object get(Object key){
    // Even a missing key gets a timestamp here, which a later sweep clears.
    long time = (new Date()).getTime();
    times.put(key, new Long(time));
    return super.get(key);
  }

}
