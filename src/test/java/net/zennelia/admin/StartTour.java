package net.zennelia.admin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.UserApi;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.start.StartActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * The program's start (README): launches StartActivity as Android would and follows the app's own intents; for each
 * screen it prints the activity's name and saves a screenshot under target/screens/. On the login screen it logs in
 * with the account that the backend stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    @Test
    public void tour() throws Exception {
        JsonObject person = UserApi.addAccount(TestApp.store(), "+33-5550100", "secret1");
        JsonObject company = UserApi.addCompany(TestApp.store(), person, "Corner Shop", System.currentTimeMillis() / 1000 + 30 * 86400);
        // The tabs that the start-up answer lists for the home screen
        JsonArray menu = new JsonArray();
        for (String code : new String[]{"goods", "client", "finance", "more"}) {
            JsonObject item = new JsonObject();
            item.addProperty("code", code);
            menu.add(item);
        }
        JsonObject config = new JsonObject();
        config.add("bottom_menu", menu);
        company.add("app_config", config);

        Activity screen = Screens.launch(new Intent(TestApp.getContext(), StartActivity.class));
        for (int step = 1; ; step++) {
            System.out.println("screen " + step + ": " + screen.getClass().getName());
            Screens.screenshot(screen, step + "_" + screen.getClass().getSimpleName());
            if (screen instanceof MainActivity) {
                MainActivity main = (MainActivity) screen;
                Screens.waitFor(() -> main.tabs.getTabCount() == 4);
                Screens.screenshot(main, step + "_MainActivity_tabs");
                return;
            }
            if (screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.et_phone)).setText("5550100");
                ((EditText) screen.findViewById(R.id.et_pwd)).setText("secret1");
                Thread.sleep(600);
                screen.findViewById(R.id.btn_login).performClick();
            }
            screen = Screens.launch(Screens.nextStarted(screen));
        }
    }
}
