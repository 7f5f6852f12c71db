package net.zennelia.admin.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.testing.Screens;

/**
 * The hidden developer screen: a pasted token opens the main screen, and the server picker and
 * the Flutter debugger open as Flutter pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretDoorActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void pastedTokenOpensTheMainScreen() {
        SecretDoorActivity door = Screens.launch(new Intent(app, SecretDoorActivity.class));
        door.getTokenEditText().setText("  3f9a0c  ");
        door.getLoginButton().performClick();

        assertEquals("3f9a0c", DataCenterManager.INSTANCE.getUserDataObject().get("token"));
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(door).getComponent().getClassName());
        assertTrue(door.isFinishing());
    }

    @Test
    public void serverPickerAndDebuggerOpenAsFlutterPages() {
        SecretDoorActivity door = Screens.launch(new Intent(app, SecretDoorActivity.class));
        door.getChangeEnvButton().performClick();
        Intent picker = Screens.nextStarted(door);
        assertEquals(FlutterContainerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("/server-address", picker.getStringExtra(FlutterBoostActivity.EXTRA_URL));

        door.getFlutterTestButton().performClick();
        assertEquals("/debugger", Screens.nextStarted(door).getStringExtra(FlutterBoostActivity.EXTRA_URL));
    }
}
