/*
 * Converts between byte arrays and hex text. bytesToHex and bytesToHexUpper print each byte as two
 * hex digits, in lower and upper case. hexToBytes parses pairs of digits through hexDigitValue.
 * percentDecodeToBytes first rewrites percent-encoded text as plain hex, then parses it with
 * hexToBytes.
 */
package com.dk.bleNfc.codec;

public class HexUtil {

    /**
     * bytes转换成十六进制string
     */
    public static String bytesToHex(byte[] bytes) {
        // A null array gives null, while an empty array gives an empty string.
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Masking with 0xff maps a negative byte into 0..255, so -1 prints as "ff".
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));//每个字节由两个字符表示，位数不够，高位补0
        }
        return sb.toString();
    }

    /**
     * byte转换成String
     */
    public static String bytesToHexUpper(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        String result = null;
        // An empty array gives null here, unlike bytesToHex.
        if (bytes != null && bytes.length > 0) {
            // 一个byte为8位，可用两个十六进制位标识
            StringBuilder stringBuilder = new StringBuilder(bytes.length);
            for (byte byteChar : bytes) {
                // toHexString drops leading zeros, so 0x0A gives "a", padded to "0a" and
                // upper-cased to "0A".
                String temp = Integer.toHexString(byteChar & 0xFF);
                if (temp.length() == 1) {
                    //1得到一位的进行补0操作
                    temp = "0" + temp;
                }
                stringBuilder.append(temp.toUpperCase());
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    /**
     * 十六进制String转换成bytes
     */
    public static byte[] hexToBytes(String hex) {
        // Null or empty input returns null.
        if (hex != null && !hex.equals("")) {
            String upperHex = hex.toUpperCase();      // 小写字母转换成大写

            // 发送的byte数组为16进制数据两两组成，故byte数组长度为字串长度除以2
            // 如"0102030A"转换成的byte数组长度为4
            int byteslen = upperHex.length() / 2;
            char[] hexChars = upperHex.toCharArray();
            byte[] bytes = new byte[byteslen];
            // For "FF", 15 << 4 | 15 = 255, which the byte cast stores as -1.
            for (int i = 0; i < byteslen; ++i) {
                // 高四位转换成byte，注意下面int型强制转换成byte后，只取低8位，高24位省略了
                // 两个十六进制字符转换成一个byte：高位字符的值左移4位，再与低位字符的值按位或
                // 将十六进制index处的字符转换为在“0123456789ABCDEF”中的位置表示，即10进制0~15
                bytes[i] = (byte)((hexDigitValue(hexChars[i * 2]) << 4)
                        | hexDigitValue(hexChars[i * 2 + 1]));
            }
            return bytes;
        }
        return null;
    }

    public static byte[] percentDecodeToBytes(String percentString) {
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        // Each '%' is followed by two hex digits that are copied as they are. Any other character
        // becomes the hex of its low byte, so "%41B" becomes "4142", then {0x41, 0x42}.
        while(idx < percentString.length()) {
            char c = percentString.charAt(idx);
            if(c == '%') {
                // skip % and copy the next 2 hex chars
                if(idx+2 < percentString.length()) {
                    sb.append(percentString.substring(idx+1, idx+3));
                }
                idx += 3;
            } else {
                sb.append(String.format("%02x", c & 0xff));
                ++idx;
            }
        }
        return hexToBytes(sb.toString());
    }

    // 返回指定类型的十六进制字符对应的byte值，如hexChar = ‘A’，返回值是10
    private static byte hexDigitValue(char hexChar) {
        // A character not in the table gives -1.
        return (byte)"0123456789ABCDEFabcdef".indexOf(hexChar);
    }
}
