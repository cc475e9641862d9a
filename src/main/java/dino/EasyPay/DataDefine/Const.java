/*
 * Constants used across the app: base server addresses, full-string regex patterns for input
 * fields, string keys, and numeric codes grouped by nested classes.
 */
package dino.EasyPay.DataDefine;

public class Const 
{
	public static final String URL = "http://m.paysite.example";
	public static final String BAKURL = "http://b.paysite.example";
	
	public static class PATTERN
	{
	
		//"验证卡内密码框"
		public final static String BANK_PASSWORD = "[0-9]{6}";
		//"验证Cvv框"
		public final static String CVV = "[0-9]{3}";
		//"验证信用卡有效期框"
		public final static String EFFECTIVE = "[0-9]{4}";
		//"验证登陆密码框"
		public final static String PASSWORD = "[A-Za-z0-9]{6,12}";
		//"验证电话号码框"
		public final static String PHONE = "[1]{1}[0-9]{10}";
		//"验证用户名框"
		public final static String USER_NAME = "[A-Za-z0-9]{4,12}";
		//"验证商家密钥框"
		public final static String KEY = "[A-Za-z0-9]{16}";
		//"验证银行预留手机号框"
		public final static String MMS = "[0-9]{1,99}";
		//"验证银行注册银行账号框"
		public final static String REGIST_BANK_ACCOUNT = "[0-9]{1,19}";
		//"身份证号码是否为18位"
		public final static String ID18 = "[0-9]{17}[0-9xX]{1}";
		//"身份证号码是否为15位"
		public final static String ID15 = "[0-9]{15}";
	}
	
	public static class KeyCode
	{
		/**
		 * String keys for data; DEG holds the digest algorithm name.
		 */
		public final static String PAY_INFO = "PAY_INFO";
		public final static String SAVED_DATA = "SAVED_DATA";
		public final static String SAIL_DATA = "SAIL_DATA";
		public final static String FROM_MODULE = "FROM_MODULE";
		public final static String POST_DATA = "POST_DATA";
		public final static String ORDER_ID = "ORDER_ID";	
		public final static String CARD_INFO = "CARD_INFO";	
		public final static String CARD_NO = "CARD_NO";	
		public final static String DEG = "MD5";
	}
	
	public static class HttpRequestUrl
	{
		public static final String COMMON_URL = "http://pay5.gateway.example:3251";
		public static final String BAK_URL = "http://pay6.gateway.example:3251";
		public static final String FHTOTO_URL = "http://www.partner.example:3251";
	}
	
	public static class FROM_MODULE{
		/**
		 * Module codes 0 to 3.
		 */
		public static final int DEFAULT = 0;
		public static final int TRANSFER = 1;
		public static final int CREDIT = 2;
		public static final int SHOP_BUY = 3;
	}
	
	public static class RequestCode
	{
		/**
		 * Distinct request codes 100 to 104.
		 */
		public static final int PHOTO_PICKED_WITH_DATA = 100;
		public static final int CAMERA_PICKED_WITH_DATA = 101;
		public static final int CROP_PHOTO_WITH_DATA = 102;
		public static final int GET_CARD_NO = 103;
		public static final int ADDRESS = 104;
	}
	
	public static class PAY_CHANNEL
	{
		public static final String MOBILE = "1";
	}
	
	public static class GOODSID
	{
		/**
		 * Goods identifiers; 3 is not used.
		 */
		public static final int PAY_MOBILE = 1;
		public static final int PAY_NOW = 2;
		public static final int TRANSFER = 4;
		public static final int CREDIT = 5;
	}
	
	public static class OperLog
	{
		
	}
	
	public static final boolean debug = false;
	
	public static class DbInfo
	{
		
	}
}
