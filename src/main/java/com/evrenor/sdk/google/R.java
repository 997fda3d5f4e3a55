package com.evrenor.sdk.google;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0f0020;
        public static final int PurchaseCancel = 0x7f0f0000;
        public static final int PurchaseFail = 0x7f0f0001;
        public static final int PurchaseSuccess = 0x7f0f0002;

    }
}
