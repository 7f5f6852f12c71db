/*
 * Fetches one customer record and turns it into the ordered list of rows a detail screen shows.
 * `getAdapterList` picks a fixed sequence of `Section` ids from three app checks: `isForeign`,
 * `isITCountry` and whether plugin 165 is enabled. `createList` then maps each id to a
 * `CustomerDetailSectionBean` filled from the `CustomerInfoBean`. `addAddressInfo` appends one
 * group of rows per stored address. `loadData` runs separately: it requests the customer by id and
 * hands the raw response to the view's `customerGet`.
 */
package net.zennelia.admin.module.customer.presenter;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.adapter.CustomerDetailSectionBean;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;

public class CustomerDetailPresenter extends BasePresenter<CustomerDetailPresenter.CustomerDetailView> {

    /**
     * Builds the rows for a loaded customer, so the response must already hold its info. The
     * chosen id list fixes both which fields appear and their order, and address rows always
     * follow it whichever branch ran.
     */
    public List<CustomerDetailSectionBean> getAdapterList(CustomerInfoResponse customerGetResponse) {

        // Section ids in display order. Ids may repeat: `BLOCK` appears several times, and each
        // occurrence becomes its own separator row.
        List<Integer> state = new ArrayList<>();
        if (AppTypeUtils.isForeign()) {
            // This list and the one in the else branch match except for the `PEC` row placed
            // between the `BLOCK` after `TAX_NUMBER` and `REMARK`.
            if (AppTypeUtils.isForeign() && DataManager.getInstance().isITCountry()) {
                state.addAll(Arrays.asList(
                        // 基本信息
                        Section.BLOCK,
                        Section.PHONE,
                        Section.TEL,
                        Section.EMAIL,
                        Section.BLOCK,
                        // 发票信息
                        Section.INVOICE_TITLE,//发票抬头
                        Section.INVOICE_ZIP,//zip
                        Section.CITY,//省 州
                        Section.BLOCK,
                        Section.INVOICE_COUNTRY,//country
                        Section.VAT_NUMBER,//VAT号
                        Section.USE_SURTAX,//无文件发票税
                        Section.TAX_NUMBER,
                        Section.BLOCK,
                        Section.PEC,  //PEC
                        //备注
                        Section.REMARK,
                        Section.BLOCK));
            } else {
                // Foreign layout without the `PEC` row: contact fields first, then invoice fields,
                // then the remark.
                state.addAll(Arrays.asList(
                        // 基本信息
                        Section.BLOCK,
                        Section.PHONE,
                        Section.TEL,
                        Section.EMAIL,
                        Section.BLOCK,
                        // 发票信息
                        Section.INVOICE_TITLE,
                        Section.INVOICE_ZIP,
                        Section.CITY,
                        Section.BLOCK,
                        Section.INVOICE_COUNTRY,
                        Section.VAT_NUMBER,
                        Section.USE_SURTAX,
                        Section.TAX_NUMBER,
                        Section.BLOCK,
                        Section.REMARK,
                        Section.BLOCK));
            }
        } else if (DataManager.getInstance().isPluginEnable(165)) {
            // When plugin 165 is enabled (and the app is not foreign), the personal details come
            // first: gender, age, birthday and ID number. Contact fields, the remark and the VIP
            // card and point rows follow.
            state.addAll(Arrays.asList(
                    // 基本信息
                    Section.BLOCK,
                    Section.GENDER,// 性别
                    Section.AGE,//年龄
                    Section.BIRTH,
                    Section.ID_CARD,
                    Section.BLOCK,
                    Section.PHONE,// 手机
                    Section.TEL,// 固话
                    Section.FAX,
                    Section.EMAIL,
                    Section.ZIP,
                    Section.PROVINCE,
                    Section.BLOCK,
                    // 备注
                    Section.REMARK,
                    Section.BLOCK,
                    Section.VIP_CARD,
                    Section.CARD_EXPIRE,
                    Section.POINT,
                    Section.CURRENT_POINT,
                    Section.BLOCK));
        } else {
            // Fallback layout, which is the only one with the member number and both bank card
            // rows.
            state.addAll(Arrays.asList(
                    // 基本信息
                    Section.BLOCK,
                    Section.PHONE,
                    Section.TEL,
                    Section.FAX,
                    Section.EMAIL,
                    Section.AGE,
                    Section.ID_CARD,
                    Section.PROVINCE,
                    Section.BLOCK,
                    Section.ZIP,
                    Section.BLOCK,
                    Section.MEMBER_NUM,
                    Section.BANK_CARD1,
                    Section.BANK_CARD2,
                    Section.BLOCK,
                    Section.REMARK,
                    Section.BLOCK));
        }

        // Only the `info` part of the response is used to fill the rows.
        return createList(customerGetResponse.getInfo(), state);
    }

