/*
 * Drives the resume screens end to end under Robolectric. Each test signs in a seeded student,
 * opens the resume overview from the mine tab and taps through the editing screens and pickers. It
 * then checks the toasts, the views and the resume held in server.state(). Mine.tap and
 * host.runUntilRest return the screen in front after a step, which is how a test follows
 * navigation. Some tests first change the server's resumes directly to get another starting state.
 * The private helpers at the end pick dates, open overview sections and find recycler rows by
 * their text.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dino.JianZhi.ui.agoactivity.BigHeadPortraitActivity;
import dino.JianZhi.ui.student.activity.StudentAddBase;
import dino.JianZhi.ui.student.activity.StudentAddSeeker;
import dino.JianZhi.ui.student.activity.StudentResumeInput;
import dino.JianZhi.ui.student.activity.StudentResumeRead;
import dino.JianZhi.ui.student.activity.TwoRankCitySelect;
import dino.JianZhi.ui.student.activity.TwoRankCustomizationSelect;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.KeyValueEditText;
import standin.server.Resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * From the "mine" tab a student writes the resume part by part, hides it and previews it; what
 * is saved shows in the overview, its completion rate and the preview. Seed students (password
 * 123456): 13800000001 张伟 with a full resume, 13800000002 李娜 with only the base.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ResumeTest extends AppTest {

    @Test
    public void aStudentWithoutAResumeWritesTheBaseAndTheWishes() {
        // Removing student 2's resume before sign-in makes the overview open with nothing saved.
        server.state().resumes.remove(server.state().resumeOf(2));
        Activity read = Mine.tap(host, Mine.open(host, "13800000002"), R.id.student_t5_tv_item_04_resume);
        // With no resume saved, the name line shows the account's phone number. It switches to the
        // saved name once the base is saved.
        assertEquals("13800000002", Mine.text(read, R.id.resume_read_tv_name));

        // The wishes section's title reads 待完善 while no wishes are saved, and 编辑 after they are
        // saved, as the last check of this test shows.
        assertEquals("待完善", ((TextView) read.findViewById(R.id.resume_read_ll_expect).findViewById(R.id.resume_item_tv_title_des)).getText().toString());

        StudentAddBase base = (StudentAddBase) Mine.tap(host, read, R.id.resume_read_tv_to_edit);
        Mine.tap(host, base, R.id.student_add_base_ll_portrait_container);
        // The album choice is answered with a photo for an ACTION_PICK image request. The upload
        // this triggers is checked below under /oss/u_2.jpg.
        Mine.pick(host, "从相册选择");
        Mine.answerGallery(host, base, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
                Mine.photo(base, "head.jpg"));
        ((KeyValueEditText) base.findViewById(R.id.student_add_base_kv_name)).et_value.setText("李娜");
        Mine.tap(host, base, R.id.student_add_base_array_sex);
        Mine.pick(host, "女");
        // DatePicker months count from 0, so 2000, 2, 8 is 8 March 2000. It is saved below as
        // "2000-3-8": a 1-based month with no zero padding.
        pickDate(host, base, R.id.student_add_base_array_birthday, 2000, 2, 8);
        Mine.tap(host, base, R.id.student_add_base_array_area);
        // The area picker shows in a popup window, so its NumberPickers are found through
        // Mine.window rather than the activity. The province is spun before the district.
        Mine.spin(host, (NumberPicker) Mine.window(R.id.smart_picker_area_np_province).findViewById(R.id.smart_picker_area_np_province), "上海市");
        Mine.spin(host, (NumberPicker) Mine.window(R.id.smart_picker_area_np_area).findViewById(R.id.smart_picker_area_np_area), "黄浦区");
        Mine.window(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        Mine.tap(host, base, R.id.student_add_base_array_year);
        // The work-year dialog is confirmed without a change, and the year saved below is "2018".
        Mine.pick(host, "确认");
        Mine.tap(host, base, R.id.student_add_base_array_job_state);
        Mine.pick(host, "在校学生");

        // The base's next step opens the wishes screen. The city and the job types are each chosen
        // on their own screen, which is closed by its toolbar function button.
        StudentAddSeeker seeker = (StudentAddSeeker) Mine.tap(host, base, R.id.tv_next);
        Activity cities = Mine.tap(host, seeker, R.id.add_seeker_input_array_area);
        assertTrue(cities instanceof TwoRankCitySelect);
        Mine.tap(cities.getWindow().getDecorView(), "杭州市");
        Mine.tap(host, cities, R.id.base_normal_toolbar_activity_function);
        Activity jobTypes = Mine.tap(host, seeker, R.id.add_seeker_array_job_type);
        assertTrue(jobTypes instanceof TwoRankCustomizationSelect);
        Mine.tap(jobTypes.getWindow().getDecorView(), "服务员");
        Mine.tap(host, jobTypes, R.id.base_normal_toolbar_activity_function);
        Mine.tap(host, seeker, R.id.add_seeker_array_money);
        Mine.pick(host, "2000-3000元");
        // Saving the wishes returns to the overview opened at the start. So the read object
        // checked below is the same one, and its name and section title must have refreshed in
        // place.
        assertTrue(Mine.tap(host, seeker, R.id.base_normal_toolbar_activity_function) instanceof StudentResumeRead);

        assertEquals("求职期望保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李娜", Mine.text(read, R.id.resume_read_tv_name));
        Resume saved = server.state().resumeOf(2);
        // Traced values: the choice 女 is kept as "0", and the birthday as year-month-day. The
        // province and district choice is kept as a code, not as names.
        assertEquals("0", saved.resumeSex);
        assertEquals("2000-3-8", saved.resumeBirth);
        assertEquals("310101", saved.addrCode);
        assertEquals("2018", saved.workYear);
        // The uploaded photo is stored under a path built with the user's id (u_2 for student 2),
        // and the resume's headImg ends with that path.
        assertNotNull(server.state().photos.get("/oss/u_2.jpg"));
        assertTrue(saved.headImg.endsWith("/oss/u_2.jpg"));
        // The cities and job types are kept as JSON text, so they are checked by containment.
        assertTrue(saved.seeker.areaJson.contains("杭州市"));
        assertTrue(saved.seeker.jobTypeJson.contains("服务员"));
        assertEquals("2000-3000元", saved.seeker.exceptSalary);
        assertEquals("编辑", ((TextView) read.findViewById(R.id.resume_read_ll_expect).findViewById(R.id.resume_item_tv_title_des)).getText().toString());
    }

    @Test
    public void theWishesTakeAtMostSixJobTypes() {
        Activity read = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_04_resume);
        // Student 1's seeded wishes already hold two job types, shown joined with 、.
        StudentAddSeeker seeker = (StudentAddSeeker) section(read, R.id.resume_read_ll_expect);
        assertEquals("兼职-服务员、兼职-家教", ((ArrayKeyValue) seeker.findViewById(R.id.add_seeker_array_job_type)).getValueText());

        Activity jobTypes = Mine.tap(host, seeker, R.id.add_seeker_array_job_type);
        View types = jobTypes.getWindow().getDecorView();
        // The two seeded types plus 促销员, 传单派发, 助教 and 测试实习生 make six. That makes 店长 the seventh,
        // which is refused with the toast checked below.
        Mine.tap(types, "促销员");
        Mine.tap(types, "传单派发");
        Mine.tap(types, "实习");
        // The looper runs after 实习, and again after 全职, before the next entries are tapped.
        host.runUntilRest();
        Mine.tap(types, "助教");
        Mine.tap(types, "测试实习生");
        Mine.tap(types, "全职");
        host.runUntilRest();
        Mine.tap(types, "店长");
        assertEquals("最多可选择六个岗位", ShadowToast.getTextOfLatestToast());
        Mine.tap(host, jobTypes, R.id.base_normal_toolbar_activity_function);
        assertTrue(Mine.tap(host, seeker, R.id.base_normal_toolbar_activity_function) instanceof StudentResumeRead);

        // Exactly the two seeded types and the four accepted taps are saved, each as a quoted JSON
        // string, and 店长 is absent.
        String saved = server.state().resumeOf(1).seeker.jobTypeJson;
        for (String type : new String[]{"服务员", "家教", "促销员", "传单派发", "助教", "测试实习生"}) {
            assertTrue(saved.contains("\"" + type + "\""));
        }
        assertFalse(saved.contains("店长"));
    }

    @Test
    public void aStudentAddsChangesAndDeletesWorkExperiences() {
        Activity read = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_04_resume);
        Activity list = section(read, R.id.resume_read_ll_job_exp);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.add_experience_list_recycler_view);
        // Student 1 starts with one work experience.
        assertEquals(1, rows.getAdapter().getItemCount());

        Activity add = Mine.tap(host, list, R.id.base_normal_toolbar_activity_function);
        ((KeyValueEditText) add.findViewById(R.id.add_job_experience_kv_work_companyl)).et_value.setText("杭州优选超市");
        ((KeyValueEditText) add.findViewById(R.id.add_job_experience_kv_work_post)).et_value.setText("理货员");
        // With months from 0, 2020, 6, 1 is 1 July 2020. The saved startTime is in epoch
        // milliseconds and is formatted back to "2020-07-01" below.
        pickDate(host, add, R.id.add_job_experience_array_start_date, 2020, 6, 1);
        pickDate(host, add, R.id.add_job_experience_array_end_date, 2020, 7, 31);
        ((EditText) add.findViewById(R.id.add_job_experience_et_work_content)).setText("整理货架，盘点库存。");
        // Saving a new experience returns to the same list screen. The looper run after the toast
        // lets the adapter show the second row.
        assertEquals(list, Mine.tap(host, add, R.id.base_normal_toolbar_activity_function));
        assertEquals("保存工作经历成功", ShadowToast.getTextOfLatestToast());
        host.runUntilRest();
        assertEquals(2, rows.getAdapter().getItemCount());

        // Tapping the seeded row opens that experience for change.
        Mine.tap(rows, "杭州味道餐饮有限公司");
        Activity change = host.runUntilRest();
        ((KeyValueEditText) change.findViewById(R.id.add_job_experience_kv_work_post)).et_value.setText("领班");
        Mine.tap(host, change, R.id.base_normal_toolbar_activity_function);
        assertEquals("修改工作经历成功", ShadowToast.getTextOfLatestToast());

        Resume resume = server.state().resumeOf(1);
        assertEquals(2, resume.experiences.size());
        // experience(1) gives the seeded entry edited above. experiences.get(1) is the second
        // entry in list order, which here is the newly added one.
        assertEquals("领班", resume.experience(1).jobName);
        Resume.Experience added = resume.experiences.get(1);
        assertEquals("杭州优选超市", added.companyName);
        assertEquals("2020-07-01", new SimpleDateFormat("yyyy-MM-dd").format(new Date(added.startTime)));

        // A long press on the added row asks for confirmation, and button1 is the dialog's
        // positive button.
        longPress(rows, "杭州优选超市");
        Mine.dialog(host).findViewById(android.R.id.button1).performClick();
        host.runUntilRest();
        assertEquals(1, rows.getAdapter().getItemCount());
        // The resume object was fetched before the delete, so this check relies on the delete
        // changing that same object's list. The entry left is the seeded one with id 1.
        assertEquals(1, resume.experiences.size());
        assertEquals(1, resume.experiences.get(0).id);
    }

    @Test
    public void aStudentAddsAnEducationAndDeletesOne() {
        Activity read = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_04_resume);
        Activity list = section(read, R.id.resume_read_ll_school_exp);

        Activity add = Mine.tap(host, list, R.id.base_normal_toolbar_activity_function);
        ((KeyValueEditText) add.findViewById(R.id.add_school_experience_kv_edu_school)).et_value.setText("浙江大学");
        Mine.tap(host, add, R.id.add_school_experience_array_edu_experience);
        Mine.pick(host, "硕士");
        ((KeyValueEditText) add.findViewById(R.id.add_school_experience_kv_edu_major)).et_value.setText("工商管理");
        // With months from 0, 2021, 8, 1 is 1 September 2021 and 2024, 5, 30 is 30 June 2024.
        pickDate(host, add, R.id.add_school_experience_array_start_date, 2021, 8, 1);
        pickDate(host, add, R.id.add_school_experience_array_end_date, 2024, 5, 30);
        assertEquals(list, Mine.tap(host, add, R.id.base_normal_toolbar_activity_function));
        assertEquals("保存教育经历成功", ShadowToast.getTextOfLatestToast());

        // Tapping the seeded school opens it. Its tv_red_next deletes it after the confirmation
        // dialog and returns to the list.
        Mine.tap(list.getWindow().getDecorView(), "浙江工业大学");
        Activity old = host.runUntilRest();
        Mine.tap(host, old, R.id.tv_red_next);
        Mine.dialog(host).findViewById(android.R.id.button1).performClick();
        assertEquals(list, host.runUntilRest());
        assertEquals("删除教育经历成功", ShadowToast.getTextOfLatestToast());

        Resume resume = server.state().resumeOf(1);
        // After one add and one delete only the new entry remains. This holds both on the server
        // and in the list rows, which are read through schools.
        assertEquals(1, resume.educations.size());
        assertEquals("浙江大学", resume.educations.get(0).schoolName);
        assertEquals("硕士", resume.educations.get(0).degree);
        assertEquals("工商管理", resume.educations.get(0).major);
        assertEquals(Arrays.asList("浙江大学"), schools((RecyclerView) list.findViewById(R.id.add_experience_list_recycler_view)));
    }

    @Test
    public void theSelfAppraisalNeedsASentenceAndRaisesTheCompletionRate() {
        Activity read = Mine.tap(host, Mine.open(host, "13800000002"), R.id.student_t5_tv_item_04_resume);
        TextView rate = (TextView) read.findViewById(R.id.resume_read_tv_completed);
        // The rate may appear after the overview opens, so the test waits up to 10 seconds for it.
        // Student 2, with only the base, starts at 40%.
        Mine.waitForText(rate, "40%", 10000);
        assertEquals("40%", rate.getText().toString());

        Activity appraisal = section(read, R.id.resume_read_ll_self_appraisal);
        EditText text = (EditText) appraisal.findViewById(R.id.add_self_appraisal_et_work_content);
        // A short phrase padded with spaces is refused with a toast, and the screen stays open for
        // another try.
        text.setText("  认真负责  ");
        Mine.tap(host, appraisal, R.id.base_normal_toolbar_activity_function);
        assertEquals("最少输入一句话个人简介", ShadowToast.getTextOfLatestToast());
        text.setText("喜欢和人打交道，周末和寒暑假都能兼职。");
        // A full sentence is saved and returns to the overview, where the rate rises from 40% to
        // 50%.
        assertEquals(read, Mine.tap(host, appraisal, R.id.base_normal_toolbar_activity_function));

        Mine.waitForText(rate, "50%", 10000);
        assertEquals("50%", rate.getText().toString());
        assertEquals("喜欢和人打交道，周末和寒暑假都能兼职。", server.state().resumeOf(2).personalProfile);
    }

    @Test
    public void aStudentHidesTheResumeAndShowsItAgain() {
        Activity read = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_04_resume);
        // On the hide screen the first tap on its row shows a warning before hiding, and the
        // positive button confirms it.
        Activity hide = Mine.tap(host, read, R.id.resume_read_tv_hide);
        Mine.tap(host, hide, R.id.resume_hide_ll_con);
        Dialog warning = Mine.dialog(host);
        assertEquals("隐藏简历后，雇主将无法查看您的简历，无法与您建立联系。", Mine.message(warning));
        warning.findViewById(android.R.id.button1).performClick();
        host.runUntilRest();
        assertTrue(server.state().resumeOf(1).isHidden());

        // Finishing the hide screen brings back the overview, from which it is opened again. The
        // second tap shows the resume again with no dialog, so the server changes at once.
        hide.finish();
        hide = Mine.tap(host, host.runUntilRest(), R.id.resume_read_tv_hide);
        Mine.tap(host, hide, R.id.resume_hide_ll_con);
        assertFalse(server.state().resumeOf(1).isHidden());
    }

    @Test
    public void thePreviewShowsTheResumeAsCompaniesSeeIt() {
        Activity read = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_04_resume);
        // Mine.texts gathers every text on the preview's window, so containsAll checks the values
        // whatever their order in the layout. Job types are shown after 兼职 joined with 、, and
        // dates as yyyy.MM ranges.
        List<String> preview = Mine.texts(Mine.tap(host, read, R.id.resume_read_tv_browse).getWindow().getDecorView());
        assertTrue(preview.containsAll(Arrays.asList("张伟", "在校学生", "13800000001", "本科", "175cm",
                "兼职 服务员、家教", "杭州市", "2000-3000元", "杭州味道餐饮有限公司", "2019.07 - 2019.08", "浙江工业大学",
                "性格开朗，做事认真负责，有两个暑假的餐厅兼职经验。")));
    }

    @Test
    public void thePreviewShowsTheMajorAloneOfAnEducationWithoutADegree() {
        // Clearing the degree of the seeded education before the preview opens makes it show the
        // major on its own.
        server.state().resumeOf(1).educations.get(0).degree = null;
        Activity read = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_04_resume);
        List<String> preview = Mine.texts(Mine.tap(host, read, R.id.resume_read_tv_browse).getWindow().getDecorView());
        assertTrue(preview.containsAll(Arrays.asList("浙江工业大学", "市场营销")));
    }

    @Test
    public void thePreviewWaitsForTheWishes() {
        Activity read = Mine.tap(host, Mine.open(host, "13800000002"), R.id.student_t5_tv_item_04_resume);
        // Student 2 has only the base, so tapping preview stays on the overview and just shows a
        // toast.
        assertEquals(read, Mine.tap(host, read, R.id.resume_read_tv_browse));
        assertEquals("完善基本信息以后可以预览", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoPickedWhileTheBaseWasRecreatedIsStillUploaded() {
        Activity read = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_04_resume);
        Mine.tap(host, Mine.tap(host, read, R.id.resume_read_tv_to_edit), R.id.student_add_base_ll_portrait_container);
        Mine.pick(host, "从相册选择");
        // The base screen is recreated while the album pick is out. The reply must still reach the
        // new instance, and that new instance's fatherIconPath gets the uploaded path.
        StudentAddBase base = (StudentAddBase) host.recreate();
        Mine.answerGallery(host, base, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
                Mine.photo(base, "head.jpg"));
        assertNotNull(server.state().photos.get("/oss/u_1.jpg"));
        assertTrue(base.fatherIconPath.endsWith("/oss/u_1.jpg"));
    }

    @Test
    public void theBaseChecksThePhotoTheAgeAndTheName() {
        Activity read = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_04_resume);
        StudentAddBase base = (StudentAddBase) Mine.tap(host, read, R.id.resume_read_tv_to_edit);
        // Saving with no newly uploaded photo is refused, even for a student whose seeded resume
        // is complete.
        Mine.tap(host, base, R.id.base_normal_toolbar_activity_function);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        Mine.tap(host, base, R.id.student_add_base_ll_portrait_container);
        Mine.pick(host, "从相册选择");
        Mine.answerGallery(host, base, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
                Mine.photo(base, "head.jpg"));
        // A birthday on 1 January ten years back is under 16. A warning dialog shows and the field
        // is left empty.
        Calendar tenYearsAgo = Calendar.getInstance();
        tenYearsAgo.add(Calendar.YEAR, -10);
        pickDate(host, base, R.id.student_add_base_array_birthday, tenYearsAgo.get(Calendar.YEAR), 0, 1);
        Dialog warning = Mine.dialog(host);
        assertEquals("未满16周岁不能使用平台求职哦", Mine.message(warning));
        warning.dismiss();
        ArrayKeyValue birthday = (ArrayKeyValue) base.findViewById(R.id.student_add_base_array_birthday);
        assertEquals("", birthday.getValueText());

        // 1999, 4, 20 is 20 May 1999. With the name emptied the save is refused, and the server
        // still holds the seeded "1999-5-12", so a refused save writes nothing.
        pickDate(host, base, R.id.student_add_base_array_birthday, 1999, 4, 20);
        KeyValueEditText name = (KeyValueEditText) base.findViewById(R.id.student_add_base_kv_name);
        name.et_value.setText("");
        Mine.tap(host, base, R.id.base_normal_toolbar_activity_function);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("1999-5-12", server.state().resumeOf(1).resumeBirth);

        name.et_value.setText("张小伟");
        // With the name filled in, the save returns to the overview, which shows the new name. The
        // server then holds the new name, the new birthday and the uploaded photo.
        assertEquals(read, Mine.tap(host, base, R.id.base_normal_toolbar_activity_function));
        assertEquals("简历基本资料信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张小伟", Mine.text(read, R.id.resume_read_tv_name));
        assertEquals("张小伟", server.state().resumeOf(1).resumeName);
        assertEquals("1999-5-20", server.state().resumeOf(1).resumeBirth);
        assertTrue(server.state().resumeOf(1).headImg.endsWith("/oss/u_1.jpg"));

        // The next start shows the head portrait on the "mine" tab (read at iconBasePath u_1.jpg);
        // a tap shows it large.
        host.close();
        host = new AppHost(null);
        Activity home = Mine.open(host, "13800000001");
        assertTrue(Mine.tap(host, home, R.id.my_t5_iv_head_portrait) instanceof BigHeadPortraitActivity);
    }

    @Test
    public void theOlderOnePageFormSavesTheSameResume() {
        Activity home = Mine.open(host, "13800000001");
        // The one-page form is started directly with an activityTitle extra. It loads the saved
        // area as province, city and district joined by spaces.
        Activity form = host.start(new Intent(home, StudentResumeInput.class).putExtra("activityTitle", "编辑简历"));
        assertEquals("浙江省 杭州市 西湖区", ((ArrayKeyValue) form.findViewById(R.id.student_resume_input_array_area)).getValueText());
        ((KeyValueEditText) form.findViewById(R.id.student_resume_input_kv_school)).et_value.setText("浙江工业大学");
        Mine.tap(host, form, R.id.student_resume_input_array_education);
        Mine.pick(host, "本科");
        // Its next button saves and returns home. The checks below show that the name, experiences
        // and educations survive the save.
        assertEquals(home, Mine.tap(host, form, R.id.tv_next));
        assertEquals("简历更新成功", ShadowToast.getTextOfLatestToast());

        Resume resume = server.state().resumeOf(1);
        assertEquals("浙江工业大学", resume.school);
        assertEquals("本科", resume.resumeEducation);
        assertEquals("张伟", resume.resumeName);
        assertEquals(1, resume.experiences.size());
        assertEquals("杭州味道餐饮有限公司", resume.experience(1).companyName);
        assertEquals(1, resume.educations.size());
        assertEquals("市场营销", resume.education(1).major);
    }

    /** Taps the title row of the overview's section (求职期望, 工作经历, ...); returns the screen it opens. */
    private Activity section(Activity read, int section) {
        // The section id finds the block inside the overview, and its resume_item_ll_title row
        // takes the click. Running the looper then brings the opened screen to the front.
        read.findViewById(section).findViewById(R.id.resume_item_ll_title).performClick();
        return host.runUntilRest();
    }

    /** Picks the date in the date dialog of the field (month from 0, as DatePicker counts). */
    private static void pickDate(AppHost host, Activity screen, int field, int year, int month, int day) {
        Mine.tap(host, screen, field);
        // Tapping the field shows a DatePickerDialog. updateDate sets the date directly instead of
        // spinning, and the positive button hands it to the field.
        DatePickerDialog dialog = (DatePickerDialog) Mine.dialog(host);
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntilRest();
    }

    /**
     * Searches only the rows the RecyclerView has laid out as children and long-presses the first
     * whose texts contain the given text. It fails the test if no row matches.
     */
    private static void longPress(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Mine.texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performLongClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Takes the first text of each laid-out row. In the education list that is the school name,
     * which the test compares with the expected list.
     */
    private static List<String> schools(RecyclerView rows) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            found.add(Mine.texts(rows.getChildAt(i)).get(0));
        }
        return found;
    }
}
