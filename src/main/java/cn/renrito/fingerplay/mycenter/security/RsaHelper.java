/*
 * Builds a java.security RSA public key from XML that holds a Base64 modulus and exponent.
 * decodePublicKeyFromXml gets each element's text through tag, decodes it and turns it into a
 * positive BigInteger, then hands both numbers to KeyFactory. Any exception on the way yields
 * null, so callers must check the result.
 */
package cn.renrito.fingerplay.mycenter.security;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

/**
 * Reads an RSA public key written as .NET XML:
 * &lt;RSAKeyValue&gt;&lt;Modulus&gt;b64&lt;/Modulus&gt;&lt;Exponent&gt;b64&lt;/Exponent&gt;&lt;/RSAKeyValue&gt;.
 */
public class RsaHelper {

	public static PublicKey decodePublicKeyFromXml(String xml) {
		try {
			// Signum 1 reads the bytes as unsigned, so a modulus whose first byte has its high bit
			// set still becomes positive.
			BigInteger modulus = new BigInteger(1, Base64.decode(tag(xml, "Modulus"), Base64.DEFAULT));
			BigInteger exponent = new BigInteger(1, Base64.decode(tag(xml, "Exponent"), Base64.DEFAULT));
			return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String tag(String xml, String name) {
		// Skips past the opening tag. For Modulus, that is the index of the 9-character tag plus 7
		// + 2.
		int start = xml.indexOf("<" + name + ">") + name.length() + 2;
		return xml.substring(start, xml.indexOf("</" + name + ">", start));
	}
}
