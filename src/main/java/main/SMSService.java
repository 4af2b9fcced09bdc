/*
 * Sends one text message by posting a form-encoded to and text body to the gateway's /send path.
 * Creating the object sends the message, since all the work happens in the constructor.
 */
package main;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SMSService {

    // the SMS gateway listens on the data server's host; its port is the setting sms.port
    public SMSService(String phoneNo, String message, String host) throws IOException {
        String body = "to=" + URLEncoder.encode(phoneNo, StandardCharsets.UTF_8)
                + "&text=" + URLEncoder.encode(message, StandardCharsets.UTF_8);
        // Without the sms.port property, the port defaults to 8099.
        URL url = new URL("http://" + host + ":" + Integer.getInteger("sms.port", 8099) + "/send");
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200, including other 2xx codes, becomes an IOException.
        if (con.getResponseCode() != 200) {
            throw new IOException("SMS gateway answered " + con.getResponseCode());
        }
    }
}
