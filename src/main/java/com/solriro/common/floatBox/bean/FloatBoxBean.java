/*
 * Carries display settings for one floating box: icon, text, action URL, a hidden-button title and
 * two integer flags. The boolean getters turn the flags into true or false, so callers never see
 * the raw codes.
 */
package com.solriro.common.floatBox.bean;

public class FloatBoxBean {


    private String icon;
    private int show_hidden_btn;
    private String hidden_btn_title;
    private int default_scaling_state;
    private String text;
    private String action_url;

    public String getAction_url() {
        return action_url;
    }

    /**
     * True only when the stored code is exactly 2; 0, 1 or any other value gives false.
     */
    public boolean getDefaultScalingState() {
        return default_scaling_state == 2;
    }

    public String getHiddenBtnTitle() {
        return hidden_btn_title;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * True only when the stored code is exactly 1, so 0 or 2 gives false.
     */
    public boolean getShowHiddenBtn() {
        return show_hidden_btn == 1;
    }

    public String getText() {
        return text;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public void setDefault_scaling_state(int default_scaling_state) {
        this.default_scaling_state = default_scaling_state;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShow_hidden_btn(int show_hidden_btn) {
        this.show_hidden_btn = show_hidden_btn;
    }

    public void setText(String text) {
        this.text = text;
    }
}
