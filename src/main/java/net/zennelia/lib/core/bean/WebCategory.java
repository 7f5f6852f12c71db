/*
 * Category entry whose fields are all held as strings, with int inputs converted by
 * String.valueOf. enable starts as 1 and selected as 0, while the constructor always overwrites
 * the auth default.
 */
package net.zennelia.lib.core.bean;

public class WebCategory {
    public static final int AUTH_REPLENISHMENT = 1;
    private String id;
    private String name;
    private String enable="1"; //默认全部true
    private String selected="0";
    private String auth = "1";

    /**
     * For example new WebCategory(17, name, AUTH_REPLENISHMENT) stores id as 17 and auth as 1,
     * both as text.
     */
    public WebCategory(long id, String name, int auth) {
        this.id = String.valueOf(id);
        this.name = name;
        this.auth = String.valueOf(auth);
    }

    public void setAuth(int auth) {
        this.auth = String.valueOf(auth);
    }

    public void setEnable(int enable) {
        this .enable = String.valueOf(enable);
    }

    public void setSelected(int selected) {
        this .selected = String.valueOf(selected);
    }

    public String getAuth() {
        return auth;
    }

    public String getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSelected() {
        return selected;
    }

}
