package net.zennelia.lib.core.bean;

/**
 * Where the PDF of a document can be downloaded, and the name to save it under.
 */
public class McStatementOrderPdfResponse extends Response {
    public String url;
    public String file_name;

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return file_name;
    }
}
