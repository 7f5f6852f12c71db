/*
 * Credentials and a project shared by several LogStore entries, each with its own endpoint.
 */
package com.solriro.common.alilog

internal class AliLogParameter(
    var accessKeyId: String, // 用户身份认证的AccessKey
    var accessKeySecret: String, // 用户身份认证的密钥
    var securityToken: String, // 授权用户日志服务操作权限的安全密钥
    var project: String, // 需要把日志写入的项目
    var logStores: List<LogStore>
)
