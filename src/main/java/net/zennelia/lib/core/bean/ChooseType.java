package net.zennelia.lib.core.bean;

/**
 * One row of ChooseTypeActivity. The list goes there as JSON, so the fields are its keys.
 */
public class ChooseType {
    private String name;
    private String hint;
    private boolean checked;
    private String code;

    public ChooseType(String name, String hint, boolean checked) {
        this(name, hint, checked, null);
    }

    public ChooseType(String name, String hint, boolean checked, String code) {
        this.name = name;
        this.hint = hint;
        this.checked = checked;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getCode() {
        return code;
    }
}
