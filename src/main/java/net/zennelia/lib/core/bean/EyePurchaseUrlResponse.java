package net.zennelia.lib.core.bean;

public class EyePurchaseUrlResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String purchase_url;

        public String getPurchase_url() {
            return purchase_url;
        }
    }
}
