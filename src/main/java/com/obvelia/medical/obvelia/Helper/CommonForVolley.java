package com.obvelia.medical.obvelia.Helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request encryption: AES/CBC with the user's AESKey (or another key) and a per-request IV, and
 * RSA with the server's public key for handing it the AES key. The server holds the private half.
 */
public class CommonForVolley {
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2nKjjpuCWC49c2HsifqJ0A1xqI1zBcMn86J/t8D5JghpIY40ljiBYO0QKHcPabzpBiynYPklk1v9+mYcavUBd6N+UTW5TwWXkaCsRVJkPBbpSmQGJ2LOlzlo/kf/JV3YlJ/ajKB8Zr3jh9ZelhMq/MoJlZeWO8mXRaahmX+86bBVOR7MBNY9rWK+ft5Xq/RVnKQGtKmYyWUFhMnRFUQQGOEjDzSF7O9esEDY5LcTL99NyvfgdOcu8xYluRb/rIonbN6QjlcdEmwikZphhbSmzx4JbwQmKxThgUlGdRO14MYh3Gs442n+P2LJ4IH1pFzks9aWMPrFWPNuTfb+XzuSqQIDAQAB";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    public String GenerateIVKey() {
        return randomString(16);
    }

    public String GenerateRendomKey() {
        return randomString(16);
    }

    /** AES/CBC/PKCS5 of value with the key's and IV's UTF-8 bytes, as Base64. */
    public String encrypt(String key, String initVector, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(initVector.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** RSA (PKCS#1) of value with the server's public key, as Base64. */
    public String encryptData(String value) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Decrypts the server's AES/CBC Base64 data; the IV is the key's first 16 characters. */
    public static String GetData(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
