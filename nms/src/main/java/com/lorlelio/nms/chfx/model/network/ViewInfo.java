/*
 * Holds a leader VMO with an int type and constraint id, set once in the constructor.
 */
package com.lorlelio.nms.chfx.model.network;

class ViewInfo {
    VMO leader;
    int type;
    int constraintId;

    public ViewInfo(VMO leader, int type, int constraintId) {
	this.leader = leader;
	this.type = type;
	this.constraintId = constraintId;
    }
}
