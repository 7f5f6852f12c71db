/*
 * Displays one image in a Fresco view. getInstance stores the URL in the fragment's arguments
 * under IMG_URL. onViewCreated reads the URL back, loads it fitted to the view with a circular
 * progress drawable, and toggles the host's status and tool bars on each tap.
 */
package com.solriro.alivideo.ui.fragment

import android.os.Bundle
import android.view.View
import com.facebook.drawee.drawable.ScalingUtils
import com.solriro.alivideo.R
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.base.BaseFragment
import com.solriro.alivideo.ui.widget.fresco.CircleProgressDrawable
import com.solriro.alivideo.ui.widget.fresco.FrescoImageView

class ImageViewFragment : BaseFragment() {

    lateinit var detailImg: FrescoImageView


    var imgUrl: String? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_layout_image
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        detailImg = view.findViewById(R.id.fresco_img_detail)

        // The URL is read from arguments, which the framework keeps when it recreates the
        // fragment; a fragment not built by getInstance gets null here.
        imgUrl = arguments?.getString(IMG_URL)

        detailImg.loadView(imgUrl)
        detailImg.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        detailImg.hierarchy.setProgressBarImage(CircleProgressDrawable(context, 20))
        // The host must be a BaseActivity; with any other host this cast throws on click.
        detailImg.setOnClickListener { (activity as BaseActivity).reverseStatusAndToolBarShow() }
    }

    companion object {
        val IMG_URL = "img_url";
        fun getInstance(url: String): ImageViewFragment{
            val fragment = ImageViewFragment()
            val bundle = Bundle()
            bundle.putString(IMG_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }

}
