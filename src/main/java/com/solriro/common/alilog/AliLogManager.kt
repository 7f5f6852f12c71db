/*
 * Keeps one SLS LogProducerClient per log type and builds log records for them. createClient must
 * run for a type before sendLog does anything for that type, and a second createClient call for
 * the same type keeps the first client. Each sendLog copies the shared baseMap fields into the
 * record. Only if a client exists does it then add device info and the bean's fields and queue the
 * record. The producer's send callback prints each result and notifies the listener on success.
 */
package com.solriro.common.alilog

import android.content.Context
import android.os.Build

import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerResult
import com.solriro.zennelia.common.utils.JsonUtils

internal object AliLogManager {
    /**
     * Keyed by the type string that is passed to createClient and sendLog.
     */
    val logMap = mutableMapOf<String, LogProducerClient>()

    /**
     * Fields added to every record. setBaseInfo replaces this map as a whole and does not merge
     * it.
     */
    var baseMap: Map<String, Any> = mutableMapOf()

    private val mobileDeviceInfo: String
        get() = "手机品牌: ${Build.BRAND}\n" +
                "手机型号: ${Build.MODEL}\n" +
                "API版本: ${Build.VERSION.SDK_INT}\n" +
                "系统版本: ${Build.VERSION.RELEASE}"

    fun createClient(
        context: Context,
        logConfig: AliLogConfig,
        type: String,
        listener: LogSuccessListener?
    ) {
        // The early return keeps an existing client, so a new config or listener for a type that
        // is already known is ignored.
        if (logMap[type] != null) return
        logMap[type] = createClient(context, type, logConfig, listener)
    }

    fun sendLog(bean: Any, type: String) {
        val log = Log()
        val client = logMap[type]
        if (baseMap.isNotEmpty()) {
            for ((key, value) in baseMap) {
                // Strings go in as they are; any other value goes through JsonUtils.toJson first.
                if (value is String) {
                    log.putContent(key, value)
                } else {
                    log.putContent(key, JsonUtils.toJson(value))
                }
            }
        }
        // Without a client for this type, the record is built and then dropped, so sending to an
        // unregistered type does nothing visible.
        if (client != null) {
            log.putContent("phoneInfo", mobileDeviceInfo)
            // A Map bean is flattened into one field per entry; any other bean becomes a single
            // content field.
            if (bean is Map<*, *>) {
                val map: Map<String, String> = JsonUtils.bean2Map(bean)
                for ((key, message) in map) {
                    log.putContent(key, JsonUtils.toJson(message))
                }
            } else {
                log.putContent("content", JsonUtils.toJson(bean))
            }
            client.addLog(log, 1)
        }
    }

    /**
     * Stores the reference, so later changes to a mutable map passed here show up in later
     * records.
     */
    fun setBaseInfo(map: Map<String, Any>) {
        this.baseMap = map
    }


    /**
     * Unlike the public overload, this one always builds a new client and does not touch logMap.
     */
    private fun createClient(
        context: Context,
        type: String,
        config: AliLogConfig,
        listener: LogSuccessListener?
    ): LogProducerClient {
        // The cache path below puts each type in its own directory under filesDir. For example,
        // type "play" gives filesDir/play/log.dat, so clients of different types do not share a
        // file.
        val producerConfig = LogProducerConfig(
            context,
            config.endpoint,
            config.project,
            config.logstore,
            config.accesskeyid,
            config.accesskeysecret,
            config.securityToken
        )
        producerConfig.setTopic("test_topic") // 设置日志标记
        producerConfig.addTag("test", "test_tag") // 设置日志标签
        // 大小、数量、时间阈值达到任意一个时，发送日志
        // 发送日志大小的阈值
        producerConfig.setPacketLogBytes(1024 * 1024)
        // 发送日志数量的阈值
        producerConfig.setPacketLogCount(1024)
        // 发送日志时间间隔
        producerConfig.setPacketTimeout(3000)
        // 日志缓存最大阈值
        producerConfig.setMaxBufferLimit(64 * 1024 * 1024)
        // 发送日志并发数
        producerConfig.setSendThreadCount(1)
        // 断点续传：不开启
        producerConfig.setPersistent(0)
        // 日志缓存路径
        producerConfig.setPersistentFilePath("${context.filesDir}/$type/log.dat")
        // 是否在每次写入后调用 fsync，开启
        producerConfig.setPersistentForceFlush(1)
        // 最多产生多少个文件
        producerConfig.setPersistentMaxFileCount(10)
        // 每个缓存文件的大小，单位byte
        producerConfig.setPersistentMaxFileSize(1024 * 1024)
        // 本地缓存的日志数量
        producerConfig.setPersistentMaxLogCount(64 * 1024)
        // 建立连接的超时时间
        producerConfig.setConnectTimeoutSec(10)
        // 每次发送日志的超时时间
        producerConfig.setSendTimeoutSec(10)
        // 销毁的延迟时间
        producerConfig.setDestroyFlusherWaitSec(2)
        // 销毁的延迟时间
        producerConfig.setDestroySenderWaitSec(2)
        // 发送日志的压缩方式
        producerConfig.setCompressType(1)
        // 同步时间戳的阈值
        producerConfig.setNtpTimeOffset(3)
        // 缓存的日志如果超过这个最长时间，则会被丢弃
        producerConfig.setMaxLogDelayTime(7 * 24 * 60 * 60)
        // 本地时间和缓存日志的时间大于这个阈值，则会被丢弃
        producerConfig.setDropDelayLog(0)
        // 服务端时间和缓存日志的时间大于这个阈值，则会被丢弃
        producerConfig.setDropUnauthorizedLog(0)
        // 日志的回调
        return LogProducerClient(producerConfig) {
            // Runs for each send result the producer reports, not once per sendLog call.
            resultCode,
            rawBuffer,
            logCount,
            sizeInByte,
            errorCode ->
            val result = LogProducerResult.fromInt(resultCode)
            System.out.printf(
                "%s %s %s %s %s%n",
                result,
                rawBuffer,
                logCount,
                sizeInByte,
                errorCode
            )
            // Only OK results reach the listener; other results are just printed.
            if (result.isLogProducerResultOk) {
                listener?.onSuccess()
            }
        }
    }
}
