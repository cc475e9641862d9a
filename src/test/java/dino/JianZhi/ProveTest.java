/*
 * Walks students through the proof centre, the real-name and school forms, the skill-certificate
 * slots and the credit screen, checking toasts, on-screen states and what the backend stores.
 * Tests that wait for a review sleep past identReviewDelay, then finish the centre and reopen it
 * from the home so it fetches fresh state. Uploaded photos sit in server.state().photos under
 * their /oss/ path, and the review checks that map. Clearing the map therefore makes a pending
 * review fail.
 */
package dino.JianZhi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import dino.JianZhi.ui.student.activity.StudentProveSchool;
import dino.JianZhi.ui.student.activity.StudentProveTrueName;
import dino.JianZhi.ui.view.KeyValueEditText;
import standin.server.Identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * From the "mine" tab a student proves the real name and the school with photos, uploads
 * skill certificates and reads the credit. The backend reviews a proof after a while
 * (identReviewDelay, 2 s in the seed): it passes when the photos it names were uploaded. Seed
 * students (password 123456): 13800000001 张伟 with the real name proven and a credit of 650,
 * 13800000002 李娜 with nothing proven.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ProveTest extends AppTest {

    /**
     * An ID number the real-name form accepts, used wherever a test needs a passing number.
     */
    private static final String VALID_ID = "310101200003080028";

    @Test
    public void aStudentProvesTheRealNameWithPhotosOfTheIdCard() {
        Activity home = Mine.open(host, "13800000002");
        Activity centre = Mine.tap(host, home, R.id.student_t5_tv_item_01_prove);
        // The second student has nothing proven, so the school proof is refused until the real
        // name is proven.
        assertEquals("未认证", Mine.text(centre, R.id.student_prove_centre_tv_name_state));
        Mine.tap(host, centre, R.id.student_prove_centre_tv_school);
        assertEquals("请小主实名认证后，再完成学历认证~~谢谢", ShadowToast.getTextOfLatestToast());

        StudentProveTrueName proof = (StudentProveTrueName) Mine.tap(host, centre, R.id.student_prove_centre_tv_name);
        pickFromAlbum(host, proof, R.id.student_prove_true_name_iv_card_front, "front.jpg");
        pickFromAlbum(host, proof, R.id.student_prove_true_name_iv_card_back, "back.jpg");
        ((KeyValueEditText) proof.findViewById(R.id.student_prove_true_name_kv_name)).et_value.setText("李娜");
        ((KeyValueEditText) proof.findViewById(R.id.student_prove_true_name_kv_card_number)).et_value.setText(VALID_ID);
        // A successful submit closes the form and brings back the centre, which at once shows the
        // proof as pending.
        assertEquals(centre, Mine.tap(host, proof, R.id.tv_next));
        assertEquals("实名认证信息上传成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("审核中", Mine.text(centre, R.id.student_prove_centre_tv_name_state));
        Identity identity = server.state().identity(2);
        assertEquals("李娜", identity.trueName);
        assertEquals(VALID_ID, identity.idNum);
        assertTrue(identity.idFrontUrl.contains("/oss/2_true_name_front_"));
        // The back photo's URL is cut at /oss/ to get the key the upload was stored under, and the
        // photo must be found there.
        assertNotNull(server.state().photos.get(identity.idBackUrl.substring(identity.idBackUrl.indexOf("/oss/"))));

        // Waits out the 2 s review. The centre is then finished and reopened from the home so it
        // reloads the proof state.
        Mine.sleep(2500);
        centre.finish();
        centre = Mine.tap(host, host.runUntilRest(), R.id.student_t5_tv_item_01_prove);
        assertEquals("已认证", Mine.text(centre, R.id.student_prove_centre_tv_name_state));
    }

    @Test
    public void theRealNameFormChecksTheIdNumberTheAgeAndThePhotos() {
        Activity centre = Mine.tap(host, Mine.open(host, "13800000002"), R.id.student_t5_tv_item_01_prove);
        StudentProveTrueName proof = (StudentProveTrueName) Mine.tap(host, centre, R.id.student_prove_centre_tv_name);
        KeyValueEditText name = (KeyValueEditText) proof.findViewById(R.id.student_prove_true_name_kv_name);
        KeyValueEditText number = (KeyValueEditText) proof.findViewById(R.id.student_prove_true_name_kv_card_number);
        // The checks run in order, and each case is fixed to reach the next: empty name, wrong
        // number, under age, no photo, one photo only.
        Mine.tap(host, proof, R.id.tv_next);
        assertEquals("姓名输入不能为空", ShadowToast.getTextOfLatestToast());

        name.et_value.setText("李娜");
        // This number differs from VALID_ID only in its last character, and the form rejects it.
        number.et_value.setText("310101200003080021");
        Mine.tap(host, proof, R.id.tv_next);
        assertEquals("请正确输入18位身份证号", ShadowToast.getTextOfLatestToast());

        number.et_value.setText("310101201501010027");
        Mine.tap(host, proof, R.id.tv_next);
        // The age refusal comes as a dialog, not a toast.
        assertEquals("未满16周岁不能使用平台求职哦", Mine.message(Mine.dialog(host)));

        number.et_value.setText(VALID_ID);
        Mine.tap(host, proof, R.id.tv_next);
        assertEquals("请先上传身份证照片", ShadowToast.getTextOfLatestToast());
        pickFromAlbum(host, proof, R.id.student_prove_true_name_iv_card_front, "front.jpg");
        Mine.tap(host, proof, R.id.tv_next);
        assertEquals("上传身份证正反面才能上传", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the backend, so the proof state is still NONE.
        assertEquals(Identity.NONE, server.state().identity(2).idIdentState);
    }

    @Test
    public void aSchoolProofWhosePhotoTheReviewCannotSeeFailsAndMayBeSentAgain() {
        Activity home = Mine.open(host, "13800000001");
        Activity centre = Mine.tap(host, home, R.id.student_t5_tv_item_01_prove);
        assertEquals("已认证", Mine.text(centre, R.id.student_prove_centre_tv_name_state));
        StudentProveSchool proof = (StudentProveSchool) Mine.tap(host, centre, R.id.student_prove_centre_tv_school);
        Mine.tap(host, proof, R.id.tv_next);
        assertEquals("请添加学历证书以后再操作", ShadowToast.getTextOfLatestToast());
        pickFromAlbum(host, proof, R.id.student_prove_school_iv_school, "diploma.jpg");
        // A 5 s delay keeps the review pending while all uploaded photos are cleared, with the
        // server's monitor held. The review then finds no photo and fails.
        server.state().identReviewDelay = 5000;
        assertEquals(centre, Mine.tap(host, proof, R.id.tv_next));
        synchronized (server) {
            server.state().photos.clear();
        }
        assertEquals("学历认证信息上传成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("审核中", Mine.text(centre, R.id.student_prove_centre_tv_school_state));
        // A proof that is pending can't be reopened, and tapping it only shows a toast.
        Mine.tap(host, centre, R.id.student_prove_centre_tv_school);
        assertEquals("您的学历认证资料正在审核，请耐心等待！", ShadowToast.getTextOfLatestToast());

        // Sleeps out the 5 s review and reopens the centre. The failed proof is shown as failed
        // and its form can be opened again.
        Mine.sleep(5000);
        centre.finish();
        centre = Mine.tap(host, host.runUntilRest(), R.id.student_t5_tv_item_01_prove);
        assertEquals("认证失败", Mine.text(centre, R.id.student_prove_centre_tv_school_state));
        assertTrue(Mine.tap(host, centre, R.id.student_prove_centre_tv_school) instanceof StudentProveSchool);
    }

    @Test
    public void aStudentUploadsSkillCertificatesInOrder() {
        Activity certificates = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_05_certificate);
        // With no certificates yet the screen says so in a toast. Slots must be filled in order,
        // so slot 12 before slot 11 is refused.
        assertEquals("没有上传过证书", ShadowToast.getTextOfLatestToast());
        Mine.tap(host, certificates, R.id.student_certificate_iv_add_photo_12);
        assertEquals("请依次上传", ShadowToast.getTextOfLatestToast());

        Mine.tap(host, certificates, R.id.student_certificate_iv_add_photo_11);
        // Choosing the album fires ACTION_OPEN_DOCUMENT for openable images. answerGallery answers
        // that intent with the photo.
        Mine.pick(host, "从相册选择");
        Intent openDocument = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        Mine.answerGallery(host, certificates, openDocument, Mine.photo(certificates, "certificate.jpg"));
        assertEquals(1, server.state().identity(1).certificates.size());
        Identity.Certificate certificate = server.state().identity(1).certificates.get(0);
        // The first slot is stored with label 1, and its photo is kept under its /oss/ key.
        assertEquals("1", certificate.label);
        assertNotNull(server.state().photos.get(certificate.url.substring(certificate.url.indexOf("/oss/"))));

        // With slot 11 filled, slot 13 is still out of order and opens no dialog, while slot 12,
        // the next one, opens the chooser.
        Mine.tap(host, certificates, R.id.student_certificate_iv_add_photo_13);
        assertEquals("请依次上传", ShadowToast.getTextOfLatestToast());
        assertFalse(Mine.dialog(host).isShowing());
        Mine.tap(host, certificates, R.id.student_certificate_iv_add_photo_12);
        assertTrue(Mine.dialog(host).isShowing());
    }

    @Test
    public void aReplacedCertificateKeepsItsSlotAndTheNextSlotAddsANewOne() {
        Activity certificates = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_05_certificate);
        Intent openDocument = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        Mine.tap(host, certificates, R.id.student_certificate_iv_add_photo_11);
        Mine.pick(host, "从相册选择");
        Mine.answerGallery(host, certificates, openDocument, Mine.photo(certificates, "certificate.jpg"));
        Mine.tap(host, certificates, R.id.student_certificate_iv_add_photo_11);
        Mine.pick(host, "从相册选择");
        Mine.answerGallery(host, certificates, openDocument, Mine.photo(certificates, "certificate2.jpg"));
        // Filling slot 11 a second time replaces its certificate, so the count stays 1; slot 12
        // then adds a second one.
        assertEquals(1, server.state().identity(1).certificates.size());

        Mine.tap(host, certificates, R.id.student_certificate_iv_add_photo_12);
        Mine.pick(host, "从相册选择");
        Mine.answerGallery(host, certificates, openDocument, Mine.photo(certificates, "certificate3.jpg"));
        assertEquals(2, server.state().identity(1).certificates.size());
    }

    @Test
    public void theCreditShowsTheScoreAndItsSixParts() {
        Activity credit = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_03_credit);
        // The seeded credit of 650 heads the screen, and each of the six parts appears with its
        // label and value. containsAll does not check that each label sits next to its value.
        assertEquals("650", Mine.text(credit, R.id.student_credit_tv_point_title));
        assertTrue(Mine.texts(credit.getWindow().getDecorView()).containsAll(Arrays.asList(
                "资历", "80", "人脉", "60", "收入", "70.5", "消费力", "55", "履约力", "90", "工作能力", "75")));
    }

    @Test
    public void offlineTheProofCentreAndTheCreditStopLoadingAndSaySo() {
        Activity home = Mine.open(host, "13800000001");
        // Inside offline, both screens must stop their loading indicator and toast the network
        // failure.
        offline(() -> {
            Activity centre = Mine.tap(host, home, R.id.student_t5_tv_item_01_prove);
            assertFalse(((SwipeRefreshLayout) centre.findViewById(R.id.student_prove_centre_swipe_refresh)).isRefreshing());
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            centre.finish();
            // The toast record is reset so the second check can't pass on the centre's toast.
            ShadowToast.reset();
            Mine.tap(host, host.runUntilRest(), R.id.student_t5_tv_item_03_credit);
            // The latest dialog must no longer be showing once the credit request has failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        });
    }

    /** Taps the photo and picks the file from the album (put in the device's pictures first). */
    private static void pickFromAlbum(AppHost host, Activity screen, int photo, String name) {
        // Taps the photo slot first so the picker is open when the album answer comes back.
        Mine.tap(host, screen, photo);
        Mine.pickFromAlbum(host, screen, name);
    }
}
