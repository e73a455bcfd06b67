/*
 * Exercises the case-entry screens against the stub server: manual, voice, scan and quick-collect
 * entry, follow-up visits, the visit list, case details, and the check and symptom forms that hand
 * data back to the manual form. Each test runs as a freshly registered user on a device with
 * permissions granted and external storage mounted, so searches see only that test's cases.
 * Camera, gallery and crop are answered by hand: the test takes the started for-result intent,
 * writes a JPEG where it asks, and delivers RESULT_OK. Saved cases are checked by searching the
 * server through MedicalCaseApi and TestServer.value, and seed stores cases the same way.
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.ui.activity.ClinicalManifestationsActivity;
import com.beldelia.medical_case.ui.activity.FuZhenActivity;
import com.beldelia.medical_case.ui.activity.FuZhenInfoActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseCollectionActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseManagementActivity;
import com.beldelia.medical_case.ui.activity.MedicalCheckActivity;
import com.beldelia.medical_case.ui.activity.PictureExampleActivity;
import com.beldelia.medical_case.ui.activity.QuickCollectActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryManualActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryScanActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryScanDetailActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryVoiceManualActivity;
import com.beldelia.medical_case.yian_write.yian_activity.TakePhotoActivity;
import com.beldelia.medical_case.yian_write.yian_activity.YiAnDetailActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.JsonUtil;
import unnamed.MedicalCaseApi;

/**
 * 医案录入与编辑：写、说、扫、快速采集各界面经本地服务保存，复诊、就诊记录、详情与检查/临床表现的往返
 */
