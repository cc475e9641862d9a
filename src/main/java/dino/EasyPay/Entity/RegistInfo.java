package dino.EasyPay.Entity;

/*
 * 用户注册信息
 */
public class RegistInfo {

	/**
	 * Plain holder with no JSON methods. usertype and comptype keep their codes as strings, so
	 * compare them with equals.
	 */
	public String phone = ""; //手机
	
	public String userPassword = ""; //注册密码
	
	public String sms = ""; //验证码
	
	public String usertype = ""; //用户类型 0:身份证用户,1:企业用户
	
	public String comptype = ""; //企业类型 0:职校用户,1:社会用户
	
	public String referee = ""; //推荐码
	
	public String userinfoid = "";//用户码
	
	public String truename = ""; //真实姓名
	
	public String school = ""; //学校
	
	public String compname = ""; //企业名称

	
}
