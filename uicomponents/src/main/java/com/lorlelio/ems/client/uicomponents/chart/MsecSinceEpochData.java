package com.lorlelio.ems.client.uicomponents.chart;

import java.util.Vector;

/**
 * vector of long that represent time from epoch in millisconds time format.
 *
 */
public class MsecSinceEpochData extends Vector<Long> {

}
