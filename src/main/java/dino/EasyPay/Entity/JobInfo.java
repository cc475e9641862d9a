/*
 * Carries one task record as flat string fields and converts it to and from JSON. toJsonString
 * writes each carried field under a key spelled like the field, and getFromJson(String) reads
 * those same keys back, so text from one parses in the other. getFromJson(String) turns a failure
 * into R.string.err_json, whereas getFromJson(JSONObject) throws JSONException to its caller. Both
 * readers use getString for every key except compuserid, so one absent key stops the read part way
 * through with no rollback.
 */
package dino.EasyPay.Entity;

import dino.EasyPay.Common.IEntity;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务
 */
public class JobInfo implements IEntity
{
	/**
	 * Field order here differs from key order in toJsonString. Only keys listed there travel
	 * through JSON, so a new field must be added to toJsonString and to both readers to survive a
	 * round trip.
	 */
	public String taskId = "";//任务码
	
	/**
	 * usertaskresultname, applistate, userinfoid and lasttaskid are not in toJsonString or either
	 * reader. JSON text never sets them, and a parsed object keeps whatever values they had
	 * before.
	 */
	public String usertaskresultname = ""; //任务结果名称
	
	public String taskName = "";// 任务名称
	
	public String taskType = "";// 任务类型
	
	public String compInfoId = ""; // 商户编码
	
	public String recruitment = "";// 招聘人数
	
	public String settlementPeriod = "";// 结算天数
	
	public String money = "";// 结算金额
	
	public String workHours = "";// 工作时间
	
	/**
	 * Like the other fields, xsmoney starts as an empty string. put drops a null value, so if
	 * xsmoney is set to null the key is left out of toJsonString, and both readers then fail on it.
	 */
	public String xsmoney = "";//显示的金额
	
	public String workDate = "";// 工作日期
	
	public String areaInfoId = "";// 区域码

	public String workPlace = "";// 工作地点
	
	public String taskDesc = "";// 任务内容
	
	public String taskArea = "";// 工作区域
	
	public String taskTypeName = "";// 任务类型名称
	
	public String settlementPeriodName = "";// 结算时间说明
	
	public String publishTime = "";// 发布时间
	
	public String startTime = "";// 起始时间
	
	public String endTime = "";// 结束时间
	
	public String unit = "";// 结算单位
	
	public String startDate = "";// 起始日期
	
	public String endDate = "";// 结束日期
	
	public String state = "";// 状态
	
	public String stateName = "";// 状态说明

	public String applyNum = "";//申请数

	public String applistate = "";//申请是否成功标志
	
	public String userinfoid = ""; //用户码
	
	public String pagenum = ""; //页码

	public String lasttaskid = "";//最后一条的任务码

	public String usertaskid = ""; //用户任务码
	
	/**
	 * appraisecode and appraisetype are likewise outside all three JSON methods. The other
	 * evaluation values, statedate, appraisecontent and score, do travel through JSON.
	 */
	public String appraisecode = ""; //评价码
	
	public String statedate = "";//评价时间
	
	public String compicon = ""; //商户logo
	
	public String appraisecontent = ""; //业务结果
	
	public String score = ""; //分值
	
	public String appraisetype = ""; //评定类型
	
	public String taskProperty = ""; //任务属性
	
	public String taskPropertyName = ""; //任务属性名称
	
	public String sortType = ""; //排序类型
	
	public String compname = ""; //商户名
	
	public String contactman = ""; //联系人
	
	public String key = ""; //关键字
	
	public String taskexestate = ""; //任务操作状态
	
	public String closeDate = ""; //关闭日期
	
	public String usernum = ""; //用户数
	
	public String price = ""; //金额

	public String point = "";//积分
	
	public String truename = ""; //用户名
	
	public String usertel = ""; //用户电话
	
	public String realmoney = ""; //实际金额
	
	public String province = ""; //省份
	
	public String city = ""; //城市
	
	public String area = ""; //区域
	
	public String newsContent = ""; //消息内容
	
	public String newsTitle = ""; //消息标题
	
	public String newsId = ""; //消息ID
	
	public String checkDesc = ""; //审核意见
	
	public String val1 = ""; //领取数量
	
	public String val2 = ""; //限制领取数量
	
	public String applytype = ""; //应聘类型 1:直接应聘 2:申请任务
	
	public String taskTypeCfgId = "";//任务类型子ID
	
	public String upCfgId = "";//父配置ID
	
	public String cfgLevel = "";//配置级别

