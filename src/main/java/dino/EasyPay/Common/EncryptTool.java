package dino.EasyPay.Common;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the request appendix (HttpTool.getAppendix).
 */
public class EncryptTool {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Encrypts data with DES (ECB, PKCS5 padding) under the first 8 bytes of key and returns the
	 * cipher text as upper-case hex, so it can go into a URL as is.
	 */
	public static String desEncrypt(String data, String key) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = factory.generateSecret(new DESKeySpec(key.getBytes(UTF8)));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		byte[] encrypted = cipher.doFinal(data.getBytes(UTF8));

		StringBuilder hex = new StringBuilder(encrypted.length * 2);
		for (byte b : encrypted) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}
}
