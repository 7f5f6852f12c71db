/*
 * Response payload for a generated aggregate payment QR code. It holds the record id and the code
 * URL on top of the inherited pay type and amount.
 */
package com.solriro.zennelia.pay.domain.response;

public class AggregatePayCode extends BaseAggregatePay {
    /**
     * id
     */
    private long id;
    /**
     * 二维支付对应的二维码URL
     */
    private String code_url;

    public String getCode_url() {
        return code_url;
    }

    public long getId() {
        return id;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // The URL is wrapped in quotes, so a null URL prints as 'null' inside the quotes.
        return "AggregatePayCode{" +
                "id=" + id +
                ", code_url='" + code_url + '\'' +
                '}';
    }
}
