/*
 * Builds the option sections of a filter menu and stores them in a SparseArray keyed by category
 * id, which the caller passes to the constructor and keeps reading. Each entry pairs a head bean,
 * the option currently shown as chosen (usually an "all" entry with id -1), with a list of the
 * other options. Option data comes from the DataManager singleton, from plugin settings JSON and
 * from fixed entries whose labels are looked up through ConstantKeyManager. Most add methods
 * return at once when their category is already present. recordSelectItem snapshots every head id,
 * and many add methods then pass through resortItem so that a rebuilt section reopens with its
 * previous choice as head. onMaskDateFilter and onStockWarnFilter move a chosen option into the
 * head slot of an existing section.
 */
package net.zennelia.admin.module.main;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.Plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.AddressInfoBean;
import net.zennelia.lib.core.bean.BrandBean;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.CategoryBean;
import net.zennelia.lib.core.bean.ChannelBean;
import net.zennelia.lib.core.bean.ClientBean;
import net.zennelia.lib.core.bean.ClientCat1Bean;
import net.zennelia.lib.core.bean.ClientCat2Bean;
import net.zennelia.lib.core.bean.ClientCat3Bean;
import net.zennelia.lib.core.bean.ClientCat4Bean;
import net.zennelia.lib.core.bean.ClientLevelBean;
import net.zennelia.lib.core.bean.CustomCatBean;
import net.zennelia.lib.core.bean.CustomGoodsCategory;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.DimensionsBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.FlowTagBean;
import net.zennelia.lib.core.bean.GoodsStatusBean;
import net.zennelia.lib.core.bean.IncomeAndExpenditureBean;
import net.zennelia.lib.core.bean.MaskDateBean;
import net.zennelia.lib.core.bean.MaskFilterBean;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.OrderStatusBean;
import net.zennelia.lib.core.bean.OrderStatusDebtBean;
import net.zennelia.lib.core.bean.OrderTagBean;
import net.zennelia.lib.core.bean.OrderTypeBean;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.PaymentBean;
import net.zennelia.lib.core.bean.PaymentStatusBean;
import net.zennelia.lib.core.bean.ReplenishmentDateBean;
import net.zennelia.lib.core.bean.ReservationFinishInfoBean;
import net.zennelia.lib.core.bean.SeasonBean;
import net.zennelia.lib.core.bean.ShipStatusBean;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.ShopBean;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.StaffBean;
import net.zennelia.lib.core.bean.StaffPortBean;
import net.zennelia.lib.core.bean.SupplierBean;
import net.zennelia.lib.core.bean.YearBean;

public class FilterData {

    /**
     * Section map keyed by category id. Each value pairs the head bean with the list of the other
     * options. This is the same instance the constructor received, so the caller sees every append
     * without any return value. SparseArray.append replaces the entry when the key is already
     * present, because it falls back to put unless the key is larger than every existing key.
     */
    private SparseArray<Tuple2> mSections;
    /**
     * Head id of each section as recorded by recordSelectItem, keyed by the same category ids. It
     * stays null until recordSelectItem first runs, and until then resortItem never reorders
     * anything.
     */
    private SparseArray<Long> selects;

    /**
     * Keeps a reference to the caller's map rather than a copy. Nearly every add method calls get
     * on it without a null check, so a null map makes those methods throw.
     */
    public FilterData(SparseArray<Tuple2> sections) {
        mSections = sections;
    }

