/*
 * Classifies point t against the line through p and q: 0 when off it, 1 when past p, 3 when past
 * q, otherwise 2, endpoints included.
 */
package com.lorlelio.nms.java.awt.gfx;

public class Geometry2D {

	public int pntOnLine(int px, int py, int qx, int qy, int tx, int ty) {
		if (Math.abs((qy - py) * (tx - px) - (ty - py) * (qx - px)) >= Math
				.max(Math.abs(qx - px), Math.abs(qy - py)))
			return 0;

		if ((qx < px && px < tx) || (qy < py && py < ty))
			return 1;
		if ((tx < px && px < qx) || (ty < py && py < qy))
			return 1;
		// Example: p=(0,0), q=(4,0), t=(6,0) returns 3.
		if ((px < qx && qx < tx) || (py < qy && qy < ty))
			return 3;
		if ((tx < qx && qx < px) || (ty < qy && qy < py))
			return 3;

		return 2;
	}
}
