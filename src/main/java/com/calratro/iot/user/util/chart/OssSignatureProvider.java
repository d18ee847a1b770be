/*
 * Supplies OSS request signatures obtained from a remote upload service instead of computing them
 * on the device. For each string the SDK asks to sign, it sends a Base64 form of that string to
 * the service over HTTP and builds the result from the signature and accessid fields of the JSON
 * reply.
 */
package com.calratro.iot.user.util.chart;

import com.alibaba.sdk.android.oss.common.auth.HmacSHA1Signature;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

final class OssSignatureProvider extends OSSCustomSignerCredentialProvider {
    /**
     * Blocks on a network round trip for every signature the SDK requests.
     */
    @Override
    public String signContent(String content) {

        // The content is encoded as UTF-8, then as Base64, then URL-encoded into the fileName
        // query parameter.
        String fileName = BinaryUtil.toBase64String(content.getBytes(StandardCharsets.UTF_8));
        String signature = null;
        String accessid = null;
        try {
            URL url = new URL("http://appupload.example:9090/upload?fileType=1&fileName=" + URLEncoder.encode(fileName, "UTF-8"));
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = httpURLConnection.getInputStream();
            String rsp = IOUtils.readStreamAsString(inputStream, "utf-8");
            JSONObject jsonObject = new JSONObject(rsp);
            // getString throws if a field is missing; the exception is printed and any value
            // already read is kept, so a reply that has only signature leaves accessid null.
            signature = jsonObject.getString("signature");
            accessid = jsonObject.getString("accessid");
            HmacSHA1Signature hmacSHA1Signature = new HmacSHA1Signature();
            hmacSHA1Signature.computeSignature("", content);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Joins the two values with a colon; a value that is still null appears as the text null.
        return "" + accessid + ":" + signature;
    }
}
