package net.zennelia.admin.module.finance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.module.web.ReplenishWebActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/** The in-app web pages: the address each opener builds, closing from the page, picking a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {

    @Before
    public void setUp() {
        Books.loggedIn();
    }

    private static String loaded(NWebActivity page) {
        return shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void aBackendPageGetsTheLoginAndAnOutsidePageIsLoadedAsItIs() {
        String backendPage = TestApp.backend().url() + "pluginsWeb/profitHistory/42";
        NWebActivity page = Screens.launch(NWebActivity.viewUrl(TestApp.getContext(), "Profit", backendPage));
        Uri url = Uri.parse(loaded(page));
        Screens.screenshot(page, "web_page");
        assertEquals("/index.php/pluginsWeb/profitHistory/42", url.getPath());
        assertEquals(DataManager.getInstance().getUserKey(), url.getQueryParameter("key"));
        assertEquals("Profit", page.mDKToolbar.mTvTitle.getText().toString());
        assertEquals(View.GONE, page.backForwardLayout.getVisibility());

        NWebActivity printer = Screens.launch(NWebActivity.viewUrl(TestApp.getContext(), "Printer", "http://10.10.1.1/index.html", "1"));
        assertEquals("http://10.10.1.1/index.html", loaded(printer));
    }

    @Test
    public void aPageWithoutAppBarShowsTheBackAndForwardBar() {
        NWebActivity page = Screens.launch(NWebActivity.viewUrlWithoutAppBar(TestApp.getContext(), "https://pages.example/help.html", true, false));
        assertEquals(View.GONE, page.mDKToolbar.getVisibility());
        assertEquals(View.VISIBLE, page.backForwardLayout.getVisibility());
        Screens.screenshot(page, "web_page_bar");
        // the back and forward arrows sit side by side, drawn
        android.widget.ImageView back = page.backForwardLayout.getLeftImg(), forward = page.backForwardLayout.getRightImg();
        assertTrue(back.getHeight() > 0 && back.getDrawable() != null && back.getTop() == forward.getTop());
        assertFalse(page.isNeedAutoReadClipBoard);
        assertEquals("https://pages.example/help.html", loaded(page));
    }

    @Test
    public void thePageClosesItselfThroughTheNativeBridge() {
        NWebActivity page = Screens.launch(NWebActivity.viewUrl(TestApp.getContext(), "", "https://pages.example/mall.html", "1"));
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "native-asyn::system::close");
        assertTrue(page.isFinishing());
    }

    /** A web address the backend holds, handed over as the Flutter side syncs the data center. */
    private static void h5Config(String code, String url) {
        JsonObject config = new JsonObject();
        config.addProperty("code", code);
        config.addProperty("url", url);
        TestApp.store().table("h5_config").insert(config);
        LoggedIn.dataSync();
    }

    /** What the web view hands over for the page's <input type="file" accept="image/*">. */
    private static final class ImageChooser extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }

    @Test
    public void theReplenishPageTakesAPictureFromTheAlbum() {
        h5Config("full_reduction", "https://pages.example/full-reduction.html");
        ReplenishWebActivity page = Screens.launch(new Intent(TestApp.getContext(), ReplenishWebActivity.class).setAction("full_reduction"));
        Uri url = Uri.parse(shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl());
        assertEquals("/full-reduction.html", url.getPath());
        Screens.screenshot(page, "web_replenish");
        assertEquals(DataManager.getInstance().getUserKey(), url.getQueryParameter("key"));

        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;
        page.getWebView().getWebChromeClient().onShowFileChooser(page.getWebView(), callback, new ImageChooser());
        Screens.waitFor(() -> Books.dialog() != null);
        Books.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent chooser = Screens.nextStarted(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        Books.answer(page, chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, picked[0]);
    }

    @Test
    public void anInterruptedCameraPermissionRequestCancelsThePicture() {
        h5Config("full_reduction", "https://pages.example/full-reduction.html");
        ReplenishWebActivity page = Screens.launch(new Intent(TestApp.getContext(), ReplenishWebActivity.class).setAction("full_reduction"));
        Uri[][] picked = {new Uri[0]};
        page.getWebView().getWebChromeClient().onShowFileChooser(page.getWebView(), uris -> picked[0] = uris, new ImageChooser());
        Screens.waitFor(() -> Books.dialog() != null);
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> shadowOf(page).getLastRequestedPermission() != null);
        int request = shadowOf(page).getLastRequestedPermission().requestCode;
        // Android answers an interrupted request with no results
        page.onRequestPermissionsResult(request, new String[0], new int[0]);
        assertNull(picked[0]);
    }

    @Test
    public void aReplenishPageTheServerHasNotConfiguredIsNotOpened() {
        h5Config("replenish_pal", "https://pages.example/pal.html");
        ReplenishWebActivity page = Screens.launch(new Intent(TestApp.getContext(), ReplenishWebActivity.class).setAction("access_analysis"));
        assertTrue(page.isFinishing());
    }
}