@RunWith(RobolectricTestRunner.class)
public class CaseEntryJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = device();
    }

    /** 登录的新用户，授了权限、存储已挂载的手机 */
    static Application device() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // A new user per test keeps searches by patient name free of other tests' cases.
        AppConfig.currentUser = TestServer.newUser();
        // 手机的存储不随测试变：AppConfig 的目录一直在外部存储里
        File storage = new File(AppConfig.IMAGE_ADDRESS).getParentFile().getParentFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Cleared here too, so this test starts with no roots left from one run before it.
        forgetFileRoots();
        return app;
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
        // The voice test sets this property to the sentence its form is filled from; clearing it
        // keeps it out of later tests.
        System.clearProperty("medcase.asr.text");
        forgetFileRoots();
    }

    /**
     * FileProvider 记住第一次见到的目录，而 Robolectric 每个测试换一套应用目录：
     * 像新启动的进程一样让它重新读取
     */
    static void forgetFileRoots() throws Exception {
        // A private static field of the support FileProvider, reached by reflection; being static,
        // its map outlives each test's application unless cleared.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void manualEntrySavesNewCaseWithPhoto() throws Exception {
        Activity entry = Robolectric.buildActivity(EntryManualActivity.class).setup().get();
        TextView library = entry.findViewById(R.id.tx_yianku);
        // The library label is filled asynchronously, so the test waits for it before saving; the
        // saved case carries the same value.
        await(() -> "写医案库".equals(library.getText().toString()));
        ((EditText) entry.findViewById(R.id.et_patientname)).setText("张三");
        ((EditText) entry.findViewById(R.id.et_formulaname)).setText("逍遥散");
        RecyclerView photos = entry.findViewById(R.id.photo_recycler);
        // The first photo cell opens the source popup; the gallery choice starts a pick request
        // that pick answers.
        photos.getChildAt(0).findViewById(R.id.fiv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gallery).performClick();
        pick(entry, jpeg());
        entry.findViewById(R.id.tv_save_btn).performClick();
        // Saving finishes the screen after the server replies and opens case management.
        await(entry::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        assertEquals(MedicalCaseManagementActivity.class.getName(), nextStarted());
        PersonalCaseEntity saved = search("张三").get(0);
        assertEquals("逍遥散", saved.getFormulaName());
        assertEquals("写医案库", saved.getMedicalLibraryId());
        // The patient id shown on the form must be the one stored.
        assertEquals(((TextView) entry.findViewById(R.id.et_patient_id)).getText().toString(), saved.getPatientId());
        // One attached file: the picked photo.
        assertEquals(1, saved.getSysFileList().size());
    }

    @Test
    public void manualEditMovesTheSameCaseToThePickedLibrary() {
        // Seeded as visit 1; editing must update this case rather than add one.
        PersonalCaseEntity saved = seed("李四", "P1", "1");
        // Adds a second library for the user so the picker dialog has it to choose.
        TestServer.value(cb -> MedicalCaseApi.addConsiliascase(AppConfig.buildSignedUrl(AppConfig.URL_ADD_MEDICALCASEDB),
                AppConfig.currentUser.getId(), "内科", "2", cb));
        Intent intent = new Intent(app, EntryManualActivity.class).putExtra("isEdit", true).putExtra("PersonalCaseEntity", saved);
        Activity entry = Robolectric.buildActivity(EntryManualActivity.class, intent).setup().get();
        ((EditText) entry.findViewById(R.id.et_formulaname)).setText("四君子汤");
        entry.findViewById(R.id.ll_spinner).performClick();
        // The dialog and its list appear once the libraries have loaded.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog) != null);
        ListView libraries = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // Matches the row by name, since its position follows the server's order.
        for (int i = 0; i < libraries.getCount(); i++) {
            if ("内科".equals(((LibraryEntity) libraries.getAdapter().getItem(i)).getName())) {
                libraries.performItemClick(null, i, i);
            }
        }
        entry.findViewById(R.id.tv_save_btn).performClick();
        await(entry::isFinishing);
        // In edit mode the screen returns RESULT_OK to its caller and starts nothing.
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        List<PersonalCaseEntity> found = search("李四");
        // Exactly one case for this patient, so the edit replaced it in place.
        assertEquals(1, found.size());
        assertEquals("四君子汤", found.get(0).getFormulaName());
        assertEquals("内科", found.get(0).getMedicalLibraryId());
    }

    @Test
    public void visitListOpensDetailsWhoseEditSavesAFollowUp() {
        // Two patients, so the list filtered by P2 must show one row.
        seed("王五", "P2", "1");
        seed("赵六", "P3", "1");
        Intent intent = new Intent(app, FuZhenActivity.class).putExtra("patientId", "P2");
        Activity visits = Robolectric.buildActivity(FuZhenActivity.class, intent).setup().get();
        ListView list = visits.findViewById(R.id.fuzhen_list);
        // The adapter count includes header and footer views, so this waits for data beyond them.
        await(() -> list.getAdapter().getCount() > 2);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The row click starts the details screen, built next from that intent.
        list.performItemClick(null, 1, 0);
        Activity info = Robolectric.buildActivity(FuZhenInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("王五", ((TextView) info.findViewById(R.id.tv_hz_name)).getText().toString());
        // The right title action opens the manual form for a follow-up.
        info.findViewById(R.id.tv_search_right_text).performClick();
        Activity entry = Robolectric.buildActivity(EntryManualActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The visit count moves from the seeded 1 to 2.
        assertEquals("2", ((TextView) entry.findViewById(R.id.et_visittimes)).getText().toString());
        entry.findViewById(R.id.tv_save_btn).performClick();
        await(entry::isFinishing);
        List<PersonalCaseEntity> found = search("王五");
        // Saving the follow-up adds a case, so the patient now has two, one of them visit 2.
        assertEquals(2, found.size());
        assertTrue(found.stream().anyMatch(c -> "2".equals(c.getVisitTimes())));
    }

    @Test
    public void visitDetailsOpenAQuickCollectCaseWithoutFiles() {
        PersonalCaseEntity quick = new PersonalCaseEntity();
        // Input model 3 and no file lists set; the details screen must still open.
        quick.setInputModel("3");
        quick.setPatientName("钱九");
        Activity info = Robolectric.buildActivity(FuZhenInfoActivity.class, new Intent(app, FuZhenInfoActivity.class).putExtra("data", quick)).setup().get();
        assertEquals("钱九", ((TextView) info.findViewById(R.id.tv_hz_name)).getText().toString());
    }

    @Test
    public void visitListSearchesByKeyword() {
        seed("孙七", "P4", "1");
        seed("周八", "P5", "1");
        // An empty patient id lists all of this user's visits, here the two seeded ones.
        Activity visits = Robolectric.buildActivity(FuZhenActivity.class, new Intent(app, FuZhenActivity.class).putExtra("patientId", "")).setup().get();
        ListView list = visits.findViewById(R.id.fuzhen_list);
        await(() -> rows(list) == 2);
        ((EditText) visits.findViewById(R.id.search_bar_text)).setText("周八");
        // The left action runs the keyword search.
        visits.findViewById(R.id.left_action).performClick();
        await(() -> rows(list) == 1);
        assertEquals(1, rows(list));
    }

    @Test
    public void medicalCheckAndSymptomsComeBackIntoTheForm() {
        Activity entry = Robolectric.buildActivity(EntryManualActivity.class).setup().get();
        entry.findViewById(R.id.iv_medicaldiagnose).performClick();
        // Each activity here is built on its own, so the form's request is answered by hand below.
        Intent request = shadowOf(entry).getNextStartedActivityForResult().intent;
        Activity check = Robolectric.buildActivity(MedicalCheckActivity.class, request).setup().get();
        ((EditText) check.findViewById(R.id.et_heartRate)).setText("80");
        ((EditText) check.findViewById(R.id.et_hematocrit)).setText("45");
        ((EditText) check.findViewById(R.id.et_ucre)).setText("2");
        check.findViewById(R.id.btn_ll_right).performClick();
        // Feeds the check screen's result back to the manual form as Android would.
        shadowOf(entry).receiveResult(request, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        assertTrue(((TextView) entry.findViewById(R.id.et_medicaldiagnose)).getText().toString().contains("80"));
        // Each value is written with its label and unit.
        assertTrue(((TextView) entry.findViewById(R.id.et_medicaldiagnose)).getText().toString().contains("红细胞压积:45%"));
        assertTrue(((TextView) entry.findViewById(R.id.et_medicaldiagnose)).getText().toString().contains("尿肌酸:2mmol/24小时尿"));

        entry.findViewById(R.id.iv_symptom).performClick();
        request = shadowOf(entry).getNextStartedActivityForResult().intent;
        Activity symptoms = Robolectric.buildActivity(ClinicalManifestationsActivity.class, request).setup().get();
        ListView list = symptoms.findViewById(R.id.lv_clinical_manifestation);
        // Ticks ck_three in the first row; the form must then hold the matching symptom text.
        list.getChildAt(0).findViewById(R.id.ck_three).performClick();
        symptoms.findViewById(R.id.btn_ll_right).performClick();
        shadowOf(entry).receiveResult(request, shadowOf(symptoms).getResultCode(), shadowOf(symptoms).getResultIntent());
        assertTrue(((TextView) entry.findViewById(R.id.et_symptom)).getText().toString().contains("头晕"));
    }

    @Test
    public void voiceEntryFillsTheFormFromSpeechAndSaves() {
        // Set before the voice button is pressed; the form's fields are expected to be filled from
        // this sentence.
        System.setProperty("medcase.asr.text", "姓名钱九性别女年龄45方剂桂枝汤");
        Activity entry = Robolectric.buildActivity(EntryVoiceManualActivity.class).setup().get();
        TextView library = entry.findViewById(R.id.tx_yianku);
        await(() -> "说医案库".equals(library.getText().toString()));
        entry.findViewById(R.id.btn_voice).performClick();
        await(() -> "钱九".equals(((TextView) entry.findViewById(R.id.et_patientname)).getText().toString()));
        entry.findViewById(R.id.tv_save_btn).performClick();
        await(entry::isFinishing);
        PersonalCaseEntity saved = search("钱九").get(0);
        assertEquals("女", saved.getPatientSex());
        // Name, sex, age and formula each land in their own field.
        assertEquals("45", saved.getPatientAge());
        assertEquals("桂枝汤", saved.getFormulaName());
        // Voice entry is stored as input model 0.
        assertEquals("0", saved.getInputModel());
    }

    /** 相机拍下印着字的一页：识别服务读出的字替换原文框里的旧字，随照片和医案保存 */
    @Test
    public void scanEntryPhotographsRecognisesAndSaves() throws Exception {
        Activity scan = Robolectric.buildActivity(EntryScanActivity.class).setup().get();
        TextView library = scan.findViewById(R.id.tx_yianku);
        await(() -> "扫医案库".equals(library.getText().toString()));
        scan.findViewById(R.id.iv_take_photo).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        // The camera request names its output file in EXTRA_OUTPUT; the page is written there
        // before RESULT_OK.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        File page = printed(PRINTED);
        write((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), page);
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The camera result leads to a crop request, answered with the same page.
        crop(scan, page);
        EditText text = scan.findViewById(R.id.tv_yian_yuanwen);
        // Old text the recognition must replace, which the wait below watches for.
        text.setText("旧文字");
        // Runs recognition again on the cropped page.
        scan.findViewById(R.id.tv_photo_agin).performClick();
        await(() -> !"旧文字".equals(text.getText().toString()));
        assertEquals(PRINTED, text.getText().toString());
        scan.findViewById(R.id.tv_save_btn).performClick();
        await(scan::isFinishing);
        // Found by the recognised text.
        PersonalCaseEntity saved = search(PRINTED).get(0);
        // Scan entry is input model 1, with the photo as its one file.
        assertEquals("1", saved.getInputModel());
        assertEquals(1, saved.getSysFileList().size());
        Intent intent = new Intent(app, EntryScanDetailActivity.class).putExtra("PersonalCaseEntity", saved);
        Activity detail = Robolectric.buildActivity(EntryScanDetailActivity.class, intent).setup().get();
        assertEquals(PRINTED, ((TextView) detail.findViewById(R.id.tv_yian_yuanwen)).getText().toString());
        ImageView image = detail.findViewById(R.id.my_imageview);
        // The detail image loads asynchronously.
        await(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() != null);
        detail.findViewById(R.id.iv_title_left_img).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void scanEntryWithoutPhotoRefusesToSave() {
        Activity scan = Robolectric.buildActivity(EntryScanActivity.class).setup().get();
        scan.findViewById(R.id.tv_save_btn).performClick();
        // Checked without waiting: the refusal comes before any request.
        assertEquals("没有扫描数据", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void quickCollectSavesTextUploadsPhotosAndReportsUploadOver() throws Exception {
        Activity quick = Robolectric.buildActivity(QuickCollectActivity.class).setup().get();
        TextView library = quick.findViewById(R.id.tx_yianku);
        await(() -> "快速采集医案库".equals(library.getText().toString()));
        TextView patient = quick.findViewById(R.id.et_patient_id);
        // Waits for the patient id the screen fills in asynchronously.
        await(() -> patient.length() > 0);
        ((EditText) quick.findViewById(R.id.et_remark)).setText("初诊");
        GridView group = quick.findViewById(R.id.gridview_picture);
        // Builds the first grid cell straight from the adapter and clicks its image.
        group.getAdapter().getView(0, null, group).findViewById(R.id.imageView1).performClick();
        // Runs the main looper so the source dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();
        // This choice starts the gallery pick that pick answers, followed by a crop request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_vedio).performClick();
        pick(quick, jpeg());
        crop(quick);
        quick.findViewById(R.id.btn_save).performClick();
        await(quick::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        PersonalCaseEntity saved = search("初诊").get(0);
        assertEquals("3", saved.getInputModel());
        // The photo is kept among the case's record files.
        assertEquals(1, saved.getMedical_record_files().size());
        // The state turns 1 only after the upload completes, so the search is repeated until it
        // does.
        await(() -> "1".equals(search("初诊").get(0).getState()));
        assertEquals("1", search("初诊").get(0).getState());
    }

    @Test
    public void quickCollectSavesCaseTextAlone() {
        Activity quick = Robolectric.buildActivity(QuickCollectActivity.class).setup().get();
        TextView patient = quick.findViewById(R.id.et_patient_id);
        await(() -> patient.length() > 0);
        ((EditText) quick.findViewById(R.id.et_yayw)).setText("胃脘胀痛三日");
        quick.findViewById(R.id.btn_save).performClick();
        await(quick::isFinishing);
        // Text alone is enough to save, still as input model 3.
        assertEquals("3", search("胃脘胀痛三日").get(0).getInputModel());
    }

    @Test
    public void quickCollectOpensUploadAdvice() {
        Activity quick = Robolectric.buildActivity(QuickCollectActivity.class).setup().get();
        quick.findViewById(R.id.tv_search_right_text).performClick();
        assertEquals(PictureExampleActivity.class.getName(), nextStarted());
        // Building the advice screen checks that it sets up without error.
        Robolectric.buildActivity(PictureExampleActivity.class).setup();
    }

    @Test
    public void caseDetailShowsASavedCase() {
        PersonalCaseEntity saved = seed("吴十", "P6", "3");
        Intent intent = new Intent(app, YiAnDetailActivity.class).putExtra("inputModel", "2").putExtra("PersonalCaseEntity", saved);
        Activity detail = Robolectric.buildActivity(YiAnDetailActivity.class, intent).setup().get();
        assertEquals("吴十", ((TextView) detail.findViewById(R.id.et_patientname)).getText().toString());
    }

    @Test
    public void collectionHubOpensTheThreeEntryScreens() {
        Activity hub = Robolectric.buildActivity(MedicalCaseCollectionActivity.class).setup().get();
        hub.findViewById(R.id.ll_entry_scan).performClick();
        // Each click queues one start; nextStarted takes them in click order.
        assertEquals(EntryScanActivity.class.getName(), nextStarted());
        hub.findViewById(R.id.ll_entry_voice).performClick();
        assertEquals(EntryVoiceManualActivity.class.getName(), nextStarted());
        hub.findViewById(R.id.ll_entry_manual).performClick();
        assertEquals(EntryManualActivity.class.getName(), nextStarted());
    }

    @Test
    public void takePhotoReturnsTheCroppedPicture() throws Exception {
        Activity camera = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        camera.findViewById(R.id.tv_Refresh).performClick();
        // The image view becomes visible asynchronously after this click.
        await(() -> camera.findViewById(R.id.iv_im_view).getVisibility() == View.VISIBLE);
        // Stopping the capture starts a crop request, answered with the grey JPEG.
        camera.findViewById(R.id.tv_stop).performClick();
        crop(camera);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The result's imagePath names the cropped file, which must be non-empty.
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("imagePath")).length() > 0);
    }

    /** 采集模式，用手机的图形库：拍照、裁剪、上传对话框里确认，识别出的字随照片存进扫医案库 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takePhotoInCollectModeUploadsTheRecognisedCase() throws Exception {
        // With collect set, the cropped photo leads to an upload dialog instead of only a result.
        Intent intent = new Intent(app, TakePhotoActivity.class).putExtra("collect", true);
        Activity camera = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        camera.findViewById(R.id.tv_Refresh).performClick();
        await(() -> camera.findViewById(R.id.iv_im_view).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.tv_stop).performClick();
        // Native graphics decode this printed page as real pixels for recognition.
        crop(camera, printed(PRINTED));
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The image view hides once the upload is done.
        await(() -> camera.findViewById(R.id.iv_im_view).getVisibility() != View.VISIBLE);
        PersonalCaseEntity saved = search(PRINTED).get(0);
        assertEquals("扫医案库", saved.getMedicalLibraryId());
        assertEquals(1, saved.getSysFileList().size());
    }

    // ---------------------------------------------------------------- 设备的答复

    private String nextStarted() {
        // Takes the next started intent without waiting, so the click must start it synchronously;
        // if nothing started, getComponent is called on null.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static int rows(ListView list) {
        // Data rows only: header and footer views are subtracted from the adapter count.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** 相机给出的灰色 JPEG */
    static File jpeg() throws Exception {
        File file = File.createTempFile("grey", ".jpg");
        // A 64 by 64 RGB image, every pixel set to 0x808080.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x808080);
            }
        }
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** 印在纸上、相机拍下的一行大字（数字和拉丁字母，各种机器上识别结果一样） */
    static final String PRINTED = "RX 2026 A7";

    /** 白纸上印着一行黑色大字的 JPEG */
    static File printed(String line) throws Exception {
        File file = File.createTempFile("page", ".jpg");
        // A 640 by 160 white page; the 64-point bold line starts at x 40 with its baseline at y
        // 105, leaving room above for the letters and below for descenders.
        BufferedImage image = new BufferedImage(640, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 640, 160);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
        g.drawString(line, 40, 105);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** 系统相册选中 file */
    static void pick(Activity activity, File file) {
        // Takes the pending for-result request, such as the gallery pick, and answers it with a
        // file Uri.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** 系统裁剪：把灰色照片写到要求的输出 */
    static void crop(Activity activity) throws Exception {
        crop(activity, jpeg());
    }

    /** 系统裁剪：把 photo 写到要求的输出 */
    static void crop(Activity activity, File photo) throws Exception {
        // The crop request's EXTRA_OUTPUT is where the app expects the cropped picture.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        write(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT), photo);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    /** 相机、裁剪把结果写进 uri（文件或本应用 FileProvider 的地址）所指的文件 */
    static void write(Uri uri, File from) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // For a file Uri the path is the file itself.
        File file = new File(uri.getPath());
        if ("content".equals(uri.getScheme())) {
            // For a content Uri the first path segment names a root and the rest is relative to
            // it: /files/pics/a.jpg has root files, and substring(7) leaves pics/a.jpg.
            String root = uri.getPathSegments().get(0);
            File dir = root.equals("external") ? android.os.Environment.getExternalStorageDirectory()
                    : root.equals("external_files") ? app.getExternalFilesDir(null)
                    : root.equals("external_cache") ? app.getExternalCacheDir()
                    : root.equals("files") ? app.getFilesDir() : app.getCacheDir();
            file = new File(dir, uri.getPath().substring(root.length() + 2));
        }
        // Overwrites any file already at the target.
        Files.copy(from.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** 经服务端存一份写医案 */
    static PersonalCaseEntity seed(String name, String patientId, String visitTimes) {
        PersonalCaseEntity entity = new PersonalCaseEntity();
        entity.setPatientName(name);
        entity.setPatientId(patientId);
        entity.setVisitTimes(visitTimes);
        entity.setMedicalText(name + "的医案原文");
        // Input model 2, with a text body named after the patient.
        entity.setInputModel("2");
        TestServer.value(cb -> MedicalCaseApi.savePersonalCase(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE),
                AppConfig.currentUser.getId(), JsonUtil.toJson(entity), false, cb));
        // Read back through search so the returned case carries the fields the server added; each
        // test seeds distinct names for its fresh user, so the first hit is this case.
        return search(name).get(0);
    }

    static List<PersonalCaseEntity> search(String key) {
        // If the API answers through onText, value returns a String and this cast throws
        // ClassCastException.
        return (List<PersonalCaseEntity>) TestServer.value(cb -> MedicalCaseApi.searchPersonalCases(
                AppConfig.buildSignedUrl(AppConfig.URL_SEARCH_MEDICALCASE), AppConfig.currentUser.getId(), key, 10, 1, cb));
    }
}
