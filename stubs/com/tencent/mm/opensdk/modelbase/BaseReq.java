/* Stand-in for WeChat's open SDK request (not the SDK). */
package com.tencent.mm.opensdk.modelbase;

public class BaseReq {
}
