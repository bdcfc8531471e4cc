package com.lorlelio.ems.client.uicomponents.graph.realtime.interfaces;

/* Marker interface for the views that draw a graph. */
public interface GraphView {
}
