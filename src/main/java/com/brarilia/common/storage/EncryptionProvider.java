/*
 * Encrypts and decrypts setting values with a symmetric cipher and returns ciphertext as
 * lower-case hex. The key is derived lazily from a per-install seed plus salt: deriveKeyBytes
 * hashes them, generateAesKey passes the result through KeyDerivation, and getSecretKey caches the
 * outcome. The seed is stored by SettingsStore under "settingRegisteredPath", which encryptString
 * leaves unencrypted so it can be read back before any key exists. Each value's IV is a hash of
 * its key name, so encryption is deterministic per name. One cipher and one digest are shared, and
 * the semaphore serializes their use in encryptToHex and decryptToBytes.
 */
package com.brarilia.common.storage;

import android.text.TextUtils;
import android.util.Log;

import com.brarilia.common.security.KeyDerivation;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.Semaphore;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionProvider {
	private static final String TAG = "a";
	private Cipher cipher;
	private MessageDigest digest;
	private SecretKeySpec secretKey;

	private Semaphore lock; // because of having a single cipher object
	private static EncryptionProvider instance;

	/**
	 * Throws until instance has been assigned; it never creates one itself.
	 */
	public static synchronized EncryptionProvider getInstance() {
		if (instance == null) {
			throw new RuntimeException("encryption provider must be first be initialized by calling 'init'");
		} else {
			return instance;
		}
	}


	/**
	 * Generated once when the class loads: 16 random bytes become a 32-character hex string, used
	 * only if no seed has been stored yet.
	 */
	public static final String seed = toHex(SecureRandom.getSeed(16));


    private static String secureRandomSeed;

    /**
     * Reads the stored seed. On first run nothing is stored, so the freshly generated seed is
     * written and kept for later runs. The local variable shadows the static field, which is why
     * the last line qualifies the field with the class name.
     */
    public static void initSeed() {
		String secureRandomSeed = SettingsStore.getInstance().getString("settingRegisteredPath", SettingsTable.SCHEMA, "");
        if (TextUtils.isEmpty(secureRandomSeed)) {
            Log.d(TAG, "initSeed");
            //use default seed
            secureRandomSeed = seed;
            // SettingsStore.putString routes this value through encryptString, which returns
            // values for this key unchanged, so the seed is stored as plain text.
            SettingsStore.getInstance().putString("settingRegisteredPath", secureRandomSeed, SettingsTable.SCHEMA);

        }
        Log.d(TAG, "initSeed secureRandomSeed");
        EncryptionProvider.secureRandomSeed = secureRandomSeed;

    }

    /**
     * Loads the seed on first use, so SettingsStore must be initialized before the first call.
     */
    public static String getSecureRandomSeed() {
        if (TextUtils.isEmpty(secureRandomSeed)) {
            initSeed();
        }
        Log.d(TAG, "getSecureRandomSeed");
        return secureRandomSeed;
    }


	/**
	 * Each byte becomes two lower-case digits, high nibble first; for example, byte 0x3A gives
	 * "3a". Null input returns null, and encryptToHex relies on this when encryption has failed.
	 */
	public static String toHex(final byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		// setup table of encoded values
		final char[] hexEnc = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		final char[] chars = new char[bytes.length * 2];

		int index = 0;
		for (int i = 0; i < bytes.length; i++) {
			// Masking before the shift avoids sign extension, so byte -1 (0xFF) yields "ff"
			// instead of a negative index.
			chars[index++] = hexEnc[(bytes[i] & 0xF0) >>> 4];
            chars[index++] = hexEnc[bytes[i] & 0x0F];
		}
		return new String(chars);
	}

	/**
	 * Reverses toHex: each pair of digits forms one byte, so "3a" gives (3 << 4) + 10 = 58. Null
	 * input or a string shorter than two characters gives null.
	 */
	public static byte[] fromHex(final String hexString) {
		if (hexString == null || hexString.length() < 2) {
			return null;
		}
		byte[] result = new byte[hexString.length() / 2];
		for (int i = 0; i < (hexString.length()); i += 2) {
			result[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character
					.digit(hexString.charAt(i + 1), 16));
		}
		return result;
	}

	private String salt;

	//not thread safe
	private byte[] derivedKey;
	/**
	 * Hashes the seed concatenated with salt as UTF-8, keeps the first 16 digest bytes and caches
	 * them for every later call. It shares the digest with hashToLength, so it runs under the lock
	 * when reached through getSecretKey.
	 */
	private byte[] deriveKeyBytes() {
		if (derivedKey == null) {
            String secureRandomId = getSecureRandomSeed();

			try {
				digest.update((secureRandomId + salt).getBytes("UTF-8"));
				derivedKey = new byte[16];
				System.arraycopy(digest.digest(), 0, derivedKey, 0, derivedKey.length);
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "UnsupportedEncodingException", e);
			}
		}
		return derivedKey;
	}

	private byte[] generateAesKey() throws Exception {
		// The derivation output is requested at 16 bytes, giving a 128-bit AES key.
		final byte[] rawKeyBytes = KeyDerivation.deriveKey(deriveKeyBytes(), 16);
		final SecretKeySpec skeySpec = new SecretKeySpec(rawKeyBytes, "AES");
		return skeySpec.getEncoded();
	}



	/**
	 * Used as a deterministic IV: the same key name always gives the same IV. length must not
	 * exceed the digest length.
	 */
	private byte[] hashToLength(String key, int length) {
		byte[] bytes = null;
		try {
			digest.update(key.getBytes("UTF-8"));
			bytes = new byte[length];
			// digest() resets the shared digest, so each call hashes only its own input.
			System.arraycopy(digest.digest(), 0, bytes, 0, bytes.length);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "UnsupportedEncodingException", e);
		}


		return bytes;
	}

	/**
	 * Encrypts under the shared key with an IV taken from the key name, so the same bytes under
	 * the same name always give the same hex output. Null input is treated as empty. Any cipher
	 * failure is logged and yields null, and the permit is still released.
	 */
	public String encryptToHex(byte[] clear, String key) {
		if (clear == null) {
            clear = "".getBytes();
        }

		byte[] encrypted = null;
		try {
			// Holds the permit while the shared digest and cipher are in use; otherwise another
			// thread's init could replace this call's IV partway through.
			lock.acquire();
			byte [] iv = hashToLength(key, 16);
			IvParameterSpec ivps = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), ivps);
			encrypted = cipher.doFinal(clear);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "IllegalBlockSizeException", e);
        } catch (BadPaddingException e) {
            Log.e(TAG, "BadPaddingException", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "InvalidKeyException", e);
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException", e);
            return null; // no permit was taken, so none is released
		} catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

		// After a caught failure, encrypted is still null, and toHex turns that into a null
		// result.
		String returnString = toHex(encrypted);
		lock.release();
		return returnString;
	}

	/**
	 * The seed entry is passed through as given: the encryption key is derived from that seed, so
	 * the seed must be readable without decryption. A null value is encrypted as an empty string.
	 */
	public String encryptString(String str, String key) {
		if ("settingRegisteredPath".equals(key)) {
			Log.i(TAG, "Secure Random equals " + key);
			return str;
		}
		if (str == null) {
            str = "";
        }

		try {
			return encryptToHex(str.getBytes("UTF-8"), key);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "UnsupportedEncodingException", e);
			return null;
		}
	}

    /**
     * Lazily creates {@link #secretKey} from the derived key bytes.
     */
    private SecretKeySpec getSecretKey() {

        if (secretKey == null) {
            try {
                secretKey = new SecretKeySpec(generateAesKey(), "AES");
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }

        return secretKey;
    }

	/**
	 * Returns the decrypted bytes. It returns null for null input, for hex too short to decode,
	 * and, after logging, for a wrong key or corrupted ciphertext (padding or block-size errors).
	 */
	public byte[] decryptToBytes(String hexEncrypted, String key) {
		if (hexEncrypted == null) {
            return null;
        }

		// Tracks whether the permit was taken, so the finally block releases only a permit this
		// call holds, including after an interrupt.
		boolean acquired = false;
		try {
			lock.acquire();
			acquired = true;
			byte [] iv = hashToLength(key, 16);
			IvParameterSpec ivps = new IvParameterSpec(iv);



			cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), ivps);
			// The cipher is initialized before decoding, so hex shorter than two characters still
			// takes the permit and then yields null.
			byte[] decoded = fromHex(hexEncrypted);
			return decoded != null ? cipher.doFinal(decoded) : null;

		} catch (InvalidKeyException e) {
			Log.e(TAG, "InvalidKeyException", e);
		} catch (IllegalBlockSizeException e) {
			Log.e(TAG, "IllegalBlockSizeException", e);
		} catch (BadPaddingException e) {
			Log.e(TAG, "BadPaddingException", e);
		} catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, "InvalidAlgorithmParameterException", e);
        } catch (InterruptedException e) {
			Log.e(TAG, "InterruptedException", e);
		} finally {
			if (acquired) {
				lock.release();
			}
		}
		return null;
	}

	/**
	 * Returns null for a null or empty input or key name, or when decryption fails; SettingsStore
	 * reacts to that null by broadcasting an app reset.
	 */
	public String decryptString(String hexEncrypted, String key) {
		if (key == null || hexEncrypted == null || hexEncrypted.length() == 0 || key.length() == 0 ) {
            return null;
        }

		byte[] bytes = decryptToBytes(hexEncrypted, key);
		if (bytes != null) {
			try {
				return new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
                Log.e(TAG, "UnsupportedEncodingException", e);
            }
		}

		return null;
	}

}
