/*
 * Bridges Flutter method-channel calls to Android contacts, gallery images and permission results,
 * all answered through the single stored `result`, which a caller sets with the
 * GmUtilsDeleagete(result) method first. Contacts are read into `list` on the calling thread,
 * either directly through sendAddress or after the contacts permission callback reports a grant.
 * Gallery paths are gathered on a worker thread, stored in `path`, and handed back through
 * `handle`, which then replies. Permission statuses for PERMISSION_CODE accumulate in
 * requestResults, and the whole map is sent back.
 */
package com.example.gm_utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import android.provider.ContactsContract
import android.provider.MediaStore
import com.example.gm_utils.permission.PermissionConstants
import com.example.gm_utils.permission.PermissionUtils
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.TreeMap

class GmUtilsDeleagete(
    val activity: Activity
) : PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {
    /**
     * Keyed by the code from PermissionUtils.parseManifestName, so a repeated code keeps only the
     * latest status string.
     */
    lateinit var requestResults: MutableMap<Int, String>
    /**
     * getAddress sets this to null after reporting an error, so the success call that follows it
     * in sendAddress or the permission callback is skipped.
     */
    var result: MethodChannel.Result? = null
    val APP_READCONTACTS_PERMISSIONS: Int = 1
    val HANDLER_MSG: Int = 999
    var list: ArrayList<TreeMap<String, String>> = arrayListOf()
    var path: ArrayList<String> = arrayListOf()
    /**
     * Bound to the looper of the thread that built this object, so the image reply is sent from
     * that thread rather than the worker. Returning false lets Handler.handleMessage run as well.
     */
    val handle: Handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.arg1 == HANDLER_MSG) {
                result?.success(path)
            }
            return false
        }

    })

    /**
     * inSampleSize 2 halves each dimension, so a 4000x3000 file decodes to 2000x1500. A missing
     * file or a failed decode returns null.
     */
    fun pathToBitmap(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val stream = BufferedInputStream(FileInputStream(path))
            val options: BitmapFactory.Options = BitmapFactory.Options()
            options.inSampleSize = 2
            bitmap =
                BitmapFactory.decodeStream(stream, null, options
                )
            stream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    private fun bitmapByteArray(bitmap: Bitmap): ByteArray? {
        try {
            val out = ByteArrayOutputStream()
            // Quality 80 of 100, so the bytes are lossy JPEG even when the source bitmap came from
            // a PNG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            return out.toByteArray()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 调用系统api 实现通讯录读取
     * */
    private fun getAddress(activity: Activity) {
        // Cleared first so repeated reads do not append duplicate entries to the shared list.
        list.clear()
        try {
            val cReadContacts = activity.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, null
            )
            // `use` closes the cursor even if reading a row throws.
            if (cReadContacts != null) cReadContacts.use {
                while (cReadContacts.moveToNext()) {

                    val tm = TreeMap<String, String>()
                    // If the column is absent, getColumnIndex gives -1 and getString throws. The
                    // catch below turns this into a Flutter error.
                    val name =
                        cReadContacts.getString(cReadContacts.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                    tm.put("name", name)
                    val phoneNumber =
                        cReadContacts.getString(cReadContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    tm.put("phoneNumber", phoneNumber)
                    list.add(tm)
                }
            }
        } catch (e: Exception) {
            result?.error("-1", "读取通讯录出错 ${e.message}", null)
            result = null
        }

    }

    /**
     * 获取所有相册中的jpg和png图片
     * */
    fun getImages(activity: Activity) {
        // The query runs off the calling thread, and `handle` delivers the finished list.
        Thread() {
            //1，获取图片的路径和id
            val images_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // 只查询jpeg和png的图片
            val projection = arrayOf(
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME
            )
            val slist: MutableList<String> = mutableListOf()

            val cursor = activity.contentResolver.query(
                images_uri, projection, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", arrayOf("image/jpeg", "image/png"), MediaStore.Images.Media.DATE_MODIFIED + " desc"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) //文件路径
                    val displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)) //文件名称
                    println("displayName--------${displayName}")
                    // Rebuilds the path from DATA's parent folder plus DISPLAY_NAME. For example,
                    // DATA /sdcard/DCIM/a.jpg with name a.jpg yields /sdcard/DCIM/a.jpg.
                    slist.add(File(path).parentFile.absolutePath+"/"+displayName)
                }
                cursor.close()
            }
            // mutableListOf returns an ArrayList, so this cast succeeds.
            this.path = slist as ArrayList<String>
            val msg = Message();
            msg.arg1 = (HANDLER_MSG)
            handle.sendMessage(msg)
        }.start()

    }

    /**
     * An ordinary method, not a constructor. It must be called before any reply, or every
     * result?.success is skipped.
     */
    fun GmUtilsDeleagete(result: MethodChannel.Result) {
        this.result = result
    }

    /**
     * 重构申请权限的的回调
     * */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ): Boolean {
        if (requestCode == APP_READCONTACTS_PERMISSIONS) {
            // Only the first grant result is checked. An empty array counts as a refusal.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请成功，读取通讯录
                getAddress(activity)
                result?.success(list)

            } else {
                //申请失败
                result?.error("-1", "未授权", null)
            }
            return false
        } else if (requestCode == PermissionConstants.PERMISSION_CODE) {
            val len = permissions.size
                // Indexes grantResults with the same i, so each permission is paired with its own
                // grant result.
                for (i in 0 until len){
                    val name = permissions[i]
                    val grantResult: Int = grantResults[i]
                    val code = PermissionUtils.parseManifestName(name)
                    val status = PermissionUtils.toPermissionStatus(activity, name, grantResult)
                    // requestResults must be assigned before a PERMISSION_CODE callback, or the lateinit
                    // access throws.
                    requestResults.put(code, status)
                }
    // Sends the whole map, including entries from earlier requests, since it is never cleared.
    result?.success(requestResults)
            return false
        }
        return false
    }


    /**
     * No activity result is handled. Returning false leaves each one to other listeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    /**
     * 调用系统api 获取通讯录列表示并发送到flatter端
     * */
    fun sendAddress() {
        // Reads contacts without checking the permission here; a failure reports an error and then
        // skips the success reply.
        getAddress(activity)
        result?.success(list)
    }

}
