package dino.EasyPay.Entity;

/**
 * 企业提现账号
 *
 */
public class ShopInfo {

	/**
	 * Plain holder with no JSON methods. Every field defaults to an empty string.
	 */
	public String shopid  = ""; //商家码
	
	public String bank = ""; //开户银行
	
	public String shopName = ""; //商家名称
	
	public String account = ""; //银行账号
	
	public String accountName = ""; //银行账户名称
	
	public String key = ""; //密码
}
