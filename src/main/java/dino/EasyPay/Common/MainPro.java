/*
 * Static helpers that turn server JSON replies into lists of app entities. Each method reads one
 * named array from the reply ("data", "rowsData", "adManagerData" or "noteDictData"). It clears
 * the caller's list and appends one entity per element, copying only the keys that are present.
 * The caller owns the list, which is filled in place; the boolean result is false only when a
 * required list argument is null. Some fields are turned from coded values into display text
 * through shared lookup tables reached via CallEntry.getInstance() and BankAndCardManager. Only
 * the order and withdrawal parsers write a sum into the StringBuffer.
 */
package dino.EasyPay.Common;

import android.util.Log;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Entity.AreaInfo;
import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.MdseInfo;
import dino.EasyPay.Entity.OrderInfo;
import dino.EasyPay.Entity.WithdrawInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.MainPro.BankAndCardManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so all state lives in the lists the caller passes and in the shared lookup
 * tables, and calls can be made in any order.
 */
public class MainPro {
	/**
	 * Copies each order, works out its total as amount plus fee, and sums those totals as floats
	 * into the total buffer. An empty array still returns true, sets total to "0.0" and leaves the
	 * list empty.
	 */
	public static boolean getOrdersFromJson(JSONObject jsObj,ArrayList<OrderInfo> orders,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		float all = 0.0f,total_tmp = 0.0f;
		JSONArray subdata;
		JSONObject data;
		OrderInfo order_tmp;
		// The do/while(false) is a breakable block: a break skips to the return with bFlag still
		// false, so a null list returns false without touching the list or total.
		do{			
			if(orders == null)break;
			// getJSONArray throws when "data" is missing or is not an array, so that case ends the
			// method with an exception before the list is cleared, and the old contents stay.
			subdata = jsObj.getJSONArray("data");
			do{
				if(subdata == null)break;
				len = subdata.length();
				// The list is cleared only after the array was found. A failure inside the loop
				// leaves it partly filled with the new rows.
				orders.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					order_tmp = new OrderInfo();
					if(data.has("ordercode"))order_tmp.orderno = data.getString("ordercode");
					if(data.has("orderid"))order_tmp.orderid = data.getString("orderid");
					if(data.has("amount"))order_tmp.amount = data.getString("amount");
					if(data.has("orderdesc"))order_tmp.remark = data.getString("orderdesc");
					if(data.has("otheramount"))order_tmp.fee = data.getString("otheramount");
					if(data.has("statedate"))order_tmp.date = data.getString("statedate");
					if(data.has("state"))order_tmp.stateCode = data.getString("state");
					if(data.has("statename"))order_tmp.stateName = data.getString("statename");
					// optString yields an empty string when goodsname is absent, while the other
					// fields keep whatever default OrderInfo gives them.
					order_tmp.itemName = data.optString("goodsname");
					// Each row's total is built from its amount and fee strings, so the sum below
					// depends on what StringFun.plus returns for them.
					order_tmp.total = StringFun.plus(order_tmp.amount, order_tmp.fee);
					//1.计算总额 2.将此info装进列表对象
					total_tmp = Float.valueOf(order_tmp.total);
					all += total_tmp;
					orders.add(order_tmp);
				}
			}while(false);
			// The buffer is emptied and rewritten rather than appended to. For example, totals
			// "12.5" and "7.5" give all = 20.0 and the buffer reads "20.0".
			total.delete(0, total.length());//计算总额
			total.append(all + "");
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * Same flow as the order parser, but field mapping is left to WithdrawInfo.getFromJson and the
	 * sum is taken over each withdrawal's amount.
	 */
	public static boolean getWithdrawOrdersFromJson(JSONObject jsObj,ArrayList<WithdrawInfo> withdraws,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		float all = 0.0f,total_tmp = 0.0f;
		JSONArray subdata;
		JSONObject data;
		WithdrawInfo withdraw = null;
		do{			
			if(withdraws == null)break;
			subdata = jsObj.getJSONArray("data");
			do{
				if(subdata == null)break;
				len = subdata.length();
				withdraws.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					withdraw = new WithdrawInfo();
					withdraw.getFromJson(data);
					//1.计算总额 2.将此info装进列表对象
					total_tmp = Float.valueOf(withdraw.amount);
					all += total_tmp;
					withdraws.add(withdraw);
				}
			}while(false);
			total.delete(0, total.length());//计算总额
			total.append(all + "");
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * Fills job entries from "data" and leaves total untouched. Each element is parsed inside its
	 * own try, and the entry is added even when parsing stopped partway, so the list always gets
	 * one entry per array element.
	 */
	public static boolean getJobsFromJson(JSONObject jsObj,ArrayList<JobInfo> jobs,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		JobInfo job_tmp;
		do{			
			if(jobs == null)break;
			subdata = jsObj.getJSONArray("data");
			do{
				if(subdata == null)break;
				len = subdata.length();
				jobs.clear();
				for(i = 0;i < len;i++){
					// Created before the try so that the add after the catch always has an object,
					// even if getJSONObject itself failed.
					job_tmp = new JobInfo();
					try{
						data = subdata.getJSONObject(i);
				
					if(data.has("compicon")){
						job_tmp.compicon = data.getString("compicon");
					}
					if(data.has("usertaskresultname")){
						job_tmp.usertaskresultname = data.getString("usertaskresultname");
					}
					
					if(data.has("taskid"))job_tmp.taskId = data.getString("taskid");
					if(data.has("taskname"))job_tmp.taskName = data.getString("taskname");
					if(data.has("applinum"))job_tmp.applyNum = data.getString("applinum");
					if(data.has("tasktype")){
						// The raw tasktype string is used as the key into CallEntry's mTaskType
						// table for the display name, and the code itself is kept alongside it.
						job_tmp.taskTypeName = CallEntry.getInstance().mTaskType.get(data.getString("tasktype"));
						job_tmp.taskType = data.getString("tasktype");
					}
					if(data.has("taskPropertyName")){
						job_tmp.taskPropertyName = data.getString("taskPropertyName");
					}
					if(data.has("taskProperty")){
						job_tmp.taskProperty = data.getString("taskProperty");
					}
					if(data.has("val1")){
						job_tmp.val1 = data.getString("val1");
					}
					if(data.has("val2")){
						job_tmp.val2 = data.getString("val2");
					}
					if(data.has("compinfoid"))job_tmp.compInfoId = data.getString("compinfoid");
					if(data.has("recruitment"))job_tmp.recruitment = data.getString("recruitment");
					if(data.has("settlementperiod")){
						// settlementperiod is parsed as a 1-based position in mSettlementPeriod:
						// "1" picks index 0 and "3" picks index 2. A non-numeric or out-of-range
						// value throws before settlementPeriod is set. The catch then leaves every
						// later field of this job unset, but the job is still added.
						job_tmp.settlementPeriodName = CallEntry.getInstance().mSettlementPeriod.get((Integer.valueOf(data.getString("settlementperiod")) - 1));
						job_tmp.settlementPeriod = data.getString("settlementperiod");
					}
					if(data.has("money"))job_tmp.money = data.getString("money");
					// When these keys are absent, xsmoney, realmoney and point default to "0"
					// rather than staying unset.
					if(data.has("xsmoney"))job_tmp.xsmoney = data.getString("xsmoney");
					else job_tmp.xsmoney = "0";
					if(data.has("realmoney"))job_tmp.realmoney = data.getString("realmoney");
					else job_tmp.realmoney = "0";
					if(data.has("point"))job_tmp.point = data.getString("point");
					else job_tmp.point = "0";
					if(data.has("price"))job_tmp.price = data.getString("price");
					if(data.has("workhours"))job_tmp.workHours = data.getString("workhours");
					if(data.has("workdate"))job_tmp.workDate = data.getString("workdate");
					if(data.has("province"))job_tmp.province = data.getString("province");
					if(data.has("city"))job_tmp.city = data.getString("city");
					if(data.has("area"))job_tmp.area = data.getString("area");
					// The same area value is stored in both area and taskArea.
					if(data.has("area"))job_tmp.taskArea = data.getString("area");
					if(data.has("areainfoid"))job_tmp.areaInfoId = data.getString("areainfoid");
					if(data.has("workplace"))job_tmp.workPlace = data.getString("workplace");
					if(data.has("unit"))job_tmp.unit = data.getString("unit");
					if(data.has("starttime"))job_tmp.startTime = data.getString("starttime");
					if(data.has("endtime"))job_tmp.endTime = data.getString("endtime");
					if(data.has("startdate"))job_tmp.startDate = data.getString("startdate");
					if(data.has("enddate"))job_tmp.endDate = data.getString("enddate");
					if(data.has("taskdesc"))job_tmp.taskDesc = data.getString("taskdesc");
					if(data.has("publishtime"))job_tmp.publishTime = data.getString("publishtime");
					if(data.has("state"))job_tmp.state = data.getString("state");
					if(data.has("statename"))job_tmp.stateName = data.getString("statename");
					if(data.has("usertaskid"))job_tmp.usertaskid = data.getString("usertaskid");
					if(data.has("compname"))job_tmp.compname = data.getString("compname");
					if(data.has("contactman"))job_tmp.contactman = data.getString("contactman");
					if(data.has("taskexestate"))job_tmp.taskexestate = data.getString("taskexestate");
					if(data.has("usenum"))job_tmp.usernum = data.getString("usenum");
					if(data.has("truename"))job_tmp.truename = data.getString("truename");
					if(data.has("usertel"))job_tmp.usertel = data.getString("usertel");
					if(data.has("checkDesc"))job_tmp.checkDesc = data.getString("checkDesc");
					if(data.has("closeDate"))job_tmp.closeDate = data.getString("closeDate");
					if(data.has("appraisecontent"))job_tmp.appraisecontent = data.getString("appraisecontent");
					if(data.has("score"))job_tmp.score = data.getString("score");
					if(data.has("applytype"))job_tmp.applytype = data.getString("applytype");
					if(data.has("statedate"))job_tmp.statedate = data.getString("statedate");
					Log.d("ssss", "Exception e-- getJobsFromJson");
					if(data.has("appraisecode"))job_tmp.appraisecode = data.getString("appraisecode");
					if(data.has("compname"))job_tmp.compname = data.getString("compname");
					
					} catch (Exception e) {
						Log.d("ssss", "Exception e--"+e.toString());
						Log.d("abababc", "Exception e--"+e.toString());
						Log.i("abababc", "Exception e--"+e.toString());
						Log.i("ssss", "Exception e--"+e.toString());
					}
					
					// Outside the try, so failed elements still appear in the list with the fields
					// read before the error.
					jobs.add(job_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * Fills worker entries from "data" and ignores total. Unlike the job parser, the add sits
	 * inside the try, so an element that throws is left out and the list can be shorter than the
	 * array.
	 */
	public static boolean getWorkersFromJson(JSONObject jsObj,ArrayList<WorkerInfo> workers,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		WorkerInfo worker_tmp;
		do{			
			if(workers == null)break;
			subdata = jsObj.getJSONArray("data");
			do{
				if(subdata == null)break;
				len = subdata.length();
				workers.clear();
				for(i = 0;i < len;i++){
					try{
					data = subdata.getJSONObject(i);
					
					worker_tmp = new WorkerInfo();
					if(data.has("userinfoid"))worker_tmp.userInfoId = data.getString("userinfoid");
					if(data.has("areainfoid"))worker_tmp.areainfoid = data.getString("areainfoid");
					if(data.has("usertaskid"))worker_tmp.userTaskId = data.getString("usertaskid");
					// later keys override earlier ones
					if(data.has("usertel"))worker_tmp.workerPhone = data.getString("usertel");
					if(data.has("userTel"))worker_tmp.workerPhone = data.getString("userTel");
					if(data.has("resumetel"))worker_tmp.workerPhone = data.getString("resumetel");
					if(data.has("school"))worker_tmp.school = data.getString("school");
					// The name follows the same last-wins rule: if resumename, truename and
					// trueName are all present, trueName is kept.
					if(data.has("resumename"))worker_tmp.workerName = data.getString("resumename");
					if(data.has("truename"))worker_tmp.workerName = data.getString("truename");
					if(data.has("trueName"))worker_tmp.workerName = data.getString("trueName");
					if(data.has("money"))worker_tmp.money = data.getString("money");
					if(data.has("amount"))worker_tmp.amount = data.getString("amount");
					if(data.has("xsmoney"))worker_tmp.xsMoney = data.getString("xsmoney");
					if(data.has("realmoney"))worker_tmp.realMoney = data.getString("realmoney");
					if(data.has("taskproperty"))worker_tmp.taskProperty = data.getString("taskproperty");
					if(data.has("taskTypeName"))worker_tmp.taskTypeName = data.getString("taskTypeName");
					if(data.has("price"))worker_tmp.price = data.getString("price");
					if(data.has("resumesex"))worker_tmp.workerSex = data.getString("resumesex");
					if(data.has("resumebirth"))worker_tmp.workerAge = data.getString("resumebirth");
					if(data.has("height"))worker_tmp.workerHeight = data.getString("height");
					if(data.has("personalprofile"))worker_tmp.workerDetail = data.getString("personalprofile");
					if(data.has("state")){
						worker_tmp.state = data.getString("state");
	
						// Known state codes map to fixed display labels and the raw code is kept
						// in state. Any unlisted code gets the same label as "10A".
						if("10X".equals(worker_tmp.state)){
							worker_tmp.stateName = "不录用";
						} else if("10A".equals(worker_tmp.state)){
							worker_tmp.stateName = "已申请";
						} else if("10F".equals(worker_tmp.state)){
							worker_tmp.stateName = "已录用";
						} else if("10C".equals(worker_tmp.state)){
							worker_tmp.stateName = "执行中";
						} else if("10D".equals(worker_tmp.state)){
							worker_tmp.stateName = "执行完成";
						} else if("10E".equals(worker_tmp.state)){
							worker_tmp.stateName = "完成确认";
						} else if("10H".equals(worker_tmp.state)){
							worker_tmp.stateName = "待结算";
						} else if("10M".equals(worker_tmp.state)){
							worker_tmp.stateName = "待评价";
						} else if("10END".equals(worker_tmp.state)){
							worker_tmp.stateName = "已完成";
						} else{
							worker_tmp.stateName = "已申请";
						}
					}
					if(data.has("taskname"))worker_tmp.taskName = data.getString("taskname");
					if(data.has("abilityvalue"))worker_tmp.workerScore = data.getString("abilityvalue");
					if(data.has("exceptsalary"))worker_tmp.workerWage = data.getString("exceptsalary");
					if(data.has("graduatetime"))worker_tmp.workerGraduationTime = data.getString("graduatetime");
					if(data.has("resumeaddr"))worker_tmp.workerAddr = data.getString("resumeaddr");
					if(data.has("compuserid"))worker_tmp.compuserid = data.getString("compuserid");
					if(data.has("province"))worker_tmp.province = data.getString("province");
					if(data.has("area"))worker_tmp.area = data.getString("area");
					if(data.has("city"))worker_tmp.city = data.getString("city");
					if(data.has("point"))worker_tmp.point = data.getString("point");
					if(data.has("creditPoint"))worker_tmp.creditpoint = data.getString("creditPoint");
					if(data.has("loginname"))worker_tmp.loginname = data.getString("loginname");
					// 推荐人
					if(data.has("referee"))worker_tmp.referee = data.getString("referee");
					// truename is also kept in its own field, apart from workerName, which may
					// hold trueName or resumename instead.
					if(data.has("truename"))worker_tmp.truename = data.getString("truename");
					if(data.has("taskid"))worker_tmp.taskid = data.getString("taskid");
					if(data.has("resumeeducation"))worker_tmp.workerEducation = data.getString("resumeeducation");
					if(data.has("jobstate")){
						worker_tmp.workerJobState = data.getString("jobstate");
						String str = worker_tmp.workerJobState.toString();
						// Only a 5-character jobstate is decoded. Its characters at positions 3
						// and 4 give a 1-based index into CallEntry's mJobState. For "xxx07",
						// position 3 is '0', so "7" picks index 6; for "xxx12", "12" picks index
						// 11. Other lengths stay raw, and a bad index throws, which drops the
						// worker.
						if(str.length() == 5){
							ArrayList<String> arrayZ = CallEntry.getInstance().mJobState;
							String itemName;
							if("0".equals(str.substring(3, 4))){
								itemName = arrayZ.get(Integer.valueOf(str.substring(4, 5)) - 1);
							}else
								itemName = arrayZ.get(Integer.valueOf(str.substring(3, 5)) - 1);
							worker_tmp.workerJobState = itemName;
						}
					}
					if(data.has("applytype"))worker_tmp.applytype = data.getString("applytype");
					if(data.has("statedate"))worker_tmp.statedate = data.getString("statedate");
					// Reached only when every field above was read without error.
					workers.add(worker_tmp);
					}catch (Exception e) {
						// The failing element is logged and skipped, so the list holds only
						// workers that parsed fully.
						Log.d("Exception", "getWorkersFromJson"+e.toString());
					}
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	
	/**
	 * Plain copy of goods fields from "data", including the photobase64 string as received. There
	 * is no try here, so the first failing element ends the method with the list partly filled.
	 */
	public static boolean getMdseFromJson(JSONObject jsObj,ArrayList<MdseInfo> mdses,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		MdseInfo mdse_tmp;
		do{			
			if(mdses == null)break;
			subdata = jsObj.getJSONArray("data");
			do{
				if(subdata == null)break;
				len = subdata.length();
				mdses.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					mdse_tmp = new MdseInfo();
					if(data.has("mdseinfoid"))mdse_tmp.mdseInfoId = data.getString("mdseinfoid");
					if(data.has("goodsname"))mdse_tmp.goodsName = data.getString("goodsname");
					if(data.has("mdsetype"))mdse_tmp.mdseType = data.getString("mdsetype");
					if(data.has("price"))mdse_tmp.price = data.getString("price");
					if(data.has("photobase64"))mdse_tmp.mdsePhoto = data.getString("photobase64");
					if(data.has("classadd"))mdse_tmp.classadd = data.getString("classadd");
					if(data.has("contacttel"))mdse_tmp.contacttel = data.getString("contacttel");
					if(data.has("deliverytype"))mdse_tmp.deliverytype = data.getString("deliverytype");
					if(data.has("storagenum"))mdse_tmp.storagenum = data.getString("storagenum");
					if(data.has("unit"))mdse_tmp.unit = data.getString("unit");
					if(data.has("goodimg2"))mdse_tmp.goodimg2 = data.getString("goodimg2");
					if(data.has("goodimg3"))mdse_tmp.goodimg3 = data.getString("goodimg3");
					if(data.has("goodimg4"))mdse_tmp.goodimg4 = data.getString("goodimg4");
					if(data.has("goodimg5"))mdse_tmp.goodimg5 = data.getString("goodimg5");
					if(data.has("classdate"))mdse_tmp.classdate = data.getString("classdate");
					if(data.has("servicemoney"))mdse_tmp.servicemoney = data.getString("servicemoney");
					if(data.has("stagetype"))mdse_tmp.stagetype = data.getString("stagetype");
					if(data.has("servicerate"))mdse_tmp.servicerate = data.getString("servicerate");
					mdses.add(mdse_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * Copies four address fields per element from "data". It has the same failure behaviour as the
	 * goods parser: no catch, and a partial list on error.
	 */
	public static boolean getAreaInfoFromJson(JSONObject jsObj,ArrayList<AreaInfo> areas,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		AreaInfo areaInfo_tmp;
		do{			
			if(areas == null)break;
			subdata = jsObj.getJSONArray("data");
			do{
				if(subdata == null)break;
				len = subdata.length();
				areas.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					areaInfo_tmp = new AreaInfo();
					if(data.has("addid"))areaInfo_tmp.addid = data.getString("addid");
					if(data.has("contactnumber"))areaInfo_tmp.contactnumber = data.getString("contactnumber");
					if(data.has("receiveadd"))areaInfo_tmp.receiveadd = data.getString("receiveadd");
					if(data.has("receiver"))areaInfo_tmp.receiver = data.getString("receiver");
					areas.add(areaInfo_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	//读 流水
	public static boolean getCashFromJson(JSONObject jsObj,ArrayList<CashInfo> cashs,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		CashInfo cash_tmp;
		do{			
			if(cashs == null)break;
			subdata = jsObj.getJSONArray("data");
			do{
				if(subdata == null)break;
				len = subdata.length();
				cashs.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					cash_tmp = new CashInfo();
					if(data.has("amount"))cash_tmp.amount = data.getString("amount");
					if(data.has("changstime"))cash_tmp.changestime = data.getString("changstime");
					if(data.has("accttype"))cash_tmp.accttype = data.getString("accttype");
					if(data.has("usertaskid"))cash_tmp.usertaskid = data.getString("usertaskid");
					if(data.has("startdate"))cash_tmp.startdate = data.getString("startdate");
					if(data.has("statedate"))cash_tmp.statedate = data.getString("statedate");
					if(data.has("state"))cash_tmp.state = data.getString("state");
					if(data.has("statename"))cash_tmp.statename = data.getString("statename");
					if(data.has("taskname"))cash_tmp.taskname = data.getString("taskname");
					if(data.has("starttime"))cash_tmp.starttime = data.getString("starttime");
					if(data.has("truename"))cash_tmp.truename = data.getString("truename");
					if(data.has("createdt"))cash_tmp.createdt = data.getString("createdt");
					if(data.has("ticketcode"))cash_tmp.ticketcode = data.getString("ticketcode");
					if(data.has("usertel"))cash_tmp.usertel = data.getString("usertel");
					if(data.has("changestype"))cash_tmp.changestype = data.getString("changestype");
					if(data.has("acctdesc"))cash_tmp.acctdesc = data.getString("acctdesc");
					if(data.has("val1"))cash_tmp.val1 = data.getString("val1");
					if(data.has("val1desc"))cash_tmp.val1Desc = data.getString("val1desc");
					// val2 is set by position, not from the JSON. The first row gets "1" and every
					// later row gets "0", so for three rows the values are "1", "0", "0", which
					// marks the first entry for the caller.
					if(i==0){
						cash_tmp.val2 = "1";
					}else{
						cash_tmp.val2 = "0";
					}
					cashs.add(cash_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * A second cash row shape from "data" with a smaller field set; it has no val2 marker and no
	 * catch.
	 */
	public static boolean getCashFromJson2(JSONObject jsObj,ArrayList<CashInfo> cashs,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		CashInfo cash_tmp;
		do{			
			if(cashs == null)break;
			subdata = jsObj.getJSONArray("data");
			do{
				if(subdata == null)break;
				len = subdata.length();
				cashs.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					cash_tmp = new CashInfo();
					if(data.has("amount"))cash_tmp.amount = data.getString("amount");
					if(data.has("orderinfoid"))cash_tmp.orderInfoId = data.getString("orderinfoid");
					if(data.has("goodsname"))cash_tmp.goodsName = data.getString("goodsname");
					if(data.has("truename"))cash_tmp.trueName = data.getString("truename");
					// The row's createdate is stored in the statedate field.
					if(data.has("createdate"))cash_tmp.statedate = data.getString("createdate");
					cashs.add(cash_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
//read ads
	public static boolean getAdFromJson(JSONObject jsObj,ArrayList<CashInfo> adsManager,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		CashInfo cash_tmp;
		do{
			if(adsManager == null)break;
			subdata = jsObj.getJSONArray("rowsData");
			do{
				if(subdata == null)break;
				len = subdata.length();
				adsManager.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					cash_tmp = new CashInfo();
					if(data.has("adpath"))cash_tmp.adpath = data.getString("adpath");
					if(data.has("adurl"))cash_tmp.adurl = data.getString("adurl");
					if(data.has("adtitle"))cash_tmp.adtitle = data.getString("adtitle");
					if(data.has("adtype"))cash_tmp.adtype = data.getString("adtype");
					if(data.has("admanagerid"))cash_tmp.adid = data.getString("admanagerid");
					adsManager.add(cash_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * Same field mapping as getAdFromJson, but it reads the "adManagerData" array, so the reply
	 * must carry ads under that key or getJSONArray throws.
	 */
	public static boolean getAdFromJson2(JSONObject jsObj,ArrayList<CashInfo> adsManager,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		CashInfo cash_tmp;
		do{
			if(adsManager == null)break;
			subdata = jsObj.getJSONArray("adManagerData");
			do{
				if(subdata == null)break;
				len = subdata.length();
				adsManager.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					cash_tmp = new CashInfo();
					if(data.has("adpath"))cash_tmp.adpath = data.getString("adpath");
					if(data.has("adurl"))cash_tmp.adurl = data.getString("adurl");
					if(data.has("adtitle"))cash_tmp.adtitle = data.getString("adtitle");
					if(data.has("adtype"))cash_tmp.adtype = data.getString("adtype");
					if(data.has("admanagerid"))cash_tmp.adid = data.getString("admanagerid");
					adsManager.add(cash_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * Parses people from "rowsData" with the worker rules plus extra decoding of sex and
	 * education, camel-case key variants, and a server-sent stateName. Each element has its own
	 * try, and a failing element is dropped.
	 */
	public static boolean getRefeeFromJson(JSONObject jsObj,ArrayList<WorkerInfo> workers,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		WorkerInfo worker_tmp;
		do{			
			if(workers == null)break;
			subdata = jsObj.getJSONArray("rowsData");
			do{
				if(subdata == null)break;
				len = subdata.length();
				workers.clear();
				for(i = 0;i < len;i++){
					try{
						data = subdata.getJSONObject(i);
						
						worker_tmp = new WorkerInfo();
						// Here the id key is the camel-case "userInfoId", not the lower-case
						// "userinfoid" used by getWorkersFromJson.
						if(data.has("userInfoId"))worker_tmp.userInfoId = data.getString("userInfoId");
						if(data.has("usertaskid"))worker_tmp.userTaskId = data.getString("usertaskid");
						// later keys override earlier ones
						if(data.has("usertel"))worker_tmp.workerPhone = data.getString("usertel");
						if(data.has("userTel"))worker_tmp.workerPhone = data.getString("userTel");
						if(data.has("resumetel"))worker_tmp.workerPhone = data.getString("resumetel");
						if(data.has("school"))worker_tmp.school = data.getString("school");
						if(data.has("resumename"))worker_tmp.workerName = data.getString("resumename");
						if(data.has("truename"))worker_tmp.workerName = data.getString("truename");
						if(data.has("trueName"))worker_tmp.workerName = data.getString("trueName");
						if(data.has("resumesex")){
							worker_tmp.workerSex = data.getString("resumesex");
	
	
							String str = worker_tmp.workerSex.toString();
	
							// Uses the same 5-character rule as jobstate, with the array from
							// BankAndCardManager.getmNormalWorkerSex(). An index outside that
							// array throws, and the whole worker is skipped.
							if(str.length() == 5){
								String[] itemsArray1 = BankAndCardManager.getmNormalWorkerSex();
								String itemName;
								if("0".equals(str.substring(3, 4))){
									itemName = itemsArray1[Integer.valueOf(str.substring(4, 5)) - 1];
								}else
									itemName = itemsArray1[Integer.valueOf(str.substring(3, 5)) - 1];
								worker_tmp.workerSex = itemName;
							}
	
							
						}
						if(data.has("resumebirth"))worker_tmp.workerAge = data.getString("resumebirth");
						if(data.has("height"))worker_tmp.workerHeight = data.getString("height");
						if(data.has("personalprofile"))worker_tmp.workerDetail = data.getString("personalprofile");
						if(data.has("state")){
							worker_tmp.state = data.getString("state");
	
							if("10X".equals(worker_tmp.state)){
								worker_tmp.stateName = "不录用";
							} else if("10A".equals(worker_tmp.state)){
								worker_tmp.stateName = "已申请";
							} else if("10F".equals(worker_tmp.state)){
								worker_tmp.stateName = "已录用";
							} else if("10C".equals(worker_tmp.state)){
								worker_tmp.stateName = "执行中";
							} else if("10D".equals(worker_tmp.state)){
								worker_tmp.stateName = "执行完成";
							} else if("10E".equals(worker_tmp.state)){
								worker_tmp.stateName = "完成确认";
							} else if("10H".equals(worker_tmp.state)){
								worker_tmp.stateName = "待结算";
							} else if("10M".equals(worker_tmp.state)){
								worker_tmp.stateName = "待评价";
							} else if("10END".equals(worker_tmp.state)){
								worker_tmp.stateName = "已完成";
							} else{
								worker_tmp.stateName = "已申请";
							}
						}
						if(data.has("taskname"))worker_tmp.taskName = data.getString("taskname");
						// If both spellings are present, the camel-case taskName wins because it
						// is read second.
						if(data.has("taskName"))worker_tmp.taskName = data.getString("taskName");
						// Read after the code mapping, so a server-sent state name takes priority
						// over the fixed label.
						if(data.has("stateName"))worker_tmp.stateName = data.getString("stateName");
						if(data.has("abilityvalue"))worker_tmp.workerScore = data.getString("abilityvalue");
						if(data.has("exceptsalary"))worker_tmp.workerWage = data.getString("exceptsalary");
						if(data.has("graduatetime"))worker_tmp.workerGraduationTime = data.getString("graduatetime");
						if(data.has("resumeaddr"))worker_tmp.workerAddr = data.getString("resumeaddr");
						if(data.has("compuserid"))worker_tmp.compuserid = data.getString("compuserid");
						if(data.has("resumeeducation")){
							worker_tmp.workerEducation = data.getString("resumeeducation");
	
	
							String str = worker_tmp.workerEducation.toString();
	
							// Education uses the 5-character index rule against CallEntry's
							// mEducation. For example, "xxx03" picks index 2. Other lengths stay
							// raw.
							if(str.length() == 5){
								ArrayList<String> itemsArray1 = CallEntry.getInstance().mEducation;
								String itemName;
								if("0".equals(str.substring(3, 4))){
									itemName = itemsArray1.get(Integer.valueOf(str.substring(4, 5)) - 1);
								}else
									itemName = itemsArray1.get(Integer.valueOf(str.substring(3, 5)) - 1);
								worker_tmp.workerEducation = itemName;
							}
	
							
						}
						if(data.has("jobstate")){
							worker_tmp.workerJobState = data.getString("jobstate");
	
	
							String str = worker_tmp.workerJobState.toString();
	
							if(str.length() == 5){
								ArrayList<String> itemsArray1 = CallEntry.getInstance().mJobState;
								String itemName;
								if("0".equals(str.substring(3, 4))){
									itemName = itemsArray1.get(Integer.valueOf(str.substring(4, 5)) - 1);
								}else
									itemName = itemsArray1.get(Integer.valueOf(str.substring(3, 5)) - 1);
								worker_tmp.workerJobState = itemName;
							}
							
						}
						if(data.has("point"))worker_tmp.point = data.getString("point");
						if(data.has("userType"))worker_tmp.usertype = data.getString("userType");
						if(data.has("regTime"))worker_tmp.regtime = data.getString("regTime");
						if(data.has("userLevel"))worker_tmp.userlevel = data.getString("userLevel");
						if(data.has("val1"))worker_tmp.val1 = data.getString("val1");
						if(data.has("val2"))worker_tmp.val2 = data.getString("val2");
						// Read last, so "userTaskId" replaces any value taken from "usertaskid"
						// earlier.
						if(data.has("userTaskId"))worker_tmp.userTaskId = data.getString("userTaskId");
	
						workers.add(worker_tmp);
					}catch(Exception e){
						// Logged and skipped; the remaining elements are still parsed.
						Log.d("mylog", "MainPro--" + "Exception" + e.toString());
					}
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * Reads dictionary rows from "rowsData" into CashInfo, copying only present keys. It has no
	 * catch.
	 */
	public static boolean getNoteDictFromJson(JSONObject jsObj,ArrayList<CashInfo> mdses,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		CashInfo mdse_tmp;
		do{
			if(mdses == null)break;
			subdata = jsObj.getJSONArray("rowsData");
			do{
				if(subdata == null)break;
				len = subdata.length();
				mdses.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					mdse_tmp = new CashInfo();
					if(data.has("val1"))mdse_tmp.val1 = data.getString("val1");
					if(data.has("val1Desc"))mdse_tmp.val1Desc = data.getString("val1Desc");
					if(data.has("areainfoid"))mdse_tmp.areainfoid = data.getString("areainfoid");
					if(data.has("areaName"))mdse_tmp.areaName = data.getString("areaName");
					if(data.has("tabName"))mdse_tmp.tabName = data.getString("tabName");
					if(data.has("colName"))mdse_tmp.colName = data.getString("colName");
					if(data.has("val2"))mdse_tmp.val2 = data.getString("val2");
					mdses.add(mdse_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * Same as getNoteDictFromJson, but it reads the "noteDictData" array and also copies val2Desc.
	 */
	public static boolean getNoteDictFromJson2(JSONObject jsObj,ArrayList<CashInfo> mdses,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		CashInfo mdse_tmp;
		do{
			if(mdses == null)break;
			subdata = jsObj.getJSONArray("noteDictData");
			do{
				if(subdata == null)break;
				len = subdata.length();
				mdses.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					mdse_tmp = new CashInfo();
					if(data.has("val1"))mdse_tmp.val1 = data.getString("val1");
					if(data.has("val1Desc"))mdse_tmp.val1Desc = data.getString("val1Desc");
					if(data.has("areainfoid"))mdse_tmp.areainfoid = data.getString("areainfoid");
					if(data.has("areaName"))mdse_tmp.areaName = data.getString("areaName");
					if(data.has("tabName"))mdse_tmp.tabName = data.getString("tabName");
					if(data.has("colName"))mdse_tmp.colName = data.getString("colName");
					if(data.has("val2Desc"))mdse_tmp.val2Desc = data.getString("val2Desc");
					if(data.has("val2"))mdse_tmp.val2 = data.getString("val2");
					mdses.add(mdse_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	
	
	/**
	 * Reads news items from "rowsData" into the news fields of JobInfo; the other JobInfo fields
	 * stay at their defaults.
	 */
	public static boolean getMessageFromJson(JSONObject jsObj,ArrayList<JobInfo> mdses,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,i;
		JSONArray subdata;
		JSONObject data;
		JobInfo mdse_tmp;
		do{
			if(mdses == null)break;
			subdata = jsObj.getJSONArray("rowsData");
			do{
				if(subdata == null)break;
				len = subdata.length();
				mdses.clear();
				for(i = 0;i < len;i++){
					data = subdata.getJSONObject(i);
					mdse_tmp = new JobInfo();
					if(data.has("newsContent"))mdse_tmp.newsContent = data.getString("newsContent");
					if(data.has("newsTitle"))mdse_tmp.newsTitle = data.getString("newsTitle");
					if(data.has("newsId"))mdse_tmp.newsId = data.getString("newsId");
					if(data.has("publishTime"))mdse_tmp.publishTime = data.getString("publishTime");
					mdses.add(mdse_tmp);
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	/**
	 * Splits task-type configuration into four lists by each group's taskType: "JZ" goes to mdses,
	 * "SX" to mdsesSX, "QZ" to mdsesQZ and "RWZB" to mdsesLT. Groups with any other type are
	 * skipped, so for groups JZ with 2 items, QZ with 1 and one unknown, the lists end with 2, 0,
	 * 1 and 0 entries.
	 */
	public static boolean getTaskTypeCfgFromJson(JSONObject jsObj,ArrayList<JobInfo> mdses,ArrayList<JobInfo> mdsesSX,ArrayList<JobInfo> mdsesQZ,ArrayList<JobInfo> mdsesLT,StringBuffer total)throws Exception{
		boolean bFlag = false;
		int len,subLen,i;
		JSONArray subdata,subdataAll;
		JSONObject data,dataAll;
		JobInfo mdse_tmp;
		do{
			// All four lists are checked before any is cleared, so one null list returns false and
			// leaves the other three untouched.
			if(mdses == null)break;
			if(mdsesSX == null)break;
			if(mdsesQZ == null)break;
			if(mdsesLT == null)break;
			subdata = jsObj.getJSONArray("data");
			do{
				if(subdata == null)break;
				len = subdata.length();
				// The four lists are cleared together, so after any later exception they may hold
				// entries from only some groups.
				mdses.clear();
				mdsesSX.clear();
				mdsesQZ.clear();
				mdsesLT.clear();
				for(i = 0;i < len;i++){
					dataAll = subdata.getJSONObject(i);
					// getString throws when a group has no "taskType", and nothing here catches
					// it.
					if("JZ".equals(dataAll.getString("taskType"))){
						// A group whose type matches must also hold a "data" array, or
						// getJSONArray throws and parsing stops.
						subdataAll = dataAll.getJSONArray("data");
						subLen = subdataAll.length();
						for(int j=0;j<subLen;j++){
							data = subdataAll.getJSONObject(j);
							mdse_tmp = new JobInfo();
							if(data.has("taskProperty"))mdse_tmp.taskProperty = data.getString("taskProperty");
							if(data.has("taskType"))mdse_tmp.taskType = data.getString("taskType");
							if(data.has("taskTypeName"))mdse_tmp.taskTypeName = data.getString("taskTypeName");
							if(data.has("taskTypeCfgId"))mdse_tmp.taskTypeCfgId = data.getString("taskTypeCfgId");
							if(data.has("upCfgId"))mdse_tmp.upCfgId = data.getString("upCfgId");
							if(data.has("cfgLevel"))mdse_tmp.cfgLevel = data.getString("cfgLevel");
							if(data.has("userinfoid"))mdse_tmp.userinfoid = data.getString("userinfoid");
							mdses.add(mdse_tmp);
						}
					}
					// Uses the same item mapping as the JZ branch; only the target list differs.
					if("SX".equals(dataAll.getString("taskType"))){
						subdataAll = dataAll.getJSONArray("data");
						subLen = subdataAll.length();
						for(int j=0;j<subLen;j++){
							data = subdataAll.getJSONObject(j);
							mdse_tmp = new JobInfo();
							if(data.has("taskProperty"))mdse_tmp.taskProperty = data.getString("taskProperty");
							if(data.has("taskType"))mdse_tmp.taskType = data.getString("taskType");
							if(data.has("taskTypeName"))mdse_tmp.taskTypeName = data.getString("taskTypeName");
							if(data.has("taskTypeCfgId"))mdse_tmp.taskTypeCfgId = data.getString("taskTypeCfgId");
							if(data.has("upCfgId"))mdse_tmp.upCfgId = data.getString("upCfgId");
							if(data.has("cfgLevel"))mdse_tmp.cfgLevel = data.getString("cfgLevel");
							if(data.has("userinfoid"))mdse_tmp.userinfoid = data.getString("userinfoid");
							mdsesSX.add(mdse_tmp);
						}
					}
					// Same item mapping again, filling mdsesQZ.
					if("QZ".equals(dataAll.getString("taskType"))){
						subdataAll = dataAll.getJSONArray("data");
						subLen = subdataAll.length();
						for(int j=0;j<subLen;j++){
							data = subdataAll.getJSONObject(j);
							mdse_tmp = new JobInfo();
							if(data.has("taskProperty"))mdse_tmp.taskProperty = data.getString("taskProperty");
							if(data.has("taskType"))mdse_tmp.taskType = data.getString("taskType");
							if(data.has("taskTypeName"))mdse_tmp.taskTypeName = data.getString("taskTypeName");
							if(data.has("taskTypeCfgId"))mdse_tmp.taskTypeCfgId = data.getString("taskTypeCfgId");
							if(data.has("upCfgId"))mdse_tmp.upCfgId = data.getString("upCfgId");
							if(data.has("cfgLevel"))mdse_tmp.cfgLevel = data.getString("cfgLevel");
							if(data.has("userinfoid"))mdse_tmp.userinfoid = data.getString("userinfoid");
							mdsesQZ.add(mdse_tmp);
						}
					}
					// Groups typed "RWZB" are stored in the list passed as mdsesLT.
					if("RWZB".equals(dataAll.getString("taskType"))){
						subdataAll = dataAll.getJSONArray("data");
						subLen = subdataAll.length();
						for(int j=0;j<subLen;j++){
							data = subdataAll.getJSONObject(j);
							mdse_tmp = new JobInfo();
							if(data.has("taskProperty"))mdse_tmp.taskProperty = data.getString("taskProperty");
							if(data.has("taskType"))mdse_tmp.taskType = data.getString("taskType");
							if(data.has("taskTypeName"))mdse_tmp.taskTypeName = data.getString("taskTypeName");
							if(data.has("taskTypeCfgId"))mdse_tmp.taskTypeCfgId = data.getString("taskTypeCfgId");
							if(data.has("upCfgId"))mdse_tmp.upCfgId = data.getString("upCfgId");
							if(data.has("cfgLevel"))mdse_tmp.cfgLevel = data.getString("cfgLevel");
							if(data.has("userinfoid"))mdse_tmp.userinfoid = data.getString("userinfoid");
							mdsesLT.add(mdse_tmp);
						}
					}
				}
			}while(false);
			bFlag = true;
		}while(false);
		return bFlag;
	}
	
	
}
