/*
 * Converts strings to and from Base64 RSA ciphertext with one public key. The key is parsed once
 * from the XML in SharedPreferenceConstant.publicKey when the class loads, and each call builds
 * its own PKCS#1 cipher, so calls share no cipher state.
 */
package cn.renrito.fingerplay.mycenter.security;

import android.annotation.SuppressLint;
import android.util.Base64;

import cn.renrito.fingerplay.mycenter.util.SharedPreferenceConstant;

import java.security.PublicKey;

import javax.crypto.Cipher;

public class RSAUtil {

	
	
	private static final PublicKey publickey = RsaHelper.decodePublicKeyFromXml(SharedPreferenceConstant.publicKey);
	
	public static String decryption(String data) throws Exception{ 
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
		cipher.init(Cipher.DECRYPT_MODE, publickey); 
		// The input must be Base64 without line breaks, and the bytes that come out of the cipher
		// are read as UTF-8.
		byte[] origBytes = Base64.decode(data.getBytes("UTF-8"),Base64.NO_WRAP); 
		byte[] enBytes = cipher.doFinal(origBytes); 
		String cipherText = new String(enBytes, "UTF-8"); 
		return cipherText; 
	}
	
	@SuppressLint("TrulyRandom")
	public static String encryption(String originalText) throws Exception{ 
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
		cipher.init(Cipher.ENCRYPT_MODE, publickey); 
		byte[] formatedtext = originalText.getBytes("UTF-8"); 
		// PKCS#1 v1.5 padding takes 11 bytes, so the UTF-8 input may be at most the modulus length
		// in bytes minus 11, or doFinal throws.
		byte[] enbytes = cipher.doFinal(formatedtext); 
		return Base64.encodeToString(enbytes, Base64.NO_WRAP); 
	}
	

}
