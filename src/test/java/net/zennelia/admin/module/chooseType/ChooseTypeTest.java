package net.zennelia.admin.module.chooseType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import com.google.gson.JsonObject;

import net.zennelia.admin.R;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.customer.CustomerInfoActivity;
import net.zennelia.admin.module.customer.CustomerEditActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.CustomerInfoBean;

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

    @Test
    public void aNewCustomersTypeIsPickedFromTheEditorsTypeRowAndKept() throws ReflectiveOperationException {
        // plugin 134 lets a new customer's type be changed
        LoggedIn login = LoggedIn.shop();
        login.plugin(134, new JsonObject());
        CustomerEditActivity edit = Screens.launch(new Intent(ApplicationProvider.getApplicationContext(), CustomerEditActivity.class));
        View row = tagged(edit.getWindow().getDecorView(), 2);
        row.performClick();
        ChooseTypeActivity choose = Screens.launch(Screens.nextStarted(edit));
        // the choice reads in words: its title, the two types and the internal one's note; the current one ticked
        assertEquals("Customer type", choose.toolbar.mTvTitle.getText().toString());
        View first = choose.recyclerView.getChildAt(0), second = choose.recyclerView.getChildAt(1);
        assertEquals("Customer", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(first.findViewById(R.id.image).getWidth() > 0);
        assertEquals("Internal customer", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Its orders print the transfer code", ((TextView) second.findViewById(R.id.tv_hint)).getText().toString());
        second.performClick();
        Screens.waitFor(choose::isFinishing);
        Screens.waitFor(() -> "Internal customer".equals(((TextView) tagged(edit.getWindow().getDecorView(), 2).findViewById(R.id.tv_content)).getText().toString()));

        // Named and saved, then reopened from its card: still internal
        RecyclerView form = edit.findViewById(R.id.list);
        for (int i = 0; i < form.getChildCount(); i++) {
            TextView title = form.getChildAt(i).findViewById(R.id.text1);
            if (title != null && edit.getString(R.string.Name).contentEquals(title.getText())) {
                ((TextView) form.getChildAt(i).findViewById(R.id.text2)).setText("Ann");
            }
        }
        edit.onSaveClick();
        Screens.waitFor(edit::isFinishing);
        JsonObject stored = TestApp.store().table("customer").first("company_id", login.companyId);
        JsonObject listed = new JsonObject(); // as the customers list hands it over
        for (String field : new String[]{"id", "name", "type"}) {
            listed.add(field, stored.get(field));
        }
        pastDoubleTap();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onCustomerClick(host, GsonUtils.getInstance().jsonToBean(listed.toString(), CustomerInfoBean.class), "", 0);
        CustomerInfoActivity card = Screens.launch(Screens.nextStarted(host));
        card.onModifyClick();
        CustomerEditActivity again = Screens.launch(Screens.nextStarted(card));
        Screens.waitFor(() -> again.mDKToolbar.mIvRight.isEnabled());
        assertEquals("Internal customer", ((TextView) tagged(again.getWindow().getDecorView(), 2).findViewById(R.id.tv_content)).getText().toString());
        // turned back into a plain customer on the edit, saved
        tagged(again.getWindow().getDecorView(), 2).performClick();
        ChooseTypeActivity plain = Screens.launch(Screens.nextStarted(again));
        plain.recyclerView.getChildAt(0).performClick();
        Screens.waitFor(() -> "Customer".equals(((TextView) tagged(again.getWindow().getDecorView(), 2).findViewById(R.id.tv_content)).getText().toString()));
        pastDoubleTap();
        again.onSaveClick();
        Screens.waitFor(again::isFinishing);
        assertEquals("0", stored.get("extend_type").getAsString());
    }

    /** Waits out the app's double-tap guard (AndroidUtil.isFastDoubleClick) after the last tap. */
    private static void pastDoubleTap() throws ReflectiveOperationException {
        java.lang.reflect.Field last = net.zennelia.admin.util.AndroidUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        long at = last.getLong(null);
        Screens.waitFor(() -> System.currentTimeMillis() - at > 500);
    }

    /** The editor's row tagged with this section id. */
    private static View tagged(View view, int section) {
        if (Integer.valueOf(section).equals(view.getTag())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tagged(((ViewGroup) view).getChildAt(i), section);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
