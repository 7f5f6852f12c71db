/*
 * Shows a search screen whose settings come from the shared SearchDataManager singleton; it loads
 * no pages itself, and its right title button posts an event on the RxBus and then closes the
 * screen.
 */
package net.zennelia.admin.module.search.abcdsearch;

import com.solriro.common.letterSearch.SearchActivity;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;

import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;

public class ChooseDataActivity  extends SearchActivity {
    @Override
    public void getData(int page) {

    }

    @Override
    public SearchConfig getConfig() {
        return SearchDataManager.getInstance().getConfig();
    }

    @Override
    public void rightTitleClick() {
        // The event is posted before finish(), so subscribers hear that the selection ended while
        // this screen is still alive.
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_FINISH_ORDER_TAG_SELECT));
        finish();
    }
}
