package net.zennelia.admin.module.chooseType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import net.zennelia.admin.R;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;

/** Picking a customer type from the list the customer editor hands over. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseTypeTest {

    @Test
    public void thePickedRowIsSentUnderTheCallersCode() throws Exception {
        List<Object> picked = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(BaseEvent.class).subscribe(event -> {
            if (event.getEventCode() == 4711) {
                picked.add(event.getData());
            }
        });
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChooseTypeActivity.class)
                .putExtra(ChooseTypeActivity.FROM_DATA, "[{\"name\":\"Retail\"},{\"name\":\"Wholesale\",\"checked\":true}]")
                .putExtra(ChooseTypeActivity.TITLE, "Customer type")
                .putExtra(ChooseTypeActivity.EVENT_CODE, 4711);
        ChooseTypeActivity choose = Screens.launch(intent);
        Screens.screenshot(choose, "choose_type");
        // Both rows are drawn with their names
        assertEquals(2, choose.recyclerView.getChildCount());
        TextView second = choose.recyclerView.getChildAt(1).findViewById(R.id.tv_name);
        assertTrue(second.getHeight() > 0);
        assertEquals("Wholesale", second.getText().toString());
        choose.recyclerView.getChildAt(1).performClick();
        Screens.waitFor(() -> !picked.isEmpty());
        assertEquals(List.of(1), picked);
        assertTrue(choose.isFinishing());
        subscription.dispose();
    }
}
