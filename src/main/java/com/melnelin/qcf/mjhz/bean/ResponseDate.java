package com.melnelin.qcf.mjhz.bean;

/**
 * Server answer to the date request: {"code":200,"msg":"..."}.
 */
public class ResponseDate {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
