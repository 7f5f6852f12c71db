package net.zennelia.admin.h5update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.flutter.activity.FlutterToolsActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.lib.core.bean.VersionInfo;

/**
 * The offline H5 pages: a newer package that the backend names is downloaded and unpacked into
 * the app's Flutter folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5UpdateTest {
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        H5Managers.init(app);
        H5Managers.setCurrentVersion("1");
    }

    @Test
    public void newerPackageIsDownloadedAndUnpacked() throws IOException {
        publish("2", zip("index.html", "<html>v2</html>"));

        H5Managers.checkVersion(newestVersion());
        runUpdateService();

        Screens.waitFor(() -> "2".equals(H5Managers.getCurrentVersion()));
        File page = new File(app.getFilesDir().getParentFile(), H5Managers.LOCAl_H5_URL + "/index.html");
        assertEquals("<html>v2</html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aPackageWhosePagesLieInFoldersIsUnpacked() throws IOException {
        // A zip that lists its files alone, without entries for their folders
        publish("2", zip("js/app.js", "var v = 2;"));

        H5Managers.checkVersion(newestVersion());
        ServiceController<UpdateService> service = runUpdateService();

        Screens.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals("2", H5Managers.getCurrentVersion());
        File script = new File(app.getFilesDir().getParentFile(), H5Managers.LOCAl_H5_URL + "/js/app.js");
        assertEquals("var v = 2;", new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void currentPackageIsNotDownloadedAgain() throws IOException {
        publish("1", zip("index.html", "<html>v1</html>"));
        H5Managers.checkVersion(newestVersion());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void packageWritingOutsideItsFolderIsRefused() throws IOException {
        publish("3", zip("../escaped.html", "<html>x</html>"));

        H5Managers.checkVersion(newestVersion());
        ServiceController<UpdateService> service = runUpdateService();

        Screens.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals("1", H5Managers.getCurrentVersion());
        assertFalse(new File(app.getFilesDir().getParentFile(), "app_flutter/escaped.html").exists());
    }

    @Test
    public void forcedUpdateFromTheDeveloperToolsFetchesThePackageTheSettingNames() throws IOException {
        JsonObject file = new JsonObject();
        file.addProperty("name", "RPro-H5.zip");
        file.addProperty("data", Base64.getEncoder().encodeToString(zip("index.html", "<html>forced</html>")));
        store.table("file").insert(file);

        Screens.waitFor(forceUpdate()::isStoppedBySelf);
        File page = new File(app.getFilesDir().getParentFile(), H5Managers.LOCAl_H5_URL + "/index.html");
        assertEquals("<html>forced</html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void forcedUpdateWithNoPackageOnTheServerUnpacksNothing() {
        Screens.waitFor(forceUpdate()::isStoppedBySelf);
        assertFalse(new File(app.getFilesDir().getParentFile(), H5Managers.LOCAl_H5_URL + "/index.html").exists());
    }

    /** The developer tools' "Update H5" row, and the service it starts. */
    private ShadowService forceUpdate() {
        FlutterToolsActivity tools = Screens.launch(new Intent(app, FlutterToolsActivity.class));
        RecyclerView rows = tools.findViewById(R.id.recyclerview);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linearlayout).performClick();
        Screens.screenshot(tools, "flutter_tools");
        return shadowOf(runUpdateService().get());
    }

    /** The version list as MainPresenter.updateH5Zip asks for it. */
    private VersionInfo newestVersion() {
        return Zennelia.getInstance().fileDownLoad().downLoadRProInfo(new ParamsBuilder().build()).blockingFirst();
    }

    private void publish(String version, byte[] zip) {
        String name = "h5-" + version + ".zip";
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("content_type", "application/zip");
        file.addProperty("data", Base64.getEncoder().encodeToString(zip));
        store.table("file").insert(file);
        JsonObject row = new JsonObject();
        row.addProperty("version", version);
        row.addProperty("url", TestApp.backend().url() + "file/download?name=" + name);
        store.table("h5_version").insert(row);
    }

    private static byte[] zip(String entry, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    private ServiceController<UpdateService> runUpdateService() {
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
    }
}
