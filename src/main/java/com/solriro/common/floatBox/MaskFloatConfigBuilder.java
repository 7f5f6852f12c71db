/*
 * Holds the three inputs MaskFloatingBoxProcess.initFloatBox needs: the target view, an optional
 * config bean and a type meant to be a MaskFloatBoxType constant. Filled through the nested
 * Builder; fields left unset stay null or 0, and type 0 matches no case, so no content is applied.
 */
package com.solriro.common.floatBox;

import com.solriro.common.floatBox.bean.MaskFloatBean;

/**
 * 悬浮框配置
 */
public class MaskFloatConfigBuilder {
    private MaskFloatBean maskFloatBean;
    private int type;
    private FloatBoxView floatBoxView;

    /**
     * Copies the builder's fields once; this object has no setters.
     */
    public MaskFloatConfigBuilder(Builder builder){
        this.maskFloatBean = builder.maskFloatBean;
        this.type = builder.type;
        this.floatBoxView = builder.floatBoxView;
    }


    public FloatBoxView getFloatBoxView(){
        return this.floatBoxView;
    }

    public MaskFloatBean getMaskFloatBean(){
        return this.maskFloatBean;
    }

    public int getType(){
        return this.type;
    }

    public static class Builder {
        private FloatBoxView floatBoxView;
        private MaskFloatBean maskFloatBean;
        private int type;

        public Builder(){
        }

        public Builder setMaskFloatBean(MaskFloatBean maskFloatBean){
            this.maskFloatBean=maskFloatBean;
            return this;
        }

        /**
         * Not annotated with MaskFloatBoxType, so any int is accepted here.
         */
        public Builder setMaskType(int type) {
            this.type = type;
            return this;
        }

        public Builder setFloatBoxView(FloatBoxView floatBoxView) {
            this.floatBoxView = floatBoxView;
            return this;
        }


        public MaskFloatConfigBuilder build(){
            return new MaskFloatConfigBuilder(this);
        }

    }

}
