/*
 * Plain data holder for one goods entry: names, image, product link, prices, category id and
 * category info. Every field has a getter and setter that read or write it directly, except
 * shelves_1688, whose getter turns the stored int into a boolean. Only productId carries an
 * explicit JSON key; the other fields rely on their own names as keys.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class EyeGood {
    private String cat_name;
    private int goods_from;
    private long id;
    private String img;
    private String item_ref;
    private String m_cat_id;
    /**
     * Category details held as a BatchAttr, alongside the plain category id string m_cat_id.
     */
    private BatchAttr m_cat_info;
    private String name;
    /**
     * Prices are kept as strings exactly as received; no numeric parsing happens here.
     */
    private String price_1;
    private String price_in;
    /**
     * Read from the product_id key, which differs from the Java field name.
     */
    @SerializedName("product_id")
    private String productId;
    private String product_url;
    /**
     * Stored as an int, but exposed as a boolean through getShelves_1688.
     */
    private int shelves_1688;

    public String getM_cat_id() {
        return this.m_cat_id;
    }

    public void setM_cat_id(String m_cat_id) {
        this.m_cat_id = m_cat_id;
    }

    public int getGoods_from() {
        return this.goods_from;
    }

    public void setGoods_from(int goods_from) {
        this.goods_from = goods_from;
    }

    public String getCat_name() {
        return this.cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getProduct_url() {
        return this.product_url;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice_1() {
        return this.price_1;
    }

    public void setPrice_1(String price_1) {
        this.price_1 = price_1;
    }

    public String getPrice_in() {
        return this.price_in;
    }

    public void setPrice_in(String price_in) {
        this.price_in = price_in;
    }

    public String getItem_ref() {
        return this.item_ref;
    }

    public void setItem_ref(String item_ref) {
        this.item_ref = item_ref;
    }

    public void setM_cat_info(BatchAttr m_cat_info) {
        this.m_cat_info = m_cat_info;
    }

    public BatchAttr getM_cat_info() {
        return this.m_cat_info;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShelves_1688(int shelves_1688) {
        this.shelves_1688 = shelves_1688;
    }

    /**
     * True only when the stored value is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean getShelves_1688() {
        return this.shelves_1688 == 1;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
