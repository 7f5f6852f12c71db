/*
 * Holds the settings for one session of the attached keyboard editor: panel texts, the digital
 * keyboard's config, an input provider, and three flags that decide what happens after a valid
 * confirm. Values are collected in the nested Builder, either through its chained setters or by
 * writing its public fields, and create copies them into a new config. AttachKeyBoardView.setData
 * reads the texts and the provider, and AttachKeyBoardViewActivity reads the keyboard config and
 * the flags. Anything not set stays null or false, so by default nothing closes and nothing is
 * cleared after a confirm.
 */
package net.zennelia.admin.widget.attachview;

import com.solriro.common.keyboard.DigitalKeyBoardConfig;

public class AttachKeyBoardConfig {

    private final String titleLeftContent;
    private final String hintContent;
    private final String titleRightContent;
    private final String editContent;
    private final String editHintContent;

    /**
     * When true, a valid confirm from the digital keyboard finishes the editor screen.
     */
    private boolean needCloseKeyBoard;

    /**
     * When true, a valid confirm from either the keyboard or the panel button empties the input
     * field.
     */
    private boolean needClearEditText;

    /**
     * When true, a valid confirm from the panel's right title button finishes the editor screen.
     */
    private boolean needCloseAttachView;

    private final IShopcartInputFiledProvider inputFiledProvider;
    /**
     * The activity passes this to DigitalKeyBoardView.setConfig; it is null when the builder never
     * set it.
     */
    private DigitalKeyBoardConfig keyBoardConfig = null;

    /**
     * Copies the builder's values as they are at this moment, so later builder changes don't reach
     * this config. The provider and keyboard config are object references, though, and those
     * objects stay shared.
     */
    public AttachKeyBoardConfig(Builder builder) {
        titleLeftContent = builder.titleLeftContent;
        hintContent = builder.hintContent;
        titleRightContent = builder.titleRightContent;
        editContent = builder.editContent;
        editHintContent = builder.editHintContent;
        keyBoardConfig = builder.keyBoardConfig;
        needCloseKeyBoard = builder.needCloseKeyBoard;
        needClearEditText = builder.needClearEditText;
        needCloseAttachView = builder.needCloseAttachView;
        inputFiledProvider = builder.inputFiledProvider;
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

    public IShopcartInputFiledProvider getInputFiledProvider() {
        return inputFiledProvider;
    }

    public DigitalKeyBoardConfig getKeyBoardConfig() {
        return keyBoardConfig;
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

    /**
     * Its fields are public, so callers may assign them directly as well as through the setters.
     */
    public static class Builder {
        public String titleLeftContent;
        public String hintContent;
        public String titleRightContent;
        public String editContent;
        public String editHintContent;
        public DigitalKeyBoardConfig keyBoardConfig;
        public boolean needCloseKeyBoard;
        public boolean needClearEditText;
        public boolean needCloseAttachView;
        public IShopcartInputFiledProvider inputFiledProvider;

        /**
         * Each call makes a new config from the current values, so one builder can produce several
         * configs in turn.
         */
        public AttachKeyBoardConfig create() {
            return new AttachKeyBoardConfig(this);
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

        public Builder setInputFieldProvider(IShopcartInputFiledProvider inputFiledProvider) {
            this.inputFiledProvider = inputFiledProvider;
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
