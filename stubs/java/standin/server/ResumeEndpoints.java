package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A student writes the resume: the overview and its completion rate
 * (newUserResume/myResume, resumeRate), the base (queryBaseResume, saveBaseResume), the job wishes
 * (querySeeker, saveResumeSeeker), the work experiences and educations (queryGZJL, queryJYJL;
 * userResume/{save,update,delete}{Experience,Education}), the self appraisal (savePersonalProfile),
 * hiding it from companies (isHide) and the preview (preview). The older one-page form
 * (StudentResumeInput) reads and writes the same resume with userResume/myResume, saveResume and
 * updateResume. One resume per student, in State.resumes (see Resume); the first base save makes
 * it.
 */
class ResumeEndpoints {

    private static final Gson GSON = new Gson();
    /** How the app sends the dates of an experience or education. */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    static void register(StandInServer server) {
        // StudentReadDataBean: the overview, with "0"/"1" for each part filled in.
        server.post("newUserResume/myResume.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return overview(request.state.resumeOf(student(request).id));
            }
        });
        // data: the completion rate in percent.
        server.post("newUserResume/resumeRate.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = request.state.resumeOf(student(request).id);
                return resume == null ? 0 : resume.rate();
            }
        });
        // ResumePreviewBean.data: the resume as a company sees it.
        server.post("newUserResume/preview.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = request.state.resumeOf(student(request).id);
                if (resume == null) {
                    throw ApiError.failed("请先填写简历");
                }
                return preview(request.state, resume);
            }
        });
        // ResumeBaseDataBean.data: the base (resumeId).
        server.post("newUserResume/queryBaseResume.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResume(request);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("headImg", resume.headImg);
                data.put("resumeName", resume.resumeName);
                data.put("resumeSex", resume.resumeSex);
                data.put("resumeBirth", resume.resumeBirth);
                data.put("height", resume.height);
                data.put("province", resume.province);
                data.put("city", resume.city);
                data.put("area", resume.area);
                data.put("addrCode", resume.addrCode);
                data.put("resumeEmail", resume.resumeEmail);
                data.put("workYear", resume.workYear);
                data.put("jobstate", resume.jobstate);
                return data;
            }
        });
        // BaseResumeSaveSuccessBean.data {resumeId, age}: saves the base, making the resume at the
        // first save.
        server.post("newUserResume/saveBaseResume.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                Resume resume = request.state.resumeOf(account.id);
                if (resume == null) {
                    resume = request.state.addResume(account.id);
                }
                resume.headImg = orEmpty(request.field("headImg"));
                resume.resumeName = request.field("resumeName");
                resume.resumeSex = request.field("resumeSex");
                resume.resumeBirth = request.field("resumeBirth");
                resume.province = request.field("province");
                resume.city = request.field("city");
                resume.area = request.field("area");
                resume.addrCode = request.field("addrCode");
                resume.workYear = request.field("workyear");
                resume.jobstate = request.field("jobstate");
                resume.height = orEmpty(request.field("height"));
                resume.resumeEmail = orEmpty(request.field("resumeEmail"));
                resume.updateTime = System.currentTimeMillis();
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("resumeId", resume.id);
                data.put("age", ageOf(resume));
                return data;
            }
        });
        // SeekerBean: the job wishes (resumeId), or no data before they are saved.
        server.post("newUserResume/querySeeker.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResume(request);
                return resume.seeker == null ? null : seeker(resume);
            }
        });
        // Saves the job wishes (resumeId, exceptSalary, areaJson, jobTypeJson).
        server.post("newUserResume/saveResumeSeeker.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResume(request);
                if (resume.seeker == null) {
                    resume.seeker = new Resume.Seeker();
                    resume.seeker.id = resume.id;
                }
                resume.seeker.exceptSalary = request.field("exceptSalary");
                resume.seeker.areaJson = request.field("areaJson");
                resume.seeker.jobTypeJson = request.field("jobTypeJson");
                resume.updateTime = System.currentTimeMillis();
                return null;
            }
        });
        // StudentAddExperienceListBean.data: the work experiences (resumeId), newest first.
        server.post("newUserResume/queryGZJL.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return newestFirst(ownResume(request).experiences);
            }
        });
        // StudentAddExperienceSchoolListBean.data: the educations (resumeId), newest first.
        server.post("newUserResume/queryJYJL.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return newestFirst(ownResume(request).educations);
            }
        });
        // Saves the self appraisal (resumeId, personalProfile).
        server.post("newUserResume/savePersonalProfile.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResume(request);
                resume.personalProfile = request.field("personalProfile");
                resume.updateTime = System.currentTimeMillis();
                return null;
            }
        });
        // Shows the resume to companies or hides it (resumeId, isHide "0" shown / "1" hidden).
        server.post("newUserResume/isHide.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResume(request);
                String isHide = request.field("isHide");
                if (!Resume.SHOWN.equals(isHide) && !Resume.HIDDEN.equals(isHide)) {
                    throw ApiError.failed("参数错误");
                }
                resume.isHide = isHide;
                return null;
            }
        });
        // data: the new work experience's id.
        server.post("userResume/saveExperience.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResume(request);
                Resume.Experience experience = new Resume.Experience();
                experience.id = request.state.nextExperienceId();
                experience.resumeId = resume.id;
                experience.createTime = System.currentTimeMillis();
                fill(experience, request.fields);
                resume.experiences.add(experience);
                resume.updateTime = experience.createTime;
                return experience.id;
            }
        });
        // data: the id of the changed work experience (id).
        server.post("userResume/updateExperience.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResumeOf(request);
                Resume.Experience experience = resume.experience(longOf(request.field("id")));
                if (experience == null) {
                    throw ApiError.failed("工作经历不存在");
                }
                fill(experience, request.fields);
                resume.updateTime = System.currentTimeMillis();
                return experience.id;
            }
        });
        server.post("userResume/deleteExperience.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResumeOf(request);
                if (!resume.experiences.remove(resume.experience(longOf(request.field("id"))))) {
                    throw ApiError.failed("工作经历不存在");
                }
                resume.updateTime = System.currentTimeMillis();
                return null;
            }
        });
        // data: the new education's id.
        server.post("userResume/saveEducation.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResume(request);
                Resume.Education education = new Resume.Education();
                education.id = request.state.nextEducationId();
                education.resumeId = resume.id;
                education.createTime = System.currentTimeMillis();
                fill(education, request.fields);
                resume.educations.add(education);
                resume.updateTime = education.createTime;
                return education.id;
            }
        });
        // data: the id of the changed education (id).
        server.post("userResume/updateEducation.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResumeOf(request);
                Resume.Education education = resume.education(longOf(request.field("id")));
                if (education == null) {
                    throw ApiError.failed("教育经历不存在");
                }
                fill(education, request.fields);
                resume.updateTime = System.currentTimeMillis();
                return education.id;
            }
        });
        server.post("userResume/deleteEducation.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = ownResumeOf(request);
                if (!resume.educations.remove(resume.education(longOf(request.field("id"))))) {
                    throw ApiError.failed("教育经历不存在");
                }
                resume.updateTime = System.currentTimeMillis();
                return null;
            }
        });
        // StudentMyResumeBean.data: the resume for the older one-page form, or no data for none.
        server.post("userResume/myResume.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = request.state.resumeOf(student(request).id);
                return resume == null ? null : oldForm(request.state, resume);
            }
        });
        // The older form makes the resume ...
        server.post("userResume/saveResume.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                if (request.state.resumeOf(account.id) != null) {
                    throw ApiError.failed("简历已存在");
                }
                saveOldForm(request, request.state.addResume(account.id));
                return null;
            }
        });
        // ... or saves it whole (id), with its experiences and educations.
        server.post("userResume/updateResume.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Resume resume = request.state.resumeOf(student(request).id);
                if (resume == null || resume.id != longOf(request.field("id"))) {
                    throw ApiError.failed("简历不存在");
                }
                saveOldForm(request, resume);
                return null;
            }
        });
    }

    /**
     * The resume as a company sees it (ResumePreviewBean.DataBean): the student's own preview, and
     * the one to show to companies.
     */
    static Map<String, Object> preview(State state, Resume resume) {
        Account student = state.account(resume.userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resumeId", resume.id);
        data.put("resumeName", resume.resumeName);
        data.put("headImg", resume.headImg);
        data.put("resumeSex", resume.resumeSex);
        data.put("resumeBirth", resume.resumeBirth);
        data.put("age", ageOf(resume));
        data.put("height", resume.height);
        data.put("phone", student == null ? "" : student.phone);
        data.put("resumeEmail", resume.resumeEmail);
        data.put("province", resume.province);
        data.put("city", resume.city);
        data.put("area", resume.area);
        data.put("addrCode", resume.addrCode);
        data.put("jobState", resume.jobstate);
        data.put("workYear", resume.workYear);
        data.put("workTime", resume.workTime());
        data.put("resumeEducation", resume.degree());
        data.put("personalProfile", resume.personalProfile);
        data.put("isHide", resume.isHide);
        data.put("isReal", state.identity(resume.userId).isReal() ? "1" : "0");
        data.put("isComplate", resume.hasBase() && resume.hasSeeker() ? "1" : "0");
        data.put("rate", String.valueOf(resume.rate()));
        data.put("seeker", resume.seeker == null ? null : seeker(resume));
        data.put("educationList", newestFirst(resume.educations));
        data.put("experienceList", newestFirst(resume.experiences));
        return data;
    }

    /** StudentReadDataBean: a student without a resume gets id 0 and every part "0". */
    private static Map<String, Object> overview(Resume resume) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resumeId", resume == null ? 0 : resume.id);
        data.put("rate", String.valueOf(resume == null ? 0 : resume.rate()));
        data.put("baseFlag", flag(resume != null && resume.hasBase()));
        data.put("qzqwFlag", flag(resume != null && resume.hasSeeker()));
        data.put("qzqwId", resume == null || resume.seeker == null ? 0 : resume.seeker.id);
        data.put("gzjlFlag", flag(resume != null && !resume.experiences.isEmpty()));
        data.put("jyjlFlag", flag(resume != null && !resume.educations.isEmpty()));
        data.put("zwpjFlag", flag(resume != null && resume.hasProfile()));
        data.put("isHide", resume == null ? Resume.SHOWN : resume.isHide);
        if (resume != null) {
            data.put("resumeName", resume.resumeName);
            data.put("resumeSex", resume.resumeSex);
            data.put("age", ageOf(resume));
            data.put("area", resume.city);
            data.put("headImg", resume.headImg);
            data.put("personalProfile", resume.personalProfile);
        }
        return data;
    }

    /** SeekerBean. */
    private static Map<String, Object> seeker(Resume resume) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", resume.seeker.id);
        data.put("resumeId", resume.id);
        data.put("userId", resume.userId);
        data.put("exceptSalary", resume.seeker.exceptSalary);
        data.put("areaJson", resume.seeker.areaJson);
        data.put("jobTypeJson", resume.seeker.jobTypeJson);
        data.put("isDelete", "0");
        return data;
    }

    /** StudentMyResumeBean.DataBean. */
    private static Map<String, Object> oldForm(State state, Resume resume) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", resume.id);
        data.put("userId", resume.userId);
        data.put("headImg", resume.headImg);
        data.put("resumeName", resume.resumeName);
        data.put("isReal", state.identity(resume.userId).isReal() ? "1" : "0");
        data.put("isHide", resume.isHide);
        data.put("resumeSex", resume.resumeSex);
        data.put("resumeBirth", resume.resumeBirth);
        data.put("age", ageOf(resume));
        data.put("height", resume.height);
        data.put("province", resume.province);
        data.put("city", resume.city);
        data.put("area", resume.area);
        data.put("addrCode", resume.addrCode);
        data.put("resumeEmail", resume.resumeEmail);
        data.put("school", resume.school);
        data.put("resumeEducation", resume.resumeEducation);
        data.put("jobstate", resume.jobstate);
        data.put("exceptSalary", resume.seeker == null ? null : resume.seeker.exceptSalary);
        data.put("personalProfile", resume.personalProfile);
        data.put("educationList", newestFirst(resume.educations));
        data.put("experienceList", newestFirst(resume.experiences));
        return data;
    }

    /** Takes the older form's fields, with the whole lists of experiences and educations. */
    private static void saveOldForm(Request request, Resume resume) {
        Map<String, String> fields = request.fields;
        resume.headImg = orEmpty(fields.get("headImg"));
        resume.resumeName = fields.get("resumeName");
        resume.resumeSex = fields.get("resumeSex");
        resume.resumeBirth = fields.get("resumeBirth");
        resume.height = orEmpty(fields.get("height"));
        resume.province = fields.get("province");
        resume.city = fields.get("city");
        resume.area = fields.get("area");
        resume.addrCode = fields.get("addrCode");
        resume.resumeEmail = orEmpty(fields.get("resumeEmail"));
        resume.school = fields.get("school");
        resume.resumeEducation = fields.get("resumeEducation");
        resume.jobstate = fields.get("jobstate");
        resume.isHide = fields.get("isHide");
        resume.personalProfile = fields.get("personalProfile");
        if (resume.seeker == null) {
            resume.seeker = new Resume.Seeker();
            resume.seeker.id = resume.id;
            resume.seeker.areaJson = "[]";
            resume.seeker.jobTypeJson = "[]";
        }
        resume.seeker.exceptSalary = fields.get("exceptSalary");
        List<Resume.Experience> experiences = new ArrayList<>();
        for (Map<String, String> entry : entries(fields.get("experienceJson"))) {
            Resume.Experience experience = resume.experience(longOf(entry.get("id")));
            if (experience == null) {
                experience = new Resume.Experience();
                experience.id = Math.max(request.state.nextExperienceId(), nextId(experiences));
                experience.resumeId = resume.id;
                experience.createTime = System.currentTimeMillis();
            }
            fill(experience, entry);
            experiences.add(experience);
        }
        List<Resume.Education> educations = new ArrayList<>();
        for (Map<String, String> entry : entries(fields.get("eductionJson"))) {
            Resume.Education education = resume.education(longOf(entry.get("id")));
            if (education == null) {
                education = new Resume.Education();
                education.id = Math.max(request.state.nextEducationId(), nextEducationId(educations));
                education.resumeId = resume.id;
                education.createTime = System.currentTimeMillis();
            }
            fill(education, entry);
            educations.add(education);
        }
        resume.experiences = experiences;
        resume.educations = educations;
        resume.updateTime = System.currentTimeMillis();
    }

    private static void fill(Resume.Experience experience, Map<String, String> fields) {
        experience.companyName = fields.get("companyName");
        experience.jobName = fields.get("jobName");
        experience.content = fields.get("content");
        experience.startTime = time(fields.get("startTime"));
        experience.endTime = time(fields.get("endTime"));
    }

    private static void fill(Resume.Education education, Map<String, String> fields) {
        education.schoolName = fields.get("schoolName");
        education.major = fields.get("major");
        education.degree = fields.get("degree");
        education.startTime = time(fields.get("startTime"));
        education.endTime = time(fields.get("endTime"));
    }

    /** The objects of a JSON array of the older form, with their values as text. */
    private static List<Map<String, String>> entries(String json) {
        List<Map<String, String>> entries = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return entries;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            Map<String, String> entry = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                entry.put(field.getKey(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
            }
            entries.add(entry);
        }
        return entries;
    }

    private static long nextId(List<Resume.Experience> experiences) {
        long max = 0;
        for (Resume.Experience experience : experiences) {
            max = Math.max(max, experience.id);
        }
        return max + 1;
    }

    private static long nextEducationId(List<Resume.Education> educations) {
        long max = 0;
        for (Resume.Education education : educations) {
            max = Math.max(max, education.id);
        }
        return max + 1;
    }

    /** The list's rows, the last added first (the app puts a new one on top). */
    private static <T> List<JsonObject> newestFirst(List<T> entries) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            rows.add(GSON.toJsonTree(entries.get(i)).getAsJsonObject());
        }
        return rows;
    }

    /** The signed-in student's account; a company gets an error. */
    private static Account student(Request request) {
        Account account = request.account();
        if (!account.isStudent()) {
            throw ApiError.failed("请使用学生账号操作");
        }
        return account;
    }

    /** The signed-in student's resume whose id is in resumeId. */
    private static Resume ownResume(Request request) {
        Resume resume = request.state.resumeOf(student(request).id);
        if (resume == null || resume.id != longOf(request.field("resumeId"))) {
            throw ApiError.failed("简历不存在");
        }
        return resume;
    }

    /** The signed-in student's resume, for a change of one of its entries by the entry's id. */
    private static Resume ownResumeOf(Request request) {
        Resume resume = request.state.resumeOf(student(request).id);
        if (resume == null) {
            throw ApiError.failed("简历不存在");
        }
        return resume;
    }

    private static String ageOf(Resume resume) {
        int age = resume.age();
        return age < 0 ? "" : String.valueOf(age);
    }

    private static String flag(boolean filled) {
        return filled ? "1" : "0";
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private static long time(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(text).getTime();
        } catch (ParseException e) {
            throw ApiError.failed("时间格式不正确");
        }
    }

    private static long longOf(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }
}
