/*
 * Presenter for the goods edit screen. Each request method calls a goods or user service, applies
 * RxUtils schedulers, and passes the result to a GoodsEditView callback. getSections builds the
 * ordered list of form section ids from plugin flags and synced categories, and records where
 * sections 12 and 13 start. setGoodsInfo copies data from an IdentifyPicCreateData into a
 * GoodsBean and pushes its sizes, colours and photos to the view, then requests a sync of the
 * m_category categories.
 */
package net.zennelia.admin.module.goods.presenter;

import android.net.Uri;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BrandBean;
import net.zennelia.lib.core.bean.CategoriesResponse;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.ColorResponse;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.GoodsCreateResponse;
import net.zennelia.lib.core.bean.GoodsInfoResponse;
import net.zennelia.lib.core.bean.IdentifyPicCreateData;
import net.zennelia.lib.core.bean.InfoBean;
import net.zennelia.lib.core.bean.MCategoryBean;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SeasonBean;
import net.zennelia.lib.core.bean.YearBean;

public class GoodsEditPresenter extends BasePresenter<GoodsEditPresenter.GoodsEditView> {
    /**
     * Asks the server whether itemRef is already used within goods group id; the answer comes back
     * through itemRefIsRepeat.
     */
    public void checkItemRef(String itemRef, long id) {
        ParamsBuilder mParamsBuilder = new ParamsBuilder();
        mParamsBuilder.put("goods_group_id", id);
        mParamsBuilder.put("item_ref", itemRef);
        Zennelia.getInstance().goods()
                .checkItemRef(mParamsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {

                    @Override
                    public void onFailed(int code, String message) {
                        // Only failure code 6020 reports a repeat; any other failure code leaves
                        // the view without an itemRefIsRepeat call.
                        if (code == 6020) {
                            getView().itemRefIsRepeat(true);
                        }
                    }

                    @Override
                    public void onResponse(Response data) {
                        getView().itemRefIsRepeat(false);
                    }
                });
    }


    /**
     * Index in the last getSections result where section 12 was added. It is -1 until a call adds
     * sections 12 and 13, and a later call that skips them does not reset it.
     */
    private int bhbCatItemPosition = -1;

    public int getBhbCatItemPosition() {
        return bhbCatItemPosition;
    }

    /**
     * Sections 0, 1, 18, 7, 20, 15, 16 and 17 are always added, in that relative order; all others
     * depend on plugin flags, the modify flag or non-empty categories. The list order is the order
     * in which the sections are returned.
     */
    public List<Integer> getSections(boolean add, boolean mModifyEnable) {
        List<Integer> sections = new ArrayList<>();
        sections.add(0);
        sections.add(1);
        boolean canShowTotalPrice;
        // Adding needs plugin 132 and purchaseEnable; editing also needs plugin 201 to be off.
        if (add) {
            canShowTotalPrice = DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable();
        } else {
            canShowTotalPrice = !DataManager.getInstance().isPluginEnable(201) && DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable();
        }
        if (canShowTotalPrice) {
            sections.add(2);
        }
        if (DataManager.getInstance().isPluginEnable(230)) {
            sections.add(24);
        }
        sections.add(18);
        if (mModifyEnable) {
            sections.add(3);
        }
        if (DataManager.getInstance().isPluginEnable(209) && mModifyEnable) {
            sections.add(21);
        }
        if (DataManager.getInstance().isPluginEnable(149)) {
            sections.add(4);
        }
        if (DataManager.getInstance().isPluginEnable(217)) {
            sections.add(22);
        }
        if (DataManager.getInstance().isPluginEnable(109)) {
            sections.add(5);
        }
        if (DataManager.getInstance().isPluginEnable(110)) {
            sections.add(6);
        }
        sections.add(7);
        // The m_category section needs both synced categories of that type and plugin 199.
        if (!DataManager.getInstance().getCategories("m_category").isEmpty() && DataManager.getInstance().isPluginEnable(199)) {
            sections.add(19);
        }
        sections.add(20);
        if (DataManager.getInstance().isPluginEnable(208)) {
            sections.add(23);
        }
        if (!DataManager.getInstance().getCategories("brand").isEmpty()) {
            sections.add(8);
        }
        if (!DataManager.getInstance().getCategories("year").isEmpty()) {
            sections.add(9);
        }
        if (!DataManager.getInstance().getCategories("season").isEmpty()) {
            sections.add(10);
        }
        if (DataManager.getInstance().isPluginEnable(123)) {
            sections.add(11);
        }

        if (DataManager.getInstance().isPluginEnable(128) && (DataManager.getInstance().isRealWXshowEnable() || DataManager.getInstance().isPluginEnable(191)) ) {
            // Taken before the add, so it is the index of 12, with 13 right after it. With every
            // flag off and no categories, the list is 0, 1, 18, 7, 20 at this point, giving 5.
            bhbCatItemPosition = sections.size();
            sections.add(12);
            sections.add(13);
        }

        // Sections 15, 16 and 17 come after any 12 and 13, and 14 comes last when plugin 136 is
        // on.
        sections.add(15);
        sections.add(16);
        sections.add(17);

        if (DataManager.getInstance().isPluginEnable(136)) {
            sections.add(14);
        }

        return sections;
    }

