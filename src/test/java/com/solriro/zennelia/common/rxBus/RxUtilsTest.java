package com.solriro.zennelia.common.rxBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Events posted on the library bus reach subscribers on the main thread; sticky ones also reach
 * later subscribers of the sticky stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxUtilsTest {

    @Test
    public void postedEventReachesSubscriberWithCodeAndData() {
        List<BaseEvent<?>> received = new ArrayList<>();
        Disposable d = RxUtils.receiverEvent(received::add);

        RxBus.getInstance().post(new BaseEvent<>(999901, "item"));
        RxBus.getInstance().post("not an event");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(999901, received.get(0).getEventCode());
        assertEquals("item", received.get(0).getData());

        d.dispose();
        RxBus.getInstance().post(new BaseEvent<>(999902));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void stickyEventReachesLaterStickySubscriberOnly() {
        RxBus.getInstance().postSticky(new BaseEvent<>(20000));
        List<BaseEvent<?>> normal = new ArrayList<>();
        List<BaseEvent<?>> sticky = new ArrayList<>();
        Disposable a = RxUtils.receiverEvent(normal::add);
        Disposable b = RxUtils.receiverStickyEvent(sticky::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(normal.isEmpty());
        assertEquals(1, sticky.size());
        assertEquals(20000, sticky.get(0).getEventCode());
        a.dispose();
        b.dispose();
    }
}
