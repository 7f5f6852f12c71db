package net.zennelia.lib.core.bean;

import java.util.List;
import java.util.Map;

/**
 * The 1688 recognition of a goods photo.
 */
public class IdentificationResponse extends Response {
    private AliAttribute data;

    public AliAttribute getData() {
        return data;
    }

    public static class AliAttribute {
        private String recogniseID;
        private String articleNumber;
        private String categoryID;
        private String fullName;
        private List<EyeAttribute> attributes;
        /**
         * Attribute type ("color", "size", "year" ...) to the attributeID that carries it.
         */
        private Map<String, String> attr_map;

        public String getRecogniseID() {
            return recogniseID;
        }

        public String getArticleNumber() {
            return articleNumber;
        }

        public String getCategoryID() {
            return categoryID;
        }

        public String getFullName() {
            return fullName;
        }

        public List<EyeAttribute> getAttributes() {
            return attributes;
        }

        public Map<String, String> getAttr_map() {
            return attr_map;
        }
    }
}
