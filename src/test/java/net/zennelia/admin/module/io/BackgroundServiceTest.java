package net.zennelia.admin.module.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import backend.Store;
import backend.UserApi;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * The background service: an image uploaded for the profile, and the new app version downloaded
 * and installed only when it is signed like the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
    }

    @Test
    public void profileImageIsUploadedInTheBackground() throws IOException {
        JsonObject account = UserApi.addAccount(store, "+1-5550100", "secret");
        // Logged in as the app keeps it after a login (AccountCenterPresenter)
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token", store.newToken(Store.ACCOUNT_KEY, account.get("id").getAsLong()));
        File image = new File(app.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }

        // As the profile screen does with the cropped picture
        BackgroundService.upload(app, image, "account");
        run(shadowOf(app).getNextStartedService());

        Screens.waitFor(() -> store.table("upload").size() == 1);
        JsonObject upload = store.table("upload").all().get(0);
        assertEquals("account", upload.get("for").getAsString());
        assertEquals("avatar.jpg", upload.get("file_name").getAsString());
        assertEquals(5, upload.get("size").getAsInt());
    }

    @Test
    public void appVersionNotSignedLikeTheAppIsNotInstalled() {
        JsonObject apk = new JsonObject();
        apk.addProperty("name", "zennelia-2.66.0.apk");
        apk.addProperty("content_type", "application/vnd.android.package-archive");
        apk.addProperty("data", Base64.getEncoder().encodeToString("not a signed package".getBytes()));
        store.table("file").insert(apk);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        run(new Intent(app, BackgroundService.class).setAction("app.version")
                .putExtra("url", TestApp.backend().url() + "file/download?name=zennelia-2.66.0.apk"));

        String failed = app.getString(R.string.update_failed_try_latter);
        Screens.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        File downloaded = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "zennelia.apk");
        assertEquals("not a signed package".length(), downloaded.length());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void run(Intent start) {
        Robolectric.buildService(BackgroundService.class, start).create().startCommand(0, 1);
    }
}
