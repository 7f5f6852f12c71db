/*
 * Sorts a list of AttachmentBean into an Attachment with separate private and public PicVideoBean
 * lists. Each bean is routed by accessType and then by type. Image items point at a URL built from
 * the image name. Video items reuse the cover URL and carry the video id.
 */
package net.zennelia.admin.util

import com.solriro.alivideo.bean.Attachment
import com.solriro.alivideo.bean.PicVideoBean
import com.solriro.alivideo.bean.ShowType
import net.zennelia.lib.core.bean.AttachmentBean

class TransferUtils {

    companion object {
        /**
         * Items keep their input order within each target list. Both lists are set up before the
         * loop, so an empty origin returns an Attachment with two empty lists.
         */
        fun trans(origin: MutableList<AttachmentBean>): Attachment {
            val result = Attachment()
            result.privatePicVideoList = arrayListOf()
            result.publicPicVideoList = arrayListOf()
            for (bean in origin) {
                // A bean is dropped if its accessType is neither the private nor the public
                // category, or if its type is neither image nor video.
                if (bean.accessType == ResultBean.CATEGORY_PRIVATE) {
                    if (bean.type == ResultBean.TYPE_IMAGE) {
                        val itemBean = PicVideoBean(ShowType.PIC)
                        itemBean.id = bean.id
                        // The false argument is passed to getFixedImageUri unchanged, and the
                        // resulting URI is stored as a string.
                        itemBean.picUrl = ZenneliaUtil.getFixedImageUri(bean.imageName,false).toString()
                        result.privatePicVideoList?.add(itemBean)
                    } else if (bean.type == ResultBean.TYPE_VIDEO) {
                        val itemBean = PicVideoBean(ShowType.VIDEO)
                        itemBean.id = bean.id
                        // Videos take picUrl from coverUrl instead of building it from an image
                        // name, so picUrl here is whatever the bean already holds.
                        itemBean.picUrl = bean.coverUrl
                        itemBean.vid = bean.vid
                        result.privatePicVideoList?.add(itemBean)
                    }
                } else if (bean.accessType == ResultBean.CATEGORY_PUBLIC) {
                    if (bean.type == ResultBean.TYPE_IMAGE) {
                        val itemBean = PicVideoBean(ShowType.PIC)
                        itemBean.id = bean.id
                        itemBean.picUrl = ZenneliaUtil.getFixedImageUri(bean.imageName,false).toString()
                        result.publicPicVideoList?.add(itemBean)
                    } else if (bean.type == ResultBean.TYPE_VIDEO) {
                        val itemBean = PicVideoBean(ShowType.VIDEO)
                        itemBean.id = bean.id
                        itemBean.picUrl = bean.coverUrl
                        itemBean.vid = bean.vid
                        result.publicPicVideoList?.add(itemBean)
                    }
                }
            }

            return result
        }
    }
}
