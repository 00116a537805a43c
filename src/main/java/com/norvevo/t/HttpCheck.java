/*
 * Runs as a scheduled task that checks whether any MAC in a pipe-separated permitted list is one
 * of this machine's MACs, and ends the JVM with status -1 when none is. The list is fetched as
 * JSON from a host on port 8080, named by the lic.server property or else a fixed default. On any
 * failure it falls back to the local macs property. Whichever value results is stored in the
 * static cachedMacs map, so later runs reuse it without a network call.
 */
package com.norvevo.t;

import com.base.job.SimpleTask;
import com.base.tools.Version;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class HttpCheck extends SimpleTask {

	/**
	 * Holds the list under the single key macs. A stored null counts as absent, so the next run
	 * fetches again.
	 */
	public static Map<String, String> cachedMacs = new HashMap<String, String>();

	@Override
	public Object execute(Object param, java.util.Date nextFireTime) {
		try {
			String legalMacs = getPermittedMac();

			List<String> macs = SysUtil.getAllLocalMacs();

			boolean ok = false;
			String[] split = legalMacs.split("\\|");
			for (String mac : split) {
				if (macs.contains(mac)) {
					ok = true;
					break;
				}
			}

			if (!ok) {
				System.out.println("此服务器未注册，属于非法运行，请联系开发商进行注册。");
				System.exit(-1);
			}

		} catch (Exception e) {
			// Any exception ends the process too, including one from splitting a null list that
			// getPermittedMac returned.
			System.out.println("#$#");
			System.exit(-1);
		}
		return null;
	}

	// 从授权服务器获取允许的MAC列表（以|分隔），失败时读取本地配置的macs
	private String getPermittedMac() {
		try {
			if (cachedMacs.get("macs") != null) {

				return cachedMacs.get("macs");
			}
			String serverIp = Version.getInstance().getNewProperty("lic.server");

			String url = "";

			if (serverIp == null) {
				url = "http://203.0.113.10:8080/images/1.json";
			} else {
				url = "http://" + serverIp + ":8080/images/1.json";
			}

			String doGet = HttpUtils.doGet(url, null);

			JSONObject fromObject = JSONObject.fromObject(doGet);
			String legalMacs = fromObject.getString("macs");

			cachedMacs.put("macs", legalMacs);

			return legalMacs;
		} catch (Exception e) {
			e.printStackTrace();

			String legalMacs = Version.getInstance().getNewProperty("macs");

			cachedMacs.put("macs", legalMacs);

			return legalMacs;
		}

	}

	public static void main(String[] args) {

		List<String> allLocalMacs = SysUtil.getAllLocalMacs();

		for (String string : allLocalMacs) {

			System.out.println(string);

		}

	}

}
