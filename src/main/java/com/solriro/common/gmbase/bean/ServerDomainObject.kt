/*
 * Declares a string-valued GMBaseObject named "server_domain_object" plus two string constants.
 */
package com.solriro.common.gmbase.bean

import net.selderix.mcxd.gmbase.bean.GMBaseObject

class ServerDomainObject : GMBaseObject<String>("server_domain_object") {
    companion object {
        const val DATA_BOX = "databox"
        const val ORIGIN = "origin"
    }
}
