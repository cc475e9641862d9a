/*
 * Static factories of lookup tables between server codes and the texts shown in pickers and
 * filters. Each map runs one way, code to text or text to code. Where a screen needs both
 * directions there are paired maps, such as offerSexMap with offerSexCnMap and
 * offerSettlementPeriodMap with offerJobContainerSettlementPeriodMap, and the two of a pair must
 * change together. Lists built from a map's keys or values reuse its order, so list and map stay
 * in step, and callers may change their own copy freely.
 */
package dino.model.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数与显示文字的对照表。
 * Each call returns a new table. Maps keep their insertion order, because several screens list
 * the values in a picker in that order and look the chosen text back up.
 */
public class ConstantRequestKey {

    /**
     * 岗位性质：code -> 显示文字
     */
    public static Map<String, String> offerTaskPropertyMap() {
        // Its keys are the same offer-type codes used by offerJobTypeMap; a code not listed here
        // gets null from get.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("JZ", "兼职");
        map.put("SX", "实习");
        map.put("QZ", "全职");
        map.put("RWZB", "猎头");
        return map;
    }

    /**
     * 岗位性质 -> dict/jobTypeList 的 type 参数
     */
    public static Map<String, String> offerJobTypeMap() {
        // For example, an offer of type "SX" sends type "2" with the job-type request.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("JZ", "1");
        map.put("SX", "2");
        map.put("QZ", "3");
        map.put("RWZB", "4");
        return map;
    }

    /**
     * 结算方式：code -> 显示文字。Holds every text of offerSettlementPeriodList and
     * offerSettlementPeriodMonthList, since the picked text is looked back up here.
     */
    public static Map<String, String> offerSettlementPeriodMap() {
        // A picked text is found by scanning the values; for example, "月结" leads back to code "3".
        Map<String, String> map = new LinkedHashMap<>();
        map.put("1", "日结");
        map.put("2", "周结");
        map.put("3", "月结");
        map.put("4", "完工结");
        return map;
    }

    /**
     * 兼职列表的结算周期筛选：显示文字 -> code（与 offerSettlementPeriodMap 相同的 code）
     */
    public static Map<String, String> offerJobContainerSettlementPeriodMap() {
        // This is the inverse of offerSettlementPeriodMap; if one changes alone, a filter text
        // maps to a code the display map can't show.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("日结", "1");
        map.put("周结", "2");
        map.put("月结", "3");
        map.put("完工结", "4");
        return map;
    }

    /**
     * 兼职可选的结算方式
     */
    public static ArrayList<String> offerSettlementPeriodList() {
        return new ArrayList<>(Arrays.asList("日结", "周结", "月结", "完工结"));
    }

    /**
     * 实习、全职、猎头可选的结算方式
     */
    public static ArrayList<String> offerSettlementPeriodMonthList() {
        // Its one entry means offers other than part-time can only pick monthly settlement.
        return new ArrayList<>(Arrays.asList("月结"));
    }

    /**
     * 兼职可选的薪资单位
     */
    public static ArrayList<String> offerUnitList() {
        return new ArrayList<>(Arrays.asList("元/小时", "元/天", "元/周", "元/月", "元/次"));
    }

    /**
     * 实习、全职、猎头可选的薪资单位
     */
    public static ArrayList<String> offerUnitMonthList() {
        // Its one entry means salaries of offers other than part-time are always per month.
        return new ArrayList<>(Arrays.asList("元/月"));
    }

