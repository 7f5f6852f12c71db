/*
 * Pauses Fresco's image pipeline while a RecyclerView is settling after a fling, and resumes it
 * once scrolling goes idle or the user is dragging.
 */
package net.zennelia.admin.widget.fresco.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoRecyclerScrollListener extends RecyclerView.OnScrollListener{

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if(newState!=RecyclerView.SCROLL_STATE_SETTLING)
            Fresco.getImagePipeline().resume();
        else
            Fresco.getImagePipeline().pause();
    }
}
