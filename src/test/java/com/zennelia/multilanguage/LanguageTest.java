package com.zennelia.multilanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.jcminarro.philology.Philology;
import com.jcminarro.philology.PhilologyRepository;
import com.jcminarro.philology.PhilologyRepositoryFactory;
import com.jcminarro.philology.ViewTransformer;
import com.jcminarro.philology.ViewTransformerFactory;
import com.zennelia.multilanguage.manager.LanguageManager;
import com.zennelia.multilanguage.utils.KeyWordHelperKt;
import com.zennelia.multilanguage.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Store;
import net.zennelia.admin.secret.SecretDoorActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * The app's texts in the chosen language: LanguageManager downloads the language file, keeps it
 * per locale, and the screens read their texts from it through Philology and ViewPump.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private Application app;
    private Store store;

    /**
     * The texts that the Flutter side handed over at the start are set aside: the screens then
     * read the texts downloaded for the locale (AppInitHelper.checkLanguage).
     */
    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        LanguageManager.setLanguageMap(Collections.emptyMap());
    }

    /**
     * LanguageManager, its storage and Philology are set up once a process: the next test starts
     * without a language and without stored texts.
     */
    @After
    public void tearDown() {
        for (Locale locale : new Locale[]{Locale.ENGLISH, Locale.UK, Locale.FRANCE, Locale.TRADITIONAL_CHINESE}) {
            LanguageManager.sharedPrefStringRepository.setStrings(KeyWordHelperKt.getSaveKeyWord(locale, ""), Collections.emptyMap());
            PreferenceUtil.commitString(KeyWordHelperKt.getSaveUtimeKeyWord(locale, ""), "0");
        }
        LanguageManager.INSTANCE.setListener(key -> {
        });
        LanguageManager.saveLanguage(new Locale(""));
        LanguageManager.setLanguageMap(Collections.emptyMap());
        Philology.INSTANCE.init(new PhilologyRepositoryFactory() {
            @Override
            public PhilologyRepository getPhilologyRepository(Locale locale) {
                return null;
            }
        }, new ViewTransformerFactory() {
            @Override
            public ViewTransformer getViewTransformer(View view) {
                return null;
            }
        });
    }

    @Test
    public void screensShowTheDownloadedLanguageAndSwitchingChangesIt() {
        addText("en", "secret_door_login", "Sign in", 100);
        addText("fr", "secret_door_login", "Se connecter", 100);

        assertEquals("", switchTo(Locale.ENGLISH));
        SecretDoorActivity door = Screens.launch(new Intent(app, SecretDoorActivity.class));
        assertEquals("Sign in", door.getLoginButton().getText().toString());

        assertEquals("", switchTo(Locale.FRANCE));
        door = Screens.launch(new Intent(app, SecretDoorActivity.class));
        assertEquals("Se connecter", door.getLoginButton().getText().toString());
    }

    @Test
    public void laterDownloadsBringOnlyChangedTextsAndKeepTheOthers() {
        addText("en", "secret_door_login", "Sign in", 100);
        addText("en", "secret_door_token", "Token", 100);
        switchTo(Locale.ENGLISH);

        JsonObject changed = store.table("language_string").first("key", "secret_door_login");
        changed.addProperty("value", "Log in");
        changed.addProperty("utime", 200);
        addText("en", "secret_door_change_server", "Server", 200);
        switchTo(Locale.ENGLISH);

        Map<String, String> stored = LanguageManager.sharedPrefStringRepository.getStrings("en-");
        assertEquals("Log in", stored.get("secret_door_login"));
        assertEquals("Token", stored.get("secret_door_token"));
        assertEquals("Server", stored.get("secret_door_change_server"));
    }

    @Test
    public void languageWithoutAFileFailsAndStoresNothing() {
        addText("en", "secret_door_login", "Sign in", 100);
        assertEquals("No language file for cht", switchTo(Locale.TRADITIONAL_CHINESE));
        assertTrue(LanguageManager.sharedPrefStringRepository.getStrings("zh-TW").isEmpty());
    }

    @Test
    public void untranslatedTextShowsItsKeyAndIsReported() {
        List<String> reported = new ArrayList<>();
        LanguageManager.INSTANCE.setListener(reported::add);
        addText("en", "secret_door_login", "Sign in", 100);
        // British English gets the English file
        switchTo(Locale.UK);

        SecretDoorActivity door = Screens.launch(new Intent(app, SecretDoorActivity.class));
        assertEquals("secret_door_change_server", door.getChangeEnvButton().getText().toString());
        assertTrue(reported.contains("secret_door_change_server"));
    }

    private void addText(String lang, String key, String value, long utime) {
        JsonObject row = new JsonObject();
        row.addProperty("project", "1");
        row.addProperty("lang", lang);
        row.addProperty("key", key);
        row.addProperty("value", value);
        row.addProperty("utime", utime);
        store.table("language_string").insert(row);
    }

    /**
     * As the language setting does: the locale is saved and its file downloaded. Returns "" on
     * success, else the failure's message.
     */
    private String switchTo(Locale locale) {
        String[] result = {null};
        LanguageManager.saveLanguage(locale);
        LanguageManager.refreshLanguageFromNet(new RefreshLanguageListener() {
            @Override
            public void refreshSuccess() {
                result[0] = "";
            }

            @Override
            public void refreshFailed(String msg) {
                result[0] = msg;
            }
        }, "");
        Screens.waitFor(() -> result[0] != null);
        return result[0];
    }
}
