/*
 * Groups two string-keyed maps of FloatBoxBean, one for client floating boxes and one for product
 * floating boxes. Both stay null until set, and the getters return the stored map itself.
 */
package com.solriro.common.floatBox.bean;

import java.util.Map;

public class MaskFloatBean {
    private Map<String, FloatBoxBean> client_floating_box;
    private Map<String, FloatBoxBean> product_floating_box;

    public Map<String, FloatBoxBean> getClient_floating_box() {
        return client_floating_box;
    }

    public Map<String, FloatBoxBean> getProduct_floating_box() {
        return product_floating_box;
    }

    public void setClient_floating_box(Map<String, FloatBoxBean> client_floating_box) {
        this.client_floating_box = client_floating_box;
    }

    public void setProduct_floating_box(Map<String, FloatBoxBean> product_floating_box) {
        this.product_floating_box = product_floating_box;
    }
}
