/*
 * Encrypts a string with AES in CBC mode and returns the ciphertext as lowercase hex. The key and
 * the IV are the two parts of AppConfig.CIPHER_KEY, split at its first colon.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.main2.AppConfig;

/**
 * 请求头里的敏感字段加密：AES/CBC/PKCS5Padding，结果为小写十六进制字符串。
 * 密钥和偏移量取自 AppConfig.CIPHER_KEY（"密钥:偏移量"）。
 */
public class AesHexCipher {

    public static String encrypt(String text) {
        // The limit of 2 keeps any later colons inside the IV part. Without a colon keyIv has one
        // element, and keyIv[1] throws ArrayIndexOutOfBoundsException.
        String[] keyIv = AppConfig.CIPHER_KEY.split(":", 2);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(keyIv[0].getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(keyIv[1].getBytes(StandardCharsets.UTF_8)));
            // PKCS5 padding rounds up to whole 16-byte blocks, so a 5-byte text gives 16 bytes,
            // which is 32 hex characters.
            byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte gives two hex digits, high nibble first. The 0xf mask after the shift
                // drops sign extension, so the byte 0xAB (-85) gives "ab".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // 密钥或偏移量的长度不对
            throw new IllegalStateException("AppConfig.CIPHER_KEY 配置错误", e);
        }
    }
}
