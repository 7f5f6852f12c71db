package net.zennelia.admin.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import backend.Store;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * The upload queue that goods and customer photos go through: UploadService works it off in the
 * background and stops once it is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        LoggedIn.company("Shop", 1);
        UploadManager.getInstance().clearTask(true);
    }

    @Test
    public void queuedPhotoIsUploadedAndItsCameraFileRemoved() throws IOException {
        File photo = new File(app.getCacheDir(), "camera_1.jpg");
        // A camera photo is a real JPEG (the compressor decodes it)
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);

        // As the customer screen does with a photo taken by the camera
        UploadManager.getInstance().addUploadTaskByPath("image/*", photo.getPath(), "c_12_1.jpg", true);
        UploadManager.getInstance().startService();
        runUploadService();

        Screens.waitFor(() -> store.table("upload").size() == 1);
        JsonObject upload = store.table("upload").all().get(0);
        assertEquals("user", upload.get("for").getAsString());
        assertEquals("c_12_1.jpg", upload.get("file_name").getAsString());
        Screens.waitFor(() -> !photo.exists());
        // The service stops itself after the file is removed, on its own thread
        Intent[] stopped = new Intent[1];
        Screens.waitFor(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(UploadService.class.getName(), stopped[0].getComponent().getClassName());
    }

    @Test
    public void missingFileIsSkippedAndTheNextPhotoUploaded() throws IOException {
        File gone = new File(app.getCacheDir(), "gone.jpg");
        File photo = new File(app.getCacheDir(), "camera_2.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        UploadManager.getInstance().addUploadTaskByPath("image/*", gone.getPath(), "g_1.jpg", false);
        UploadManager.getInstance().addUploadTaskByPath("image/*", photo.getPath(), "c_12_2.jpg", true);
        UploadManager.getInstance().startService();
        runUploadService();

        Screens.waitFor(() -> !photo.exists());
        assertEquals(1, store.table("upload").size());
        assertEquals("c_12_2.jpg", store.table("upload").all().get(0).get("file_name").getAsString());
        assertFalse(UploadManager.getInstance().getUnUploadList().iterator().hasNext());
    }

    @Test
    public void expiredLoginOnAnUploadIsDropped() throws IOException {
        File photo = new File(app.getCacheDir(), "camera_3.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        store.dropToken(Store.USER_KEY, DataManager.getInstance().getUserKey());
        UploadManager.getInstance().addUploadTaskByPath("image/*", photo.getPath(), "c_12_3.jpg", true);
        UploadManager.getInstance().startService();
        runUploadService();

        // The answer's err 6011 drops the company login the upload carried
        Screens.waitFor(() -> TextUtils.isEmpty(DataManager.getInstance().getUserKey()));
        assertEquals(AccountCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, store.table("upload").size());
    }

    private void runUploadService() {
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
    }
}
