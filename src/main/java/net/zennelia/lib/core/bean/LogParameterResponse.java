package net.zennelia.lib.core.bean;

import com.solriro.common.alilog.AliLogParameter;

/**
 * The log service credentials (user/get_log_sts), arriving under "result".
 */
public class LogParameterResponse extends Response {
    private AliLogParameter result;

    public AliLogParameter getLogParameter() {
        return result;
    }
}
