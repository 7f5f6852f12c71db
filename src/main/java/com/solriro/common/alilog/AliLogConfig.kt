/*
 * Connection settings and credentials that AliLogManager passes into LogProducerConfig for one
 * client.
 */
package com.solriro.common.alilog

internal class AliLogConfig(
    var endpoint: String,
    var project: String,
    var logstore: String,
    var accesskeyid: String,
    var accesskeysecret: String,
    var securityToken: String
)
