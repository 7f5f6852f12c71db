/*
 * Requests runtime permissions through RxPermissions and delivers the result to an
 * OnPermissionCallback<Boolean>. When both the device and the app's target SDK are Android 13 or
 * newer, storage permissions are first rewritten to the media permissions. Other permission lists
 * pass through unchanged. A context that matches neither branch throws a RuntimeException.
 */
package com.solriro.alivideo.video.util

import android.Manifest
import android.content.Context
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.tbruyelle.rxpermissions2.RxPermissions

object RxPermissionUtil {
    fun requestPermission(
        context: Context, onPermissionCallback: OnPermissionCallback<Boolean>, vararg permissions: String
    ) {
        // Example: on Android 13 with target 33, [CAMERA, READ_EXTERNAL_STORAGE] becomes [CAMERA,
        // READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO].
        val requestPermissions = if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
            permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            // 安卓 13 及以上，存储权限改为申请媒体权限
            if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= VERSION_CODES.TIRAMISU
            ) {
                var base = permissions.toMutableList()
                if (base.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    base.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                if (base.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    base.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                base.add(Manifest.permission.READ_MEDIA_IMAGES)
                base.add(Manifest.permission.READ_MEDIA_VIDEO)
                base.add(Manifest.permission.READ_MEDIA_AUDIO)
                base.toTypedArray()
            } else {
                permissions
            }
        } else {
            permissions
        }
        // request() emits a single Boolean, which is true only if every requested permission was
        // granted.
        when (context) {
            is FragmentActivity -> {
                RxPermissions(context).request(*requestPermissions)
                    .subscribe(onPermissionCallback)
            }

            is Fragment -> {
                RxPermissions(context).request(*requestPermissions)
                    .subscribe(onPermissionCallback)
            }

            else -> {
                throw RuntimeException("RxPermissionUtil >> requestPermission >> context error")
            }
        }
    }
}
