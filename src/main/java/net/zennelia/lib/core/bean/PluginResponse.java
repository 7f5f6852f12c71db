/*
 * A Response subtype whose info field holds the Plugin list that getPlugins returns as is.
 */
package net.zennelia.lib.core.bean;

import com.solriro.common.gmbase.bean.Plugin;

import java.util.List;

public class PluginResponse extends Response {
    public List<Plugin> info;

    public List<Plugin> getPlugins(){
        return info;
    }

}
