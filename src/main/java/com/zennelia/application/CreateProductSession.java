/*
 * A process-wide singleton that turns a server attribute response into editable ProductAttribute
 * entries, keeps the server's original bean as string key/value pairs, and builds request
 * parameters for submitting or saving a product. getProductAttributes must run before addProduct
 * or saveSketch. It maps each known column to a type, page and data type, fills default selections
 * from the bean, and creates requestMap and sourceMap. Submitting and saving rebuild requestMap
 * from sourceMap and write each selection either at the top level or into the JSON text held under
 * "saleInfo" or "shippingInfo". clear drops both maps.
 */
package com.zennelia.application;

import android.text.TextUtils;

import com.zennelia.ProductManagerKt;
import com.zennelia.domain.model.ProductAttribute;
import com.zennelia.domain.model.ProductAttributeKt;
import com.zennelia.domain.model.ProductAttributeType;
import com.zennelia.domain.model.ProductInputType;
import com.zennelia.domain.model.RelyTypeCode;
import com.zennelia.domain.response.AttributeItem;
import com.zennelia.domain.response.AttributeValue;
import com.zennelia.domain.response.BaseResponse;
import com.zennelia.domain.response.ColorSizeValue;
import com.zennelia.domain.response.ElementItem;
import com.zennelia.domain.response.PriceRangeValue;
import com.zennelia.domain.response.ProductAttributeResponse;
import com.zennelia.domain.response.ProductCreateResponse;
import com.zennelia.domain.response.RelyItem;
import com.zennelia.domainImpl.http.ParamsBuilder;
import com.zennelia.moudle.product.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.solriro.zennelia.common.utils.L;
import com.solriro.zennelia.common.utils.StringUtils;
import com.solriro.zennelia.common.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

public class CreateProductSession {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CreateProductSession instance;
    /**
     * Parameters for the next request. Rebuilt from sourceMap on every updateRequestMap call; null
     * until getProductAttributes runs and again after clear.
     */
    private Map<String, String> requestMap;
    /**
     * Bean values as loaded, in string form. Every requestMap rebuild starts from this copy and
     * never changes it.
     */
    private Map<String, String> sourceMap;

    private CreateProductSession() {
        super();
    }

