package net.zennelia.admin.util.rxBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import net.zennelia.admin.util.rxUtil.RxUtils;

/**
 * Screens talk to each other through RxBus: a posted event reaches the subscribers of its type, and a
 * sticky event also reaches a screen that subscribes later (the next screen reads what the previous
 * one left).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBusTest {

    private final List<Disposable> disposables = new ArrayList<>();

    @After
    public void tearDown() {
        for (Disposable d : disposables) d.dispose();
        RxBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void postReachesSubscribersOfItsTypeOnTheMainThread() {
        List<Integer> codes = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        disposables.add(RxUtils.receiverEvent(event -> codes.add(event.getEventCode())));
        disposables.add(RxBus.getDefault().toObservable().subscribe(all::add));

        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CUSTOMER_INFO, "c1"));
        RxBus.getDefault().post(new BaseEventSticky<>(Event.EVENT_STOCK_INFO, "s1"));
        shadowOf(Looper.getMainLooper()).idle();

        // The BaseEvent subscriber sees only the BaseEvent; the untyped one sees both
        assertEquals(List.of(Event.EVENT_CUSTOMER_INFO), codes);
        assertEquals(2, all.size());
    }

    @Test
    public void stickyEventReachesLaterSubscriberUntilRemoved() {
        RxBus.getDefault().postSticky(new BaseEventSticky<>(111, "old"));
        RxBus.getDefault().postSticky(new BaseEventSticky<>(111, "new"));

        List<Object> seen = new ArrayList<>();
        disposables.add(RxUtils.receiverStickyEvent(event -> seen.add(event.getData())));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest sticky event of a class is kept
        assertEquals(List.of("new"), seen);

        RxBus.getDefault().removeStickyEvent(BaseEventSticky.class);
        List<Object> late = new ArrayList<>();
        disposables.add(RxBus.getDefault().toObservableSticky(BaseEventSticky.class).subscribe(e -> late.add(e.getData())));
        assertTrue(late.isEmpty());

        RxBus.getDefault().post(new BaseEventSticky<>(112, "live"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("live"), late);
        assertEquals(List.of("new", "live"), seen);
    }
}
