/*
 * Builds a URL-encoded query string from a map, performs a blocking GET and returns the whole
 * response body decoded as UTF-8. Any status other than 200 becomes an IOException. The connection
 * is released whether the call returns or throws.
 */
package com.norvevo.t;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	// GET请求，参数拼接为查询串；连接失败或状态码不是200时抛出异常
	public static String doGet(String url, Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Only the first pair gets '?', so {a=1, b=x y} becomes "?a=1&b=x+y". The pairs
				// are appended straight after url, so the url must not already carry a query. A
				// null key or value makes URLEncoder throw NullPointerException.
				query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
		try {
			// The first getResponseCode call sends the request. The second call, inside the
			// message, reads the status that was already received.
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			// Decoding once, after every chunk is collected, keeps a multi-byte UTF-8 character
			// intact even when it spans two 4096-byte reads.
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

}
