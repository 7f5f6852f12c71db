/*
 * Builds the order-list filter menu: it registers filter sections, turns the chosen entries into a
 * title, a subtitle and request parameters, and lets callers switch the order type. Each section
 * is looked up in mSections by one of the int keys below, and each entry is a Tuple2 whose _1 is
 * the selected bean and whose _2 holds the other options. When fromStatement is set, the order
 * type and status sections are left out, an address section is added, shops come from the customer
 * group, and the payment and shipping ids are read one step higher. getTitle and getSubTitle call
 * refresh before reading mSections.
 */
package net.zennelia.admin.module.main;

import android.content.Context;
import android.text.TextUtils;

import com.pellavo.lib.logger.Logger;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.AddressInfoBean;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.OrderStatusBean;
import net.zennelia.lib.core.bean.OrderTagBean;
import net.zennelia.lib.core.bean.OrderTypeBean;
import net.zennelia.lib.core.bean.PaymentStatusBean;
import net.zennelia.lib.core.bean.ShipStatusBean;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.ShopBean;
import net.zennelia.lib.core.bean.StaffBean;
import net.zennelia.lib.core.bean.StaffPortBean;

/**
 * The int constants are keys into mSections and are passed to filterData when each section is
 * registered, so each one must stay unique.
 */
public class OrderFilterAdapter extends BaseMenuAdapter {
    private static final int SHOP = 0;
    private static final int ORDER_TYPE = 1;
    private static final int ORDER_STATUS = 2;
    private static final int PAYMENT_STATUS = 3;
    private static final int SHIP_STATUS = 4;
    private static final int ADDRESS = 5;
    private static final int STAFF = 6;
    private static final int ALL_PORTS = 7;
    private static final int ORDER_TAG = 8;
    /**
     * Address list passed in by the statement constructor and handed to filterData for the ADDRESS
     * section.
     */
    private List<CustomerAddressUpload> address;

    public OrderFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getMipmapRes(FilterBean filterBean) {
        if (filterBean instanceof OrderTypeBean) {
            return R.mipmap.ic_order_type;
        } else if (filterBean instanceof OrderStatusBean) {
            return R.mipmap.ic_order_status;
        } else if (filterBean instanceof PaymentStatusBean) {
            return R.mipmap.ic_cny;
        } else if (filterBean instanceof ShipStatusBean) {
            return R.mipmap.ic_shipping_status;
        } else if (filterBean instanceof StaffPortBean) {
            return R.mipmap.ic_staff_ports;
        } else if (filterBean instanceof AddressInfoBean) {
            return R.mipmap.ic_list;
        }
        return R.mipmap.ic_list;
    }


