/*
 * Declares a single no-argument callback that its implementers answer with a Boolean.
 */
package com.solriro.alivideo.ui.base

interface IActivityBackPressed {
    fun onActivityBackPressed(): Boolean
}
