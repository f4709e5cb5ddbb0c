/*
 * Lists the ad platforms AdOverallManager can dispatch to, with CSJ as the only one.
 */
package com.drabetro.jstt.utils.ad;

public enum AdType {

    //广告平台类型
    CSJ;

}