    /**
     * Generic builder for sections backed by DataManager categories; aid is the category key. It
     * makes one bean of class clazz per category, a head bean labelled with the alias and id -1,
     * and a trailing "no selection" bean with id 0. Example: aid "brand" with categories (7,"Red")
     * and (9,"Blue") gives head -1 and the list [7 Red, 9 Blue, 0 NoSelect]. clazz needs an
     * accessible no-arg constructor, because createInstance returns null otherwise.
     */
    private <T extends FilterBean> void addClientCat(Class<T> clazz, int category, String aid) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            // A null or empty category list adds no section at all, so callers cannot assume the
            // key exists afterwards.
            List<Category> categorys = DataManager.getInstance().getCategories(aid);
            if (categorys == null || categorys.isEmpty()) {
                return;
            }
            // The alias fills the placeholder of the Side_all format text, so the head reads as
            // "all" plus the alias shown for this category key.
            String alias = DataManager.getInstance().getAlias(aid);
            List<T> beanList = new ArrayList<>();
            T bean = createInstance(clazz);
            bean.setId(-1);
            bean.setName(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_all), alias));

            for (Category cat : categorys) {
                T itemBean = createInstance(clazz);
                itemBean.setName(cat.getName());
                itemBean.setId(cat.getId());
                beanList.add(itemBean);
            }
            T unchoicedBean = createInstance(clazz);
            unchoicedBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.NoSelect));
            unchoicedBean.setId(0);
            // Appends the id-0 "no selection" entry after every real category, so it sits last
            // unless resortItem later sorts the list.
            addUnChoice(beanList, createInstance(clazz));
            // When resortItem restores an earlier choice, it stores the reordered tuple itself and
            // returns true. Only otherwise does this branch store the default layout.
            if (!resortItem(bean, beanList, category)) {
                Tuple2 tuple2 = Tuple2.create(bean, beanList);
                mSections.append(category, tuple2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Appends one ClientBean per client_cat5 category. All of them carry id 1 and the same label
     * and differ only in retail type, which is set to the category id. Example: categories 11 and
     * 12 give two beans with id 1 and retail types 11 and 12. Because they share id 1, resortItem
     * matches only the first of them. A null category list makes the loop throw; the only caller
     * shown runs it inside its try block.
     */
    private void getReplenishmentCustomer(String format, List<ClientBean> beanList) {
        List<Category> categorys = DataManager.getInstance().getCategories("client_cat5");
        for (Category category : categorys) {
            ClientBean bean = new ClientBean();
            bean.setId(1);
            bean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_replenishmentBaby));
            bean.setRetailType(category.getId());
            beanList.add(bean);
        }
    }

    /**
     * Builds an address section only when at least two addresses are given, and returns whether
     * one was added. A null list or a list of one address adds nothing and returns false. The key
     * is not checked beforehand, so a second call replaces the existing section through append,
     * and resortItem is not used.
     */
    public boolean addAddressInfo(int category, List<CustomerAddressUpload> addressList) {
        if (addressList != null && addressList.size() > 1) {
            List<AddressInfoBean> beanList = new ArrayList<>();
            AddressInfoBean bean = new AddressInfoBean();
            bean.setId(-1);
            bean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_allAddress));
            for (CustomerAddressUpload upload : addressList) {
                AddressInfoBean itemBean = new AddressInfoBean();
                // Display text is the company name followed by a space, then the phone, then a
                // newline and the address, with each part skipped when empty. Example: company
                // "North", phone "555", address "Main St" gives "North 555\nMain St". Without a
                // company it gives "555\nMain St".
                StringBuilder nameBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(upload.getCompanyName())) {
                    nameBuilder.append(upload.getCompanyName());
                    nameBuilder.append(" ");
                }
                if (!TextUtils.isEmpty(upload.getPhone())) {
                    nameBuilder.append(upload.getPhone());
                }
                if (!TextUtils.isEmpty(upload.getAddress())) {
                    nameBuilder.append("\n");
                    nameBuilder.append(upload.getAddress());
                }
                itemBean.setName(nameBuilder.toString());
                // Address ids arrive as strings and are converted with
                // NumberFormatUtils.strToLong, so the option ids are longs like those of the other
                // sections.
                itemBean.setId(NumberFormatUtils.strToLong(upload.getId()));
                beanList.add(itemBean);
            }
            Tuple2 tuple2 = Tuple2.create(bean, beanList);
            mSections.append(category, tuple2);
            return true;
        }
        return false;
    }

    /**
     * Lists only staff whose allowBind is true, under an "all accounts" head with id -1. If staff
     * exist but none passes allowBind, the section is still added with an empty list. There is no
     * resortItem call, so a recorded choice is not restored here.
     */
    public void addAllAccount(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            List<Staff> staffs = DataManager.getInstance().getStaffs();
            if (staffs == null || staffs.isEmpty()) {
                return;
            }
            List<StaffBean> beanList = new ArrayList<>();
            for (Staff staff : staffs) {
                if (staff.allowBind()) {
                    beanList.add(new StaffBean(staff.getId(), staff.getName()));

                }
            }
            StaffBean bean = new StaffBean();
            bean.setId(-1);
            bean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allAccount));
            Tuple2 tuple2 = Tuple2.create(bean, beanList);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Brand section through the generic category builder, under the key "brand".
     */
    public void addBrands(int category) {
        addClientCat(BrandBean.class, category, "brand");
    }

    /**
     * Same as the two-argument form with showStock false, so names carry no counts.
     */
    public void addCategories(int category) {
        addCategories(category, false);
    }

    /**
     * Builds the goods category section. Each option's id is the category id, and its separate
     * category field keeps the plain name, so the value used for filtering never contains a count.
     * With showStock, names and the head get counts. Example: A with enable count 3 and B with 5
     * give "A(3)", "B(5)" and the head "<all goods categories>(8)".
     */
    public void addCategories(int category, boolean showStock) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            List<Category> categorys = DataManager.getInstance().getCategories("category");
            if (categorys == null || categorys.isEmpty()) {
                return;
            }
            List<CategoryBean> beanList = new ArrayList<>();
            int all = 0;
            for (Category cat : categorys) {
                // The total is summed for every category but only shown when showStock is set.
                all += cat.getEnableNum();
                CategoryBean itemBean = new CategoryBean();
                itemBean.setId(cat.getId());
                if (showStock) {
                    itemBean.setName(String.format("%s(%s)", cat.getName(), cat.getEnableNum()));
                } else {
                    itemBean.setName(String.format("%s", cat.getName()));
                }
                itemBean.setCategory(cat.getName());
                beanList.add(itemBean);
            }
            CategoryBean bean = new CategoryBean();
            bean.setId(-1L);
            if (showStock) {
                bean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allGoodsCategory) + "(" + all + ")");
            } else {
                bean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allGoodsCategory));
            }
            bean.setCategory(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allGoodsCategory));

            if (!resortItem(bean, beanList, category)) {
                Tuple2 tuple2 = Tuple2.create(bean, beanList);
                mSections.append(category, tuple2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * The four client category sections share the generic builder and differ only in bean class
     * and in the key client_cat1 to client_cat4 passed to DataManager.
     */
    public void addClientCat1(int category) {
        addClientCat(ClientCat1Bean.class, category, "client_cat1");
    }

    public void addClientCat2(int category) {
        addClientCat(ClientCat2Bean.class, category, "client_cat2");
    }

    public void addClientCat3(int category) {
        addClientCat(ClientCat3Bean.class, category, "client_cat3");
    }

    public void addClientCat4(int category) {
        addClientCat(ClientCat4Bean.class, category, "client_cat4");
    }

    /**
     * Builds client level options. When a customer list response exists, options come from its
     * vipNum JSON array of {vip, num} objects and the head shows the overall list count. Otherwise
     * the fixed levels A to D with ids 1 to 4 are used, without counts. Example: vipNum
     * [{"vip":2,"num":7}] with list count 30 gives one option, id 2 "B(7)", and the head "<all
     * levels>(30)".
     */
    public void addClientLevel(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            List<FilterBean> beanList = new ArrayList<>();
            String[] array = new String[]{"A", "B", "C", "D"};
            CustomerListResponse response = DataManager.getInstance().getCustomerListResponse();
            // Stays empty when there is no response, so the head label then has no count suffix.
            String list_num_value = "";
            if (response != null) {
                list_num_value = String.format("(%d)", response.getListNum());
                JsonArray vipNum = response.getVipNum();
                if (vipNum != null) {
                    for (JsonElement json : vipNum) {
                        FilterBean bean = new ClientLevelBean();
                        // An element that is not an object, or that lacks "vip" or "num", makes
                        // the Gson accessors throw. The catch at the end then drops the whole
                        // section.
                        int vip = json.getAsJsonObject().get("vip").getAsInt();
                        int num = json.getAsJsonObject().get("num").getAsInt();
                        bean.setId(vip);
                        switch (vip) {
                            case 1:
                                bean.setName(String.format("A(%d)", num));
                                break;
                            case 2:
                                bean.setName(String.format("B(%d)", num));
                                break;
                            case 3:
                                bean.setName(String.format("C(%d)", num));
                                break;
                            case 4:
                                bean.setName(String.format("D(%d)", num));
                                break;
                            // A vip value outside 1 to 4 leaves the bean without a name, but the
                            // bean is still added below with that vip as its id.
                            default:
                                break;
                        }
                        beanList.add(bean);
                    }
                }
            } else {
                // The fallback ids 1 to 4 match the vip values of the response branch, so a
                // recorded choice keeps its meaning whichever branch built the section.
                for (int i = 0; i < array.length; i++) {
                    String item = array[i];
                    FilterBean bean = new ClientLevelBean();
                    bean.setId(i + 1);
                    bean.setName(item);
                    beanList.add(bean);
                }
            }

            FilterBean bean = new ClientLevelBean();
            bean.setId(-1L);
            bean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allClientLV) + list_num_value);
            if (!resortItem(bean, beanList, category)) {
                Tuple2 tuple2 = Tuple2.create(bean, beanList);
                mSections.append(category, tuple2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Fixed three-option section. The client, supplier and daily expense options carry ids 1 to 3
     * and their pay_type strings under an "all" head with id -1. No resortItem call is made.
     */
    public void addClientType(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            FilterBean type = new ClientBean();
            type.setId(-1);
            type.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allTurnoverChannel));

            ClientBean clientType = new ClientBean();
            clientType.setId(1);
            clientType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client));
            clientType.setPay_type("client");

            ClientBean supplierType = new ClientBean();
            supplierType.setId(2);
            supplierType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_supplierClient));
            supplierType.setPay_type("supplier");

            ClientBean expensesType = new ClientBean();
            expensesType.setId(3);
            expensesType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_dailyExpenses));
            expensesType.setPay_type("daily");

            List<FilterBean> beanList = new ArrayList<>();
            beanList.add(clientType);
            beanList.add(supplierType);
            beanList.add(expensesType);

            Tuple2 tuple2 = Tuple2.create(type, beanList);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Builds client type options from three feature flags, in this order: supplier (id 3) when
     * local plugin 134 is enabled, the client_cat5 entries when plugin 191 is enabled, then the
     * entry with id 2 when isRealWXshowEnable is true. With none enabled, no section is added.
     */
    public void addCustomerClientType(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }

            boolean wxShowEnable = DataManager.getInstance().isRealWXshowEnable();
            boolean wholeSaleEnable = DataManager.getInstance().isPluginEnable(191);
            boolean isPurchaseEnable = DataManager.getInstance().isLocalPluginEnable(134);

            List<FilterBean> beanList = new ArrayList<>();
            DataManager.getInstance().getCustomerTotalNum();
            if (isPurchaseEnable) {
                FilterBean supplierType = new ClientBean();
                supplierType.setId(3);
                supplierType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_supplierClient));
                beanList.add(supplierType);
            }
            if (wholeSaleEnable) {
                // The raw List cast lets the List<FilterBean> pass to a helper typed for
                // List<ClientBean>; the helper only adds ClientBean objects.
                getReplenishmentCustomer("%s(%s)", (List) beanList);
            }
            if (wxShowEnable) {
                FilterBean shopType = new ClientBean();
                shopType.setId(2);
                shopType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_weixinVIP));
                beanList.add(shopType);
            }

            // The "all client types" head with id -1 is added only when at least one option
            // exists.
            if (beanList.size() > 0) {
                FilterBean type = new ClientBean();
                type.setId(-1);
                type.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allClientType));
                if (!resortItem(type, beanList, category)) {
                    Tuple2 tuple2 = Tuple2.create(type, beanList);
                    mSections.append(category, tuple2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }


    }

    /**
     * Builds the custom-condition section from the sale categories that report isEdit. Entries
     * without it are removed through the iterator from the list getCustomSaleCategories returned.
     * The section is built only when more than one entry remains. It has fixed options -2, -3, -5
     * (plugin 136 only) and -6, followed by one option per remaining category. There is no try
     * block, so a failure here reaches the caller.
     */
    public void addCustomCat(int category, String stockCount) {
        if (mSections.get(category) != null) {
            return;
        }
        List<CustomGoodsCategory> beanList = DataManager.getInstance().getCustomSaleCategories();
        Iterator<CustomGoodsCategory> iterator = beanList.iterator();
        while (iterator.hasNext()) {
            CustomGoodsCategory customGoods = iterator.next();
            if (!customGoods.isEdit()) {
                iterator.remove();
            }
        }
        if (beanList.size() > 1) {
            List<FilterBean> catBeanList = new ArrayList<>();
            // The head has an empty type and id -1. onStockWarnFilter compares this type field
            // against "stock_warn".
            CustomCatBean headTitle = new CustomCatBean("");
            headTitle.setId(-1);
            headTitle.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.SideMenu_customCondition));

            FilterBean exemptBean = new CustomCatBean("zero_price_in");
            exemptBean.setId(-2);
            exemptBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.SideMenu_getPriceZero));
            catBeanList.add(exemptBean);

            FilterBean zeroPrice = new CustomCatBean("zero_price_1");
            zeroPrice.setId(-3);
            zeroPrice.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.SideMenu_salePriceZero));
            catBeanList.add(zeroPrice);

            if (DataManager.getInstance().isPluginEnable(136)) {
                CustomCatBean stockBean = new CustomCatBean();
                // stockCount is shown in parentheses after the label. Example: "12" gives "<stock
                // warning>(12)".
                stockBean.setName(String.format("%s(%s)", ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stockWaring), stockCount));
                stockBean.setId(-5);
                // This type string is what onStockWarnFilter searches for. Without plugin 136
                // there is no such option, and that method returns false.
                stockBean.setType("stock_warn");
                catBeanList.add(stockBean);
            }

            FilterBean noImgBean = new CustomCatBean("with_img");
            noImgBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_no_image_product));
            noImgBean.setId(-6);
            catBeanList.add(noImgBean);

            // Custom options take the category id as id, its name as type and the name of its desc
            // as the displayed label.
            for (CustomGoodsCategory item : beanList) {
                CustomCatBean bean = new CustomCatBean();
                bean.setName(item.getDesc().getName());
                bean.setId(item.getId());
                bean.setType(item.getName());
                catBeanList.add(bean);
            }
            if (!resortItem(headTitle, catBeanList, category)) {
                Tuple2 tuple2 = Tuple2.create(headTitle, catBeanList);
                mSections.append(category, tuple2);
            }
        }
    }

    /**
     * Builds tag options from the settings of plugin 182, a JSON object mapping a numeric id key
     * to a tag name. Entries with an empty name are skipped, and each tag gets a color from
     * getTagColor for its id. Example: {"1":"Urgent","2":""} gives one option with id 1. The head
     * is a "no label" entry with id -1. Nothing is added when the plugin is absent.
     */
    public void addFlowTag(int category) {
        if (mSections.get(category) != null) {
            return;
        }
        Plugin plugin = DataManager.getInstance().getPlugin(182);
        if (plugin != null) {
            try {
                // A setting that is not a JSON object makes getAsJsonObject throw. So does a key
                // that is not numeric in Long.valueOf below. Either way the catch reports it and
                // the whole section is dropped.
                JsonObject settings = plugin.getSetting().getAsJsonObject();
                if (settings == null || settings.entrySet().isEmpty()) {
                    return;
                }
                List<FlowTagBean> beans = new ArrayList<>();
                for (Map.Entry<String, JsonElement> entry : settings.entrySet()) {
                    String tagName = entry.getValue().getAsString();
                    if (!TextUtils.isEmpty(tagName)) {
                        FlowTagBean tagBean = new FlowTagBean();
                        tagBean.setId(Long.valueOf(entry.getKey()));
                        tagBean.setName(tagName);
                        tagBean.setIcon(ZenneliaUtil.getTagColor(Integer.parseInt(entry.getKey())));
                        beans.add(tagBean);
                    }
                }
                FlowTagBean type = new FlowTagBean();
                type.setId(-1);
                type.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noLabel));
                type.setIcon(R.mipmap.ic_tag);
                Tuple2 tuple2 = Tuple2.create(type, beans);
                mSections.append(category, tuple2);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReportUtil.recErrorMsg(e);
            }
        }
    }

    /**
     * Maps shop ids 1 to 9 to their own icons and any other id to the generic shop icon. Example:
     * id 4 gives ic_shop4 and id 12 gives ic_shop.
     */
    private Integer getShopIcon(long shop_number_id) {
        int icon = R.mipmap.ic_shop;
        if (shop_number_id == 1) {
            icon = R.mipmap.ic_shop1;
        } else if (shop_number_id == 2) {
            icon = R.mipmap.ic_shop2;
        } else if (shop_number_id == 3) {
            icon = R.mipmap.ic_shop3;
        } else if (shop_number_id == 4) {
            icon = R.mipmap.ic_shop4;
        } else if (shop_number_id == 5) {
            icon = R.mipmap.ic_shop5;
        } else if (shop_number_id == 6) {
            icon = R.mipmap.ic_shop6;
        } else if (shop_number_id == 7) {
            icon = R.mipmap.ic_shop7;
        } else if (shop_number_id == 8) {
            icon = R.mipmap.ic_shop8;
        } else if (shop_number_id == 9) {
            icon = R.mipmap.ic_shop9;
        }
        return icon;
    }

    /**
     * Same mapping for staff icons, keyed by the staff member's shop id. Ids 1 to 9 pick a
     * shop-specific staff icon, and anything else keeps the generic one.
     */
    private Integer getStaffIcon(long shop_number_id) {
        int icon = R.mipmap.ic_staff;
        if (shop_number_id == 1) {
            icon = R.mipmap.ic_staff_shop1;
        } else if (shop_number_id == 2) {
            icon = R.mipmap.ic_staff_shop2;
        } else if (shop_number_id == 3) {
            icon = R.mipmap.ic_staff_shop3;
        } else if (shop_number_id == 4) {
            icon = R.mipmap.ic_staff_shop4;
        } else if (shop_number_id == 5) {
            icon = R.mipmap.ic_staff_shop5;
        } else if (shop_number_id == 6) {
            icon = R.mipmap.ic_staff_shop6;
        } else if (shop_number_id == 7) {
            icon = R.mipmap.ic_staff_shop7;
        } else if (shop_number_id == 8) {
            icon = R.mipmap.ic_staff_shop8;
        } else if (shop_number_id == 9) {
            icon = R.mipmap.ic_staff_shop9;
        }
        return icon;
    }

    /**
     * Builds goods status options. Recommended (id 0) and delisted (id 1) appear only when plugin
     * 128 is enabled. Stopped (id 2) and the "no goods state" entry (id -1) always appear.
     * Example: with the plugin off, the head has id 3 and the list is [2, -1].
     */
    public void addGoodsStatus(int category) {
        if (mSections.get(category) != null) {
            return;
        }
        List<GoodsStatusBean> beanList = new ArrayList<>();
        if (DataManager.getInstance().isPluginEnable(128)) {
            GoodsStatusBean recommendStatus = new GoodsStatusBean();
            recommendStatus.setId(0);
            recommendStatus.setIcon(R.mipmap.ic_goods_status_hot);
            recommendStatus.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.recommend));
            beanList.add(recommendStatus);

            GoodsStatusBean delistStatus = new GoodsStatusBean();
            delistStatus.setId(1);
            delistStatus.setIcon(R.mipmap.ic_goods_status_unshelf);
            delistStatus.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_downShelf));
            beanList.add(delistStatus);
        }

        GoodsStatusBean stopStatus = new GoodsStatusBean();
        stopStatus.setId(2);
        stopStatus.setIcon(R.mipmap.ic_goods_status_stop);
        stopStatus.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stopUse));
        beanList.add(stopStatus);

        // Unlike most sections, the default head is the "in use" status with id 3, and the id -1
        // entry sits inside the list.
        GoodsStatusBean headType = new GoodsStatusBean();
        headType.setId(3);
        headType.setIcon(R.mipmap.ic_goods_status_enable);
        headType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stateUse));

        GoodsStatusBean unStateBean = new GoodsStatusBean();
        unStateBean.setId(-1);
        unStateBean.setIcon(R.mipmap.ic_ignore_goods_statues);
        unStateBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noGoodsState));
        beanList.add(unStateBean);

        if (!resortItem(headType, beanList, category)) {
            Tuple2 tuple2 = Tuple2.create(headType, beanList);
            mSections.append(category, tuple2);
        }
    }

    /**
     * Builds import date options from getMaskDate, each labelled as goods time followed by its
     * count in parentheses. Example: time "2023-01" with num 4 gives "2023-01(4)". The head, with
     * id -1, ignores the date. A null or empty list adds nothing.
     */
    public void addMaskDate(int category) {
        if (mSections.get(category) != null) {
            return;
        }
        List<MaskFilterBean> date = DataManager.getInstance().getMaskDate();
        if (date != null && date.size() > 0) {
            MaskDateBean typeBean = new MaskDateBean();
            typeBean.setId(-1);
            typeBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_side_ignoreImportDate));

            List<MaskDateBean> dateBeanList = new ArrayList<>();
            for (MaskFilterBean bean : date) {
                MaskDateBean dateBean = new MaskDateBean();
                dateBean.setId(bean.getId());
                dateBean.setName(bean.getGoodsTime() + "(" + bean.getNum() + ")");
                dateBeanList.add(dateBean);
            }
            if (!resortItem(typeBean, dateBeanList, category)) {
                Tuple2<MaskDateBean, List<MaskDateBean>> tuple2 = Tuple2.create(typeBean, dateBeanList);
                mSections.append(category, tuple2);
            }
        }
    }

    /**
     * Fixed order status section with options 0 modified, 1 price changed and 2 remarked, under a
     * "no state" head with id -1. There is no resortItem call.
     */
    public void addOrderStatus(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            List<FilterBean> beanList = new ArrayList<>();
            OrderStatusBean noStateBean = new OrderStatusBean();
            noStateBean.setId(-1);
            noStateBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noOrderState));

            OrderStatusBean edited = new OrderStatusBean();
            edited.setId(0);
            edited.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_modifyed));
            beanList.add(edited);

            OrderStatusBean priceChanged = new OrderStatusBean();
            priceChanged.setId(1);
            priceChanged.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_changePriceed));
            beanList.add(priceChanged);

            OrderStatusBean remarked = new OrderStatusBean();
            remarked.setId(2);
            remarked.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_remarked));
            beanList.add(remarked);

            Tuple2 tuple2 = Tuple2.create(noStateBean, beanList);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Fixed debt filter section. Each option carries a field string (only_debt, only_shipping,
     * only_return) with ids 1 to 3. The head, with id -1, carries "all".
     */
    public void addOrderStatusDebt(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            OrderStatusDebtBean type = new OrderStatusDebtBean();
            type.setId(-1);
            type.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.All));
            type.setField("all");

            OrderStatusDebtBean clientType = new OrderStatusDebtBean();
            clientType.setId(1);
            clientType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrears_arrears));
            clientType.setField("only_debt");


            OrderStatusDebtBean supplierType = new OrderStatusDebtBean();
            supplierType.setId(2);
            supplierType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_owe));
            supplierType.setField("only_shipping");

            OrderStatusDebtBean expensesType = new OrderStatusDebtBean();
            expensesType.setId(3);
            expensesType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_returnGoodsTitle));
            expensesType.setField("only_return");

            List<FilterBean> beanList = new ArrayList<>();
            beanList.add(clientType);
            beanList.add(supplierType);
            beanList.add(expensesType);

            Tuple2 tuple2 = Tuple2.create(type, beanList);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Builds tag options from the settings of plugin 124 like addFlowTag, but it also skips empty
     * keys. A key that is not numeric is caught per entry, so it drops only that tag. A value that
     * is not a JSON primitive makes getAsString throw outside the inner try, and the outer catch
     * then drops the whole section.
     */
    public void addOrderTag(int category) {
        if (mSections.get(category) != null) {
            return;
        }
        Plugin plugin = DataManager.getInstance().getPlugin(124);
        if (plugin != null) {
            try {
                JsonObject settings = plugin.getSetting().getAsJsonObject();
                if (settings == null || settings.entrySet().isEmpty()) {
                    return;
                }
                List<OrderTagBean> beans = new ArrayList<>();
                for (Map.Entry<String, JsonElement> entry : settings.entrySet()) {
                    String tagName = entry.getValue().getAsString();
                    String key = entry.getKey();
                    try {
                        if (!TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(key)) {
                            OrderTagBean tagBean = new OrderTagBean();
                            tagBean.setId(Long.valueOf(entry.getKey()));
                            tagBean.setName(tagName);
                            tagBean.setIcon(ZenneliaUtil.getTagColor(Integer.parseInt(entry.getKey())));
                            beans.add(tagBean);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                OrderTagBean type = new OrderTagBean();
                type.setId(-1);
                type.setIcon(R.mipmap.ic_tag);
                type.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noLabel));
                Tuple2 tuple2 = Tuple2.create(type, beans);
                mSections.append(category, tuple2);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReportUtil.recErrorMsg(e);
            }
        }
    }

    /**
     * Builds the order type section. The head is the sale order with id -1 and type 1. The list is
     * built in a fixed order with ids 0 to 14, and some entries depend on flags and plugins.
     * Entries can share a type and are told apart by from, retailType or clientType. Example: with
     * every condition off and a non-multi-shop environment, the list ids are 0, 1, 2, 3, 4, 5, 10,
     * 11 and 14. The list is stored without resortItem.
     */
    public void addOrderType(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            OrderTypeBean type = new OrderTypeBean();
            type.setId(-1);
            boolean retailEnable = DataManager.getInstance().isPluginEnable(192);
            if (retailEnable) {
                // The head label depends on plugin 192 and on AppTypeUtils.isForeign, giving one
                // of three texts across the four combinations.
                type.setName(AppTypeUtils.isForeign() ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder) : ConstantKeyManager.INSTANCE.getKeyText(R.string.sold_note));
            } else {
                type.setName(AppTypeUtils.isForeign() ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_wholesaleOrder) : ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder));
            }
            type.setType(1);

            OrderTypeBean supplierType = new OrderTypeBean();
            supplierType.setId(0);
            supplierType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_purchaseOrder));
            supplierType.setType(2);

            OrderTypeBean returnOrder = new OrderTypeBean();
            returnOrder.setId(1);
            returnOrder.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_returnGoodsOrder));
            returnOrder.setType(3);

            OrderTypeBean returnSupplierOrder = new OrderTypeBean();
            returnSupplierOrder.setId(2);
            returnSupplierOrder.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_returnPurchaseGoodsOrder));
            returnSupplierOrder.setType(4);

            OrderTypeBean outOrder = new OrderTypeBean();
            outOrder.setId(3);
            outOrder.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_expenditureOrder));
            outOrder.setType(5);

            List<OrderTypeBean> beans = new ArrayList<>();
            beans.add(supplierType);
            beans.add(returnOrder);
            beans.add(returnSupplierOrder);
            beans.add(outOrder);

            // Dispatch (type 7) and transfer-in entries are added only when the environment is not
            // isMoreShopGoods. Transfer-in reuses type 2 of the purchase order and differs only by
            // id 5.
            if (!DataManager.getInstance().getEnvironment().isMoreShopGoods()) {
                OrderTypeBean shopSupplierOrder = new OrderTypeBean();
                shopSupplierOrder.setId(4);
                shopSupplierOrder.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_dispatchOrder));
                shopSupplierOrder.setType(7);
                beans.add(shopSupplierOrder);

                OrderTypeBean transferInOrder = new OrderTypeBean();
                transferInOrder.setId(5);
                transferInOrder.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.transfer_order_in));
                transferInOrder.setType(2);
                beans.add(transferInOrder);
            }

            boolean orderEnable = DataManager.getInstance().isPluginEnable(191);
            boolean wxShowEnable = DataManager.getInstance().isRealWXshowEnable();
            if (orderEnable) {
                OrderTypeBean baby = new OrderTypeBean();
                // The first entry under plugin 191 has type 6 with the replenishment-and-booking
                // flag and type 1 otherwise. It has a null from and retailType 0, while the second
                // entry (id 7) is type 1 with from 4.
                boolean isReplenishmentAndBookingOrder = DataManager.getInstance().isReplenishmentAndBookingOrder();
                baby.setFrom(null);
                baby.setType(isReplenishmentAndBookingOrder ? 6 : 1);
                if (AppTypeUtils.isForeign()) {
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder);
                    baby.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_buhuoBabyOrder));
                } else {
                    baby.setName(ConstantKeyManager.INSTANCE.getKeyText(isReplenishmentAndBookingOrder?R.string.Order_preSale_and_BHB : R.string.default_buhuobao_order));
                }
                baby.setId(5);
                baby.setRetailType(0L);
                beans.add(baby);

                OrderTypeBean baby2 = new OrderTypeBean();
                baby2.setType(1);
                baby2.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_buhuoBabyOrder));
                baby2.setFrom(4);
                baby2.setId(7);
                beans.add(baby2);
            }
            if (wxShowEnable) {
                OrderTypeBean wxOrder = new OrderTypeBean();
                wxOrder.setType(1);
                wxOrder.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_weixinOrder));
                wxOrder.setFrom(1);
                wxOrder.setId(8);
                beans.add(wxOrder);
            }
            // A null plugin setting leaves both pre-sell and pre-buy off, so neither option is
            // added.
            MutableStockPluginSetting settings = PluginManager.getMutableStockPluginSetting();
            boolean preSell = false;
            boolean preBuy = false;
            if (settings != null) {
                preSell = settings.isPreSellDocEnable();
                preBuy = settings.isPreBuyDocEnable();
            }
            if (preSell) {
                OrderTypeBean orderPresell = new OrderTypeBean();
                orderPresell.setId(8);
                orderPresell.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_presellOrder));
                // The pre-sell option gets from 0 only under the replenishment-and-booking flag.
                // In both pre options, clientType 1 or 2 separates sell from buy within type 6.
                if (DataManager.getInstance().isReplenishmentAndBookingOrder()) {
                    orderPresell.setFrom(0);
                }
                orderPresell.setType(6);
                orderPresell.setClientType(1);
                beans.add(orderPresell);
            }
            if (preBuy) {
                OrderTypeBean orderPrebuy = new OrderTypeBean();
                orderPrebuy.setId(9);
                orderPrebuy.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_prebuyOrder));
                orderPrebuy.setType(6);
                orderPrebuy.setClientType(2);

                beans.add(orderPrebuy);
            }
            OrderTypeBean orderCheck = new OrderTypeBean();
            orderCheck.setId(10);
            orderCheck.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_checkOrder));
            orderCheck.setType(8);
            beans.add(orderCheck);

            OrderTypeBean orderCash = new OrderTypeBean();
            orderCash.setId(11);
            orderCash.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_cashOrder));
            orderCash.setType(9);
            beans.add(orderCash);

            // 判断是否为零售单位
            if (DataManager.getInstance().isPluginEnable(192)) {
                // Both entries are type 1 and are told apart by retailType: 1 for the retail entry
                // (id 12) and 0 for the other (id 13).
                OrderTypeBean OT_RETAIL = new OrderTypeBean();
                OT_RETAIL.setId(12);
                OT_RETAIL.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_retailOrder));
                OT_RETAIL.setType(1);
                OT_RETAIL.setRetailType(1L);
                beans.add(OT_RETAIL);

                OrderTypeBean OT_WHOLESALE = new OrderTypeBean();
                OT_WHOLESALE.setId(13);
                OT_WHOLESALE.setName(AppTypeUtils.isForeign() ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_wholesaleOrder) : ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder));
                OT_WHOLESALE.setType(1);
                OT_WHOLESALE.setRetailType(0L);
                beans.add(OT_WHOLESALE);
            }


            // The last option, id 14, sets no type.
            OrderTypeBean orderForm = new OrderTypeBean();
            orderForm.setId(14);
            orderForm.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allOrder));
            beans.add(orderForm);

            Tuple2 tuple2 = Tuple2.create(type, beans);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Fixed payment channel section. The batch_pay (id 1) and order_pay (id 2) options carry their
     * own icons under an "all" head with id -1.
     */
    public void addPayChannel(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            ChannelBean bean = new ChannelBean();
            bean.setId(-1);
            bean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allTurnoverObject));
            bean.setIcon(R.mipmap.ic_all_pay_channel);

            ChannelBean mergeSettle = new ChannelBean();
            mergeSettle.setId(1);
            mergeSettle.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrears_mergeArrears));
            mergeSettle.setPay_channel("batch_pay");
            mergeSettle.setIcon(R.mipmap.ic_all_pay_channel_batch);

            ChannelBean monomerSettle = new ChannelBean();
            monomerSettle.setId(2);
            monomerSettle.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrears_documentArrears));
            monomerSettle.setPay_channel("order_pay");
            monomerSettle.setIcon(R.mipmap.ic_all_pay_channel_order_pay);

            List<FilterBean> beanList = new ArrayList<>();
            beanList.add(mergeSettle);
            beanList.add(monomerSettle);

            Tuple2 tuple2 = Tuple2.create(bean, (List) beanList);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Fixed direction section with income "in" (id 1) and expenditure "out" (id 2) under an "all"
     * head with id -1.
     */
    public void addPayDirection(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            IncomeAndExpenditureBean type = new IncomeAndExpenditureBean();
            type.setId(-1);
            type.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allTurnoverBalance));

            IncomeAndExpenditureBean incomeType = new IncomeAndExpenditureBean();
            incomeType.setId(1);
            incomeType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_turnovetrBalanceIncome));
            incomeType.setPay_direction("in");

            IncomeAndExpenditureBean expenditureType = new IncomeAndExpenditureBean();
            expenditureType.setId(2);
            expenditureType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_turnovetrBalancePayment));
            expenditureType.setPay_direction("out");

            List<FilterBean> beanList = new ArrayList<>();
            beanList.add(incomeType);
            beanList.add(expenditureType);

            Tuple2 tuple2 = Tuple2.create(type, beanList);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }

    }

    /**
     * One option per payment from DataManager, built from its id and name, under an "all payments"
     * head with id -1. A null or empty payment list adds nothing, and no resortItem call is made.
     */
    public void addPayment(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            List<Payment> payments = DataManager.getInstance().getPayments();
            if (payments == null || payments.isEmpty()) {
                return;
            }
            List<PaymentBean> beanList = new ArrayList<>();
            for (Payment payment : payments) {
                beanList.add(new PaymentBean(payment.getId(), payment.getName()));
            }

            Tuple2 tuple2 = Tuple2.create(new PaymentBean(-1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allPayment)), beanList);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Payment status ids depend on isMore. Without it the options are 1 unpaid, 2 partial and 3
     * paid. With it they are 0 all unpaid, 1 partial, 2 paid and 3 unpaid-plus-paid. Both layouts
     * share the "no state" head with id -1, so a recorded id means different options in the two
     * layouts.
     */
    public void addPaymentStatus(int category, boolean isMore) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            List<FilterBean> beanList = new ArrayList<>();
            FilterBean unpayAndPayId = new PaymentStatusBean();
            unpayAndPayId.setId(-1);
            unpayAndPayId.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noPayState));

            FilterBean unpayedId = new PaymentStatusBean();
            unpayedId.setId(isMore ? 0L : 1L);
            unpayedId.setName(ConstantKeyManager.INSTANCE.getKeyText(isMore ? R.string.Order_unpaidAll : R.string.Order_unpaid));
            beanList.add(unpayedId);

            FilterBean partialPay = new PaymentStatusBean();
            partialPay.setId(!isMore ? 2L : 1L);
            partialPay.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_partialPaid));
            beanList.add(partialPay);

            FilterBean paiedId = new PaymentStatusBean();
            paiedId.setId(!isMore ? 3L : 2L);
            paiedId.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allPaid));
            beanList.add(paiedId);

            if (isMore) {
                FilterBean all = new PaymentStatusBean();
                all.setId(3);
                all.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unpaidAll) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allPaid));
                beanList.add(all);
            }
            Tuple2 tuple2 = Tuple2.create(unpayAndPayId, beanList);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }


    }

    /**
     * Builds new-customer date options, each labelled as customer time followed by its count in
     * parentheses, under a head with id -1. A null or empty list adds nothing.
     */
    public void addReplenishmentCustomer(int category) {
        if (mSections.get(category) != null) {
            return;
        }
        List<MaskFilterBean> date = DataManager.getInstance().getReplenishmentNewCustomerFilterDate();
        if (date != null && date.size() > 0) {
            ReplenishmentDateBean typeBean = new ReplenishmentDateBean();
            typeBean.setId(-1);
            typeBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Buhuobao_newClient));

            List<ReplenishmentDateBean> dateBeanList = new ArrayList<>();
            for (MaskFilterBean bean : date) {
                ReplenishmentDateBean dateBean = new ReplenishmentDateBean();
                dateBean.setId(bean.getId());
                dateBean.setName(bean.getCustomer_time() + "(" + bean.getNum() + ")");
                dateBeanList.add(dateBean);
            }

            if (!resortItem(typeBean, dateBeanList, category)) {
                Tuple2 tuple2 = Tuple2.create(typeBean, dateBeanList);
                mSections.append(category, tuple2);
            }
        }
    }

    /**
     * Builds one option per client_cat5 category, using its id and name. It needs plugin 191
     * enabled and a non-empty category list, and it adds nothing otherwise.
     */
    public void addReplenishmentData(int category) {
        if (mSections.get(category) != null) {
            return;
        }
        boolean isEnable = DataManager.getInstance().isPluginEnable(191);
        List<Category> categorys = DataManager.getInstance().getCategories("client_cat5");

        if (!isEnable || categorys == null || categorys.size() <= 0) {
            return;
        }
        ReplenishmentDateBean typeBean = new ReplenishmentDateBean();
        typeBean.setId(-1);
        typeBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Buhuobao_canViewCate));

        List<ReplenishmentDateBean> dateBeanList = new ArrayList<>();
        for (Category bean : categorys) {
            ReplenishmentDateBean dateBean = new ReplenishmentDateBean();
            dateBean.setId(bean.getId());
            dateBean.setName(bean.getName());
            dateBeanList.add(dateBean);
        }
        if (!resortItem(typeBean, dateBeanList, category)) {
            Tuple2 tuple2 = Tuple2.create(typeBean, dateBeanList);
            mSections.append(category, tuple2);
        }
    }

    /**
     * title and item are string keys resolved through ConstantKeyManager. The head has id 0 and
     * the single option id 1. When 1 was recorded, resortItem swaps them, so the item shows as
     * head and the title moves into the list.
     */
    public void addReservationFinish(int category, int title, int item) {
        if (mSections.get(category) != null) {
            return;
        }

        ReservationFinishInfoBean typeBean = new ReservationFinishInfoBean();
        typeBean.setId(0);
        typeBean.setName(ConstantKeyManager.INSTANCE.getKeyText(title));
        ReservationFinishInfoBean dateBean = new ReservationFinishInfoBean();
        dateBean.setId(1);
        dateBean.setName(ConstantKeyManager.INSTANCE.getKeyText(item));
        List<ReservationFinishInfoBean> dateBeanList = new ArrayList<>();
        dateBeanList.add(dateBean);

        if (!resortItem(typeBean, dateBeanList, category)) {
            Tuple2 tuple2 = Tuple2.create(typeBean, dateBeanList);
            mSections.append(category, tuple2);
        }
    }

    /**
     * Season section through the generic category builder, under the key "season".
     */
    public void addSeasons(int category) {
        addClientCat(SeasonBean.class, category, "season");
    }

    /**
     * Ship status ids follow the same isMore scheme as addPaymentStatus: 1 to 3 without it, and 0
     * to 3 with the combined entry as 3 with it. The head has id -1.
     */
    public void addShipStatus(int category, boolean isMore) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            List<FilterBean> beanList = new ArrayList<>();
            FilterBean none = new ShipStatusBean();
            none.setId(-1);
            none.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noDeliveryGoodsState));

            FilterBean unShipId = new ShipStatusBean();
            unShipId.setId(isMore ? 0L : 1L);
            unShipId.setName(ConstantKeyManager.INSTANCE.getKeyText(isMore ? R.string.Order_unShoppingAll : R.string.Order_unShipped));
            beanList.add(unShipId);

            FilterBean partialId = new ShipStatusBean();
            partialId.setId(!isMore ? 2L : 1L);
            partialId.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_partShopping));
            beanList.add(partialId);

            FilterBean shippedId = new ShipStatusBean();
            shippedId.setId(!isMore ? 3L : 2L);
            shippedId.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allShipped));
            beanList.add(shippedId);

            if (isMore) {
                FilterBean all = new ShipStatusBean();
                all.setId(3);
                all.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShoppingAll) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allShipped));
                beanList.add(all);
            }
            Tuple2 tuple2 = Tuple2.create(none, beanList);
            mSections.append(category, tuple2);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Builds shop options from a caller-supplied list, without icons. With a null, empty or
     * single-shop list no section is added, since there would be nothing to choose between.
     */
    public void addShops(int category, List<Shop> shops) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            if (shops == null || shops.isEmpty()) {
                return;
            }
            if (shops.size() > 1) {
                List<FilterBean> shopBeans = new ArrayList<>();
                for (Shop shop : shops) {
                    ShopBean shopBean = new ShopBean();
                    shopBean.setId(shop.getId());
                    shopBean.setName(shop.getName());
                    shopBeans.add(shopBean);
                }
                ShopBean shopAll = new ShopBean(-1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop));
                if (!resortItem(shopAll, shopBeans, category)) {
                    Tuple2 tuple2 = Tuple2.create(shopAll, shopBeans);
                    mSections.append(category, tuple2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Same as the boolean overload with isAll false, so the head is the "all shops" entry.
     */
    public void addShops(int category) {
        addShops(category, false);
    }

    /**
     * Builds shop options from DataManager with the icons from getShopIcon, only when there are at
     * least two shops. With isAll the first shop becomes the head in place of the "all shops"
     * entry and leaves the list. Example: shops 3, 5 and 8 give head 3 and list [5, 8]; without
     * isAll they give head -1 and list [3, 5, 8].
     */
    public void addShops(int category, boolean isAll) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            List<Shop> shops = DataManager.getInstance().getShops();
            if (shops == null || shops.isEmpty()) {
                return;
            }
            if (shops.size() > 1) {
                List<FilterBean> shopBeans = new ArrayList<>();
                for (Shop shop : shops) {
                    ShopBean shopBean = new ShopBean();
                    shopBean.setId(shop.getId());
                    shopBean.setIcon(getShopIcon(shop.getId()));
                    shopBean.setName(shop.getName());
                    shopBeans.add(shopBean);
                }
                FilterBean shopAll = new ShopBean(-1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop));
                shopAll.setIcon(R.mipmap.ic_shop);
                if (isAll) {
                    shopAll = shopBeans.remove(0);
                }
                if (!resortItem(shopAll, shopBeans, category)) {
                    Tuple2 tuple2 = Tuple2.create(shopAll, shopBeans);
                    mSections.append(category, tuple2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }


    /**
     * Overwrites the name and id of the given bean with the "no selection" label and 0, then
     * appends it at the end of the list.
     */
    public <T extends FilterBean> void addUnChoice(List<T> beanList, T bean) {
        bean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.NoSelect));
        bean.setId(0);
        beanList.add(bean);
    }

    /**
     * Builds supplier options from the supplier list response, followed by a "no selection" entry
     * with id 0. The "all suppliers" head has id -1. A null response adds nothing, and a null
     * inner list throws into the catch.
     */
    public void addSuppliers(int category) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            CustomerListResponse response = DataManager.getInstance().getSupplierListResponse();
            if (response == null) {
                return;
            }
            List<FilterBean> supplierBeans = new ArrayList<>();
            for (CustomerInfoBean c : response.getList()) {
                Long supplierId = c.getId();
                SupplierBean supplierBean = new SupplierBean();
                supplierBean.setId(supplierId);
                supplierBean.setName(c.getName());
                supplierBeans.add(supplierBean);
            }

            SupplierBean unselectBean = new SupplierBean();
            unselectBean.setId(0);
            unselectBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.NoSelect));
            supplierBeans.add(unselectBean);

            SupplierBean shopAll = new SupplierBean();
            shopAll.setId(-1);
            shopAll.setName(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_all), ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_supplierClient)));

            if (!resortItem(shopAll, supplierBeans, category)) {
                Tuple2 tuple2 = Tuple2.create(shopAll, supplierBeans);
                mSections.append(category, tuple2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Year section through the generic category builder, under the key "year".
     */
    public void addYears(int category) {
        addClientCat(YearBean.class, category, "year");
    }

    /**
     * Creates the bean through reflection, which needs an accessible no-arg constructor. It
     * returns null on InstantiationException or IllegalAccessException. An exception thrown by the
     * constructor itself is not caught here.
     */
    public <T> T createInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Moves the first list option into the head slot and moves the old head into the list, which
     * is then sorted by FilterBean's own ordering. Example: head -1 with list [5, 6] becomes head
     * 5 with the sorted [-1, 6]. It returns false when the section is missing or its list is
     * empty. The casts assume a mask-date section.
     */
    public boolean onMaskDateFilter(int category) {
        Tuple2 tuple2 = mSections.get(category);
        if (tuple2 != null) {
            List<FilterBean> beans = (List<FilterBean>) tuple2._2;
            Iterator<FilterBean> iterator = beans.iterator();
            while (iterator.hasNext()) {
                MaskDateBean date = (MaskDateBean) iterator.next();
                MaskDateBean old = (MaskDateBean) tuple2._1;
                tuple2._1 = date;
                iterator.remove();
                beans.add(old);
                Collections.sort(beans);
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the stock-warning option the head of a custom-condition section. It returns false when
     * that option is already the head, when the section is missing, or when no option has type
     * "stock_warn". Otherwise the old head joins the list, the list is sorted, and it returns
     * true. The casts assume CustomCatBean entries.
     */
    public boolean onStockWarnFilter(int category) {
        Tuple2 tuple2 = mSections.get(category);
        if (tuple2 != null) {
            if ("stock_warn".equals(((CustomCatBean) tuple2._1).getType())) {
                return false;
            }
            List<FilterBean> beans = (List<FilterBean>) tuple2._2;
            Iterator<FilterBean> iterator = beans.iterator();
            while (iterator.hasNext()) {
                CustomCatBean bean = (CustomCatBean) iterator.next();
                if ("stock_warn".equals(bean.getType())) {
                    CustomCatBean old = (CustomCatBean) tuple2._1;
                    tuple2._1 = bean;
                    iterator.remove();
                    beans.add(old);
                    Collections.sort(beans);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Snapshots each section's current head id into selects, reusing and clearing the map on later
     * calls. Example: section 4 with shop 5 as head records {4: 5}. Since most add methods return
     * early for a present key, restoring a choice takes this call, then removal of the section
     * from the map, then the add method again.
     */
    public void recordSelectItem() {
        if (selects == null) {
            selects = new SparseArray<>();
        } else {
            selects.clear();
        }
        if (mSections != null) {
            for (int i = 0; i < mSections.size(); i++) {
                int key = mSections.keyAt(i);
                Tuple2 type = mSections.get(key);
                // The head is read as a FilterBean. Every section built here uses a FilterBean
                // subtype as its head, and the cast would throw for anything else.
                long firstId = ((FilterBean) type._1).getId();
                selects.append(key, firstId);
            }
        }
    }

    /**
     * Re-applies the recorded choice for a category being rebuilt. If a recorded id differs from
     * the default head's id and matches an option, that option becomes the head and the default
     * head takes its list position. The list is then sorted, the tuple is stored, and the method
     * returns true. Example: recorded 5, default head -1 and list [3, 5, 8] give head 5 and the
     * sorted [3, -1, 8]. With no record, a record equal to the head, or an id no longer present,
     * it returns false and the caller stores the default.
     */
    private <T extends FilterBean> boolean resortItem(T shopAll, List<T> shopBeans, int category) {
        if (selects != null) {
            Long selectId = selects.get(category);
            if (selectId != null) {
                if (shopAll.getId() != selectId) {
                    for (int i = 0; i < shopBeans.size(); i++) {
                        T shopBean = shopBeans.get(i);
                        if (shopBean.getId() == selectId) {
                            shopBean = shopBeans.remove(i);
                            // Inserting at the removed index keeps the list size unchanged before
                            // sorting puts the old head in its ordered place.
                            shopBeans.add(i, shopAll);
                            Collections.sort(shopBeans);
                            Tuple2 tuple2 = Tuple2.create(shopBean, shopBeans);
                            mSections.append(category, tuple2);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the staff section only when plugin_id is enabled. Unlike addAllAccount it lists every
     * staff member without the allowBind filter, and each one gets an icon chosen by its shop id.
     * The "all staff" head has id -1 and the generic staff icon.
     */
    public void addStaff(int category, int plugin_id) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            boolean pluginEnable = DataManager.getInstance().isPluginEnable(plugin_id);
            if (pluginEnable) {
                List<Staff> staffs = DataManager.getInstance().getStaffs();
                if (staffs == null || staffs.isEmpty()) {
                    return;
                }
                List<StaffBean> beanList = new ArrayList<>();
                for (Staff staff : staffs) {
                    StaffBean staffBean = new StaffBean(staff.getId(), staff.getName());
                    staffBean.setIcon(getStaffIcon(staff.shop_id));
                    beanList.add(staffBean);
                }
                StaffBean bean = new StaffBean();
                bean.setId(-1);
                bean.setIcon(R.mipmap.ic_staff);
                bean.setName(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_all),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_search_staff)));

                if (!resortItem(bean, beanList, category)) {
                    Tuple2 tuple2 = Tuple2.create(bean, beanList);
                    mSections.append(category, tuple2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Lists staff that pass allowBind under an "all ports" head with id -1. It does not return
     * early for a present key, so every call rebuilds the section. A restored choice still applies
     * through resortItem, and append replaces the existing entry.
     */
    public void addStaffPorts(int category) {
        try {
            List<Staff> staffs = DataManager.getInstance().getStaffs();
            if (staffs == null || staffs.isEmpty()) {
                return;
            }
            List<StaffPortBean> beanList = new ArrayList<>();
            for (Staff staff : staffs) {
                if (staff.allowBind()) {
                    beanList.add(new StaffPortBean(staff.getId(), staff.getName()));
                }
            }
            StaffPortBean allPortsBean = new StaffPortBean();
            allPortsBean.setId(-1);
            allPortsBean.setName(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_all),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_port)));
            if (!resortItem(allPortsBean, beanList, category)) {
                Tuple2 tuple2 = Tuple2.create(allPortsBean, beanList);
                mSections.append(category, tuple2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Fixed two-level dimension section. The product dimension is the head with id -1, and the SKU
     * dimension is the single option with id 0. A recorded 0 swaps them through resortItem.
     */
    public void addSkuDimensions(int category) {
        if (mSections.get(category) != null) {
            return;
        }
        DimensionsBean typeBean = new DimensionsBean();
        typeBean.setId(-1);
        typeBean.setIcon(R.mipmap.ic_goods_sku_dimensions);
        typeBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_productDimension));

        DimensionsBean dateBean = new DimensionsBean();
        dateBean.setId(0);
        dateBean.setIcon(R.mipmap.ic_goods_sku_dimensions);
        dateBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_skuDimension));

        List<DimensionsBean> dateBeanList = new ArrayList<>();
        dateBeanList.add(dateBean);
        if (!resortItem(typeBean, dateBeanList, category)) {
            Tuple2 tuple2 = Tuple2.create(typeBean, dateBeanList);
            mSections.append(category, tuple2);
        }
    }

    /**
     * Same as the DataManager shop overload without isAll, but only the shops returned for the
     * given client group are used. At least two of them are needed before a section is added.
     */
    public void addShops(int category, long clientGroupId) {
        try {
            if (mSections.get(category) != null) {
                return;
            }
            List<Shop> shops = DataManager.getInstance().getShopsByClientGroupId(clientGroupId);
            if (shops == null || shops.isEmpty()) {
                return;
            }
            if (shops.size() > 1) {
                List<FilterBean> shopBeans = new ArrayList<>();
                for (Shop shop : shops) {
                    ShopBean shopBean = new ShopBean();
                    shopBean.setId(shop.getId());
                    shopBean.setIcon(getShopIcon(shop.getId()));
                    shopBean.setName(shop.getName());
                    shopBeans.add(shopBean);
                }

                FilterBean shopAll = new ShopBean(-1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop));
                shopAll.setIcon(R.mipmap.ic_shop);

                if (!resortItem(shopAll, shopBeans, category)) {
                    Tuple2 tuple2 = Tuple2.create(shopAll, shopBeans);
                    mSections.append(category, tuple2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }


}
