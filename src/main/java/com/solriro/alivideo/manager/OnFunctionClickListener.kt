/*
 * Callbacks that showOperationList fires for each of its four menu choices.
 */
package com.solriro.alivideo.manager

interface OnFunctionClickListener {
    fun onTakePhotoClick()
    fun onChooseFromPhotoAlbumClick()

    fun onTakeVideoClick()
    fun onChooseFromVideoAlbumClick()
}
