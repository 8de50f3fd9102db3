/*
 * Hex and digest helpers. toHex turns each byte into two characters through byteToHex and the
 * hexDigits table, and hexToBytes turns character pairs back into bytes through hexPairToByte.
 * hash, hashBase64 and hashFile run a MessageDigest over a string's bytes, Base64-decoded bytes or
 * a file's contents, then hex-encode the digest. On failure they differ: hash returns a copy of
 * its input (null for null input), hashBase64 logs and returns null, and hashFile returns an empty
 * string.
 */
package app.ad.util;

import android.util.Base64;

import com.fenvozo.ffmob.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class HashUtils {
    /**
     * 转换成Hex
     */
    public static String toHex(byte[] bytes) {
        final int sizeOfByte = 2;
        // Capacity is set to two characters per byte, the exact output length.
        StringBuffer ret = new StringBuffer(bytes.length * sizeOfByte);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(byteToHex(bytes[i]));
        }
        return ret.toString();
    }

    /**
     * Base64 解码后计算摘要
     */
    public static String hashBase64(String hex16Base64) {
        // Decoding happens outside the try, so invalid Base64 throws IllegalArgumentException to
        // the caller instead of returning null.
        byte[] bt = Base64.decode(hex16Base64, Base64.DEFAULT);
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] digest = messageDigest.digest(bt);
            result = toHex(digest);
        } catch (Exception e) {
            Logger.error("", "Exception while md5 base64String", e);
        }
        return result;
    }

    /**
     * 转换16进制字符串成为字节的过程
     */
    public static byte[] hexToBytes(String hexString) {
        // An odd-length string returns null rather than dropping its last character.
        if (hexString.length() % 2 != 0) {
            return null;
        }

        byte[] bytes = new byte[hexString.length() / 2];
        // i moves in steps of two and characters i and i+1 fill bytes[i / 2], so "0aff" gives
        // index 0 from "0a" and index 1 from "ff".
        for (int i = 0; i < hexString.length() - 1; i += 2) {
            //两个字符表示一个字节，所以字节数组长度是字符串长度除2
            byte b = hexPairToByte(hexString.charAt(i), hexString.charAt(i + 1));
            bytes[i / 2] = b;
        }

        return bytes;
    }

    /**
     * Converts one hex pair to a signed byte. For 'F' and 'f', both lowercase to 'f' (102), and
     * subtracting 'a' - 10 (87) gives 15; '7' minus 48 gives 7. "ff" gives 255, which is above
     * 127, so 256 is subtracted to give -1, the same bits as (byte) 255. Non-hex characters are
     * not rejected.
     */
    private static byte hexPairToByte(char a, char b) {
        int radix = 16;
        int minus = 48;
        int aNum = Character.toLowerCase(a);
        int bNum = Character.toLowerCase(b);

        aNum -= aNum <= '9' ? minus : ('a' - 10);
        bNum -= bNum <= '9' ? minus : ('a' - 10);

        int num = aNum * radix + bNum;
        int maxVal = 127;
        int maxBase = 256;
        return (byte) (num > maxVal ? num - maxBase : num);
    }

    /**
     * byteToHex indexes this table with nibble values 0 to 15.
     */
    private static String[] hexDigits = {
            "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9",
            "", "", "", "", "", ""
    };

    /**
     * 转换字节到十六进制
     */
    private static String byteToHex(byte b) {
        // Adds 256 to a negative byte so -1 becomes 255, then splits it into its high and low
        // nibbles, here 15 and 15.
        int n = b;
        if (n < 0) {
            n = b + 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return (hexDigits[d1] + hexDigits[d2]);
    }

    /**
     * 计算字符串摘要，失败时返回原字符串
     *
     * @param inStr
     */
    public static String hash(String inStr) {
        MessageDigest messageDigest = null;
        String outStr = null;

        try {
            outStr = new String(inStr);
            messageDigest = MessageDigest.getInstance("");
            // getBytes uses the platform default charset, UTF-8 on Android, so the digest covers
            // the UTF-8 bytes.
            byte[] digest = messageDigest.digest(outStr.getBytes());
            outStr = toHex(digest);
        } catch (Exception e) {
        }

        return outStr;
    }

    /**
     * A null file returns an empty string at once; an unreadable file or digest error also returns
     * an empty string after finally closes the stream.
     */
    public static String hashFile(File file) {
        if (null == file) {
            return "";
        }
        String result = null;
        FileInputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream, which ends the loop; each chunk updates the digest
            // with only the len bytes actually read.
            while ((len = in.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            result = toHex(md.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }
}