    /**
     * Returns true when the attribute passes. On a missing required value it shows a toast made of
     * "please enter" or "please choose" plus the item or element name, then returns false. Items
     * not marked required always pass.
     */
    private boolean checkRequired(ProductAttribute attribute) {
        //判断是否必填
        if (!attribute.getData().getRequired()) {
            return true;
        }
        String msg = "";

        final AttributeItem item = attribute.getData();
        // Scalar attributes fail on a null or empty selection. The prompt depends on the first
        // element's input type: number or text input gives "please enter", any other type gives
        // "please choose".
        if (attribute.getTargetDataType() != ProductAttributeKt.DataTypeArray) {
            if (item.getSelectValue() == null || TextUtils.isEmpty(item.getSelectValue().toString())) {
                ProductInputType type = ProductAttributeKt.getByType(item.getElement().get(0).getInputType());
                if (type == ProductInputType.InputNumber || (type == ProductInputType.InputText
                        && (item.getSelectValue() == null || TextUtils.isEmpty(item.getSelectValue().toString())))) {
                    msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_enter) + item.getName();
                } else {
                    msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_choose) + item.getName();
                }
            }
        } else if (attribute.getAttributeType() == ProductAttributeType.ProductAttributes) {
            List<ElementItem> elements = item.getElement();
            if (elements == null || elements.isEmpty()) {
                return true;
            }
            // The selection is expected to be a List of AttributeValue; a null list is treated as
            // empty, so no IDs match.
            List<AttributeValue> values = (List<AttributeValue>) item.getSelectValue();
            List<Long> ids = new ArrayList<>();
            for (AttributeValue value : values == null ? new ArrayList<AttributeValue>() : values) {
                if (value != null && value.getAttributeID() != null) {
                    ids.add(value.getAttributeID());
                }
            }
            for (ElementItem element : elements) {
                final ProductInputType type = ProductAttributeKt.getByType(element.getInputType());
                if (element.getRequired()) {
                    if (!ids.contains(element.getAttrID())) {
                        if (type == ProductInputType.InputText) {
                            if (TextUtils.isEmpty((CharSequence) element.getSelectValue())) {
                                msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_enter) + element.getName();
                                break;
                            }
                        } else {
                            msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_choose) + element.getName();
                            break;
                        }
                    }
                }
            }
        } else if (attribute.getTargetDataType() == ProductAttributeKt.DataTypeArray) {
            if (item.getSelectValue() == null || ((List) item.getSelectValue()).isEmpty()) {
                if (attribute.getAttributeType() == ProductAttributeType.Color
                        || attribute.getAttributeType() == ProductAttributeType.Size) {
                    msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_choose) + item.getName();
                } else {
                    msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_enter) + item.getName();
                }
            }
        }

        // msg is set only when a check failed, so an empty msg means the attribute passed.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(ProductManagerKt.getProductContext(), msg);
            return false;
        }
        return true;
    }

    /**
     * Default parameters from the product config, added to every request this class builds.
     */
    private Map<String, String> getDefParams() {
        return ProductManagerKt.productConfig().getDefParams();
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, keeps two racing threads from each creating one.
     */
    public static CreateProductSession getInstance() {
        if (instance == null) {
            synchronized (CreateProductSession.class) {
                if (instance == null) {
                    instance = new CreateProductSession();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a bean column name to (attribute type, data type, required flag), e.g. "color" gives
     * (Color, array, true). Unknown, null or empty keys give null, and callers then skip that
     * column.
     */
    private Triple<ProductAttributeType, Integer, Boolean> getProductAttributeTypeByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        switch (key) {
            case "subject":
                return new Triple<>(ProductAttributeType.MessageTitle, ProductAttributeKt.DataTypeString, false);
            case "bizType":
                return new Triple<>(ProductAttributeType.ProductType, ProductAttributeKt.DataTypeValue, false);
            case "attributes":
                return new Triple<>(ProductAttributeType.ProductAttributes, ProductAttributeKt.DataTypeArray, true);
            case "color":
                return new Triple<>(ProductAttributeType.Color, ProductAttributeKt.DataTypeArray, true);
            case "size":
                return new Triple<>(ProductAttributeType.Size, ProductAttributeKt.DataTypeArray, true);
            case "skuInfoSpecification":
                return new Triple<>(ProductAttributeType.SpecificationPrice, ProductAttributeKt.DataTypeArray, true);
            case "skuInfoCount":
                return new Triple<>(ProductAttributeType.Number, ProductAttributeKt.DataTypeArray, true);
            case "quoteType":
                return new Triple<>(ProductAttributeType.QuotationType, ProductAttributeKt.DataTypeValue, true);
            case "sendGoodsAddressId":
                return new Triple<>(ProductAttributeType.ShippingAddress, ProductAttributeKt.DataTypeValue, false);
            case "supportOnlineTradeCopy":
                return new Triple<>(ProductAttributeType.Online, ProductAttributeKt.DataTypeValue, true);
            case "retailprice":
                return new Triple<>(ProductAttributeType.RetailPrice, ProductAttributeKt.DataTypeString, false);
            case "unitCopy":
                return new Triple<>(ProductAttributeType.Unit, ProductAttributeKt.DataTypeValue, true);
            case "priceRanges":
                return new Triple<>(ProductAttributeType.PriceRange, ProductAttributeKt.DataTypeArray, true);
        }
        return null;
    }

    /**
     * Adds one ProductAttribute per item whose column is known, tagged with the page code, the
     * column as target key and the data type. It also sets the item's required flag from the
     * table. Null items and unknown columns are dropped, so the list keeps only recognised columns
     * in response order.
     */
    private void parseAttribute(int code, List<ProductAttribute> attributes, List<AttributeItem> items) {
        Triple<ProductAttributeType, Integer, Boolean> triple;
        for (AttributeItem item : items) {
            if (item == null) {
                continue;
            }
            triple = getProductAttributeTypeByKey(item.getColumn());
            if (triple == null) {
                continue;
            }
            item.setRequired(triple.getThird());
            attributes.add(new ProductAttribute(triple.getFirst(), code, item, item.getColumn(), triple.getSecond(), null));
        }
    }

    /**
     * Fills each attribute's default selection from the bean. First-page attributes read their key
     * directly from the bean. Second- and third-page attributes read it from the JSON objects
     * under "saleInfo" and "shippingInfo". Attributes with no elements or no bean data keep their
     * selection unset.
     */
    private void parseDefaultAttribute(List<ProductAttribute> attributes, Map<String, JsonElement> beanMap) {
        JsonElement data;

        for (ProductAttribute attribute : attributes) {
            final AttributeItem item = attribute.getData();
            List<ElementItem> elementItems = item.getElement();
            data = null;
            if (elementItems == null || elementItems.isEmpty()) {
                continue;
            }
            if (attribute.getTargetPager() == ProductAttributeKt.PagerFirst) {
                if (!beanMap.containsKey(attribute.getTargetKey())) {
                    continue;
                }
                data = beanMap.get(attribute.getTargetKey());
            } else if (attribute.getTargetPager() == ProductAttributeKt.PagerSecond) {
                data = ((JsonObject) beanMap.get("saleInfo")).get(attribute.getTargetKey());
            } else if (attribute.getTargetPager() == ProductAttributeKt.PagerThird) {
                data = ((JsonObject) beanMap.get("shippingInfo")).get(attribute.getTargetKey());
            }
            if (data == null || data.isJsonNull()) {
                continue;
            }

            // Dependencies are read only from the first element's relyAnd list. Each rely whose
            // column has a value in saleInfo is recorded with its known type, its required values
            // and the current code from saleInfo.
            List<RelyItem> relies = elementItems.get(0).getRelyAnd();
            if (relies != null && !relies.isEmpty()) {
                JsonObject saleInfo = (JsonObject) beanMap.get("saleInfo");
                List<RelyTypeCode> relyTypes = null;
                for (RelyItem rely : relies) {
                    if (rely == null || TextUtils.isEmpty(rely.getRelyColumn()) || rely.getValueIfRequired() == null || rely.getValueIfRequired().isEmpty()) {
                        continue;
                    }
                    JsonElement value = saleInfo.get(rely.getRelyColumn());
                    if (value == null || value.isJsonNull()) {
                        continue;
                    }
                    // The dependency column's value is read as an int code, so it must be numeric
                    // in saleInfo.
                    int code = value.getAsInt();
                    if (relyTypes == null) {
                        relyTypes = new ArrayList<>();
                    }
                    Triple<ProductAttributeType, Integer, Boolean> type = getProductAttributeTypeByKey(rely.getRelyColumn());
                    if (type != null) {
                        relyTypes.add(new RelyTypeCode(type.getFirst(), rely.getValueIfRequired(), code));
                    }
                }
                attribute.setRelyAttributeTypes(relyTypes);
                // relyTypes is non-null once any rely column has a value in saleInfo, even one
                // with no known type. That alone makes the item required.
                if (relyTypes != null) {
                    item.setRequired(true);
                }
            }

            // String types store the text on the first element and on the item.
            if (attribute.getTargetDataType() == ProductAttributeKt.DataTypeString) {
                item.getElement().get(0).setSelectValue(data.getAsString());
                item.setSelectValue(data.getAsString());
            } else if (attribute.getTargetDataType() == ProductAttributeKt.DataTypeValue) {
                for (ElementItem element : elementItems) {
                    element.setSelectValue(Arrays.asList(new Pair<>(element.getAttrID(), data.getAsLong())));
                    item.setSelectValue(data.getAsLong());
                }
            } else if (attribute.getTargetDataType() == ProductAttributeKt.DataTypeDecimal) {
                for (ElementItem element : elementItems) {
                    element.setSelectValue(Arrays.asList(new Pair<>(element.getAttrID(), data.getAsBigDecimal())));
                    item.setSelectValue(data.getAsBigDecimal());
                }
            } else if (attribute.getAttributeType() == ProductAttributeType.SpecificationPrice
                    || attribute.getAttributeType() == ProductAttributeType.Number) {
                List<ColorSizeValue> values = JsonUtils.fromJson(data, new TypeToken<List<ColorSizeValue>>() {
                }.getType());
                item.setSelectValue(values);
            } else if (attribute.getAttributeType() == ProductAttributeType.PriceRange) {
                List<PriceRangeValue> values = JsonUtils.fromJson(data, new TypeToken<List<PriceRangeValue>>() {
                }.getType());
                item.setSelectValue(values);
            } else if (attribute.getTargetDataType() == ProductAttributeKt.DataTypeArray) {
                List<AttributeValue> values = JsonUtils.fromJson(data, new TypeToken<List<AttributeValue>>() {
                }.getType());
                item.setSelectValue(values);
                if (values == null || values.isEmpty()) {
                    continue;
                }
                for (AttributeValue value : values) {
                    // Entries with valueID <= 0 are appended to the matching element's attrValues,
                    // creating that list when it does not exist yet.
                    if (value != null && value.getValueID() != null && value.getValueID() <= 0) {
                        for (ElementItem element : elementItems) {
                            if (element.getAttrID().equals(value.getAttributeID())) {
                                List<AttributeValue> attrValues = element.getAttrValues();
                                if (attrValues != null) {
                                    attrValues.add(value);
                                } else {
                                    attrValues = new ArrayList<>();
                                    attrValues.add(value);
                                    element.setAttrValues(attrValues);
                                }
                            }
                        }
                    }
                }
                // Each element then collects an (attrID, valueID) pair for every value with its
                // attribute ID, in value order. For example, values with attribute IDs 7, 7 and 9
                // and value IDs 1, 2 and 5 give element 7 the pairs [(7,1),(7,2)] and element 9
                // [(9,5)]. An existing select value is appended to as a list of pairs.
                for (ElementItem element : elementItems) {
                    for (AttributeValue value : values) {
                        if (value != null && value.getAttributeID() != null && element.getAttrID() != null && value.getAttributeID().equals(element.getAttrID())) {
                            if (element.getSelectValue() == null) {
                                List<Pair<Long, Long>> valuePairs = new ArrayList<>();
                                valuePairs.add(new Pair<>(element.getAttrID(), value.getValueID()));
                                element.setSelectValue(valuePairs);
                            } else {
                                ((List<Pair<Long, Long>>) element.getSelectValue()).add(new Pair<>(element.getAttrID(), value.getValueID()));
                            }
                        }
                    }
                }
            }
            // For non-array types the item's required flag is replaced by the first element's
            // flag. This overrides both the table default and the flag set from dependencies
            // above.
            if (attribute.getTargetDataType() != ProductAttributeKt.DataTypeArray) {
                item.setRequired(elementItems.get(0).getRequired());
            }
        }
    }

    /**
     * Rebuilds requestMap from sourceMap, then overlays the current selections. Throws if the
     * session is not loaded. With isSubmit, the first failing attribute returns false after a
     * toast and leaves requestMap partly updated. Attributes with a null selection are checked,
     * then skipped.
     */
    private boolean updateRequestMap(boolean isSubmit, List<ProductAttribute> attributeList) {
        if (requestMap == null || sourceMap == null || attributeList == null) {
            throw new IllegalArgumentException("empty request bean key!");
        }
        // Clearing and re-copying means edits from an earlier call do not carry over. Anything no
        // attribute writes reverts to the bean's value.
        requestMap.clear();
        requestMap.putAll(sourceMap); //先复制原bean属性

        List<ProductAttribute> saleAttributes = new ArrayList<>();
        List<ProductAttribute> shippingAttributes = new ArrayList<>();

        for (ProductAttribute attribute : attributeList) {
            if (attribute == null) {
                continue;
            }
            final AttributeItem item = attribute.getData();

            // The check runs before the null-selection skip, so an empty required attribute still
            // blocks a submit.
            if (isSubmit && !checkRequired(attribute)) {
                return false;
            }
            if (item.getSelectValue() == null) {
                continue;
            }
            // First-page scalars are stored through toString. First-page arrays are stored as JSON
            // text serialised by Gson.
            if (attribute.getTargetPager() == ProductAttributeKt.PagerFirst) {
                if (attribute.getTargetDataType() != ProductAttributeKt.DataTypeArray) {
                    requestMap.put(attribute.getTargetKey(), item.getSelectValue().toString());
                    continue;
                }
                List<AttributeValue> values = (List<AttributeValue>) item.getSelectValue();
                requestMap.put(attribute.getTargetKey(), JsonUtils.getGson().toJson(values));
            } else if (attribute.getTargetPager() == ProductAttributeKt.PagerSecond) {
                // Sale and shipping attributes are deferred because they are written inside the
                // nested JSON strings, not as top-level keys.
                saleAttributes.add(attribute);
            } else if (attribute.getTargetPager() == ProductAttributeKt.PagerThird) {
                shippingAttributes.add(attribute);
            }
        }
        //SaleInfo
        JsonObject saleInfo = JsonUtils.fromJson(requestMap.get("saleInfo"), JsonObject.class);
        // saleInfo is parsed back from its stored JSON string. If it is absent or there are no
        // sale attributes, the copied string stays as it was. On submit, sale attributes are
        // checked a second time here.
        if (saleInfo != null && !saleInfo.isJsonNull() && !saleAttributes.isEmpty()) {
            for (ProductAttribute attribute : saleAttributes) {
                //检查是否必填
                if (isSubmit && !checkRequired(attribute)) {
                    return false;
                }
                final AttributeItem item = attribute.getData();
                // The existing key is removed before the add, so the new value replaces the bean's
                // value.
                saleInfo.remove(attribute.getTargetKey());
                if (attribute.getAttributeType() == ProductAttributeType.SpecificationPrice
                        || attribute.getAttributeType() == ProductAttributeType.Number) {
                    //规格数量价格
                    List<ColorSizeValue> values = (List<ColorSizeValue>) item.getSelectValue();
                    // Empty amount, retail price and price become "0". The ColorSizeValue objects
                    // are changed in place, so the filled-in zeros also stay in the attribute's
                    // selection.
                    for (ColorSizeValue value : values) {
                        if (StringUtils.isEmpty(value.getAmountOnSale())) {
                            value.setAmountOnSale("0");
                        }
                        if (StringUtils.isEmpty(value.getRetailPrice())) {
                            value.setRetailPrice("0");
                        }
                        if (StringUtils.isEmpty(value.getPrice())) {
                            value.setPrice("0");
                        }
                    }
                    saleInfo.add(attribute.getTargetKey(), JsonUtils.getGson().toJsonTree(values));
                } else if (attribute.getAttributeType() == ProductAttributeType.PriceRange) {
                    List<PriceRangeValue> values = (List<PriceRangeValue>) item.getSelectValue();
                    saleInfo.add(attribute.getTargetKey(), JsonUtils.getGson().toJsonTree(values));
                } else if (attribute.getTargetDataType() == ProductAttributeKt.DataTypeArray) {
                    List<AttributeValue> values = (List<AttributeValue>) item.getSelectValue();
                    saleInfo.add(attribute.getTargetKey(), JsonUtils.getGson().toJsonTree(values));
                } else {
                    // Scalars are written as JSON string properties through toString; for example,
                    // a long 3 becomes "3".
                    saleInfo.addProperty(attribute.getTargetKey(), item.getSelectValue().toString());
                }
            }
            requestMap.put("saleInfo", JsonUtils.getGson().toJson(saleInfo));
        }
        //shippingInfo
        JsonObject shippingInfo = JsonUtils.fromJson(requestMap.get("shippingInfo"), JsonObject.class);
        // Shipping attributes follow the sale pattern, but every value is written as a string
        // property through toString.
        if (shippingInfo != null && !shippingInfo.isJsonNull() && !shippingAttributes.isEmpty()) {
            for (ProductAttribute attribute : shippingAttributes) {
                //检查是否必填
                if (isSubmit && !checkRequired(attribute)) {
                    return false;
                }
                final AttributeItem item = attribute.getData();
                shippingInfo.remove(attribute.getTargetKey());
                shippingInfo.addProperty(attribute.getTargetKey(), item.getSelectValue().toString());
            }
            requestMap.put("shippingInfo", JsonUtils.getGson().toJson(shippingInfo));
        }
        return true;
    }

    /**
     * Returns null instead of an Observable when validation fails, after the toast has been shown,
     * so callers must check for null. Otherwise it combines the default params, the rebuilt
     * requestMap, and the configured category and product ids, then calls createProduct.
     */
    public Observable<ProductCreateResponse> addProduct(List<ProductAttribute> attributeList) {
        if (!updateRequestMap(true, attributeList)) {
            return null;
        }
        Map<String, String> params = new ParamsBuilder()
                .put(getDefParams())
                .put(requestMap)
                .put("category_id", ProductManagerKt.productConfig().getCategoryId())
                .put("goods_id", ProductManagerKt.productConfig().getProductId())
                .build();
        L.json("addProduct", JsonUtils.toJson(params));
        return ApplicationServiceManager.getProductService().createProduct(params);
    }

    /**
     * After clear, addProduct and saveSketch throw IllegalArgumentException until
     * getProductAttributes loads a response again.
     */
    public void clear() {
        requestMap = null;
        sourceMap = null;
    }

    /**
     * Builds the list in first, second, third page order, fills defaults from the bean, then
     * copies the bean into both maps.
     */
    public List<ProductAttribute> getProductAttributes(ProductAttributeResponse response) {
        List<ProductAttribute> attributes = new ArrayList<>();
        parseAttribute(ProductAttributeKt.PagerFirst, attributes, response.getData().getBasicInfo());
        parseAttribute(ProductAttributeKt.PagerSecond, attributes, response.getData().getSaleInfo());
        parseAttribute(ProductAttributeKt.PagerThird, attributes, response.getData().getShippingInfo());
        parseDefaultAttribute(attributes, response.getData().getBean());

        Map<String, JsonElement> beanMap = response.getData().getBean();
        requestMap = new HashMap<>();
        sourceMap = new HashMap<>();
        for (String key : beanMap.keySet()) {
            JsonElement value = beanMap.get(key);
            String stringValue;
            // JSON strings are stored unquoted, e.g. "abc" becomes abc. Numbers, booleans,
            // objects, arrays and null are kept as their JSON text, e.g. 5 becomes "5". That is
            // why "saleInfo" and "shippingInfo" are stored as JSON strings and parsed again in
            // updateRequestMap.
            if (value.isJsonNull() || !value.isJsonPrimitive() || !((JsonPrimitive) value).isString()) {
                stringValue = value.toString().replaceAll("\"", "\"");
            } else {
                stringValue = value.getAsJsonPrimitive().getAsString();
            }
            requestMap.put(key, stringValue);
            sourceMap.put(key, stringValue);
        }
        return attributes;
    }

    /**
     * Requests the attribute definitions for the configured category and product. The response is
     * meant for getProductAttributes.
     */
    public Observable<ProductAttributeResponse> loadAttributes() {
        Map<String, String> params = new ParamsBuilder()
                .put(getDefParams())
                .put("category_id", ProductManagerKt.productConfig().getCategoryId())
                .put("goods_id", ProductManagerKt.productConfig().getProductId())
                .build();
        return ApplicationServiceManager.getProductService().getProductAttribute(params);
    }

    /**
     * Saves a draft without required checks. With isSubmit false, updateRequestMap returns true
     * after the rebuild, so its result is not needed; it still throws if no session is loaded. The
     * parameters match those of addProduct.
     */
    public Observable<BaseResponse<JsonElement>> saveSketch(List<ProductAttribute> list) {
        updateRequestMap(false, list);
        Map<String, String> params = new ParamsBuilder()
                .put(getDefParams())
                .put(requestMap)
                .put("category_id", ProductManagerKt.productConfig().getCategoryId())
                .put("goods_id", ProductManagerKt.productConfig().getProductId())
                .build();
        // Logged under the same "addProduct" tag as submission.
        L.json("addProduct", JsonUtils.toJson(params));
        return ApplicationServiceManager.getProductService().saveProduct(params);
    }
}
