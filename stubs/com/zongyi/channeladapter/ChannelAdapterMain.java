/* Stand-in for the billing library's shared types (not the library). */
package com.zongyi.channeladapter;

public class ChannelAdapterMain {

    public static class ProductInfo {
        public String productId;
        public String amount;
        public String description;
        public String title;
        public String ext;
    }

    public interface OfficalPayCallback {
        void onSuccess(ProductInfo productInfo, int payType, String tradeNo);

        void onFailure(ProductInfo productInfo, String error);
    }
}
