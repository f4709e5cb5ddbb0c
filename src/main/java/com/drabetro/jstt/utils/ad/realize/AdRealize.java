package com.drabetro.jstt.utils.ad.realize;

/**
 * Requests and renders one ad on one platform.
 */
public abstract class AdRealize {

    public abstract void execute();

}
