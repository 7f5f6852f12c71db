/*
 * Response whose info object wraps the BuhuobaoPackage list, reached as info.list; either level
 * may be null.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class BuhuobaoPackagesResponse extends Response {
    
    public Result info;

    public static class Result {
        public List<BuhuobaoPackage> list;
    }

}
