package cn.dorlera.sdk_core.bean;

import java.util.List;

/**
 * SDK的config：payment为1时开启支付，payment_config为支付配置
 */
public class ConfigBean {
    private int payment;
    private PaymentConfigBean payment_config;

    public int getPayment() {
        return payment;
    }

    public PaymentConfigBean getPayment_config() {
        return payment_config;
    }

    /**
     * 支付配置：收银台名称、币种、联系方式和可用的支付方式
     */
    public static class PaymentConfigBean {
        private String payment_app_name;
        private String payment_currency;
        private String payment_contact_info;
        private List<PaymentCashierBean> payment_cashier;

        public String getPayment_app_name() {
            return payment_app_name;
        }

        public String getPayment_currency() {
            return payment_currency;
        }

        public String getPayment_contact_info() {
            return payment_contact_info;
        }

        public List<PaymentCashierBean> getPayment_cashier() {
            return payment_cashier;
        }

        /**
         * 一种支付方式，及其需要的插件应用
         */
        public static class PaymentCashierBean {
            private String provider;
            private String provider_android_package;
            private String provider_android_apk_download_url;
            private String provider_android_apk_size;

            public String getProvider() {
                return provider;
            }

            public String getProvider_android_package() {
                return provider_android_package;
            }

            public String getProvider_android_apk_download_url() {
                return provider_android_apk_download_url;
            }

            public String getProvider_android_apk_size() {
                return provider_android_apk_size;
            }
        }
    }
}
