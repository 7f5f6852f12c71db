package net.zennelia.lib.core.bean;

public class DebtDetailShareResponse extends Response {
    public String url;
    public String title;
    /**
     * Lines of the share text, joined by the caller.
     */
    public String[] content;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String[] getContent() {
        return content;
    }
}
