package dino.EasyPay.Entity;

/**
 * 商品评价
 *
 */
public class EvaluateInfo {

	/**
	 * Plain holder with no JSON methods. Every field, score included, is a string that defaults to
	 * empty.
	 */
	public String appraisecode = ""; //业务代码
	
	public String appraisecoderesult = ""; //业务结果
	
	public String appraisecontent = ""; //业务内容
	
	public String appraiseid = ""; //评价码
	
	public String appraisetype = ""; //评定类型
	
	public String compinfoid = ""; //任务商家码
	
	public String score = ""; //评价分值
	
	public String state = ""; //状态
	
	public String statedate = ""; //评价时间
	
	public String userinfoid = ""; //用户码
	
	public String usertaskid = ""; //任务码
}
