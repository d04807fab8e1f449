package com.melnelin.qcf.mjhz.bean;

/**
 * Element type of an unused list in HomeActivity; it has no members.
 */
public class CameraSkillBean {
}
