/*
 * Names the two failure kinds an AdPattern can carry: a failed request or a failed render.
 */
package com.drabetro.jstt.utils.ad;

public enum AdError {

    REQUEST_ERROR(0, "请求失败"),
    RENDER_ERROR(1, "渲染失败");

    private int code;

    private String msg;

    AdError(int code, String msg){
        this.code = code;
        this.msg = msg;
    }

}
