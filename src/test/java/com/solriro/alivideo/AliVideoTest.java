package com.solriro.alivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.solriro.alivideo.bean.Attachment;
import com.solriro.alivideo.bean.PicVideoBean;
import com.solriro.alivideo.bean.ShowType;
import com.solriro.alivideo.manager.OnOperationListener;
import com.solriro.alivideo.manager.VideoManager;
import com.solriro.alivideo.ui.activity.AttachmentActivity;
import com.solriro.alivideo.ui.activity.PicVideoDetailActivity;
import com.solriro.alivideo.video.AliyunVideoRecorderActivity;
import com.solriro.alivideo.video.crop.MediaActivity;

import org.jetbrains.annotations.NotNull;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Store;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * Goods videos: recorded or picked from the album, uploaded with the video service's upload auth,
 * handed to the host (as GoodsAnalysisActivity's OnOperationListener takes them), listed and played.
 */
@RunWith(RobolectricTestRunner.class)
public class AliVideoTest {
    private Application app;
    private Store store;
    private long staffId;
    /** The video ids that the host was given, as GoodsAnalysisActivity gets them. */
    private final List<String> uploaded = new ArrayList<>();
    private int tokenOverdue;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = TestApp.store();
        staffId = LoggedIn.company("Shop", 1).staffId;
        DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", store.newToken(Store.MASK_TOKEN, staffId));
        AppInitHelper.INSTANCE.initAliVideo();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        // As GoodsAnalysisActivity: a new mask token on maskTokenOverdue, the video bound on upload
        VideoManager.INSTANCE.setOperationListener(new OnOperationListener() {
            @Override
            public void maskTokenOverdue() {
                tokenOverdue++;
                VideoManager.INSTANCE.setMaskTokenAndNotifyKeepOn(store.newToken(Store.MASK_TOKEN, staffId));
            }

            @Override
            public void onVideoUpLoad(@NotNull String vid, boolean isPrivate) {
                uploaded.add(vid);
                VideoManager.INSTANCE.notifyBindSuccess();
            }
        });
    }

    @Test
    public void recordedVideoIsUploadedAndHandedToTheHost() {
        VideoManager.INSTANCE.setAttachment(new Attachment());
        AttachmentActivity attachments = Screens.launch(new Intent(app, AttachmentActivity.class));
        attachments.findViewById(R.id.tv_right).performClick();
        chooseRow(2);
        AliyunVideoRecorderActivity recorder = Screens.launch(Screens.nextStarted(attachments));

        record(recorder, Duration.ofSeconds(3));
        Screens.waitFor(recorder::isFinishing);

        JsonObject video = store.table("video").all().get(0);
        assertEquals(List.of(video.get("video_id").getAsString()), uploaded);
        assertEquals("Normal", video.get("status").getAsString());
        assertEquals(16, video.get("size").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertEquals(uploaded.get(0), shadowOf(recorder).getResultIntent().getStringExtra(AliyunVideoRecorderActivity.RESULT_VIDEO_ID));
    }

    @Test
    public void clipShorterThanTwoSecondsIsDropped() {
        AliyunVideoRecorderActivity recorder = startRecorder();
        record(recorder, Duration.ofMillis(1500));
        assertEquals(app.getString(R.string.video_record_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.table("video").size());
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void expiredMaskTokenIsRenewedAndTheUploadGoesOn() {
        DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", "expired");
        AppInitHelper.INSTANCE.initAliVideo();
        AliyunVideoRecorderActivity recorder = startRecorder();
        record(recorder, Duration.ofSeconds(2));
        Screens.waitFor(recorder::isFinishing);
        assertEquals(1, tokenOverdue);
        assertEquals(1, uploaded.size());
    }

    @Test
    public void albumVideoIsUploadedOnlyWithinItsLengthLimits() throws IOException {
        MediaActivity tooLong = pick(20_000);
        assertEquals(app.getString(R.string.video_media_too_long), ShadowToast.getTextOfLatestToast());
        assertTrue(tooLong.isFinishing());
        assertEquals(0, store.table("video").size());

        MediaActivity media = pick(5_000);
        Screens.waitFor(media::isFinishing);
        assertEquals(1, uploaded.size());
        assertEquals("Normal", store.table("video").all().get(0).get("status").getAsString());
    }

    @Test
    public void listedVideoPlaysWithItsPlayAuth() {
        String vid = storedVideo();
        PicVideoBean bean = new PicVideoBean(ShowType.VIDEO);
        bean.setId("7");
        bean.setVid(vid);
        bean.setPicUrl("file:///cover.png");
        Attachment attachment = new Attachment();
        attachment.setPrivatePicVideoList(new ArrayList<>(List.of(bean)));
        VideoManager.INSTANCE.setAttachment(attachment);
        AttachmentActivity attachments = Screens.launch(new Intent(app, AttachmentActivity.class));
        androidx.recyclerview.widget.RecyclerView list = attachments.findViewById(R.id.recyclerview_pic_video);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PicVideoDetailActivity detail = Screens.launch(Screens.nextStarted(attachments));

        assertEquals("1/1", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        android.view.View state = detail.findViewById(R.id.alivc_player_state);
        android.view.View play = detail.findViewById(R.id.alivc_player_center_play);
        assertTrue(play.isShown());
        // The play auth comes back on another thread and a tap before the player is prepared plays
        // nothing, so the user taps again until it plays
        Screens.waitFor(() -> {
            play.performClick();
            return state.isSelected();
        });
    }

    /** The attachments' detail pages, opened at index. */
    private PicVideoDetailActivity detailAt(int index, List<PicVideoBean> attachments) {
        Intent intent = new Intent(app, PicVideoDetailActivity.class);
        intent.putExtra(PicVideoDetailActivity.SELECT_INDEX, index);
        intent.putExtra(PicVideoDetailActivity.PIC_VIDEO_DATA, new ArrayList<>(attachments));
        return Screens.launch(intent);
    }

    /** Pictures with these ids, each at file:///<id>.png. */
    private static List<PicVideoBean> pictures(String... ids) {
        List<PicVideoBean> pictures = new ArrayList<>();
        for (String id : ids) {
            PicVideoBean bean = new PicVideoBean(ShowType.PIC);
            bean.setId(id);
            bean.setPicUrl("file:///" + id + ".png");
            pictures.add(bean);
        }
        return pictures;
    }

    @Test
    public void videoNotUploadedYetDoesNotPlay() {
        PicVideoBean bean = new PicVideoBean(ShowType.VIDEO);
        bean.setId("8");
        bean.setVid("missing");
        bean.setPicUrl("file:///cover.png");
        PicVideoDetailActivity detail = detailAt(0, List.of(bean));
        Screens.waitFor(() -> "No such video".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.alivc_player_center_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.findViewById(R.id.alivc_player_state).isSelected());
    }

    @Test
    public void deletedAttachmentLeavesTheDetailPages() {
        PicVideoDetailActivity detail = detailAt(1, pictures("1", "2"));
        TextView title = detail.findViewById(R.id.tv_title);
        assertEquals("2/2", title.getText().toString());

        VideoManager.INSTANCE.deleteFinish(false, "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", title.getText().toString());

        VideoManager.INSTANCE.deleteFinish(true, "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", title.getText().toString());
        assertEquals(1, detail.getPicVideoBeanList().size());
    }

    @Test
    public void deletedPageGivesWayToTheNextAttachment() {
        List<PicVideoBean> pictures = pictures("0", "1", "2", "3", "4");
        // The first has no picture yet, so it gets no page
        pictures.get(0).setPicUrl(null);
        PicVideoDetailActivity detail = detailAt(2, pictures);
        TextView title = detail.findViewById(R.id.tv_title);
        assertEquals("2/4", title.getText().toString());

        VideoManager.INSTANCE.deleteFinish(true, "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", title.getText().toString());
        assertEquals("3", detail.getPicVideoBeanList().get(1).getId());

        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
        VideoManager.INSTANCE.deleteFinish(true, "4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", title.getText().toString());
        assertEquals("3", detail.getPicVideoBeanList().get(1).getId());
    }

    /** Picks the row of the operation list that showOperationList opened. */
    private static void chooseRow(int row) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.getListView();
        rows.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AliyunVideoRecorderActivity startRecorder() {
        AttachmentActivity host = Screens.launch(new Intent(app, AttachmentActivity.class));
        VideoManager.INSTANCE.goToVideoActivity(host);
        return Screens.launch(Screens.nextStarted(host));
    }

    private static void record(AliyunVideoRecorderActivity recorder, Duration length) {
        TextView button = recorder.findViewById(R.id.tv_record);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(length);
        button.performClick();
    }

    /** The album screen as goToALbumActivity opens it, given a video of the length from the picker. */
    private MediaActivity pick(long lengthMs) throws IOException {
        AttachmentActivity host = Screens.launch(new Intent(app, AttachmentActivity.class));
        VideoManager.INSTANCE.goToALbumActivity(host);
        MediaActivity media = Screens.launch(Screens.nextStarted(host));
        Intent picker = shadowOf(media).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        File video = File.createTempFile("picked", ".mp4", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Uri uri = Uri.fromFile(video);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(lengthMs));
        shadowOf(media).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        return media;
    }

    /** A video of this company that the storage holds. */
    private String storedVideo() {
        JsonObject video = new JsonObject();
        video.addProperty("video_id", "v1");
        video.addProperty("company_id", store.table("staff").get(staffId).get("company_id").getAsLong());
        video.addProperty("title", "Front");
        video.addProperty("status", "Normal");
        store.table("video").insert(video);
        assertNotNull(store.table("video").first("video_id", "v1"));
        return "v1";
    }
}
