/*
 * Wraps a reservation detail reply whose payload is kept as a raw Gson JsonObject in data, and
 * reads it through getters that walk into its goods, sku and client objects on every call.
 * getSkuMap and getCustomerMap turn each keyed entry of sku or client into a holder of one Total
 * and a ReservationInfo list, limited to the shops passed to setSupportShop, so that setter must
 * be called before them for the filter to apply. The holders, Total and ReservationInfo are
 * Parcelable, each writing and reading its fields in one fixed order. GoodsBean has fields named
 * after the keys read from goods.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReservationGoodsDetailResponse extends Response {
    private String catName;
    /**
     * Raw payload; every derived getter starts from this tree, so a null data makes each of them
     * throw NullPointerException.
     */
    private JsonObject data;
    private String itemRef;
    private String img;
    /**
     * Reassigned on every getSkuMap call, so it only holds the most recent result.
     */
    private Map<String, ReservationGoodsDetailForShop> skuMap;
    private Map<String, ReservationCustomerDetailForShop> customerMap;
    private String salePrice;
    private String priceIn;
    /**
     * Shop filter; null keeps every sku and client entry, while an empty list keeps none.
     */
    private List<Shop> useShop;

    public String getCatName() {
        // Reads goods.cat_info.name on each call; a missing cat_info or name key throws
        // NullPointerException.
        return getGoods().get("cat_info").getAsJsonObject().get("name").getAsString();
    }

    /**
     * Builds a new LinkedHashMap, keeping the key order of data.client, from each client key to a
     * holder of that entry's total and list, and replaces customerMap with it.
     */
    public Map<String, ReservationCustomerDetailForShop> getCustomerMap() {
        Gson gson = new Gson();
        customerMap = new LinkedHashMap<>();
        // A missing client object gives null here and the loop then throws; each value must be an
        // object with a list array and a total object.
        JsonObject clientObject = data.getAsJsonObject("client");
        for (Map.Entry<String, JsonElement> entry : clientObject.entrySet()) {
            JsonArray listArray = entry.getValue().getAsJsonObject().getAsJsonArray("list");
            JsonObject totalObject = entry.getValue().getAsJsonObject().getAsJsonObject("total");
            Total total = gson.fromJson(totalObject, Total.class);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ReservationInfo objects instead of maps.
            List<ReservationInfo> detailForShopList = gson.fromJson(listArray, new TypeToken<List<ReservationInfo>>() {
            }.getType());

            ReservationCustomerDetailForShop customerDetailForShop = new ReservationCustomerDetailForShop();
            customerDetailForShop.setTotal(total);
            customerDetailForShop.setReservationInfoList(detailForShopList);

            String key = entry.getKey();

            // With a filter set, an entry is kept only if its key equals the String form of some
            // shop id; e.g. shops with ids 3 and 7 keep key "3" and drop key "5". A duplicate id
            // just puts the same value again.
            if (useShop != null) {
                for (int i = 0; i < useShop.size(); i++) {
                    if (key.equals(String.valueOf(useShop.get(i).getId()))) {
                        customerMap.put(entry.getKey(), customerDetailForShop);
                    }
                }
            } else {
                // No filter: every entry is kept.
                customerMap.put(entry.getKey(), customerDetailForShop);
            }


        }
        return customerMap;
    }

    public String getFactoryTag() {
        // A space and scissors mark when factory_sync is 1, otherwise an empty string.
        return isShowFactoryTag() ? " ✂" : "";
    }

    public JsonObject getGoods() {
        // Null when data has no goods key, which makes the goods getters throw
        // NullPointerException.
        return data.getAsJsonObject("goods");
    }

    public String getImg() {
        return getGoods().get("img").getAsString();
    }

    public String getItemRef() {
        return getGoods().get("item_ref").getAsString();
    }

    public int getPackageNum() {
        // unit_number defaults to 1 when goods lacks it; e.g. no key gives 1 and a value of 6
        // gives 6, so isPackageNumEqualOne is true only in the first case.
        return getGoods().has("unit_number") ? getGoods().get("unit_number").getAsInt() : 1;
    }

    public String getPriceIn() {
        return getGoods().get("price_in").getAsString();
    }

    public String getSalePrice() {
        return getGoods().get("sale_price").getAsString();
    }

    /**
     * Same parse and shop filter as getCustomerMap, applied to data.sku and producing
     * ReservationGoodsDetailForShop holders in sku key order.
     */
    public Map<String, ReservationGoodsDetailForShop> getSkuMap() {
        Gson gson = new Gson();
        skuMap = new LinkedHashMap<>();
        JsonObject skuObject = data.getAsJsonObject("sku");
        for (Map.Entry<String, JsonElement> entry : skuObject.entrySet()) {
            JsonArray listArray = entry.getValue().getAsJsonObject().getAsJsonArray("list");
            JsonObject totalObject = entry.getValue().getAsJsonObject().getAsJsonObject("total");
            Total total = gson.fromJson(totalObject, Total.class);
            List<ReservationInfo> detailForShopList = gson.fromJson(listArray, new TypeToken<List<ReservationInfo>>() {
            }.getType());

            ReservationGoodsDetailForShop goodsDetailForShop = new ReservationGoodsDetailForShop();
            goodsDetailForShop.setTotal(total);
            goodsDetailForShop.setReservationInfoList(detailForShopList);

            String key = entry.getKey();


            if (useShop != null) {
                for (int i = 0; i < useShop.size(); i++) {
                    if (key.equals(String.valueOf(useShop.get(i).getId()))) {
                        skuMap.put(entry.getKey(), goodsDetailForShop);
                    }
                }
            } else {
                skuMap.put(entry.getKey(), goodsDetailForShop);
            }
        }
        return skuMap;
    }

    public boolean isPackageNumEqualOne() {
        return 1 == getPackageNum();
    }

    public Boolean isShowFactoryTag() {
        // factory_sync must be present, since get returns null for a missing key and getAsInt then
        // throws.
        return 1 == getGoods().get("factory_sync").getAsInt();
    }

    /**
     * Takes effect only for later getSkuMap and getCustomerMap calls, which read useShop while
     * building; the list is stored as given.
     */
    public void setSupportShop(List<Shop> useShop) {
        this.useShop = useShop;
    }

    /**
     * Typed holder whose field names match keys under goods, such as item_ref, price_in and
     * cat_info; it holds only what its setters or a deserializer put in.
     */
    public static class GoodsBean {

        private String box1;
        private String box2;
        private String box3;
        private CatInfoBean cat_info;
        private String cover_img;
        private int disable;
        private String hot;
        private String img;
        private String item_ref;
        private String price_in;
        private String sale_price;
        private int status;

        public String getBox1() {
            return box1;
        }

        public String getBox2() {
            return box2;
        }

        public String getBox3() {
            return box3;
        }

        public CatInfoBean getCat_info() {
            return cat_info;
        }

        public String getCover_img() {
            return cover_img;
        }

        public int getDisable() {
            return disable;
        }

        public String getHot() {
            return hot;
        }

        public String getImg() {
            return img;
        }

        public String getItem_ref() {
            return item_ref;
        }

        public String getPrice_in() {
            return price_in;
        }

        public String getSale_price() {
            return sale_price;
        }

        public int getStatus() {
            return status;
        }

        public void setBox1(String box1) {
            this.box1 = box1;
        }

        public void setBox2(String box2) {
            this.box2 = box2;
        }

        public void setBox3(String box3) {
            this.box3 = box3;
        }

        public void setCat_info(CatInfoBean cat_info) {
            this.cat_info = cat_info;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public void setDisable(int disable) {
            this.disable = disable;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setItem_ref(String item_ref) {
            this.item_ref = item_ref;
        }

        public void setPrice_in(String price_in) {
            this.price_in = price_in;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Holder for the cat_info object, with id kept as a String.
         */
        public static class CatInfoBean {
            private String desc;
            private String id;
            private String name;

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Holder for one sku key: its Total plus its ReservationInfo rows.
     */
    public static class ReservationGoodsDetailForShop implements Parcelable {
        private Total total;
        public List<ReservationInfo> reservationInfoList;

        /**
         * Empty holder that getSkuMap fills through the two setters.
         */
        public ReservationGoodsDetailForShop() {
        }

        public List<ReservationInfo> getReservationInfoList() {
            return reservationInfoList;
        }

        public Total getTotal() {
            return total;
        }


        public void setReservationInfoList(List<ReservationInfo> reservationInfoList) {
            this.reservationInfoList = reservationInfoList;
        }

        public void setTotal(Total total) {
            this.total = total;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are set.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the list and then the total; the Parcel constructor must read in this same
            // order, which is the reverse of ReservationCustomerDetailForShop's order.
            dest.writeTypedList(this.reservationInfoList);
            dest.writeParcelable(this.total, flags);
        }

        public ReservationGoodsDetailForShop(Parcel in) {
            // A null list written by writeTypedList comes back as null from createTypedArrayList.
            this.reservationInfoList = in.createTypedArrayList(ReservationInfo.CREATOR);
            // Total's class loader lets readParcelable find Total.CREATOR.
            this.total = in.readParcelable(Total.class.getClassLoader());
        }

        /**
         * Static CREATOR that Parcel uses to rebuild single instances and arrays.
         */
        public static final Creator<ReservationGoodsDetailForShop> CREATOR = new Creator<ReservationGoodsDetailForShop>() {
            @Override
            public ReservationGoodsDetailForShop createFromParcel(Parcel source) {
                return new ReservationGoodsDetailForShop(source);
            }

            @Override
            public ReservationGoodsDetailForShop[] newArray(int size) {
                return new ReservationGoodsDetailForShop[size];
            }
        };
    }

    /**
     * Per-client counterpart of ReservationGoodsDetailForShop, built by getCustomerMap from
     * data.client.
     */
    public static class ReservationCustomerDetailForShop implements Parcelable {
        private Total total;
        private List<ReservationInfo> reservationInfoList;

        public ReservationCustomerDetailForShop() {
        }

        public List<ReservationInfo> getReservationInfoList() {
            return reservationInfoList;
        }

        public Total getTotal() {
            return total;
        }


        public void setReservationInfoList(List<ReservationInfo> reservationInfoList) {
            this.reservationInfoList = reservationInfoList;
        }

        public void setTotal(Total total) {
            this.total = total;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the total before the list; the Parcel constructor reads in the same order.
            dest.writeParcelable(this.total, flags);
            dest.writeTypedList(this.reservationInfoList);
        }

        public ReservationCustomerDetailForShop(Parcel in) {
            this.total = in.readParcelable(Total.class.getClassLoader());
            this.reservationInfoList = in.createTypedArrayList(ReservationInfo.CREATOR);
        }

        public static final Creator<ReservationCustomerDetailForShop> CREATOR = new Creator<ReservationCustomerDetailForShop>() {
            @Override
            public ReservationCustomerDetailForShop createFromParcel(Parcel source) {
                return new ReservationCustomerDetailForShop(source);
            }

            @Override
            public ReservationCustomerDetailForShop[] newArray(int size) {
                return new ReservationCustomerDetailForShop[size];
            }
        };
    }

    /**
     * Totals row that Gson fills from each sku or client total object, written to a Parcel as four
     * strings.
     */
    public static class Total implements Parcelable {
        /**
         * Accepts either reserve_quantity_total or purchase_quantity_total as the JSON key.
         */
        @SerializedName(value = "reserve_quantity_total", alternate = {"purchase_quantity_total"})
        private String reserveQuantityTotal;
        @SerializedName("shipped_quantity_total")
        private String shippedQuantityTotal;
        @SerializedName("unshipped_quantity_total")
        private String unShippedQuantityTotal;
        @SerializedName("one_num_total")
        private String oneNumTotal;

        /**
         * Builds an empty Total; the other constructor needs a Parcel.
         */
        public Total() {
        }

        public String getOneNumTotal() {
            return oneNumTotal;
        }

        public String getReserveQuantityTotal() {
            return reserveQuantityTotal;
        }

        public String getShippedQuantityTotal() {
            return shippedQuantityTotal;
        }

        public String getUnShippedQuantityTotal() {
            return unShippedQuantityTotal;
        }

        public void setOneNumTotal(String oneNumTotal) {
            this.oneNumTotal = oneNumTotal;
        }

        public void setReserveQuantityTotal(String reserveQuantityTotal) {
            this.reserveQuantityTotal = reserveQuantityTotal;
        }

        public void setShippedQuantityTotal(String shippedQuantityTotal) {
            this.shippedQuantityTotal = shippedQuantityTotal;
        }

        public void setUnShippedQuantityTotal(String unShippedQuantityTotal) {
            this.unShippedQuantityTotal = unShippedQuantityTotal;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these four strings must match the Parcel constructor; any of them may
            // be null.
            dest.writeString(this.reserveQuantityTotal);
            dest.writeString(this.shippedQuantityTotal);
            dest.writeString(this.unShippedQuantityTotal);
            dest.writeString(this.oneNumTotal);
        }

        public Total(Parcel in) {
            this.reserveQuantityTotal = in.readString();
            this.shippedQuantityTotal = in.readString();
            this.unShippedQuantityTotal = in.readString();
            this.oneNumTotal = in.readString();
        }

        public static final Creator<Total> CREATOR = new Creator<Total>() {
            @Override
            public Total createFromParcel(Parcel source) {
                return new Total(source);
            }

            @Override
            public Total[] newArray(int size) {
                return new Total[size];
            }
        };
    }


}
