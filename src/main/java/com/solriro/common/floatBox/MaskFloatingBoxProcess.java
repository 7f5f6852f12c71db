/*
 * Picks the floating-box content for one view by type and applies it. The config is the caller's
 * MaskFloatBean or, if none, the built-in JSON parsed on each call. The type selects a fixed key
 * in either the client map or the product map. The chosen entry goes to the view's
 * initBoxWithBusiness, and text taps are forwarded to the caller's listener. Methods return this
 * for chaining.
 */
package com.solriro.common.floatBox;

import com.solriro.common.floatBox.bean.FloatBoxBean;
import com.solriro.common.floatBox.bean.MaskFloatBean;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.util.Map;

/**
 * 蒙层过程
 */
public class MaskFloatingBoxProcess {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MaskFloatingBoxProcess instance;

    /**
     * Default config with the same shape as MaskFloatBean: two maps keyed by entry name, each
     * entry giving a link, starting state, hide-link title, icon, hide-link flag and text. The
     * product entry differs from the client entries in its hide-link flag and starting state.
     */
    private String jsonStr = "{\n"+
            "  \"client_floating_box\": {\n"+
            "    \"binded_user\": {\n"+
            "      \"action_url\": \"https://air-web.example/mask-erp.html#/relation-yes\",\n"+
            "      \"default_scaling_state\": 1,\n"+
            "      \"hidden_btn_title\": \"隐藏\",\n"+
            "      \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n"+
            "      \"icon\": \"http://image-cdn.example/app-resource/configuration_center/mask/bxgj_icon_binded_user.png\",\n"+
            "      \"show_hidden_btn\": 1,\n"+
            "      \"text\": \"已关联云铺系统\",\n"+
            "      \"text_for_lang\": \"mask_binded_user_tips\"\n"+
            "    },\n"+
            "    \"detected_possible_user\": {\n"+
            "      \"action_url\": \"https://air-web.example/mask-erp.html#/relation-mn\",\n"+
            "      \"default_scaling_state\": 1,\n"+
            "      \"hidden_btn_title\": \"隐藏\",\n"+
            "      \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n"+
            "      \"icon\": \"http://image-cdn.example/app-resource/configuration_center/mask/bxgj_icon_detected_possible.png\",\n"+
            "      \"show_hidden_btn\": 1,\n"+
            "      \"text\": \"他可能在用云铺，点击邀请他与你联系\",\n"+
            "      \"text_for_lang\": \"mask_detected_maybe_possible_tips\"\n"+
            "    },\n"+
            "    \"undetected_client\": {\n"+
            "      \"action_url\": \"https://air-web.example/mask-erp.html#/relation-mn\",\n"+
            "      \"default_scaling_state\": 1,\n"+
            "      \"hidden_btn_title\": \"隐藏\",\n"+
            "      \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n"+
            "      \"icon\": \"http://image-cdn.example/app-resource/configuration_center/mask/bxgj_icon_undetected.png\",\n"+
            "      \"show_hidden_btn\": 1,\n"+
            "      \"text\": \"推荐他/她用云铺，一键导入进货单\",\n"+
            "      \"text_for_lang\": \"mask_undetected_client_tips\"\n"+
            "    },\n"+
            "    \"undetected_supplier\": {\n"+
            "      \"action_url\": \"https://air-web.example/mask-erp.html#/relation-mn\",\n"+
            "      \"default_scaling_state\": 1,\n"+
            "      \"hidden_btn_title\": \"隐藏\",\n"+
            "      \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n"+
            "      \"icon\": \"http://image-cdn.example/app-resource/configuration_center/mask/bxgj_icon_undetected.png\",\n"+
            "      \"show_hidden_btn\": 1,\n"+
            "      \"text\": \"推荐他/她用云铺，及时了解下游状态\",\n"+
            "      \"text_for_lang\": \"mask_undetected_supplier_tips\"\n"+
            "    }\n"+
            "  },\n"+
            "  \"product_floating_box\": {\n"+
            "    \"product_downstream_state\": {\n"+
            "      \"action_url\": \"https://air-web.example/mask-erp.html#/ds-trace\",\n"+
            "      \"default_scaling_state\": 2,\n"+
            "      \"hidden_btn_title\": \"隐藏\",\n"+
            "      \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n"+
            "      \"icon\": \"http://image-cdn.example/app-resource/configuration_center/mask/bxgj_icon_downstream_state.png\",\n"+
            "      \"show_hidden_btn\": 0,\n"+
            "      \"text\": \"查看下游状态\",\n"+
            "      \"text_for_lang\": \"mask_product_downstream_state\"\n"+
            "    }\n"+
            "  }\n"+
            "}";
    /**
     * Receives the link of the tapped text.
     */
    public interface MaskFloatingBoxListener{
        void actionUrlClick(String url);
    }

    public static MaskFloatingBoxProcess getInstance(){
        if (instance==null){
            instance=new MaskFloatingBoxProcess();
        }
        return instance;
    }

    /**
     * Maps each type to a map and a fixed key; the first four types read the client map, the fifth
     * the product map. Any other type returns null, which initBoxWithBusiness ignores.
     */
    private FloatBoxBean getFloatBoxBean(MaskFloatBean maskFloatBean, int type){
        FloatBoxBean bean = null;
        switch (type){
            case MaskFloatBoxType.BINDED_USER:
                bean = getRealFloatBoxBean(maskFloatBean.getClient_floating_box(),"binded_user");
                break;
            case MaskFloatBoxType.DETECTED_POSSIBLE_USER:
                bean = getRealFloatBoxBean(maskFloatBean.getClient_floating_box(),"detected_possible_user");
                break;
            case MaskFloatBoxType.UNDETECTED_CLIENT:
                bean = getRealFloatBoxBean(maskFloatBean.getClient_floating_box(),"undetected_client");
                break;
            case MaskFloatBoxType.UNDETECTED_SUPPLIER:
                bean = getRealFloatBoxBean(maskFloatBean.getClient_floating_box(),"undetected_supplier");
                break;
            case MaskFloatBoxType.PRODUCT_FLOATING_BOX:
                bean = getRealFloatBoxBean(maskFloatBean.getProduct_floating_box(),"product_downstream_state");
                break;
        }
        return bean;
    }

    /**
     * A null map or a missing key both yield null.
     */
    private FloatBoxBean getRealFloatBoxBean(Map<String,FloatBoxBean> floatBoxBeanMap,String key){
        if (floatBoxBeanMap==null){
            return null;
        }
        return floatBoxBeanMap.get(key);
    }


    /**
     * Returns at once, changing nothing, when the builder or its view is null.
     */
    public MaskFloatingBoxProcess initFloatBox(MaskFloatConfigBuilder builder,MaskFloatingBoxListener listener) {
        if (builder==null){
            return this;
        }
        if (builder.getFloatBoxView()==null){
            return this;
        }
        MaskFloatBean maskFloatBean = builder.getMaskFloatBean();
        if(maskFloatBean == null){
            maskFloatBean = JsonUtils.fromJson(jsonStr,MaskFloatBean.class);
        }

        FloatBoxBean bean = getFloatBoxBean(maskFloatBean,builder.getType());
        // Content is applied before the listener is replaced, and each call installs a new
        // listener on the view.
        builder.getFloatBoxView().initBoxWithBusiness(bean);
        builder.getFloatBoxView().setListener(new FloatBoxView.FloatViewListener() {
            @Override
            public void linkClick(String url) {
                if (listener!=null){
                    listener.actionUrlClick(url);
                }
            }

            @Override
            public void hiddenButtonClick() {

            }
        });
        return this;
    }


}
