/*
 * Stateless string and number utilities: JSON parsing, digit extraction, a move-to-front queue
 * over an array, rounding halves, regex checks, decimal formatting, summing numeric strings,
 * grouping digits by four and MD5 hex digests of strings or raw resources. Each method stands
 * alone and works only on its arguments.
 */
package dino.EasyPay.Common;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringFun 
{
	public static JSONObject getJSONObject(String string)
	{
		JSONObject Ret = null;
		if(string == null||string.trim().length() == 0)
		{
			// Null or blank input yields null, the same result as a parse failure below.
			return Ret;
		}
		try {
			Ret = new JSONObject(string);
		} catch (JSONException e) {
			e.printStackTrace(System.err);
		}
		return Ret;
	}
	public static String GetNumberFromString(String strIn)
	{
		String strOut = "";
		// Keeps only ASCII digits, so "a1b2" gives "12".
		for(int i=0; i<strIn.length(); i++) 
		{  
		   if (strIn.charAt(i) <= '9' && strIn.charAt(i) >= '0') 
		   {  
			   strOut += strIn.substring(i, i+1);
		   }  
		}
		return strOut;
	}
	
	public static void QueueFun(String[] strTest, String strIn, int j, int nCount, boolean bRecursion)
	{
		// Recursion stops once index j reaches nCount, so only the first nCount slots are touched.
		if(j == nCount)
			return;
		
		boolean bFlag = false;
		// With bRecursion set, an existing match moves to the front and the entries before it
		// shift down one: {A,B,C} with B gives {B,A,C}.
		if(bRecursion == true)
		{
			for(int i=0; i<nCount; i++)
			{
				if(strTest[i].equals(strIn))
				{
					for(int n=i; n>0; n--)
					{
						strTest[n] = strTest[n-1];
					}
					strTest[0] = strIn;
					bFlag = true;
					break;
				}
			}
		}
		if(bFlag == false)
		{
			// Otherwise strIn goes into slot j and the old value is pushed into the next slot,
			// dropping the last one: {A,B,C} with D from j=0 gives {D,A,B}.
			String strTemp = strTest[j];
			strTest[j] = strIn;
			QueueFun(strTest, strTemp, j+1, nCount, false);
		}
	}
	
	
	public static int getDiv2(int inputNum)
	{
		int result = inputNum/2;
		int result2 = (inputNum+1)/2;
		// Quotients differ only for odd input, which rounds up: 5 gives 3 and 4 gives 2.
		if(result != result2)
		{
			return result2;
		}
		return result;
	}
	
	public static String[] spiltStringByNumber(String input)
	{
		int mLen = input.length();
		if(mLen == 0)
		{
			return null;
		}
		else if(mLen == 1)
		{
			// A single character is returned as is, even if it is not a digit.
			return new String[] {input};
		}
		// Splits on runs of non-digits; "ab12cd34" gives {"", "12", "34"}, because a leading
		// separator leaves an empty first element.
		return input.split("\\D+");
	}
	
	public static String getMD5Str(String str) {
		 
		MessageDigest messageDigest = null;

		try {

			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Each byte is masked to 0-255 and padded to two hex digits, so 0x0a becomes "0a" and
			// the result is always 32 lowercase characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		
		return md5StrBuff.toString();
	}
	
	/**
	 * 
	 * @param name 需要验证的姓名
	 * @return 验证结果 true:验证通过;false:验证失败
	 */
	public static boolean checkName(String name){

		boolean blFlag = false;

		if(name!=null)
		{
			int iLen;

			iLen = name.length();
			// Passes only when the length is 2 to 8 and every character lies in the range
			// isChinese accepts.
			if (iLen >= 2 && iLen <= 8) {
				// 检测姓名是否都是中文字符
				for (int i = 0; i < iLen; i++) {
					if (!isChinese(name.charAt(i)))
						return blFlag;
				}
				blFlag = true;
			} else  {
				return blFlag;
			}

		} else {
			return blFlag;
		}
		return blFlag;
	}
	
	public static Boolean isChinese(char c) {

		// Accepts any char from 0x0391 to 0xFFE5 inclusive.
		if (c >= 0x0391 && c <= 0xFFE5) {
			return true;
		}
		return false;
	}

	public static boolean checkInput(String mStr,String mPatternStr){
		boolean result = false;
		//判断字符串是否为空
		if(!TextUtils.isEmpty(mStr)){
			//通过Pattern类来编译验证的正规表示式
			Pattern pattern = Pattern.compile(mPatternStr);
			//对象匹配器
			Matcher matcher = pattern.matcher(mStr);
			//是否与正则表达式匹配
			if(matcher.matches()){
				result = true;
			}
		}
		return result;
	}
	
	public static String getFormatValue(String orignalValue,int decimal){
		if(decimal<1){
			return orignalValue;
		}
		// Builds a fixed pattern such as "0.00" for decimal 2, so "3.14159" becomes "3.14"; empty
		// input yields "0.00", and unparsable input yields null.
		String typeFormat = "0.";
		for(int i=0;i<decimal;i++){
			typeFormat += "0";
		}
		if(TextUtils.isEmpty(orignalValue)){
			orignalValue = typeFormat.replace("#","0");
		}
		else{
			try{
				double value = Double.valueOf(orignalValue);
				DecimalFormat df = new DecimalFormat(typeFormat);
				orignalValue = df.format(value);
			}
			catch(Exception e){
				orignalValue = null;
			}
		}
		return orignalValue;
	}
	
	public static String plus(String value1,String value2){
		double valueSum1 = 0;
		double valueSum2 = 0;
		String result = null;
		try{
			// Empty values count as zero: "1" and "" give "1.0".
			if(!TextUtils.isEmpty(value1)){
				valueSum1 = Double.valueOf(value1);
			}
			if(!TextUtils.isEmpty(value2)){
				valueSum2 = Double.valueOf(value2);
			}
			
			double sum = valueSum1+valueSum2;
			result = String.valueOf(sum);
		}
		catch(Exception e){
			// On a parse error the result is a message naming both inputs, not a number.
			result  = value1+"和"+value2+"中有不全是数字";
		}
		return result;
	}

	public static String insertSpace(String inString)
	{
		return insert(inString.replace(" ",""));
	}
	private static String insert(String in)
	{
		// Cuts four characters at a time from the front: "123456789" gives "1234 5678 9", and
		// exactly eight gives no trailing space.
		return (in.length()>4)?(in.substring(0,4)+" "+insert(in.substring(4,in.length()))):in;
	}

	public static  String getDigest(Context context,int id)
	{
		InputStream inputStream = context.getResources().openRawResource(id);
		byte[] buffer = new byte[1024];
		MessageDigest digest;
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		// The signed-magnitude BigInteger drops leading zeros, which %032x pads back to 32 hex
		// digits; any read or digest error returns "".
		BigInteger bigInt = new BigInteger(1, digest.digest());
		return String.format("%032x", bigInt);
	}
}
