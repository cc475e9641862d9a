/*
 * Holds one worker or online résumé record as public string fields, and converts it to and from
 * JSON text for the IEntity contract. toJsonString writes each field under a key spelled exactly
 * like the field name. getFromJson(String) parses such text back into the fields and reports
 * failure as a string resource id. getFromJson(JSONObject) fills the fields from an already parsed
 * object and lets JSONException propagate instead. All three methods rely on the same key strings,
 * so renaming a key in one method alone breaks round trips. Every field starts as an empty string
 * except resumePhoto, which starts as null.
 */
package dino.EasyPay.Entity;

import com.umeng.socialize.utils.Log;

import dino.EasyPay.Common.IEntity;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打工者或在线简历信息
 * 
 */
public class WorkerInfo implements IEntity{
	/**
	 * 通用字段
	 */
	public String resumePhoto = null;					//用户图像
	/**
	 * Both readers treat these common keys as required, except resumePhoto, and except
	 * workerSchool when reading from text.
	 */
	public String userTaskId = "";						//投递信息id
	public String userInfoId = "";						//用户表id
	public String workerPhone = "";						//打工者手机号
	public String workerName = "";						//打工者名字
	public String workerSchool = "";					//打工者所在学校
	public String workerSex = "";						//性别
	public String workerAge = "";						//年龄
	public String workerHeight = "";					//身高
	public String workerJobType = "";					//从事职业
	public String workerDetail = "";					//工作情况或在线简历情况
	public String state = "";							//当前状态
	public String stateName = "";						//当前状态名
	public String taskName	= "";						//任务名称
	public String workerArea = "";						//所在区域【区县】
	public String workerAddr = "";						//所在地址
	
	//----------------------------------------------------------------------------------
	/**
	 * 在线简历
	 */
	public String workerEducation = "";					//学历
	public String workerTechnical = "";					//是否具有专业技能
	public String workerJobState = "";					//求职状态
	public String workerGraduationTime = "";			//毕业时间
	public String workerJobType1 = "";					//职位选择1
	public String workerJobType2 = "";					//职位选择2
	public String workerJobType3 = "";					//职位选择3
	public String workerWage = "";						//期望工资
	public String workerScore = "";						//求职信誉
	/**
	 * Each Start/End pair is stored, written and read as two independent strings, and nothing in
	 * this class checks that they form a valid range or parse as dates or numbers.
	 */
	public String workerGraduateStart = "";				//毕业时间-起
	public String workerGraduateEnd = "";				//毕业时间-止
	public String workerWageStart = "";					//期望工资-起
	public String workerWageEnd = "";					//期望工资-止
	public String workerScoreStart = "";				//求职信誉-起
	public String workerScoreEnd = "";					//求职信誉-止
	//----------------------------------------------------------------------------------
	
	/**
	 * 在线悬赏
	 */
	public String type = "";			//类型
	public String compuserid = "";		//userId
	public String school = "";			//学校
	public String money = "";			//单个任务悬赏奖励
	public String price = "";			//单个任务酬金

	/**
	 * 回复添加评论
	 */
	public String taskProperty = "";	//任务属性
	/**
	 * These amounts stay as text, and no calculation in this class links xsMoney, realMoney or
	 * point.
	 */
	public String xsMoney = "";			//悬赏金额
	public String realMoney = "";		//实际为打工者预留额
	public String point = "";			//此用户的可用积分
	
	
	/**
	 * 其他用户及任务参数
	 */
	public String usertype = "";
	public String province = "";
	public String city = "";
	public String area = "";
	public String amount = "";
	public String regtime = "";
	public String userlevel = "";
	public String val1 = "";
	public String val2 = "";
	public String applytype = "";
	public String statedate = "";
	public String areainfoid = "";
	public String isHide = "";
	public String taskTypeName = "";
	public String creditpoint = "";
	public String referee = "";
	public String taskid = "";
	public String loginname = "";
	public String truename = "";