    /**
     * 性别：code -> 显示文字（"1" 男，"0" 女）
     */
    public static Map<String, String> offerSexMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("1", "男");
        map.put("0", "女");
        return map;
    }

    /**
     * 性别：显示文字 -> code
     */
    public static Map<String, String> offerSexCnMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // This is the inverse of offerSexMap, so both maps must keep the same pairs.
        map.put("男", "1");
        map.put("女", "0");
        return map;
    }

    /**
     * It follows the value order of offerSexMap, so picker index 0 is "男", code "1".
     */
    public static ArrayList<String> offerSexList() {
        return new ArrayList<>(Arrays.asList("男", "女"));
    }

    /**
     * 任职状态（旧简历页）：code -> 显示文字
     */
    public static Map<String, String> offerJobStateMap() {
        // Codes 0 to 2 are shared with offerJobStateNewMap but carry other texts, so the same code
        // reads differently depending on which map is used.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("0", "在校全日制");
        map.put("1", "在校非全日制");
        map.put("2", "已毕业");
        return map;
    }

    /**
     * 任职状态：code -> 显示文字
     */
    public static Map<String, String> offerJobStateNewMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("0", "在校学生");
        map.put("1", "离职-随时到岗");
        map.put("2", "在职-月内到岗");
        map.put("3", "在职-考虑机会");
        map.put("4", "在职-暂不考虑");
        return map;
    }

    /**
     * 优选简历的工作状态 workStatus -> 显示文字
     */
    public static Map<Integer, String> offerZzJobStateNewMap() {
        // It has the same texts as offerJobStateNewMap but Integer keys, so looking up a String
        // code here returns null.
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(0, "在校学生");
        map.put(1, "离职-随时到岗");
        map.put(2, "在职-月内到岗");
        map.put(3, "在职-考虑机会");
        map.put(4, "在职-暂不考虑");
        return map;
    }

    /**
     * 学历。Texts longer than three characters have no major (see StudentAddSchoolExperience).
     */
    public static ArrayList<String> offerResumeEducation() {
        // Only "初中及以下" and "高中/职高" are longer than three characters.
        return new ArrayList<>(Arrays.asList("初中及以下", "高中/职高", "中专", "大专", "本科", "硕士", "博士"));
    }

    /**
     * 优选简历的学历 code -> 显示文字。Codes below 100 mean no degree and are not listed.
     */
    public static Map<Integer, String> offerZzResumeEducationMap() {
        Map<Integer, String> map = new LinkedHashMap<>();
        // Codes step by 100, and the texts differ slightly from offerResumeEducation: 200 reads
        // "高中", not "高中/职高".
        map.put(100, "初中及以下");
        map.put(200, "高中");
        map.put(300, "中专");
        map.put(400, "大专");
        map.put(500, "本科");
        map.put(600, "硕士");
        map.put(700, "博士");
        return map;
    }

    /**
     * 优选简历的学历筛选项，即 offerZzResumeEducationMap 的显示文字
     */
    public static ArrayList<String> offerZzResumeEducation() {
        // Values come out in insertion order, so list index i matches code (i + 1) * 100; index 4,
        // "本科", is code 500.
        return new ArrayList<>(offerZzResumeEducationMap().values());
    }

    /**
     * 工作经验：显示文字 -> "最多_最少"，"-1" 表示该侧不限
     */
    public static Map<String, String> offerResumeWorkYearsMap() {
        // Splitting a value on "_" gives the upper bound, then the lower: "1-3年" gives at most 3
        // and at least 1, and "10年以上" gives no upper bound and at least 10.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("1年以下", "1_-1");
        map.put("1-3年", "3_1");
        map.put("3-5年", "5_3");
        map.put("5-10年", "10_5");
        map.put("10年以上", "-1_10");
        return map;
    }

    public static ArrayList<String> offerResumeWorkYearsList() {
        // The keys keep insertion order, so the picker runs from shortest to longest experience.
        return new ArrayList<>(offerResumeWorkYearsMap().keySet());
    }

    /**
     * 简历更新时间：显示文字 -> lastUpdateDays
     */
    public static Map<String, String> offerUpdataMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // The value is the day count as a string; "7天内" sends 7.
        map.put("3天内", "3");
        map.put("7天内", "7");
        map.put("15天内", "15");
        map.put("30天内", "30");
        return map;
    }

    public static ArrayList<String> offerUpdataList() {
        return new ArrayList<>(offerUpdataMap().keySet());
    }

    /**
     * 薪资范围筛选：显示文字 -> "最低_最高"，"0" 表示该侧不限
     */
    public static Map<String, String> offerMinMaxMoneyMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // Here "0" marks an open side, unlike the "-1" of offerResumeWorkYearsMap: "不限" leaves
        // both sides open, and "12000元以上" sets only the minimum.
        map.put("不限", "0_0");
        map.put("3000元以下", "0_3000");
        map.put("3000-5000元", "3000_5000");
        map.put("5000-8000元", "5000_8000");
        map.put("8000-12000元", "8000_12000");
        map.put("12000元以上", "12000_0");
        return map;
    }

    public static ArrayList<String> offerMinMaxMoneyList() {
        return new ArrayList<>(offerMinMaxMoneyMap().keySet());
    }

    /**
     * 期望薪资，选中的文字原样提交
     */
    public static ArrayList<String> offerSalaryMoneyList() {
        // This list has no map because the text itself is the submitted value.
        return new ArrayList<>(Arrays.asList("面议", "2000元以下", "2000-3000元", "3000-5000元",
                "5000-8000元", "8000-12000元", "12000元以上"));
    }

    /**
     * 服务商等级：level -> 显示文字
     */
    public static Map<String, String> offerLevelMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // Levels rise from "1", an ordinary user, to "4", the highest provider level.
        map.put("1", "普通用户");
        map.put("2", "初级服务商");
        map.put("3", "中级服务商");
        map.put("4", "高级服务商");
        return map;
    }

    /**
     * 学生认证状态："-1" 未认证，"0" 审核中，"1" 已认证，"2" 认证失败
     */
    public static Map<String, String> offerIdentStateMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("-1", "未认证");
        map.put("0", "审核中");
        map.put("1", "已认证");
        map.put("2", "认证失败");
        return map;
    }

    /**
     * 营业执照认证状态，code 同 offerIdentStateMap
     */
    public static Map<String, String> offerCompIdentStateMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // The codes match offerIdentStateMap, and only the texts for "1" and "2" differ.
        map.put("-1", "未认证");
        map.put("0", "审核中");
        map.put("1", "审核通过");
        map.put("2", "审核未通过");
        return map;
    }

    /**
     * 钱包明细、积分明细的状态
     */
    public static Map<String, String> offerWalletDetailStateMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // "0" is the in-progress state, shared by wallet and points entries.
        map.put("0", "处理中");
        map.put("1", "成功");
        map.put("2", "失败");
        return map;
    }

    /**
     * 一毛钱券的状态，"0" 为可用
     */
    public static Map<String, String> offerOneMoneyDetailStateMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // Only "0" is a coupon that can still be used.
        map.put("0", "未使用");
        map.put("1", "已使用");
        map.put("2", "已过期");
        return map;
    }

    /**
     * 推荐记录的状态
     */
    public static Map<String, String> offerRecommendStatusMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // The values run in the order of hiring, from sign-up to a decision.
        map.put("0", "已报名");
        map.put("1", "已面试");
        map.put("2", "已录用");
        map.put("3", "未录用");
        return map;
    }

    /**
     * 不录用理由，选中的文字作为 remark 提交
     */
    public static ArrayList<String> offerNoAdmissionRemarkList() {
        // The order here is the order shown in the picker, with "其他原因" last.
        return new ArrayList<>(Arrays.asList("经验不符合岗位要求", "时间安排不合适", "岗位已招满",
                "综合评估不合适", "其他原因"));
    }
}
