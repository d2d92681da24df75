package com.prilania.cysdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <dl>
 * <dt>Md5Util</dt>
 * <p/>
 * <dd>Description:MD5算法支持</dd>
 * <p/>
 * </dl>
 */
public class Md5Util
{
	private static char[] hexDigits = {
			'0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D',
			'E', 'F'};


	public static String toMd5(String text)
	{
		String ret = "";
		try
		{
			MessageDigest gDigest = MessageDigest.getInstance("MD5");
			// Encodes the text as US-ASCII (the ids the server already holds) and passes the length
			// of the encoded bytes.
			byte[] textBytes = text.getBytes(Charset.forName("US-ASCII"));
			gDigest.update(textBytes, 0, textBytes.length);
			byte[] resultBytes = gDigest.digest();
			char[] chars = new char[32];
			int i = 0;
			for (byte b : resultBytes)
			{
				// The high nibble comes first, giving 32 uppercase hex digits for 16 bytes.
				chars[i++] = hexDigits[b >>> 4 & 0xf];
				chars[i++] = hexDigits[b & 0xf];
			}
			ret = new String(chars);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}
