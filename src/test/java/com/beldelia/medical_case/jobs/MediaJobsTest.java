/*
 * Robolectric tests for the media screens: the paging gallery, viewing an uploaded scan photo,
 * recording and picking audio clips for a manual case, video playback and replay, filming a video
 * into a manual case, and quick-collect recording. Device setup, seeded cases, JPEG and file
 * writing and the server-side search come from static helpers on CaseEntryJobsTest. Each test ends
 * with TestServer.settle() and forgetFileRoots(). Recording tests press the record button, wait
 * real time in stopAfter() and then check listed lengths and stored files through search().
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static com.beldelia.medical_case.jobs.CaseEntryJobsTest.crop;
import static com.beldelia.medical_case.jobs.CaseEntryJobsTest.jpeg;
import static com.beldelia.medical_case.jobs.CaseEntryJobsTest.search;
import static com.beldelia.medical_case.jobs.CaseEntryJobsTest.seed;
import static com.beldelia.medical_case.jobs.CaseEntryJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.SysFileBean;
import com.beldelia.medical_case.ui.activity.AudioActivity;
import com.beldelia.medical_case.ui.activity.GalleryActivity;
import com.beldelia.medical_case.ui.activity.LookPictureActivity;
import com.beldelia.medical_case.ui.activity.QuickCollectActivity;
import com.beldelia.medical_case.ui.activity.VideoPlayActivity;
import com.beldelia.medical_case.yian_write.vedioScreen.VedioScreenActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryManualActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryScanActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import unnamed.AppConfig;
import unnamed.MedicalCaseApi;

/**
 * 图片、视频、录音：大图浏览、单图查看、录音选择、视频播放与拍摄、录音按钮
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Application prepared by CaseEntryJobsTest.device() for each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = CaseEntryJobsTest.device();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
        CaseEntryJobsTest.forgetFileRoots();
    }

    @Test
    public void galleryPagesFromTheChosenPictureAndReturnsTheScaleChoice() {
        // pos 1 selects the second of three pictures, so the counter reads 2 of 3.
        Intent intent = new Intent(app, GalleryActivity.class).putExtra("imgs", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")))
                .putExtra("pos", 1).putExtra("showNum", true).putExtra("isShow", true);
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals("2", ((TextView) gallery.findViewById(R.id.current_size)).getText().toString());
        assertEquals("3", ((TextView) gallery.findViewById(R.id.total_size)).getText().toString());
        ((CheckBox) gallery.findViewById(R.id.check)).setChecked(true);
        // With the check box ticked, the scale button finishes the gallery with RESULT_OK and
        // isScale set to true.
        gallery.findViewById(R.id.scale_pic).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(shadowOf(gallery).getResultIntent().getBooleanExtra("isScale", false));
    }

    @Test
    public void scannedCasePhotoOpensInLookPicture() throws Exception {
        // A case is seeded and one JPEG is uploaded to it through the media endpoint, so the scan
        // screen in edit mode has a photo to show.
        PersonalCaseEntity saved = seed("郑一", "P7", "1");
        LocalMedia photo = new LocalMedia();
        photo.setPath(jpeg().getPath());
        TestServer.value(cb -> MedicalCaseApi.uploadMedia(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE_PHOTO_VEDIO),
                Arrays.asList(photo), saved.getId(), cb));
        Intent intent = new Intent(app, EntryScanActivity.class).putExtra("isEdit", true)
                .putExtra("PersonalCaseEntity", search("郑一").get(0));
        Activity scan = Robolectric.buildActivity(EntryScanActivity.class, intent).setup().get();
        scan.findViewById(R.id.iv_take_photo).performClick();
        // The photo click starts LookPictureActivity, and that Intent is used to build the screen.
        Activity look = Robolectric.buildActivity(LookPictureActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ImageView picture = look.findViewById(R.id.pv_look_picture);
        // The picture loads asynchronously, so the test waits for a drawable.
        await(() -> picture.getDrawable() != null);
        assertTrue(picture.getDrawable() != null);
    }

    /** 写医案：按录音键录两段，选择录音列出它们和秒数、能播放，选中的随医案上传 */
    @Test
    public void recordedClipsArePickedIntoManualEntryAndUploaded() throws Exception {
        Activity entry = Robolectric.buildActivity(EntryManualActivity.class).setup().get();
        TextView library = entry.findViewById(R.id.tx_yianku);
        // The test waits for the library label's final text before entering any data.
        await(() -> "写医案库".equals(library.getText().toString()));
        ((TextView) entry.findViewById(R.id.et_patientname)).setText("冯二");
        // Two clips are recorded, for 1300 and 2300 ms of real time; their listed lengths are
        // checked below as 2 and 3 seconds.
        for (long millis : new long[]{1300, 2300}) {
            entry.findViewById(R.id.iv_record_select).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Choosing tv_album in the dialog starts a recording that stopAfter then ends.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
            stopAfter(entry.findViewById(R.id.iv_record), millis);
        }
        entry.findViewById(R.id.iv_record_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_vedio).performClick();
        // The pick is started for a result; the same request Intent is used later to deliver the
        // answer.
        Intent request = shadowOf(entry).getNextStartedActivityForResult().intent;
        Activity audio = Robolectric.buildActivity(AudioActivity.class, request).setup().get();
        RecyclerView list = audio.findViewById(R.id.audio_recycler);
        List<String> seconds = new ArrayList<>();
        // Each row's seconds label is read and its check area tapped, so both clips end up
        // selected.
        for (int i = 0; i < list.getChildCount(); i++) {
            seconds.add(((TextView) list.getChildAt(i).findViewById(R.id.voice_time)).getText().toString());
            list.getChildAt(i).findViewById(R.id.ll_check).performClick();
        }
        // Sorting makes the check independent of list order.
        Collections.sort(seconds);
        assertEquals(Arrays.asList("2秒", "3秒"), seconds);
        View first = list.getChildAt(0);
        first.findViewById(R.id.audio_rel).performClick();
        // Four seconds of looper time let the first clip's playback run, after which its icon
        // shows the start drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(R.drawable.icon_audio_start, shadowOf(first.findViewById(R.id.iea_ll_singer).getBackground()).getCreatedFromResId());
        audio.findViewById(R.id.id_ll_ok).performClick();
        // The selection comes back as a serializable list under audioSelect.
        List<LocalMedia> chosen = (List<LocalMedia>) shadowOf(audio).getResultIntent().getSerializableExtra("audioSelect");
        assertEquals(2, chosen.size());
        // Handing the audio result to the entry screen adds both clips to the case before saving.
        shadowOf(entry).receiveResult(request, shadowOf(audio).getResultCode(), shadowOf(audio).getResultIntent());
        entry.findViewById(R.id.tv_save_btn).performClick();
        // The test waits for the entry screen to finish after save.
        await(entry::isFinishing);
        List<SysFileBean> clips = search("冯二").get(0).getSysFileList();
        assertEquals(2, clips.size());
        // The saved audio clips carry file type "3", against "2" for the filmed video below.
        assertEquals("3", clips.get(0).getFileType());
    }

    @Test
    public void videoPlaysAndReplaysAfterTheEnd() {
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("videoPath", "/sdcard/a.mp4");
        Activity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        // The videoPath extra becomes the VideoView's URI string.
        assertEquals("/sdcard/a.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Firing completion makes the replay view visible; clicking it hides the view again.
        video.getOnCompletionListener().onCompletion(null);
        View replay = player.findViewById(R.id.stop_video);
        assertEquals(View.VISIBLE, replay.getVisibility());
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());
    }

    @Test
    public void filmedVideoJoinsTheManualCase() throws Exception {
        Activity entry = Robolectric.buildActivity(EntryManualActivity.class).setup().get();
        TextView library = entry.findViewById(R.id.tx_yianku);
        await(() -> "写医案库".equals(library.getText().toString()));
        ((TextView) entry.findViewById(R.id.et_patientname)).setText("陈三");
        RecyclerView photos = entry.findViewById(R.id.photo_recycler);
        // The first photo cell opens a popup whose camera entry starts VedioScreenActivity for a
        // result.
        photos.getChildAt(0).findViewById(R.id.fiv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        Intent request = shadowOf(entry).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(VedioScreenActivity.class, request).setup().get();
        // VedioScreenActivity asks the camera for a result, naming the output Uri in EXTRA_OUTPUT.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        File film = File.createTempFile("film", ".mp4");
        // The bytes are written to a temp file that is then copied to the camera's output Uri.
        Files.write(film.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        write((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), film);
        // A camera result of RESULT_OK makes the screen finish with RESULT_OK; its result Intent
        // is passed on to the entry screen.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(entry).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        entry.findViewById(R.id.tv_save_btn).performClick();
        await(entry::isFinishing);
        assertEquals("2", search("陈三").get(0).getSysFileList().get(0).getFileType());
    }

    /** 快速采集：按录音键录一段，保存后录音连同时长存到服务端，并报上传完毕 */
    @Test
    public void recordButtonRecordsAClipThatQuickCollectUploads() throws Exception {
        Activity quick = Robolectric.buildActivity(QuickCollectActivity.class).setup().get();
        TextView library = quick.findViewById(R.id.tx_yianku);
        await(() -> "快速采集医案库".equals(library.getText().toString()));
        TextView patient = quick.findViewById(R.id.et_patient_id);
        // The patient id fills in asynchronously, so the test waits for it before saving.
        await(() -> patient.length() > 0);
        ((EditText) quick.findViewById(R.id.et_remark)).setText("录音一段");
        View record = quick.findViewById(R.id.iv_record);
        // In quick collect, iv_record_select shows the record button directly, without the choice
        // dialog.
        quick.findViewById(R.id.iv_record_select).performClick();
        assertEquals(View.VISIBLE, record.getVisibility());
        stopAfter(record, 1300);
        GridView recordings = quick.findViewById(R.id.gridview_audio);
        assertEquals(1, recordings.getAdapter().getCount());
        // Ending the recording hides the record button and adds one clip to the audio grid.
        assertEquals(View.GONE, record.getVisibility());
        quick.findViewById(R.id.btn_save).performClick();
        await(quick::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The test waits for the case state to become "1", which happens after the screen has
        // closed.
        await(() -> "1".equals(search("录音一段").get(0).getState()));
        SysFileBean clip = search("录音一段").get(0).getSound_recording_files().get(0);
        // The stored duration is at least the 1300 ms of real time waited in stopAfter.
        assertTrue(clip.getDuration() >= 1300);
        // The clip is read back from TestServer's data directory under files/ using its stored
        // path.
        byte[] stored = Files.readAllBytes(new File(TestServer.dataDir(), "files/" + clip.getFilePath()).toPath());
        assertEquals("#!AMR\n", new String(stored, 0, 6, StandardCharsets.US_ASCII));
    }

    /** 录音键正在录音：录 millis 毫秒后按它结束 */
    private static void stopAfter(View record, long millis) throws Exception {
        // Idling first lets the recording start before any real time passes.
        shadowOf(Looper.getMainLooper()).idle();
        // The recording's length comes from real time slept here, not from looper time.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
        // Only an ACTION_DOWN touch at the current uptime is sent; no ACTION_UP follows it.
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }
}