    /**
     * Builds the text from the listed fields only. It never throws; it returns null when building
     * fails.
     */
    @Override
    public String toJsonString() {
        // Keys match field names exactly. Renaming a key here needs the same change in both
        // readers, or they fail on the now-missing key.
        JSONObject js = new JSONObject();
        try {
            js.put("taskId", this.taskId);
            // compuserid is written here, and getFromJson(String) reads it back as optional.
            // getFromJson(JSONObject) never reads it.
            js.put("compuserid", this.compuserid);
            js.put("taskName", this.taskName);
            js.put("taskType", this.taskType);
            js.put("compInfoId", this.compInfoId);
            js.put("recruitment", this.recruitment);
            js.put("settlementPeriod", this.settlementPeriod);
            js.put("money", this.money);
            js.put("workHours", this.workHours);
            js.put("workDate", this.workDate);
            js.put("areaInfoId", this.areaInfoId);
            js.put("workPlace", this.workPlace);
            js.put("taskDesc", this.taskDesc);
            js.put("taskArea", this.taskArea);
            js.put("taskTypeName", this.taskTypeName);
            js.put("settlementPeriodName", this.settlementPeriodName);
            js.put("publishTime", this.publishTime);
            js.put("startTime", this.startTime);
            js.put("endTime", this.endTime);
            js.put("unit", this.unit);
            js.put("startDate", this.startDate);
            js.put("endDate", this.endDate);
            js.put("state", this.state);
            js.put("stateName", this.stateName);
            js.put("applyNum", this.applyNum);
            js.put("usertaskid", this.usertaskid);

            js.put("compicon", this.compicon);
            js.put("statedate", this.statedate);
            js.put("taskProperty", this.taskProperty);
            js.put("taskPropertyName", this.taskPropertyName);
            js.put("sortType", this.sortType);
            js.put("compname", this.compname);
            js.put("contactman", this.contactman);
            js.put("key", this.key);
            js.put("pagenum", this.pagenum);
            js.put("taskexestate", this.taskexestate);
            js.put("closeDate", this.closeDate);
            js.put("usernum", this.usernum);
            js.put("price", this.price);
            js.put("xsmoney", this.xsmoney);
            js.put("point", this.point);
            js.put("truename", this.truename);
            js.put("usertel", this.usertel);
            js.put("realmoney", this.realmoney);
            js.put("province", this.province);
            js.put("city", this.city);
            js.put("area", this.area);
            js.put("newsContent", this.newsContent);
            js.put("newsTitle", this.newsTitle);
            js.put("newsId", this.newsId);
            js.put("checkDesc", this.checkDesc);
            js.put("val1", this.val1);
            js.put("val2", this.val2);

            js.put("appraisecontent", this.appraisecontent);
            js.put("score", this.score);
            js.put("applytype", this.applytype);
            js.put("taskTypeCfgId", this.taskTypeCfgId);
            js.put("upCfgId", this.upCfgId);
            js.put("cfgLevel", this.cfgLevel);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers that store or send the result must check for null, because this branch
            // replaces the exception with a null result.
            return null;
        }
        return js.toString();
    }

    /**
     * Returns 0 on success, or the string resource id R.string.err_json. A non-zero result is both
     * the failure flag and the id of the message text.
     */
    @Override
    public int getFromJson(String js) {
        try {
            // Malformed or empty text throws here, before any field is touched, so the object
            // keeps its old values.
            JSONObject json = new JSONObject(js);
            // Each getString throws on an absent key, which ends the read. For example, with text
            // lacking pagenum, taskId through taskexestate are overwritten, pagenum and everything
            // after keep their old values, and the method returns R.string.err_json.
            this.taskId = json.getString("taskId");
            // optString lets text without compuserid parse. The field then becomes an empty string
            // instead of keeping its earlier value.
            this.compuserid = json.optString("compuserid");
            this.taskName = json.getString("taskName");
            this.taskType = json.getString("taskType");
            this.compInfoId = json.getString("compInfoId");
            this.recruitment = json.getString("recruitment");
            this.settlementPeriod = json.getString("settlementPeriod");
            this.money = json.getString("money");
            this.workHours = json.getString("workHours");
            this.workDate = json.getString("workDate");
            this.areaInfoId = json.getString("areaInfoId");
            this.workPlace = json.getString("workPlace");
            this.taskDesc = json.getString("taskDesc");
            this.taskArea = json.getString("taskArea");
            this.taskTypeName = json.getString("taskTypeName");
            this.settlementPeriodName = json.getString("settlementPeriodName");
            this.publishTime = json.getString("publishTime");
            this.startTime = json.getString("startTime");
            this.endTime = json.getString("endTime");
            this.unit = json.getString("unit");
            this.startDate = json.getString("startDate");
            this.endDate = json.getString("endDate");
            this.state = json.getString("state");
            this.stateName = json.getString("stateName");
            this.applyNum = json.getString("applyNum");
            this.usertaskid = json.getString("usertaskid");
            this.compicon = json.getString("compicon");
            this.statedate = json.getString("statedate");
            this.taskProperty = json.getString("taskProperty");
            this.taskPropertyName = json.getString("taskPropertyName");
            this.sortType = json.getString("sortType");
            this.compname = json.getString("compname");
            this.contactman = json.getString("contactman");
            this.key = json.getString("key");
            this.taskexestate = json.getString("taskexestate");
            this.pagenum = json.getString("pagenum");
            this.closeDate = json.getString("closeDate");
            this.usernum = json.getString("usernum");
            this.price = json.getString("price");
            // Fails here when the source text was written while xsmoney was null.
            this.xsmoney = json.getString("xsmoney");
            this.point = json.getString("point");
            this.truename = json.getString("truename");
            this.usertel = json.getString("usertel");
            this.realmoney = json.getString("realmoney");
            this.province = json.getString("province");
            this.city = json.getString("city");
            this.area = json.getString("area");
            this.newsContent = json.getString("newsContent");
            this.newsTitle = json.getString("newsTitle");
            this.newsId = json.getString("newsId");
            this.checkDesc = json.getString("checkDesc");
            this.val1 = json.getString("val1");
            this.val2 = json.getString("val2");

            this.appraisecontent = json.getString("appraisecontent");
            this.score = json.getString("score");
            this.applytype = json.getString("applytype");
            this.taskTypeCfgId = json.getString("taskTypeCfgId");
            this.upCfgId = json.getString("upCfgId");
            // cfgLevel is the last key read, so 0 comes back only when every key from taskId
            // through cfgLevel is present.
            this.cfgLevel = json.getString("cfgLevel");
        } catch (JSONException e) {
            // Only JSONException is caught. The trace is printed and the partly updated object is
            // left as it stands.
            e.printStackTrace();
            return R.string.err_json;
        }
        return 0;
    }

