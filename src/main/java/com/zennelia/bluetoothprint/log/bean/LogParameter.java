package com.zennelia.bluetoothprint.log.bean;

import java.io.Serializable;
import java.util.List;

/**
 * STS credentials of the print logs as the print config carries them: one project, several
 * logstores, each with its endpoint.
 */
public class LogParameter implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String project;
    private List<LogStoreBean> logStores;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getProject() {
        return project;
    }

    public List<LogStoreBean> getLogStores() {
        return logStores;
    }

    public static class LogStoreBean implements Serializable {
        private String endpoint;
        private String logStore;

        public String getEndpoint() {
            return endpoint;
        }

        public String getLogStore() {
            return logStore;
        }
    }
}