	/**
	 * Returns null rather than partial text when any put in the second group fails. A failure in
	 * the first group is only logged, and building continues with the second group.
	 */
	@Override
	public String toJsonString() {
		JSONObject json = new JSONObject();
		try{
			// Android's org.json removes the mapping when the value is null, so an object whose
			// resumePhoto is still null produces text without that key.
			json.put("resumePhoto",resumePhoto);
			json.put("workerSchool",workerSchool);
		}catch(Exception e){
			Log.i("Exception", "toJsonString--"+e.toString());
		}
		try {
			json.put("userTaskId",userTaskId);
			json.put("userInfoId",userInfoId);
			json.put("workerPhone",workerPhone);
			json.put("workerName",workerName);
			json.put("workerSex",workerSex);
			json.put("workerAge",workerAge);
			json.put("workerHeight",workerHeight);
			json.put("workerJobType",workerJobType);
			json.put("workerDetail",workerDetail);
			json.put("state",state);
			json.put("stateName",stateName);
			json.put("taskName",taskName);
			json.put("workerArea",workerArea);
			json.put("workerAddr",workerAddr);
			
			json.put("workerEducation",workerEducation);
			json.put("workerTechnical",workerTechnical);
			json.put("workerJobState",workerJobState);
			json.put("workerGraduationTime",workerGraduationTime);
			
			json.put("workerJobType1",workerJobType1);
			json.put("workerJobType2",workerJobType2);
			json.put("workerJobType3",workerJobType3);
			json.put("workerWage",workerWage);
			json.put("workerScore",workerScore);
			
			json.put("workerGraduateStart",workerGraduateStart);
			json.put("workerGraduateEnd",workerGraduateEnd);
			json.put("workerWageStart",workerWageStart);
			json.put("workerWageEnd",workerWageEnd);
			json.put("workerScoreStart",workerScoreStart);
			json.put("workerScoreEnd",workerScoreEnd);
			
			
			
			json.put("type",type);
			json.put("compuserid",compuserid);
			json.put("school",school);
			json.put("money",money);
			json.put("price",price);
			
			json.put("taskProperty",taskProperty);
			json.put("xsMoney",xsMoney);
			json.put("realMoney",realMoney);
			json.put("point",point);
			
			json.put("usertype",usertype);
			json.put("province",province);
			json.put("city",city);	
			json.put("area",area);
			json.put("regtime",regtime);
			json.put("userlevel",userlevel);
			json.put("amount",amount);
			json.put("val1",val1);
			json.put("val2",val2);
			json.put("applytype",applytype);
			json.put("statedate",statedate);
			json.put("areainfoid",areainfoid);
			
			json.put("isHide",isHide);
			json.put("taskTypeName",taskTypeName);
			json.put("creditpoint",creditpoint);
			json.put("referee",referee);
			json.put("taskid",taskid);
			json.put("loginname",loginname);
			json.put("truename",truename);
	    	}catch (Exception ex) {
	    			ex.printStackTrace(); 
				Log.i("Exception", "toJsonString--"+ex.toString());
				return null;
	    	}
        // The output is compact JSON whose key order is not fixed, so readers must look values up
        // by key, as both getFromJson overloads do.
        return json.toString();
	}

