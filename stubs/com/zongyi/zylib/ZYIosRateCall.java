/* Replacement for the rate-app library's callback. */
package com.zongyi.zylib;

public interface ZYIosRateCall {

    void rateGameCallBack();
}
