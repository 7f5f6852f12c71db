package net.zennelia.admin.module.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Json;
import backend.Store;
import backend.UserApi;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/** What the account tests share: people in the stand-in, their logins, and taps as a user makes them. */
final class Accounts {

    static final String PHONE = "+33-5550100";
    static final String PASSWORD = "secret1";

    private Accounts() {
    }

    /** No login is left from an earlier test: the app starts logged out. */
    static void loggedOut() {
        DataManager.getInstance().onLogout(true);
    }

    static JsonObject person(String phone, String password) {
        return UserApi.addAccount(TestApp.store(), phone, password);
    }

    static JsonObject company(JsonObject person, String name) {
        return UserApi.addCompany(TestApp.store(), person, name, System.currentTimeMillis() / 1000 + 30 * 86400);
    }

    /** The app holds the person's account login, as after logging in on LoginActivity. */
    static void accountLogin(JsonObject person) {
        String key = TestApp.store().newToken(Store.ACCOUNT_KEY, Json.number(person, "id", 0));
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token", key);
    }

    static String accountKey() {
        return DataManager.getInstance().getAccountKey();
    }

    /** A tap after the app's double-tap guard (500 ms) has passed. */
    static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        Screens.waitFor(() -> true);
    }

    /** The AppCompat alert the app showed last, or null while the last dialog is none (a progress dialog, say). */
    static AlertDialog dialog() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Lets the main thread's clock run on, for what a screen posts with a delay. */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the list's rows (header rows left out), in the order shown. */
    static List<String> rowTexts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
