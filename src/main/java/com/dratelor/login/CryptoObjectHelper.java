/*
 * Opens the Android key store on construction and, on each buildCryptoObject call, loads or
 * creates the fixed-name AES key and returns an encrypt-mode cipher wrapped for
 * FingerprintManagerCompat. The key uses CBC with PKCS7 padding and needs user authentication; a
 * cipher that fails to initialise causes the key to be deleted and rebuilt once.
 */
package com.dratelor.login;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Builds the crypto object that fingerprint authentication is bound to: an AES key kept in the
 * Android key store, which only a successful fingerprint match may unlock, and a cipher
 * initialised with it.
 */
public class CryptoObjectHelper {

    private static final String KEY_NAME = "com.dratelor.fingerprint_authentication_key";

    private static final String KEYSTORE_NAME = "AndroidKeyStore";

    private static final String KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    private static final String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    private static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final String TRANSFORMATION = KEY_ALGORITHM + "/" + BLOCK_MODE + "/" + ENCRYPTION_PADDING;

    private final KeyStore keystore;

    public CryptoObjectHelper() throws Exception {
        keystore = KeyStore.getInstance(KEYSTORE_NAME);
        // load(null) must run before any other key store call; the Android key store takes no
        // input stream or password.
        keystore.load(null);
    }

    public FingerprintManagerCompat.CryptoObject buildCryptoObject() throws Exception {
        // true allows one delete-and-recreate pass if the stored key cannot be used.
        Cipher cipher = createCipher(true);
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }

    private Cipher createCipher(boolean retry) throws Exception {
        Key key = getKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            // A key invalidated by a change of the enrolled fingers is dropped and made again once.
            keystore.deleteEntry(KEY_NAME);
            // With retry false a second failure deletes the key again and throws, so at most two
            // attempts are made.
            if (retry) {
                return createCipher(false);
            }
            throw new Exception("Could not create the cipher for fingerprint authentication.", e);
        }
        return cipher;
    }

    private Key getKey() throws Exception {
        if (!keystore.isKeyEntry(KEY_NAME)) {
            createKey();
        }
        // Key store keys here carry no password, hence null.
        return keystore.getKey(KEY_NAME, null);
    }

    private void createKey() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM, KEYSTORE_NAME);
        // Requiring user authentication makes the key usable only after the user has
        // authenticated, which ties the cipher to the fingerprint prompt.
        KeyGenParameterSpec keyGenSpec = new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setUserAuthenticationRequired(true)
                .build();
        keyGen.init(keyGenSpec);
        keyGen.generateKey();
    }
}
