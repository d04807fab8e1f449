package com.melnelin.qcf.mjhz.adapter;

/**
 * Placeholder type: HomeActivity declares a field of this type but never creates or uses one.
 */
public class NoticeAdapter {
}
