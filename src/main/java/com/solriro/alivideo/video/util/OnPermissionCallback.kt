/*
 * Names BaseRequestCallback for permission results and adds no behavior.
 */
package com.solriro.alivideo.video.util

abstract class OnPermissionCallback<T : Any> : BaseRequestCallback<T>()