    /**
     * Creates a goods item; isCopy is only passed through to goodsAddResult.
     */
    public void goodsAdd(final Map<String, String> params, final boolean isCopy) {
        Zennelia.getInstance().goods()
                .add(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsCreateResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsCreateResponse data) {

                        int packet;
                        try {
                            // A missing value reaches parseInt as null and throws, as a
                            // non-numeric one does, so both fall back to 1: "12" stores "12",
                            // while "abc" or no key stores "1".
                            packet = Integer.parseInt(params.get("num_per_pack"));
                        } catch (Exception e) {
                            packet = 1;
                        }

                        // The pack size is saved to the user settings before the view is notified.
                        DataCenterManager.INSTANCE.getUserSettingObject().set("new_product_packet", String.valueOf(packet));

                        getView().goodsAddResult(data, isCopy);
                    }
                });
    }


    /**
     * Fetches a goods item with the given id map; isCopy is passed through to goodsGetResult.
     */
    public void goodsGet(final boolean isCopy, Map<String, String> byId) {
        Zennelia.getInstance().goods().get(byId)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsInfoResponse>(getView()) {

                    @Override
                    public void onResponse(GoodsInfoResponse data) {

                        getView().goodsGetResult(data, isCopy);
                    }
                });
    }


    /**
     * Sends the edited fields and hands the raw Response to goodsUpdateResult.
     */
    public void goodsUpdate(Map<String, String> params) {
        Zennelia.getInstance().goods()
                .update(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response data) {
                        getView().goodsUpdateResult(data);
                    }
                });
    }

    /**
     * Wraps the id under the key "id" and fetches it through goodsGet.
     */
    public void loadData(String id, boolean isCopy) {
        Map<String, String> byId = new ParamsBuilder().put("id", id)
                .build();
        goodsGet(isCopy, byId);

    }

    /**
     * Copies identification results into bean. The category, season, brand and year are each
     * skipped when null. For season, brand and year the string id is parsed to a long for the
     * nested object, and the same string is also stored in the plain id field.
     */
    public void setGoodsInfo(GoodsBean bean, IdentifyPicCreateData data) {

        bean.setItemRef(data.getItemRef());
        bean.setGoodsFrom(data.getGoodsFrom());
        bean.setStcRecogniseId(data.getStcRecogniseId());
        bean.setRemark_material(data.getMaterial());

        InfoBean mCategory = data.getMCat();
        if (data.getMCat() != null) {
            MCategoryBean mcategory = new MCategoryBean();
            mcategory.setId(mCategory.getId());
            mcategory.setName(mCategory.getName());
            bean.setMCategory(mcategory);
            bean.setMCatId(data.getMCat().getId());
        }

        InfoBean season = data.getSeason();
        if (season != null) { //季节
            SeasonBean seasonBean = new SeasonBean();
            seasonBean.setId(NumberFormatUtils.strToLong(season.getId()));
            seasonBean.setName(season.getName());
            bean.setSeason(seasonBean);
            bean.setSeason_id(data.getSeason().getId());
        }
        InfoBean brand = data.getBrand();//品牌
        if (brand != null) {
            BrandBean brandBean = new BrandBean();
            brandBean.setId(NumberFormatUtils.strToLong(brand.getId()));
            brandBean.setName(brand.getName());
            bean.setBrand(brandBean);
            bean.setBrandId(brand.getId());
        }
        InfoBean year = data.getYear();
        if (year != null) { //年份
            YearBean yearBean = new YearBean();
            yearBean.setId(NumberFormatUtils.strToLong(year.getId()));
            yearBean.setName(year.getName());
            bean.setYear(yearBean);
            bean.setYearId(year.getId());
        }
        //尺码和颜色
        List<String> sizeArr = data.getSizeArr();
        // A null or empty size list still calls setSizes with an empty list, so earlier sizes on
        // the view are replaced.
        if (sizeArr != null && sizeArr.size() > 0) {
            getView().setSizes(sizeArr);
        } else {
            getView().setSizes(new ArrayList<>());
        }
        boolean isShowColor = false;
        List<Color> colorArr = data.getColorArr();
        if (colorArr != null && colorArr.size() > 0) {
            // Every colour is added to the view, but only the first is selected; isShowColor ends
            // up true only when at least one colour exists.
            for (Color color : colorArr) {
                getView().addColor(color);
                if (!isShowColor) {
                    getView().setSelectColorId(color.id);
                    isShowColor = true;
                }
            }
        }
        // Photos reach the view only if a colour was added.
        setStockFirstItemImage(data, isShowColor);
        JsonArray types = new JsonArray();
        types.add("m_category");
        // JsonArray.toString gives ["m_category"], the type list sent to the category sync.
        refreshCategory(types.toString());
    }

    /**
     * Syncs the categories named in the JSON type list. The response goes straight into
     * DataManager.onCategoriesSync, and the view gets no callback on success.
     */
    public void refreshCategory(String str) {
        Map<String, String> param = new ParamsBuilder().put("type", str).build();
        Zennelia.getInstance().user().syncCategories(param)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<CategoriesResponse>(getView()) {
                    @Override
                    public void onResponse(CategoriesResponse response) {
                        DataManager.getInstance().onCategoriesSync(response.getAttrMap(), response.getList(), response.getAttrAlias());
                    }
                });
    }

    /**
     * Returns early on null data. Otherwise the images are passed to onPhotoReceiver only when
     * isShowColor is true and the list is non-empty.
     */
    public void setStockFirstItemImage(IdentifyPicCreateData data, boolean isShowColor) {
        if (null == data) return;

        if (isShowColor) {
            List<Uri> imgs = data.getImg();
            if (imgs != null && imgs.size() > 0) {
                getView().onPhotoReceiver(imgs);
            }
        }
    }

    /**
     * Saves a colour with the given params and hands the ColorResponse to userSaveColorResult.
     */
    public void userSaveColor(Map<String, String> params) {
        Zennelia.getInstance().user().saveColor(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<ColorResponse>(getView()) {
                    @Override
                    public void onResponse(ColorResponse data) {
                        getView().userSaveColorResult(data);

                    }
                });
    }

    /**
     * Callbacks the presenter drives: request results, the item-ref repeat check, and the sizes,
     * colours and photos filled in by setGoodsInfo.
     */
    public interface GoodsEditView extends IView {
        void goodsAddResult(GoodsCreateResponse response, boolean isCopy);

        void goodsGetResult(GoodsInfoResponse response, boolean isCopy);

        void goodsUpdateResult(Response response);

        void userSaveColorResult(ColorResponse data);

        void itemRefIsRepeat(boolean isRepeat);

        void setSelectColorId(long id);

        void setSizes(List<String> sizes);

        void addColor(Color color);

        void onPhotoReceiver(List<Uri> imgs);
    }
}
