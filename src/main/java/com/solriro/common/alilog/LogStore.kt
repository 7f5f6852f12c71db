/*
 * Pairs one endpoint with one logstore name inside a project.
 */
package com.solriro.common.alilog

internal class LogStore(
    var endpoint: String,
    var logStore: String
)