    @Override
    public String getSubTitle() {
        refresh();
        Tuple2 section = mSections.get(SHOP);
        if (fromStatement && section == null) {
            return ((Shop) DataManager.getInstance().getShops().get(0)).getName();
        } else {
            return section == null ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop) : ((ShopBean) section._1).getName();

        }

    }

    @Override
    public String getTitle() {
        refresh();
        Logger.d("OrderFilterAdapter getTitle");
        StringBuilder builder = new StringBuilder();
        Tuple2 shopSection = mSections.get(SHOP);
        if (null != shopSection) {
            builder.append(((ShopBean) shopSection._1).getName());
        }
        // Adds a separator only when a shop name was written, so an order type with no shop starts
        // the string without a leading dot.
        addDot(builder);
        Tuple2 orderTypeSection = mSections.get(ORDER_TYPE);
        if (orderTypeSection != null) {
            // Each order type id maps to a fixed text, and any id outside -1 to 14 adds nothing.
            // Unlike the later sections, no "·" is written before this text.
            Long id = ((OrderTypeBean) orderTypeSection._1).getId();
            if (id == -1) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(DataManager.getInstance().isPluginEnable(192) ? R.string.Order_new : R.string.sale));
            } else if (id == 0L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.enter));

            } else if (id == 1L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.retreat));

            } else if (id == 2L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.return1));

            } else if (id == 3L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.fee));

            } else if (id == 4L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.tune));

            } else if (id == 5L) {
                // For id 5, foreign builds join two order texts with "+". Other builds choose
                // between two texts based on the replenishment-and-booking setting.
                boolean isReplenishmentAndBookingOrder = DataManager.getInstance().isReplenishmentAndBookingOrder();
                String value;
                if (AppTypeUtils.isForeign()) {
                    value = ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_microStoreOrder);
                } else {
                    value = ConstantKeyManager.INSTANCE.getKeyText(isReplenishmentAndBookingOrder ? R.string.Order_preSale_and_BHB : R.string.default_buhuobao_order);
                }

                builder.append(value);

            } else if (id == 6L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_replenishmentBaby));

            } else if (id == 7L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_weixin));

            } else if (id == 8L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_presaleNumber));

            } else if (id == 9L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Book_book));

            } else if (id == 10L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.plate));

            } else if (id == 11L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_cash));

            } else if (id == 12L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.retail1));

            } else if (id == 13L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.sale));

            } else if (id == 14L) {
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allOrder));


            }
        }
        Tuple2 orderStatusSection = mSections.get(ORDER_STATUS);
        if (orderStatusSection != null) {
            // Status ids 0, 1 and 2 (modified, price changed, remarked) add a text, and any other
            // id adds nothing.
            if (((OrderStatusBean) orderStatusSection._1).getId() == 0) {
                builder.append("·");
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Login_Apply_Modify));
            } else if (((OrderStatusBean) orderStatusSection._1).getId() == 1) {
                builder.append("·");
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_changeThePrice));
            } else if (((OrderStatusBean) orderStatusSection._1).getId() == 2) {
                builder.append("·");
                builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_remarked));
            }
        }
        Tuple2 paymentSection = mSections.get(PAYMENT_STATUS);
        if (null != paymentSection) {
            Long payStatus = ((PaymentStatusBean) paymentSection._1).getId();
            // An id of -1 means no payment filter, so nothing is written for it.
            if (payStatus != -1) {
                builder.append("·");
                // In statement mode the ids are one lower, so they are shifted to share the same
                // mapping. Example: statement id 0 becomes 1 and shows "not paid", and statement
                // id 3 becomes 4 and shows "not paid+all paid". Outside statement mode, id 4 shows
                // the bean's own name.
                if (fromStatement) payStatus += 1;
                if (payStatus == 1) {
                    builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_noPay));
                } else if (payStatus == 2) {
                    builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_partialPayment));
                } else if (payStatus == 3) {
                    builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allPay));
                } else if (payStatus == 4) {
                    if (fromStatement) {
                        builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_noPay) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allPay));
                    } else
                        builder.append(((PaymentStatusBean) paymentSection._1).getName());
                }
            }
        }
        Tuple2 shipSection = mSections.get(SHIP_STATUS);
        if (null != shipSection) {
            Long shipStatus = ((ShipStatusBean) shipSection._1).getId();
            if (shipStatus != -1) {
                shipStatus = ((ShipStatusBean) shipSection._1).getId();

                builder.append("·");
                // Shipping uses the same shift as payment: statement id 0 means unshipped, and
                // statement id 3 becomes 4 and shows "unshipped+all sent".
                if (fromStatement) {
                    shipStatus += 1;
                }
                if (shipStatus == 1) {
                    builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShippedShort));
                } else if (shipStatus == 2) {
                    builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_PartSend));
                } else if (shipStatus == 3) {
                    builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allSend));
                } else if (shipStatus == 4) {
                    if (fromStatement) {
                        builder.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShippedShort) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allSend));
                    } else
                        builder.append(((ShipStatusBean) shipSection._1).getName());
                }
            }
        }
        Tuple2 staffSection = mSections.get(STAFF);
        if (null != staffSection) {
            Long staffId = ((StaffBean) staffSection._1).getId();
            // For staff, port and tag, id -1 is the "all" entry and adds nothing. Any other id
            // adds the bean's name.
            if (staffId != -1) {
                builder.append("·");
                builder.append(((StaffBean) staffSection._1).getName());
            }
        }
        Tuple2 staffPortsSection = mSections.get(ALL_PORTS);
        if (null != staffPortsSection) {
            Long staffPortsId = ((StaffPortBean) staffPortsSection._1).getId();
            if (staffPortsId != -1) {
                builder.append("·");
                builder.append(((StaffPortBean) staffPortsSection._1).getName());
            }
        }
        Tuple2 orderTagSection = mSections.get(ORDER_TAG);
        if (null != orderTagSection) {
            Long orderTagId = ((OrderTagBean) orderTagSection._1).getId();
            if (orderTagId != -1) {
                builder.append("·");
                builder.append(((OrderTagBean) orderTagSection._1).getName());
            }
        }

        return builder.toString();
    }

    /**
     * Puts a separator after text that is already there, and does nothing on an empty builder.
     */
    private void addDot(StringBuilder builder) {
        if (!TextUtils.isEmpty(builder.toString())) {
            builder.append("·");
        }
    }

    @Override
    public void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);
        Tuple2 secondStatusSections = mSections.get(ORDER_STATUS);
        if (null != secondStatusSections) {
            // Each status id sets exactly one flag key to "1", and any other id sets none.
            if (((OrderStatusBean) secondStatusSections._1).getId() == 0) {
                params.put("edit_status", "1");
            } else if (((OrderStatusBean) secondStatusSections._1).getId() == 1) {
                params.put("price_change", "1");
            } else if (((OrderStatusBean) secondStatusSections._1).getId() == 2) {
                params.put("doc_remark", "1");
            }
        }
        Tuple2 secondTypeSections = mSections.get(ORDER_TYPE);
        if (null != secondTypeSections) {
            OrderTypeBean orderTypeBean = ((OrderTypeBean) secondTypeSections._1);
            if (orderTypeBean != null) {
                Long id = orderTypeBean.getId();
                // Order type id 6 sends retail_type 0 only when replenishment-and-booking is off,
                // and it always sends order_type.
                if (id == 6L) {
                    if (!DataManager.getInstance().isReplenishmentAndBookingOrder()) {
                        params.put("retail_type", "0");
                    }
                    params.put("order_type", orderTypeBean.getType().toString());
                } else if (id == 15L) {
                    // this type adds no order type parameters
                } else if (id == 0) {
                    params.put("order_type", orderTypeBean.getType().toString());
                    params.put("trans_id", String.valueOf(0));
                } else if (id == 5) {
                    params.put("order_type", orderTypeBean.getType().toString());
                    params.put("trans_id", String.valueOf(1));
                } else {
                    // All other types send their numeric type. Type 6 also sends client_type.
                    // "from" comes from the bean, or is 0 for type 1 when the bean has none.
                    // retail_type is sent only when the bean carries one.
                    int orderType = orderTypeBean.getType();
                    params.put("order_type", String.valueOf(orderType));
                    if (orderType == 6) {
                        params.put("client_type", String.valueOf(((OrderTypeBean) secondTypeSections._1).getClientType()));
                    }
                    Integer from = ((OrderTypeBean) secondTypeSections._1).getFrom();
                    if (from != null) {
                        params.put("from", String.valueOf(from));
                    } else if (orderType == 1) {
                        params.put("from", String.valueOf(0));
                    }
                    Long retailType = ((OrderTypeBean) secondTypeSections._1).getRetailType();
                    if (retailType != null) {
                        params.put("retail_type", String.valueOf(retailType));
                    }
                }
            }
        }
        addParams(PAYMENT_STATUS, "pay_status", params);
        addParams(SHIP_STATUS, "shipping_status", params);
        addParams(ADDRESS, "client_add_id", params);
        addParams(STAFF, "seller_id", params);
        // The port selection is sent under a different key in statement mode.
        addParams(ALL_PORTS, fromStatement ? "staff_id" : "only_staff_id", params);
        addParams(ORDER_TAG, "tag", params);
    }

    /**
     * Statement-mode constructor: it stores the customer group and address list before prepare(),
     * because addSection reads both.
     */
    public OrderFilterAdapter(Context context, List<CustomerAddressUpload> address, long currentClickedCustomerClientGroupId) {
        super(context, true);
        this.customerClientGroupId = currentClickedCustomerClientGroupId;
        this.address = address;
        prepare();
    }

    @Override
    public void addSection() {
        Logger.d("OrderFilterAdapter addShops");
        if (fromStatement) filterData.addShops(SHOP, customerClientGroupId);
        else filterData.addShops(SHOP, false);

        if (!fromStatement) {
            filterData.addOrderType(ORDER_TYPE);
            filterData.addOrderStatus(ORDER_STATUS);
        }
        filterData.addPaymentStatus(PAYMENT_STATUS, fromStatement);
        filterData.addShipStatus(SHIP_STATUS, fromStatement);
        // The address section is built only in statement mode from the list given to the
        // constructor, so the short constructor never creates it.
        if (fromStatement) filterData.addAddressInfo(ADDRESS, address);


        filterData.addStaff(STAFF, 105);
        filterData.addStaffPorts(ALL_PORTS);
        filterData.addOrderTag(ORDER_TAG);
    }

    @Override
    public void removeSection() {
        mSections.remove(SHOP);
        mSections.remove(ORDER_TYPE);
        mSections.remove(ORDER_STATUS);
        mSections.remove(PAYMENT_STATUS);
        mSections.remove(SHIP_STATUS);
        mSections.remove(STAFF);
        mSections.remove(ORDER_TAG);
    }

    public String getAddressTitle() {
        // Returns the "all addresses" text until an address is selected.
        Tuple2 addressSections = mSections.get(ADDRESS);
        return addressSections == null ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_allAddress) : ((AddressInfoBean) addressSections._1).getName();
    }

    /**
     * Makes the order type whose id equals type the current selection. The chosen child moves into
     * _1, and the old selection takes the child's slot in _2, so the list keeps its size and
     * order. Example: selected id -1 with options [0, 5, 6] and type 5 gives selected 5 with
     * options [0, -1, 6]. Nothing changes when there is no section, when the current id is 1, or
     * when no option matches.
     */
    public void setOrderTypeChoose(int type) {
        Tuple2 orderTypeSection = mSections.get(ORDER_TYPE);
        if (orderTypeSection == null) return;
        OrderTypeBean parent = (OrderTypeBean) orderTypeSection._1;
        if (parent.getId() == 1) return;
        List<FilterBean> filterBeans = (List<FilterBean>) orderTypeSection._2;
        OrderTypeBean child;
        for (int i = 0; i < filterBeans.size(); i++) {
            child = (OrderTypeBean) filterBeans.get(i);
            if (child.getId() == type) {
                orderTypeSection._1 = child;
                filterBeans.remove(i);
                filterBeans.add(i, parent);
                notifyDataSetChanged();
                break;
            }
        }
    }

}
