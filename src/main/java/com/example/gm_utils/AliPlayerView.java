/*
 * Embeds a native video player in a Flutter widget and drives it from Dart over a method channel.
 * The constructor inflates a layout holding a GMAliPlayerView. init then looks that view up,
 * registers the channel and sets the cache options, so init must run after inflation. A "data"
 * call carries a video id and play authorization, which the player view turns into a source,
 * prepares and then auto-starts; "close" releases the player. Tapping the view pauses playback,
 * which makes the player view show its play button.
 */
package com.example.gm_utils;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.source.VidAuth;
import com.solriro.trojan.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class AliPlayerView implements PlatformView, MethodChannel.MethodCallHandler {
    private View view;
    private Context context;
    private BinaryMessenger messenger;
    private Map params;
    private MethodChannel channel;
    private static final String CHANNEL_NAME = "ali_player_view";

    public AliPlayer aliyunVodPlayer;
    private GMAliPlayerView playerView;

    public AliPlayerView(Context context, BinaryMessenger binaryMessenger, Map params) {
        super();
        this.messenger = binaryMessenger;
        this.params = params;
        this.context = context;
        // Inflated without a parent; getView hands this root to Flutter for placement.
        view = LayoutInflater.from(context).inflate(R.layout.activity_ali_video_play,null,false);

        init();

    }

    private void init() {


        playerView = view.findViewById(R.id.aliplayerview);
        channel = new MethodChannel(messenger, CHANNEL_NAME);
        channel.setMethodCallHandler(this);

        String mCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // Caching is off (first argument false); the other values mean at most 60*60 = 3600
        // seconds per cached file and 300 MB for the directory.
        playerView.setPlayingCache(false, mCacheDir, 60 * 60, 300);

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playerView.paused();

            }
        });

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "data":

                VidAuth vidAuth = new VidAuth();


                // Expects a map with String values under "vid" and "playAuth"; a null argument
                // makes map.get throw NullPointerException.
                Map map = (Map) call.arguments;
                vidAuth.setVid((String) map.get("vid"));
                vidAuth.setPlayAuth((String) map.get("playAuth"));
                vidAuth.setRegion("cn-shanghai");

                playerView.setAuthInfo(vidAuth);
                result.success(null);



                break;

            case "close":

                // After close the player view ignores later "data" calls, yet they are still
                // answered with success.
                playerView.close();
                result.success(null);

                break;


            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void onFlutterViewAttached(View flutterView) {
        PlatformView.super.onFlutterViewAttached(flutterView);
    }

    @Override
    public void onFlutterViewDetached() {
        PlatformView.super.onFlutterViewDetached();
    }

    @Override
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }
}
