/*
 * Carries the settings for an attached numeric input panel: title texts, the hint and initial text
 * of the input field, an input field provider, a background dim amount, an EditText and a keyboard
 * config. Values are gathered on the nested Builder, whose public fields can also be set directly,
 * and are copied once into a new config by create(). AttachKeyBoardView.setData reads the titles,
 * hint, edit text, edit hint and provider from it; the remaining values are only exposed through
 * the getters here.
 */
package com.solriro.common.keyboard.attachview;

import android.widget.EditText;

import com.solriro.common.keyboard.DigitalKeyBoardConfig;
import net.zennelia.admin.widget.attachview.IShopcartInputFiledProvider;

public class AttachKeyBoardConfig {
    private final boolean showInputMenu;
    private final String editContent;
    private final String editHintContent;
    /**
     * These three flags default to false unless set on the builder, and no setter here changes
     * them afterwards.
     */
    private boolean needCloseKeyBoard;
    private boolean needClearEditText;
    private boolean needCloseAttachView;
    private final String titleLeftContent;
    private final String hintContent;
    private final String titleRightContent;
    private final IShopcartInputFiledProvider inputFiledProvider;
    private final float backgroundDim;
    private final EditText inputEt;
    private DigitalKeyBoardConfig keyBoardConfig = null;
    private String title;
    private CharSequence content;

    /**
     * Copies each builder field, so later builder calls do not change this instance; objects such
     * as the EditText and provider are shared references, not copies.
     */
    public AttachKeyBoardConfig(Builder builder) {
        this.showInputMenu = builder.showInputMenu;
        this.inputEt = builder.inputEt;
        this.titleLeftContent = builder.titleLeftContent;
        this.hintContent = builder.hintContent;
        this.titleRightContent = builder.titleRightContent;
        this.editContent = builder.editContent;
        this.editHintContent = builder.editHintContent;
        this.keyBoardConfig = builder.keyBoardConfig;
        this.needCloseKeyBoard = builder.needCloseKeyBoard;
        this.needClearEditText = builder.needClearEditText;
        this.needCloseAttachView = builder.needCloseAttachView;
        this.inputFiledProvider = builder.inputFiledProvider;
        // Unboxes the builder's Float; a null passed to setBackgroundDim makes this line throw a
        // NullPointerException.
        this.backgroundDim = builder.backgroundDim;
        this.title = builder.title;
        this.content = builder.content;
    }

    public float getBackgroundDim() {
        return backgroundDim;
    }

    public CharSequence getContent() {
        return content;
    }

    public String getEditContent() {
        return editContent;
    }

    public String getEditHintContent() {
        return editHintContent;
    }

    public String getHintContent() {
        return hintContent;
    }

    public EditText getInputEt() {
        return inputEt;
    }

    /**
     * AttachKeyBoardView checks this provider's input type to decide whether the discount input
     * filters apply.
     */
    public IShopcartInputFiledProvider getInputFiledProvider() {
        return inputFiledProvider;
    }

    /**
     * Null when the builder's keyBoardConfig was never set.
     */
    public DigitalKeyBoardConfig getKeyBoardConfig() {
        return keyBoardConfig;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleLeftContent() {
        return titleLeftContent;
    }

    public String getTitleRightContent() {
        return titleRightContent;
    }

    public boolean isNeedClearEditText() {
        return needClearEditText;
    }

    public boolean isNeedCloseAttachView() {
        return needCloseAttachView;
    }

    public boolean isNeedCloseKeyBoard() {
        return needCloseKeyBoard;
    }

    public boolean isShowInputMenu() {
        return showInputMenu;
    }

    /**
     * Setters return the builder for chaining. Defaults are showInputMenu true and backgroundDim
     * 0.3; every other field starts null or false.
     */
    public static class Builder {
        public CharSequence content;
        public String editHintContent;
        public String editContent;
        /**
         * Boxed so the setter can take null, which fails when the config is created.
         */
        public Float backgroundDim = 0.3F;
        public IShopcartInputFiledProvider inputFiledProvider;
        public boolean needCloseAttachView;
        public boolean needClearEditText;
        public boolean showInputMenu = true;
        public boolean needCloseKeyBoard;
        public String titleRightContent;
        public String hintContent;
        public String titleLeftContent;
        public EditText inputEt;
        public DigitalKeyBoardConfig keyBoardConfig;
        public String title;

        /**
         * Each call builds a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public AttachKeyBoardConfig create() {
            return new AttachKeyBoardConfig(this);
        }

        public Builder setBackgroundDim(Float backgroundDim) {
            this.backgroundDim = backgroundDim;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setEditContent(String editContent) {
            this.editContent = editContent;
            return this;
        }

        public Builder setEditHintContent(String editHintContent) {
            this.editHintContent = editHintContent;
            return this;
        }

        public Builder setHintContent(String hintContent) {
            this.hintContent = hintContent;
            return this;
        }

        public Builder setInputEt(EditText view) {
            this.inputEt = view;
            return this;
        }

        public Builder setInputFieldProvider(IShopcartInputFiledProvider inputFieldProvider) {
            this.inputFiledProvider = inputFieldProvider;
            return this;
        }

        public Builder setKeyBoardConfig(DigitalKeyBoardConfig keyBoardConfig) {
            this.keyBoardConfig = keyBoardConfig;
            return this;
        }

        public Builder setNeedClearEditText(boolean needClearEditText) {
            this.needClearEditText = needClearEditText;
            return this;
        }

        public Builder setNeedCloseAttachView(boolean needCloseAttachView) {
            this.needCloseAttachView = needCloseAttachView;
            return this;
        }

        public Builder setNeedCloseKeyBoard(boolean needCloseKeyBoard) {
            this.needCloseKeyBoard = needCloseKeyBoard;
            return this;
        }

        public Builder setShowInputMenu(boolean showInputMenu) {
            this.showInputMenu = showInputMenu;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleLeftContent(String titleLeftContent) {
            this.titleLeftContent = titleLeftContent;
            return this;
        }

        public Builder setTitleRightContent(String titleRightContent) {
            this.titleRightContent = titleRightContent;
            return this;
        }
    }
}
