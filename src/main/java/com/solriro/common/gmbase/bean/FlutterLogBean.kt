/*
 * Carries one log entry as plain strings, with a console flag defaulting to "1" and companion
 * constants holding level codes.
 */
package com.solriro.common.gmbase.bean

class FlutterLogBean(
    var level: String,
    var data: String,
    var tag: String,
    var isPrintConsole: String = "1") {
  companion object {
    const val ERROR = "e"
    const val WARNING = "w"
    const val DEBUG = "d"
    const val INFO = "i"
    const val VERBOSE = "v"
    const val WHAT_TERRIBLE_FAILURE = "wtf"
    const val PRODUCT = "p"
  }
}
