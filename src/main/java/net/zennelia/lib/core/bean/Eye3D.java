package net.zennelia.lib.core.bean;

/**
 * A 3D model photo offered for recognition. checked is the local pick state.
 */
public class Eye3D {
    private String id;
    private String url;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
