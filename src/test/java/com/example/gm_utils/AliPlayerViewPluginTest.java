package com.example.gm_utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.solriro.trojan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Ali player view of the gm_utils plugin, added to an engine as Flutter's generated plugin
 * registrant adds it, built for a Dart page and driven over its channel.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPlayerViewPluginTest {

    @Test
    public void theViewPlaysTheVideoDartSendsPausesOnATapAndIsClosed() {
        Application app = ApplicationProvider.getApplicationContext();
        FlutterEngine engine = new FlutterEngine(app);
        engine.getPlugins().add(new AliPlayerViewRegistrarPlugin());
        View view = engine.getPlatformViewsController().createView(app, "net.zennelia.net/aliplayer", 1, new HashMap<>());
        GMAliPlayerView player = view.findViewById(R.id.aliplayerview);
        View playButton = player.getChildAt(1);

        List<String> answers = new ArrayList<>();
        Map<String, Object> source = new HashMap<>();
        source.put("vid", "v-1");
        source.put("playAuth", "auth-1");
        fromDart(engine, "data", source, answers);
        shadowOf(Looper.getMainLooper()).idle();
        player.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, playButton.getVisibility());
        playButton.performClick();
        assertEquals(View.GONE, playButton.getVisibility());

        // Once closed the player is gone: a tap no longer pauses anything.
        fromDart(engine, "close", null, answers);
        player.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, playButton.getVisibility());
        // The view's handler took both calls (none went unanswered as notImplemented) and answered each.
        assertEquals(List.of("success null", "success null"), answers);
    }

    private static void fromDart(FlutterEngine engine, String method, Object arguments, List<String> answers) {
        engine.getDartExecutor().handleMessageFromDart("ali_player_view", new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add("success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
    }
}
