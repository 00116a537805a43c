/*
 * Collects each network interface's hardware address as an uppercase hex string and skips
 * interfaces that report none. If enumeration fails, the stack trace is printed and the addresses
 * gathered so far are returned, possibly an empty list.
 */
package com.norvevo.t;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SysUtil {

	// 本机各网卡的MAC地址，12位大写十六进制，无分隔符
	public static List<String> getAllLocalMacs() {
		List<String> macs = new ArrayList<String>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] hardwareAddress = ni.getHardwareAddress();
				if (hardwareAddress == null || hardwareAddress.length == 0) {
					continue;
				}
				StringBuilder mac = new StringBuilder();
				for (byte b : hardwareAddress) {
					// Formatter shows a negative byte as unsigned, so (byte) 0xAB prints "AB".
					// Each byte always takes two digits, so a six-byte address yields 12
					// characters.
					mac.append(String.format("%02X", b));
				}
				macs.add(mac.toString());
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return macs;
	}

}
