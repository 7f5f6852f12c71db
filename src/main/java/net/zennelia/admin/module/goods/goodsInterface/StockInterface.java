/*
 * Callbacks a stock editor provides: colour selection and deletion, option dialogs for a JSON
 * item, the size list, and queries for edit, copy, create and modify modes.
 */
package net.zennelia.admin.module.goods.goodsInterface;

import com.google.gson.JsonObject;

import java.util.List;

public interface StockInterface {

    void singleClick();

    void setSelectColorId(long id);

    void showOptionDialog(JsonObject item);


    void multiOption(JsonObject item);

    boolean isSinglePhoto(JsonObject item);


    List<String> getSizes();

    void onColorDelete(int position);


    boolean isEdit();

    boolean isCopy();

    boolean isCreate();

    boolean isModifyEnable();
}