    /**
     * Uses the same keys and order as getFromJson(String), but failures propagate as
     * JSONException. compuserid is not read, so an instance reused for another record keeps the
     * compuserid it already had.
     */
    @Override
    public void getFromJson(JSONObject jsonObject) throws JSONException {
        // A missing key leaves the fields before it updated and the fields after it unchanged when
        // the exception leaves this method.
        this.taskId = jsonObject.getString("taskId");
        this.taskName = jsonObject.getString("taskName");
        this.taskType = jsonObject.getString("taskType");
        this.compInfoId = jsonObject.getString("compInfoId");
        this.recruitment = jsonObject.getString("recruitment");
        this.settlementPeriod = jsonObject.getString("settlementPeriod");
        this.money = jsonObject.getString("money");
        this.workHours = jsonObject.getString("workHours");
        this.workDate = jsonObject.getString("workDate");
        this.areaInfoId = jsonObject.getString("areaInfoId");
        this.workPlace = jsonObject.getString("workPlace");
        this.taskDesc = jsonObject.getString("taskDesc");
        this.taskArea = jsonObject.getString("taskArea");
        this.taskTypeName = jsonObject.getString("taskTypeName");
        this.settlementPeriodName = jsonObject.getString("settlementPeriodName");
        this.publishTime = jsonObject.getString("publishTime");
        this.startTime = jsonObject.getString("startTime");
        this.endTime = jsonObject.getString("endTime");
        this.unit = jsonObject.getString("unit");
        this.startDate = jsonObject.getString("startDate");
        this.endDate = jsonObject.getString("endDate");
        this.state = jsonObject.getString("state");
        this.stateName = jsonObject.getString("stateName");
        this.applyNum = jsonObject.getString("applyNum");
        this.usertaskid = jsonObject.getString("usertaskid");
        this.compicon = jsonObject.getString("compicon");
        this.statedate = jsonObject.getString("statedate");
        this.taskProperty = jsonObject.getString("taskProperty");
        this.taskPropertyName = jsonObject.getString("taskPropertyName");
        this.sortType = jsonObject.getString("sortType");
        this.compname = jsonObject.getString("compname");
        this.contactman = jsonObject.getString("contactman");
        this.key = jsonObject.getString("key");
        this.taskexestate = jsonObject.getString("taskexestate");
        this.pagenum = jsonObject.getString("pagenum");
        this.closeDate = jsonObject.getString("closeDate");
        this.usernum = jsonObject.getString("usernum");
        this.price = jsonObject.getString("price");
        this.xsmoney = jsonObject.getString("xsmoney");
        this.point = jsonObject.getString("point");
        this.truename = jsonObject.getString("truename");
        this.usertel = jsonObject.getString("usertel");
        this.realmoney = jsonObject.getString("realmoney");
        this.province = jsonObject.getString("province");
        this.city = jsonObject.getString("city");
        this.area = jsonObject.getString("area");
        this.newsContent = jsonObject.getString("newsContent");
        this.newsTitle = jsonObject.getString("newsTitle");
        this.newsId = jsonObject.getString("newsId");
        this.checkDesc = jsonObject.getString("checkDesc");
        this.val1 = jsonObject.getString("val1");
        this.val2 = jsonObject.getString("val2");

        this.appraisecontent = jsonObject.getString("appraisecontent");
        this.score = jsonObject.getString("score");
        this.applytype = jsonObject.getString("applytype");
        this.taskTypeCfgId = jsonObject.getString("taskTypeCfgId");
        this.upCfgId = jsonObject.getString("upCfgId");
        // Returning normally means every key from taskId through cfgLevel was present.
        this.cfgLevel = jsonObject.getString("cfgLevel");
    }
	

	/**
	 * Chat user name of the company account that posted the job (the chat screens talk to it).
	 * toJsonString writes it and getFromJson(String) reads it when present, so it travels from
	 * ChatRegisterActivity to ChatMessageActivity with the job.
	 */
	public String compuserid = "";//企业聊天用户名
}
