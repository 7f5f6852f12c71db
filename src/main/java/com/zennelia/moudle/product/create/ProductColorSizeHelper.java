/*
 * Builds and edits the color or size row of a product attribute. addColorSizeView refills
 * AttributeSession's shared lists of all options and picked options from the attribute's first
 * element. It then inflates an AttributeShowView that shows the picks followed by a plus button,
 * and makes every button open showDialog. The dialog lists all options with the picks marked. On
 * confirm it rewrites the session's picked list, the attribute's select value and the row, then
 * notifies the host activity. Because the lists live in AttributeSession, building a second row of
 * the same type overwrites the first row's data.
 */
package com.zennelia.moudle.product.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zennelia.application.StringConverter;
import com.zennelia.domain.model.ProductAttribute;
import com.zennelia.domain.response.AttributeValue;
import com.zennelia.domain.response.ElementItem;
import com.zennelia.moudle.product.R;
import com.zennelia.moudle.product.base.AccessProductType;
import com.zennelia.moudle.product.create.convert.ProductColorSize;
import com.zennelia.moudle.product.create.session.AttributeSession;
import com.zennelia.moudle.product.helper.AttributeSelectorUtils;
import com.zennelia.moudle.widget.AttributeSelectorDialog;
import com.zennelia.moudle.widget.AttributeShowView;
import com.zennelia.moudle.widget.ButtonWrapper;
import com.solriro.zennelia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class ProductColorSizeHelper {
    /**
     * 颜色
     */
    public static final int ColorType = 100;
    /**
     * 尺寸
     */
    public static final int SizeType = 101;
    /**
     * 通用添加颜色尺寸的方法
     */
    public static View addColorSizeView(final int inputType, final Context mContext, final ProductAttribute attribute, final StringConverter stringConverter) {

        // Any type other than ColorType or SizeType is rejected before any state changes. Clearing
        // first keeps repeated calls from duplicating options.
        if (inputType == ColorType) {
            AttributeSession.getAllColorAttr().clear();
        } else if (inputType == SizeType) {
            AttributeSession.getAllSizeAttr().clear();
        } else {
            throw new IllegalArgumentException("非法参数");
        }
        // Options come from the first element only and are null when the attribute has no
        // elements, which leaves the all-options list empty. Each option is wrapped with its value
        // text and a false flag.
        List<AttributeValue> allColorAttributeValues = allElementAttr(attribute);
        if (null != allColorAttributeValues) {
            for (AttributeValue value : allColorAttributeValues) {
                if (inputType == ColorType) {
                    AttributeSession.getAllColorAttr().add(new ProductColorSize(value, value.getValue(), false));
                } else if (inputType == SizeType) {
                    AttributeSession.getAllSizeAttr().add(new ProductColorSize(value, value.getValue(), false));
                }
            }
        }
        // The picked list is rebuilt the same way from defElementAttr, so it holds only the IDs
        // already chosen on the attribute.
        if (inputType == ColorType) {
            AttributeSession.getSelectColorAttr().clear();
        } else if (inputType == SizeType) {
            AttributeSession.getSelectSizeAttr().clear();
        }
        List<AttributeValue> defColor = defElementAttr(attribute);
        if (null != defColor) {
            for (AttributeValue value : defColor) {
                if (inputType == ColorType) {
                    AttributeSession.getSelectColorAttr().add(new ProductColorSize(value, value.getValue(), false));
                } else if (inputType == SizeType) {
                    AttributeSession.getSelectSizeAttr().add(new ProductColorSize(value, value.getValue(), false));
                }
            }
        }
        //创建按钮加号
        List<ButtonWrapper> buttonWrappers;
        // The picked list is passed as both arguments, so the row shows only the current picks and
        // not every option. The raw List cast drops the helper's generic type.
        if (inputType == ColorType) {
            buttonWrappers = (List) AttributeSelectorUtils.attributesToWrappers(AttributeSession.getSelectColorAttr(), AttributeSession.getSelectColorAttr());
        } else {
            buttonWrappers = (List) AttributeSelectorUtils.attributesToWrappers(AttributeSession.getSelectSizeAttr(), AttributeSession.getSelectSizeAttr());
        }
        // The trailing plus button here carries the label "+". The one appended after the dialog
        // confirms has a null label.
        buttonWrappers.add(ButtonWrapper.of(ButtonWrapper.BUTTON_PLUS,"+"));
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_product_color_view,null);
        AttributeShowView asvProductColor = itemView.findViewById(R.id.asv_product_color);
        asvProductColor.setTitle(ProductAttributeFactoryKt.titleName(attribute.getData().getRequired(),attribute.getData().getName()));
        asvProductColor.setStringConverter(stringConverter);
        // Colors use ButtonWrapper.BUTTON_THREE as the span count and sizes use BUTTON_FIVE.
        if(inputType == ColorType){
            asvProductColor.setSpanCount(ButtonWrapper.BUTTON_THREE);
        }else{
            asvProductColor.setSpanCount(ButtonWrapper.BUTTON_FIVE);
        }
        asvProductColor.setButtonWrappers(buttonWrappers);

        // A click on any button, not just the plus, opens the dialog. CREATE_PRODUCT is always
        // passed from here, so an empty pick is accepted. The lists are looked up from the session
        // at click time.
        asvProductColor.setOnButtonWrapperClickListener(new AttributeShowView.OnButtonWrapperClickListener() {
            @Override
            public void onClick(ButtonWrapper wrapper) {
                showDialog(mContext,inputType,attribute,asvProductColor,AccessProductType.CREATE_PRODUCT,stringConverter,
                        inputType == ColorType ? AttributeSession.getAllColorAttr(): AttributeSession.getAllSizeAttr(),
                        inputType == ColorType ? AttributeSession.getSelectColorAttr():AttributeSession.getSelectSizeAttr());
            }
        });
        return itemView;
    }

    //获取所有的颜色
    public static List<AttributeValue> allElementAttr(ProductAttribute attribute){
        List<ElementItem> element = attribute.getData().getElement();
        List<AttributeValue> colorValues = null;
        if(element != null && element.size() > 0 ){
            colorValues = element.get(0).getAttrValues();
        }
        return colorValues;
    }
    //获取已经选择的颜色
    public static List<AttributeValue> defElementAttr(ProductAttribute attribute){
        List<ElementItem> element = attribute.getData().getElement();
        if(element != null && !element.isEmpty()){
            ElementItem elementItem = element.get(0);
            List<AttributeValue> attributeValues = elementItem.getAttrValues();
            // The unchecked cast assumes the element's select value is a list of Pair<String,
            // Long>. Entries of another type fail with ClassCastException during the loop below.
            List<Pair<String,Long>> colorPairs = (List<Pair<String, Long>>) elementItem.getSelectValue();
            List<AttributeValue> defColors = new ArrayList<>();
            if(colorPairs == null){
                return null;
            }
            for(Pair<String,Long> pair:colorPairs){
                if(pair != null && pair.getSecond() != null){
                    for(AttributeValue attributeValue : attributeValues){
                        if(pair.getSecond().equals(attributeValue.getValueID())){
                            defColors.add(attributeValue);
                        }
                    }
                }
            }
            return defColors;
        }
        return null;
    }
    /**
     * The context must be a CreateProductActivity, because the confirm handler casts it to one in
     * order to report the change.
     */
    public static void showDialog(Context context, int inputType, ProductAttribute attribute, AttributeShowView showView,
                                   int mAccessProductType, StringConverter converter,
                                   List<ProductColorSize> productColorSizes,List<ProductColorSize> selectProductColorSizes) {
        // All options go into one group keyed by EMPTY_GROUP, so the dialog shows them without
        // sections.
        Map<Object, List<ButtonWrapper>> buttonMap = new HashMap<>();
        AttributeSelectorDialog dialog = new AttributeSelectorDialog(context);
        // Wrappers are built from the full option list, with the current picks passed as the
        // selection.
        List<ButtonWrapper> wrappers = (List) AttributeSelectorUtils.attributesToWrappers(productColorSizes, selectProductColorSizes);
        buttonMap.put(AttributeSelectorDialog.EMPTY_GROUP, wrappers);
        dialog.setButtons(buttonMap)
                .setAttributeTitle(ProductAttributeFactoryKt.titleName(attribute.getData().getRequired(),attribute.getData().getName()))
                .setSectionNameConverter(converter)
                .setUnitNameConverter(converter)
                .setButtonRow(3)
                .setBtnCompletedListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buttons in the BUTTON_BLUE state are taken as the confirmed picks.
                        List<ButtonWrapper> completedWrappers = dialog.getButtonWrappers(ButtonWrapper.BUTTON_BLUE);
                        // In edit mode an empty pick is refused with a toast and the dialog stays
                        // open. In create mode it is allowed, and the row then shows only the plus
                        // button.
                        if(completedWrappers.isEmpty()&&mAccessProductType==AccessProductType.EDIT_PRODUCT){
                            ToastUtils.showShort(context, "不可清空");
                            return;
                        }
                        //追加加号按钮
                        completedWrappers.add(ButtonWrapper.of(ButtonWrapper.BUTTON_PLUS,null));
                        showView.setButtonWrappers(completedWrappers);
                        //更新已选择颜色/尺寸
                        if(inputType == ColorType){
                            // Clear then addAll, so the session list ends up holding exactly the
                            // confirmed picks and no stale ones.
                            AttributeSession.getSelectColorAttr().clear();
                            AttributeSession.getSelectColorAttr().addAll(dialog.getButtons(ButtonWrapper.BUTTON_BLUE));
                        }else if(inputType == SizeType){
                            AttributeSession.getSelectSizeAttr().clear();
                            AttributeSession.getSelectSizeAttr().addAll(dialog.getButtons(ButtonWrapper.BUTTON_BLUE));
                        }
                        // If getButtons(BUTTON_BLUE) returns null, selectValue becomes null. If it returns
                        // an empty list, selectValue becomes an empty list.
                        List<AttributeValue> colorSelectAttrs = new ArrayList<>();
                        // The AttributeValue list is stored on the attribute's data, not on the
                        // ElementItem whose Pair-typed select value defElementAttr reads.
                        List<ProductColorSize> productColorSizes = dialog.getButtons(ButtonWrapper.BUTTON_BLUE);
                        if(productColorSizes != null ){
                            for(ProductColorSize productColorSize:productColorSizes){
                                colorSelectAttrs.add(productColorSize.getAttributeValue());
                            }
                            attribute.getData().setSelectValue(colorSelectAttrs);
                        }else {
                            attribute.getData().setSelectValue(null);
                        }
                        // The dialog closes before the host activity is handed the updated
                        // attribute.
                        dialog.dismiss();
                        ((CreateProductActivity)context).updateWhenAttributeSelectorChanged(attribute);
                    }
                })
                .show();
    }
}
