package com.lorlelio.nms.pr.resources;

/**
 * The resources under the fixed prefix com.lorlelio.nms.pr.resources that the GP schedules read
 * (VMO_GP_Schedule): the client's own.
 */
public class ChFxRes extends com.lorlelio.nms.chfx.resources.ChFxRes {
}
