package com.zalrira.gamecheater.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.engine.ServerPort;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Derives short fingerprints of this app's own signing certificate from the MD5 of the public key
 * modulus text.
 */
public final class SignatureChecker {
	
	private Context context; // 上下文对象
	
	public SignatureChecker(Context context) {
		this.context = context;
	}

	/**
	 * 从签名中读取公钥的modulus
	 * @param signatureBytes
	 * @return String 返回modulus的md5值，出错则返回null
	 * @throws CertificateException
	 */
	private static String extractModulus(byte[] signatureBytes) throws CertificateException
	{
		if (signatureBytes == null)
			return null;
		
		// Malformed certificate bytes throw CertificateException to the caller instead of
		// returning null.
		CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
		X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signatureBytes));
		
		// The modulus is read from the key's toString() text, so the result depends on that text
		// format.
		String pubKeyInfo = x509Cert.getPublicKey().toString();
		int index = pubKeyInfo.indexOf("modulus");
		String hexModulus = null;
		StringBuilder sbModulus = new StringBuilder();
		if (index != -1) {
			boolean started = false;
			// Non-hex characters after the word "modulus" are skipped until the first hex digit.
			// From there the run of hex digits is collected, and the loop stops at the first
			// non-hex character.
			for (int pos = index + "modulus".length(); pos < pubKeyInfo.length(); pos++) {
				char ch = pubKeyInfo.charAt(pos);
				if (!started) {
					if (AppUtils.isHexDigit(ch)) {
						sbModulus.append(ch);
						started = true;
						continue;
					}
				}
				else {
					if (AppUtils.isHexDigit(ch)) {
						sbModulus.append(ch);
					}
					else {
						break;
					}
				}
			}
		}
		// hexModulus is never null from here on; when no modulus is found, the empty text is still
		// hashed.
		hexModulus = sbModulus.toString();
		
		// 对modulus进行md5运算
		if (hexModulus != null) {
			hexModulus = (new Md5Util()).md5(hexModulus);
		}
		
		return hexModulus;
	}
	
	/**
	 * 从PackageManager获取签名字符串
	 * @return byte[] 返回签名的byte数组，出错则返回null
	 * @throws PackageManager.NameNotFoundException 
	 */
	private byte[] getSignatureBytes() throws PackageManager.NameNotFoundException {
		// Only a package with exactly one signer is accepted; any other count yields null.
		PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] signatures = pi.signatures;
        if (signatures.length != 1) {
        	// 签名数量不正确
        	return null;
        }
        
        return signatures[0].toByteArray();
	}
	
	/**
	 * 检查签名是否正常
	 * @return boolean 签名正常返回true
	 */
	public final boolean isValid() {
		// A null prefix, meaning getKeyPrefix threw, counts as invalid. Otherwise the prefix is
		// valid when it contains any one of three accepted fragments.
		String keyPrefix = getKeyPrefix();
	    
	    boolean isValid = false;
	    if (keyPrefix != null) {
	    	if (keyPrefix.indexOf("4748f") != -1) {
	    		isValid = true;
	    	}
	    	else if (keyPrefix.indexOf("ce3ce") != -1) {
	    		isValid = true;
	    	}
	    	else if (keyPrefix.indexOf("8b85e") != -1) {
	    		isValid = true;
	    	}
	    }
	    
	    // AppUtils.isDisabled() is called only on failure, and its return value is not used.
	    if (!isValid) {
	    	AppUtils.isDisabled();
	    }
	    
	    return isValid;
	}
	
	/**
	 * 获取签名中modulus的md5值的前8位
	 * @return String 返回签名的前缀，出错则返回XXX
	 */
	public final String getKeyPrefix() {
		// Returns null only when an exception is thrown, including a hash shorter than 8
		// characters. Returns "XXX" when the modulus is null.
		String keyPrefix = null;
		
		try {
			byte[] signatureBytes = getSignatureBytes();
			
			String modulus = extractModulus(signatureBytes);
			if (modulus != null) {
				keyPrefix = modulus.substring(0, 8);
			}
			
			if (keyPrefix == null)  {
				keyPrefix = "XXX";
			}
		}
		catch (Exception e) {
		}
		
		return keyPrefix;
	}
	
	/**
	 * 返回签名证书的int值
	 * @return int
	 */
	public final int getKeyCode() {
		// Returns 0 on any exception or null modulus.
		int keyCode = 0;
		
		try {
			byte[] signatureBytes = getSignatureBytes();
			
			String modulus = extractModulus(signatureBytes);
			if (modulus != null) {
				int key = 0;
				// Digits add their value and letters add their offset from 'a', for example "1a2"
				// gives 1, then 10, then 102. Reducing below 100000000 after every step keeps 10 *
				// key + 25 under Integer.MAX_VALUE.
				for (int pos = 0; pos < modulus.length(); pos++) {
					char ch = modulus.charAt(pos);
					if (ch >= '0' && ch <= '9') {
						ch -= '0';
						key = 10 * key + ch;
					}
					else if (ch >= 'a' && ch <= 'z') {
						ch -= 'a';
						key = 10 * key + ch;
					}
					else if (ch >= 'A' && ch <= 'A') {
						ch -= 'A';
						key = 10 * key + ch;
					}
					
					if (key > 100000000) {
						key = key % 100000000;
					}
				}
				keyCode = key ^ ServerPort.port;
			}
		}
		catch (Exception e) {
		}
		
		return keyCode;
	}
	
}