    /**
     * Walks the ids in order and appends at most one row per id, then the address rows. An id with
     * no case here adds nothing, and so does `GENDER` when `sex` is null, so the result can be
     * shorter than `state`.
     */
    private List<CustomerDetailSectionBean> createList(CustomerInfoBean info, List<Integer> state) {
        List<CustomerDetailSectionBean> items = new ArrayList<>();
        CustomerDetailSectionBean item;
        for (Integer sectionId : state) {
            switch (sectionId) {
                case Section.PHONE:// 手机
                    // Foreign apps join the phone code and number with no separator: code "86" and
                    // phone "12345" show as "8612345".
                    if (AppTypeUtils.isForeign()) {
                        item = new CustomerDetailSectionBean(sectionId,
                                R.string.Client_info_phone,
                                info.getPhone_code() + info.getPhone(),
                                true);
                    } else {
                        item = new CustomerDetailSectionBean(sectionId,
                                R.string.Client_info_phone,
                                info.getPhone(),
                                true);
                    }
                    items.add(item);
                    break;
                case Section.CITY:// 省 州
                    // The city row takes its text from `getCat1_name`, and its fourth constructor
                    // argument is false, whereas the phone rows pass true.
                    item = new CustomerDetailSectionBean(sectionId,
                            R.string.Login_Apply_city, info.getCat1_name(), false);
                    items.add(item);
                    break;
                case Section.TEL:// 固话
                    item = new CustomerDetailSectionBean(sectionId,
                            R.string.Client_info_gudingPhone,
                            info.getTel(),
                            true);
                    items.add(item);
                    break;
                case Section.FAX:// 传真
                    // Plain rows use the three-argument constructor. Only the phone, landline and
                    // city rows pass the extra boolean flag.
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Client_info_fax,
                            info.getFax()));
                    break;
                case Section.EMAIL:// 邮箱
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Email,
                            info.getEmail()));
                    break;
                case Section.ZIP:// 邮编
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Zip,
                            info.getZip()));
                    break;
                case Section.ID_CARD:// 身份证号
                    items.add(new CustomerDetailSectionBean(sectionId,
                            R.string.Client_info_IDCardNumber,
                            info.getIdNumber()));
                    break;
                case Section.REMARK:// 备注
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Order_remarked,
                            info.getRemark()));
                    break;
                case Section.BANK_CARD1:// 银行卡1
                    items.add(new CustomerDetailSectionBean(sectionId,
                            R.string.Client_info_bankCard1, info.getBankCard1()));
                    break;
                case Section.BANK_CARD2:// 银行卡2
                    items.add(new CustomerDetailSectionBean(sectionId,
                            R.string.Client_info_bankCard2, info.getBankCard2()));
                    break;
                case Section.MEMBER_NUM:// 会员卡号
                    // The member number and the VIP card row share the same label resource,
                    // `Client_info_vipCardNumber`, but read different fields.
                    items.add(new CustomerDetailSectionBean(sectionId,
                            R.string.Client_info_vipCardNumber, info.getMemberNum()));
                    break;
                case Section.AGE:// 年龄
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Client_info_age,
                            String.valueOf(info.getAge())));
                    break;
                case Section.GENDER:// 性别
                    // `sex` equal to 1 selects the man label. Any other non-null value selects the
                    // woman label, and the label text comes from `ConstantKeyManager` rather than
                    // from a stored string.
                    Integer sex = info.getSex();
                    if (sex != null) {
                        String sexString = ConstantKeyManager.INSTANCE.getKeyText(
                                sex == 1 ? R.string.Login_Apply_Man : R.string.Login_Apply_Woman);
                        items.add(new CustomerDetailSectionBean(sectionId, R.string.Login_Apply_sex, sexString));
                    }
                    break;
                case Section.BIRTH:// 生日
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Client_info_bristory,
                            info.getBirthday()));
                    break;
                case Section.PROVINCE:// 省
                    items.add(new CustomerDetailSectionBean(sectionId,
                            R.string.Client_info_placeOfOrigin, info.getProvince()));// 省
                    break;
                case Section.VIP_CARD:// vip卡号
                    items.add(new CustomerDetailSectionBean(sectionId,
                            R.string.Client_info_vipCardNumber, info.getVipCardNo()));
                    break;
                case Section.CARD_EXPIRE:
                    // The stored expiry is multiplied by 1000 before formatting, so 1700000000
                    // becomes 1700000000000. A null expiry becomes 0 and is still formatted, and
                    // `isForeign` is passed so `DateUtils` can choose its format.
                    long expireTime = (info.getVipCardExpire() == null ? 0 : info.getVipCardExpire()) * 1000L;
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Client_info_vipuseTime,
                            DateUtils.formatDate(expireTime, AppTypeUtils.isForeign())));
                    break;
                case Section.POINT:
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Client_info_totalArrears,
                            info.getTotalPoint()));
                    break;
                case Section.CURRENT_POINT:
                    items.add(new CustomerDetailSectionBean(sectionId,
                            R.string.Client_info_nowArrears,
                            String.valueOf(info.getCurrentPoint())));
                    break;
                case Section.BLOCK:
                    // Separator rows carry only the section id, with no label or value.
                    items.add(new CustomerDetailSectionBean(sectionId));
                    break;
                case Section.INVOICE_TITLE://发票抬头
                    // The invoice fields go through `String.valueOf`, so whatever the getter
                    // returns is turned into display text.
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Login_comPanyName,
                            String.valueOf(info.getInvoice_title())));
                    break;

                case Section.INVOICE_COUNTRY://国家
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Client_country,
                            String.valueOf(info.getInvoice_country())));
                    break;
                case Section.INVOICE_ZIP://zip
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Zip,
                            String.valueOf(info.getInvoice_zip())));
                    break;
                case Section.VAT_NUMBER://VAT号
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Client_vatTitle,
                            String.valueOf(info.getVat_number())));
                    break;
                case Section.USE_SURTAX://无文件发票税
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Client_surtax,
                            String.valueOf(info.getUse_surtax())));
                    break;
                case Section.TAX_NUMBER://Tax #
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.client_enterpriseVat,
                            String.valueOf(info.getTax_number())));
                    break;
                case Section.PEC:
                    items.add(new CustomerDetailSectionBean(sectionId, R.string.Client_PEC,
                            String.valueOf(info.getPEC())));
                    break;
            }
        }


        //add address
        addAddressInfo(info, items);


        return items;
    }

    /**
     * Adds the address rows after the field rows. Each address yields receiver, phone and address
     * rows, then an optional default marker, then a `BLOCK`: 5 rows for the default address and 4
     * for the others. The list must be non-null; an empty list adds nothing.
     */
    private void addAddressInfo(CustomerInfoBean info, List<CustomerDetailSectionBean> items) {
        List<CustomerAddressUpload> customerAddressList = info.getAddressInfoList();
        // The receiver row shows the address's `companyName` value under the consignee label.
        for (CustomerAddressUpload customerAddress : customerAddressList) {
            items.add(new CustomerDetailSectionBean(Section.ADDRESS_RECEIVER,
                    R.string.Client_consignee,
                    customerAddress.getCompanyName()));

            items.add(new CustomerDetailSectionBean(Section.ADDRESS_PHONE, R.string.Option_pay_phone,
                    customerAddress.getPhone(), true));

            items.add(new CustomerDetailSectionBean(Section.ADDRESS_RECEIVE,
                    R.string.Option_consigneeAddress, customerAddress.getAddress()));

            // The default marker is a row with only an id and no text, so the adapter can render
            // it from `ADDRESS_DEFAULT` alone.
            if (customerAddress.isDefault()) {
                items.add(new CustomerDetailSectionBean(Section.ADDRESS_DEFAULT));
            }

            // block
            items.add(new CustomerDetailSectionBean(Section.BLOCK));
        }
    }

    /**
     * Requests the customer by id on the schedulers from `RxUtils`. The progress callback is bound
     * to the current view, and only a successful response reaches `onResponse`.
     */
    public void loadData(long id) {
        Zennelia.getInstance().customer().get(
                new ParamsBuilder()
                        .put("id", id)
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CustomerInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerInfoResponse customerGetResponse) {
                        // The raw response goes to the view; turning it into rows is left to
                        // whoever calls `getAdapterList`.
                        getView().customerGet(customerGetResponse);
                    }
                });
    }

    /**
     * Row-type ids shared by the layout lists, `createList` and the address rows. They must stay
     * distinct, because they serve as case labels in one switch and a duplicate would not compile.
     */
    public interface Section {
        int BLOCK = 0;
        int PHONE = 1;
        int TEL = 2;
        int FAX = 3;
        int EMAIL = 4;
        int CITY = 5;
        int ZIP = 6;
        int MEMBER_NUM = 7;
        int BANK_CARD1 = 8;
        int BANK_CARD2 = 9;
        int REMARK = 10;

        /**
         * The `ADDRESS_*` ids are produced only by `addAddressInfo`, never from a layout list.
         */
        int ADDRESS_RECEIVER = 11;
        int ADDRESS_PHONE = 12;
        int ADDRESS_RECEIVE = 13;
        int GENDER = 14;// 性别
        int AGE = 15;//年龄
        int BIRTH = 16;// 生日
        int ID_CARD = 17;// 身份证号
        int PROVINCE = 18;// 省
        int VIP_CARD = 19;// vip卡号
        int CARD_EXPIRE = 20;// 到期时间
        int POINT = 21;
        int CURRENT_POINT = 22;
        int ADDRESS_DEFAULT = 23;
        int INVOICE_TITLE = 24;
        int INVOICE_COUNTRY = 25;
        int INVOICE_ZIP = 26;
        int VAT_NUMBER = 27;
        int USE_SURTAX = 28;
        int TAX_NUMBER = 29;
        int PEC = 30;
        int SURTAX = 31;

    }

    /**
     * Receives the customer response that `loadData` fetched.
     */
    public interface CustomerDetailView extends IView {
        void customerGet(CustomerInfoResponse customerGetResponse);
    }
}
