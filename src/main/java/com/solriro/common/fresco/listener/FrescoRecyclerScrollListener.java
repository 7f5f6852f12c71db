/*
 * Pauses the shared Fresco image pipeline while a RecyclerView is settling after a fling, and
 * resumes it in every other scroll state (idle or dragging). It is meant to be added to a
 * RecyclerView as its scroll listener.
 */
package com.solriro.common.fresco.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoRecyclerScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_SETTLING:
                Fresco.getImagePipeline().pause();
                break;
            default:
                Fresco.getImagePipeline().resume();
                break;
        }
    }
}
