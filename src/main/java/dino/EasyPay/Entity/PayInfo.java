package dino.EasyPay.Entity;

/**
 * 用户收款账号
 *
 */
public class PayInfo {

	/**
	 * Plain holder with no JSON methods. Every field defaults to an empty string.
	 */
	public String compinfoid = ""; //公司码
	
	public String userinfoid = "";//用户码
	
	public String cardnumber = ""; //银行卡号
	
	public String accountbank = ""; //开户银行
	
	public String accountname = ""; //开户名
	
	public String key = ""; //支付密码
}
