package app.reader.crypto;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) cipher for chapter bodies delivered by the CDN; the key is the first 8
 * bytes of the key string given.
 */
public class ContentCipher {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final byte[] key;

    public ContentCipher(String key) {
        this.key = key == null ? new byte[0] : key.getBytes(UTF8);
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        byte[] k = new byte[8];
        System.arraycopy(key, 0, k, 0, Math.min(8, key.length));
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
        return c;
    }

    /** The UTF-8 text of the decrypted bytes, or null when they do not decrypt. */
    public String decrypt(byte[] data) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), UTF8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
