/*
 * Opens a connection to the given URL, reads the whole response body line by line into one string,
 * and returns null on any failure.
 */
package app.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {
    public static String fetchText(String url) {
        String response = "";
        HttpURLConnection urlConnection = null;

        try {
            URL targetUrl = new URL(url);
            urlConnection = (HttpURLConnection) targetUrl.openConnection();
            urlConnection.connect();

            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                // Each line ending is replaced by a carriage return, so a body "a\nb\n" is
                // returned as "a\rb\r".
                sb.append('\r');
            }

            br.close();
            response = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed URL, a connection failure or an HTTP error status (which makes
            // getInputStream throw) all return null, and the finally block still disconnects.
            return null;
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return response;
    }
}