	/**
	 * Returns 0 on success and the nonzero R.string.err_json resource id on any failure, so
	 * callers can tell the cases apart by comparing the result against 0.
	 */
	@Override
	public int getFromJson(String jsonStr) {
		Log.d("ssss","----");
		JSONObject json = null;
		try {
			// Malformed text returns the error id here, before any field has been changed.
			json = new JSONObject(jsonStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.i("Exception", "getFromJson--"+e1.toString());
			return R.string.err_json;
		};
		// These two keys are optional. A missing resumePhoto is skipped and a missing workerSchool
		// is only logged. Text written while resumePhoto was null therefore still gives
		// workerSchool its written value.
		try {
			if (json.has("resumePhoto")) resumePhoto = json.getString("resumePhoto");
			workerSchool = json.getString("workerSchool");
			} catch (JSONException e) {
				e.printStackTrace(); 
				Log.i("Exception", "getFromJson--"+e.toString());
			}
		try {
			// Keys are read in order, and the first missing one jumps to the catch, which leaves
			// the object half updated: fields read earlier keep their new values, and later ones
			// keep their old values. For example, with no "money" key, type, compuserid and school
			// change, while money through loginname do not. getString also accepts non-string
			// values such as numbers and turns them into text.
			userTaskId = json.getString("userTaskId");
			userInfoId = json.getString("userInfoId");
			workerPhone = json.getString("workerPhone");
			workerName = json.getString("workerName");
			workerSex = json.getString("workerSex");
			workerAge = json.getString("workerAge");
			workerHeight = json.getString("workerHeight");
			workerJobType = json.getString("workerJobType");
			workerDetail = json.getString("workerDetail");
			
			state = json.getString("state");
			stateName = json.getString("stateName");
			taskName = json.getString("taskName");
			workerArea = json.getString("workerArea");
			workerAddr = json.getString("workerAddr");
			
			workerEducation = json.getString("workerEducation");
			workerTechnical = json.getString("workerTechnical");
			workerJobState = json.getString("workerJobState");
			workerGraduationTime = json.getString("workerGraduationTime");
			
			workerJobType1 = json.getString("workerJobType1");
			workerJobType2 = json.getString("workerJobType2");
			workerJobType3 = json.getString("workerJobType3");
			workerWage = json.getString("workerWage");
			workerScore = json.getString("workerScore");
			
			workerGraduateStart = json.getString("workerGraduateStart");
			workerGraduateEnd = json.getString("workerGraduateEnd");
			workerWageStart = json.getString("workerWageStart");
			workerWageEnd = json.getString("workerWageEnd");
			workerScoreStart = json.getString("workerScoreStart");
			workerScoreEnd = json.getString("workerScoreEnd");
			
			type = json.getString("type");
			compuserid = json.getString("compuserid");
			school = json.getString("school");
			money = json.getString("money");
			price = json.getString("price");

			taskProperty = json.getString("taskProperty");
			xsMoney = json.getString("xsMoney");
			realMoney = json.getString("realMoney");
			point = json.getString("point");
			
			usertype = json.getString("usertype");
			province = json.getString("province");
			city = json.getString("city");	
			area = json.getString("area");
			amount = json.getString("amount");
			regtime = json.getString("regtime");
			userlevel = json.getString("userlevel");
			val1 = json.getString("val1");
			val2 = json.getString("val2");
			applytype = json.getString("applytype");
			statedate = json.getString("statedate");
			areainfoid = json.getString("areainfoid");

			isHide = json.getString("isHide");
			taskTypeName = json.getString("taskTypeName");
			creditpoint = json.getString("creditpoint");
			referee = json.getString("referee");
			taskid = json.getString("taskid");
			// truename is read before loginname here, the reverse of the write order, so a record
			// lacking only loginname still updates truename before the error id is returned.
			truename = json.getString("truename");
			
			loginname = json.getString("loginname");
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.i("Exception", "getFromJson--"+e1.toString());
			return R.string.err_json;
		}
		// Zero is the success code expected by callers of this overload, and it is distinct from
		// any resource id.
		return 0;
	}

	/**
	 * Unlike the String overload, this one returns no code and throws JSONException at the first
	 * missing key, leaving the object partly updated in the same way. Callers have to catch or
	 * declare the checked exception.
	 */
	@Override
	public void getFromJson(JSONObject json) throws JSONException{
		try{
			// Only resumePhoto is optional in this reader. When the key is absent, the field keeps
			// whatever it held before, which is null for a fresh object.
			resumePhoto = json.getString("resumePhoto");
		}catch (Exception ex) {
			Log.i("Exception", "getFromJson--"+ex.toString());
   		}
		userTaskId = json.getString("userTaskId");
		userInfoId = json.getString("userInfoId");
		workerPhone = json.getString("workerPhone");
		workerName = json.getString("workerName");	
		// workerSchool is required here, while the String reader tolerates its absence, so text
		// that loads through one overload can throw in the other.
		workerSchool = json.getString("workerSchool");
		workerSex = json.getString("workerSex");
		workerAge = json.getString("workerAge");
		workerHeight = json.getString("workerHeight");
		workerJobType = json.getString("workerJobType");
		workerDetail = json.getString("workerDetail");
		state = json.getString("state");
		stateName = json.getString("stateName");
		taskName = json.getString("taskName");
		workerArea = json.getString("workerArea");
		workerAddr = json.getString("workerAddr");
		workerEducation = json.getString("workerEducation");
		workerTechnical = json.getString("workerTechnical");
		workerJobState = json.getString("workerJobState");
		workerGraduationTime = json.getString("workerGraduationTime");
		workerJobType1 = json.getString("workerJobType1");
		workerJobType2 = json.getString("workerJobType2");
		workerJobType3 = json.getString("workerJobType3");
		workerWage = json.getString("workerWage");
		workerScore = json.getString("workerScore");
		workerGraduateStart = json.getString("workerGraduateStart");
		workerGraduateEnd = json.getString("workerGraduateEnd");
		workerWageStart = json.getString("workerWageStart");
		workerWageEnd = json.getString("workerWageEnd");
		workerScoreStart = json.getString("workerScoreStart");
		workerScoreEnd = json.getString("workerScoreEnd");
		
		// The reward, comment and user groups below are all required keys too. A record lacking,
		// say, isHide throws after every field above it has already been overwritten.
		type = json.getString("type");
		compuserid = json.getString("compuserid");
		school = json.getString("school");
		money = json.getString("money");
		price = json.getString("price");

		taskProperty = json.getString("taskProperty");
		xsMoney = json.getString("xsMoney");
		realMoney = json.getString("realMoney");
		point = json.getString("point");
		
		usertype = json.getString("usertype");
		province = json.getString("province");
		city = json.getString("city");	
		area = json.getString("area");
		amount = json.getString("amount");
		regtime = json.getString("regtime");
		userlevel = json.getString("userlevel");
		val1 = json.getString("val1");
		val2 = json.getString("val2");
		applytype = json.getString("applytype");
		statedate = json.getString("statedate");
		areainfoid = json.getString("areainfoid");
		
		isHide = json.getString("isHide");
		taskTypeName = json.getString("taskTypeName");
		creditpoint = json.getString("creditpoint");
		referee = json.getString("referee");
		taskid = json.getString("taskid");
		loginname = json.getString("loginname");
		truename = json.getString("truename");
	}
	}
