package net.zennelia.admin.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.util.rxBus.RxBus;

/**
 * The area code in front of the phone number is picked from the countries that the Flutter side
 * syncs, from the list or by searching it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountryPickTest {

    @Before
    public void setUp() {
        Accounts.loggedOut();
        // What Flutter's dataSync "country_array" hands over
        List<Map<String, Object>> countries = new ArrayList<>();
        countries.add(country(1, "DE", "Germany", "49"));
        countries.add(country(2, "FR", "France", "33"));
        countries.add(country(3, "IT", "Italy", "39"));
        Map<String, Object> sync = new HashMap<>();
        sync.put("data", countries);
        DataCenterManager.INSTANCE.updateObject("country_array", sync);
    }

    @After
    public void tearDown() {
        RxBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aCountryPickedFromTheListSetsTheAreaCode() {
        LoginActivity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));
        Accounts.tap(login.tvArea);
        Intent intent = Screens.nextStarted(login);
        assertEquals(CountrySelectActivity.class.getName(), intent.getComponent().getClassName());

        CountrySelectActivity select = Screens.launch(intent);
        Screens.screenshot(select, "country_select");
        assertEquals("Choose a country", select.toolBar.mTvTitle.getText().toString());
        // Sorted by the first letter: France, Germany, Italy, each row drawn in the list that fills the screen
        assertTrue(select.listView.getHeight() > 1000);
        assertEquals(3, select.listView.getChildCount());
        android.widget.TextView germany = select.listView.getChildAt(1).findViewById(R.id.item_title);
        assertEquals("Germany", germany.getText().toString());
        assertTrue(germany.isShown() && germany.getHeight() > 0);
        // A finger's tap on the row's name
        int[] at = new int[2];
        germany.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            select.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + 10, at[1] + germany.getHeight() / 2f, 0));
        }
        Screens.waitFor(() -> "+49".equals(login.tvArea.getText().toString()));
        assertTrue(select.isFinishing());
        assertEquals("49", DataManager.getInstance().getAreaCode());
    }

    @Test
    public void aCountryFoundByNameOrNumberSetsTheAreaCode() {
        LoginActivity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));
        Accounts.tap(login.tvArea);
        CountrySelectActivity select = Screens.launch(Screens.nextStarted(login));
        Accounts.tap(select.toolBar.mIvRight);
        Intent searchIntent = Screens.nextStarted(select);
        assertEquals(CountrySearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        CountrySearchActivity search = Screens.launch(searchIntent);
        search.etSearch.setText("9");
        Screens.waitFor(() -> search.listView.getVisibility() == View.VISIBLE);
        assertEquals(2, search.listView.getCount());
        search.etSearch.setText("ital");
        Screens.waitFor(() -> search.listView.getCount() == 1);
        search.listView.performItemClick(search.listView.getAdapter().getView(0, null, search.listView), 0, 0);
        Screens.waitFor(() -> "+39".equals(login.tvArea.getText().toString()));
        assertTrue(search.isFinishing());
        assertTrue(select.isFinishing());
    }

    private static Map<String, Object> country(long id, String key, String name, String areaCode) {
        Map<String, Object> country = new HashMap<>();
        country.put("id", id);
        country.put("key", key);
        country.put("name", name);
        country.put("area_code", areaCode);
        return country;
    }
}
