package com.ixneren.reader.util.encrypt;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts what the app sends: RSA with a server's public key, AES for request parameters. */
public final class EncryptUtils {
    private static final int RSA_BLOCK = 117;

    private EncryptUtils() {
    }

    /** RSA/ECB/PKCS1 with the X.509 public key given in base64, block by block. */
    public static byte[] encryptByPublicKey(byte[] data, String base64PublicKey) throws Exception {
        byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += RSA_BLOCK) {
            out.write(cipher.doFinal(data, offset, Math.min(RSA_BLOCK, data.length - offset)));
        }
        return out.toByteArray();
    }

    public static byte[] encrypt(byte[] data, String base64PublicKey) throws Exception {
        return encryptByPublicKey(data, base64PublicKey);
    }

    /** The map as "k=v&k=v" (url-encoded), AES-encrypted with a key made from key, in base64. */
    public static String encryptMap(Map<String, String> map, String key) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        try {
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            return Base64.encodeToString(cipher.doFinal(sb.toString().getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IOException("encrypt failed", e);
        }
    }
}
