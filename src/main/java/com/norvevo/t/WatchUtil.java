/*
 * IPv4 helpers that keep an address as a 32-bit value in a long. They convert between dotted text
 * and that value, mask out the network address and choose a classful default mask. They also list
 * a subnet's host addresses, relying on IpUtil for parsing, classification and range expansion.
 */
package com.norvevo.t;

import java.util.Vector;

public class WatchUtil {

	// 点分十进制的IPv4地址转换为32位无符号数，格式不合法时返回0
	public static long getAddrLong(String ip) {
		byte[] bytes = IpUtil.textToNumericFormat(ip);
		if (bytes == null) {
			return 0;
		}
		long addr = 0;
		for (byte b : bytes) {
			addr = addr << 8 | (b & 0xff);
		}
		return addr;
	}

	public static String convertAddr(long ip) {
		return (ip >> 24 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip & 0xff);
	}

	public static String getNetAddr(String ip, String netmask) {
		return convertAddr(getAddrLong(ip) & getAddrLong(netmask));
	}

	// A、B、C类地址的默认掩码，其他地址返回空串
	public static String getDefaultNetMask(String ip) {
		switch (IpUtil.getIPTypeID(getAddrLong(ip))) {
		case IpUtil.SUBNET_A:
			return "255.0.0.0";
		case IpUtil.SUBNET_B:
			return "255.255.0.0";
		case IpUtil.SUBNET_C:
			return "255.255.255.0";
		default:
			// Only A, B and C get a mask here, so a class D address yields "".
			return "";
		}
	}

	// 子网内的主机地址：网络地址+1到广播地址-1
	public static String[] getIPList(String subnetIP, String netMask) {
		long net = getAddrLong(subnetIP) & getAddrLong(netMask);
		long broadcast = net | (~getAddrLong(netMask) & 0xffffffffL);
		Vector<String> ips = IpUtil.parseScopeToIP(convertAddr(net + 1), convertAddr(broadcast - 1));
		return ips.toArray(new String[ips.size()]);
	}

}
