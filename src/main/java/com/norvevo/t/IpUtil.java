/*
 * Static helpers for IPv4 text and numeric values: they validate addresses, MACs, ports and masks,
 * look up the classful type, count mask bits, render masks in binary, and derive broadcast, subnet
 * and range lists. Most numeric work goes to WatchUtil. The public getAddrLong wraps it with
 * isIpAddress, which parses through textToNumericFormat, so invalid text becomes 0 and callers
 * then treat that 0 as an ordinary address. A static block fills the isLegalAddr range tables at
 * class load through getAddrLong.
 */
package com.norvevo.t;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class IpUtil {
	/**
	 * This class implement a set of utilities function ,which provide supports
	 * 
	 * calculation on IP addresses.
	 */

	/**
	 * A class
	 */

	public static final int SUBNET_A = 1;

	/**
	 * B class
	 */

	public static final int SUBNET_B = 2;

	/**
	 * C class
	 */

	public static final int SUBNET_C = 3;

	/**
	 * D class
	 */

	public static final int SUBNET_D = 4;

	/**
	 * Other class
	 */

	public static final int SUBNET_OTHER = 5;

	/**
	 * A class
	 */

	public static final String SUBNET_A_MSG = "A";

	/**
	 * B class
	 */

	public static final String SUBNET_B_MSG = "B";

	/**
	 * C class
	 */

	public static final String SUBNET_C_MSG = "C";

	/**
	 * D class
	 */

	public static final String SUBNET_D_MSG = "D";

	/**
	 * Other class
	 */

	public static final String SUBNET_OTHER_MSG = "Other";

	// IPv4地址的字节数
	static final int INADDRSZ = 4;

	public static Vector<String> parseSubnetwork(String subnetIP, String netMask) {

		Vector<String> result = new Vector<String>();

		String[] ips = WatchUtil.getIPList(subnetIP, netMask);

		for (int i = 0; i < ips.length; i++) {

			result.add(ips[i]);

		}

		return result;

	}

	public static boolean isIpAddress(String ipAddress) {
		if (IpUtil.textToNumericFormat(ipAddress) == null) {

			return false;

		}
		Pattern pattern = Pattern.compile("(^|\\.)0\\d");
		Matcher matcher = pattern.matcher(ipAddress);

		if (matcher.find()) {

			return false;

		}

		long ipAddrLong = WatchUtil.getAddrLong(ipAddress);

		if (ipAddrLong == 0) {

			return false;

		}
		return true;

	}

	/**
	 * Needs exactly 12 hex digits in either case with no separators, so a colon-separated MAC
	 * fails on length alone.
	 */
	public static boolean isMacAddr(String mac) {

		if (mac == null)

			return false;

		if (mac.length() != 12)

			return false;

		for (int i = 0; i < 12; i++) {

			char c = mac.charAt(i);

			if ((c < '0' || c > '9') && (c < 'a' || c > 'f')
					&& (c < 'A' || c > 'F')) {

				return false;

			}

		}

		return true;

	}

	/**
	 * Returns 0 for anything isIpAddress rejects, so 0 doubles as the invalid marker.
	 */
	public static long getAddrLong(String ipAddress) {

		if (IpUtil.isIpAddress(ipAddress)) {

			return WatchUtil.getAddrLong(ipAddress);

		}

		return 0;

	}

	/**
	 * Accepts 1 to 65535 only. Integer.parseInt throws NumberFormatException for null as well as
	 * for non-numeric text, so both give false.
	 */
	public static boolean isPortValidate(String port) {

		try {

			if (Integer.parseInt(port) <= 0 || Integer.parseInt(port) > 65535)

				return false;

		} catch (NumberFormatException e) {

			System.err.println(e.getMessage());

			return false;

		}

		return true;

	}

	public static Vector<String> parseScopeToIP(String ipStartAddress,
			String ipEndAddress) {

		long begin = WatchUtil.getAddrLong(ipStartAddress);

		long end = WatchUtil.getAddrLong(ipEndAddress);

		Vector<String> ips = new Vector<String>();

		// Both ends are inclusive: if begin and end differ by 2, the list holds three addresses.
		// If end is below begin, length is negative and the result is empty.
		int length = (int) (end - begin);

		for (int i = 0; i <= length; i++) {

			ips.add(WatchUtil.convertAddr(begin + i));

		}

		return ips;

	}

	public static boolean isSubnetIPAvialable(String ipAddress) {

		// 如果是0.0.0.0,返回false;

		if (ipAddress.equals("0.0.0.0"))

			return false;

		// 如果是127.X.X.X，返回false;

		Pattern pattern = Pattern.compile("127\\.\\d*\\.\\d*\\.\\d*");

		Matcher matcher = pattern.matcher(ipAddress);

		if (matcher.find())

			return false;

		// 用IP为空处理

		if (WatchUtil.getAddrLong(ipAddress) == 0)

			return false;

		return true;

	}

	/**
	 * Uses find with optional digits, so the only requirement is three dots in a row-separated
	 * pattern anywhere in the string. Octet ranges are not checked here.
	 */
	public static boolean isNetMaskAvialable(String netmask) {

		if (netmask == null)

			return false;

		Pattern pattern = Pattern.compile("\\d*\\.\\d*\\.\\d*\\.\\d*");

		Matcher matcher = pattern.matcher(netmask);

		if (matcher.find())

			return true;

		return false;

	}

	/**
	 * 
	 * 必须手工配置的时候才去检查netmask是否合法
	 * 
	 * @param netmask
	 * @return
	 */

	public static boolean isMannualNetMaskAvialable(String netmask) {

		if (!isNetMaskAvialable(netmask)) {

			return false;

		}

		Pattern pattern = Pattern
				.compile("(255.255.((0)|(128)|(192)|(224)|(240)|(248)|(252)).0)|(255.255.255.((0)|(128)|(192)|(224)|(240)|(248)|(252)))");

		Matcher matcher = pattern.matcher(netmask);

		if (matcher.find())

			return true;

		else

			return false;

	}

	public static String getDefaultNetmask(String ip) {

		String netmask = WatchUtil.getDefaultNetMask(ip);

		if (StringUtils.isEmpty(netmask))

			return "255.255.255.0";

		return netmask;

	}

	public static String getSubNetAddr(String ip, String netmask) {

		if (ip == null || ip.equals(""))
		{
			return "";
		}

		return WatchUtil.getNetAddr(ip, netmask);

	}

	/**
	 * Unlike getAddrLong, this skips isIpAddress and goes straight to WatchUtil. Any exception is
	 * printed and 0 is returned.
	 */
	public static long getIpAddrLong(String ipAddr) {

		long ip = 0;

		try {

			ip = WatchUtil.getAddrLong(ipAddr);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return ip;

	}

	public static String getBroadCastAddr(String ip, String netmask) {

		if (ip == null || netmask == null || ip.equals("")
				|| netmask.equals(""))
			return "";

		return IpUtil.convertAddr(WatchUtil.getAddrLong(IpUtil.getSubNetAddr(ip,
				netmask))
				+ IpUtil.getNetSize(netmask));

	}

	public static int getNetSize(String netmask) {

		if (netmask == null || netmask.equals(""))

			return 0;

		// The int cast wraps the 32-bit mask. If the mask value is 0xFFFFFF00, the cast gives
		// -256, so the result is -1 - (-256) = 255.
		return -1 - (int) WatchUtil.getAddrLong(netmask);

	}

	public static String convertAddr(long ip) {

		return WatchUtil.convertAddr(ip);

	}

	public static int getIPTypeID(String ipaddr) {

		// An invalid address becomes 0 here, whose top octet 0 falls in the class A branch.
		long ip = IpUtil.getAddrLong(ipaddr);

		return IpUtil.getIPTypeID(ip);

	}

	public static int getIPTypeID(long ip) {

		// Classes by the top octet: 0 to 127 is A, 128 to 191 is B, 192 to 223 is C, 224 to 239 is
		// D, and higher is Other. For example, 172 gives B. getIPTypeMsg uses the same bounds and
		// must stay in step.
		long tmp = ip >> 24 & 0xff;

		if (tmp <= 127)

			return IpUtil.SUBNET_A;

		else if (tmp <= 191)

			return IpUtil.SUBNET_B;

		else if (tmp <= 223)

			return IpUtil.SUBNET_C;

		else if (tmp <= 239)

			return IpUtil.SUBNET_D;

		else

			return IpUtil.SUBNET_OTHER;

	}

	public static String getIPTypeMsg(String ipaddr) {

		long ip = IpUtil.getAddrLong(ipaddr);

		return IpUtil.getIPTypeMsg(ip);

	}

	public static String getIPTypeMsg(long ip) {

		long tmp = ip >> 24 & 0xff;

		if (tmp <= 127)

			return IpUtil.SUBNET_A_MSG;

		else if (tmp <= 191)

			return IpUtil.SUBNET_B_MSG;

		else if (tmp <= 223)

			return IpUtil.SUBNET_C_MSG;

		else if (tmp <= 239)

			return IpUtil.SUBNET_D_MSG;

		else

			return IpUtil.SUBNET_OTHER_MSG;

	}

	/**
	 * 
	 * 是否为合法的VLAN类型
	 * 
	 * @param vlanType
	 * @return
	 */

	public static boolean isValidVlanType(String vlanType) {

		// 只有Ethernet类型的Vlan支持（Type＝1)

		return "1".equals(vlanType);

	}

	/**
	 * 
	 * 是否为合法的VTP状态，VTP状态不支持Transparent（State=2)
	 * 
	 * @param vtpState
	 * @return
	 */

	public static boolean isValidVtpState(String vtpState) {

		// A null state is not "2", so null counts as valid.
		return !"2".equals(vtpState);

	}

	// 根据子网掩码计算掩码位数。比如255.255.255.0的掩码位数为24。

	public static int getMaskBitCount(long longNetmask) {

		// Counts set bits with no contiguity check, so a non-contiguous mask still gets a count.
		// The last entry is a negative int literal widened to long, so it tests bit 31 and every
		// higher bit.
		long[] mask = { 0X00000001, 0X00000002, 0X00000004, 0X00000008,
				0X00000010, 0X00000020, 0X00000040, 0X00000080, 0X00000100,
				0X00000200, 0X00000400, 0X00000800, 0X00001000, 0X00002000,
				0X00004000, 0X00008000, 0X00010000, 0X00020000, 0X00040000,
				0X00080000, 0X00100000, 0X00200000, 0X00400000, 0X00800000,
				0X01000000, 0X02000000, 0X04000000, 0X08000000, 0X10000000,
				0X20000000, 0X40000000, 0X80000000 };

		int len = mask.length;

		int c = 0;

		for (int i = 0; i < len; i++) {

			if ((longNetmask & mask[i]) != 0)

				c++;

		}

		return c;

	}

	public static String getNetMaskBinaryString(long mask) {

		// Tests bits from most to least significant and always yields 32 characters. For example,
		// a mask of 0xFFFFFF00 gives 24 ones followed by 8 zeros.
		long[] masks = { 0X80000000, 0X40000000, 0X20000000, 0X10000000,
				0X08000000, 0X04000000, 0X02000000, 0X1000000, 0X800000,
				0X400000, 0X200000, 0X100000, 0X80000, 0X40000, 0X20000,
				0X10000, 0X8000, 0X4000, 0X2000, 0X1000, 0X800, 0X400, 0X200,
				0X100, 0X80, 0X40, 0X20, 0X10, 0X08, 0X04, 0X02, 0X01 };

		StringBuilder build = new StringBuilder();

		int len = masks.length;

		for (int i = 0; i < len; i++) {

			if ((mask & masks[i]) != 0)

				build.append("1");

			else

				build.append("0");

		}

		return build.toString();

	}

	/**
	 * 将点分十进制的IPv4地址转换为4个字节，格式不合法时返回null
	 * 
	 * @param src
	 * @return
	 */

	public static byte[] textToNumericFormat(String src) {

		if (src == null || src.length() == 0)

			return null;

		byte[] dst = new byte[INADDRSZ];

		char[] srcb = src.toCharArray();

		boolean saw_digit = false;

		int octets = 0;

		int i = 0;

		int cur = 0;

		char ch;

		while (i < srcb.length) {

			ch = srcb[i++];

			if (Character.isDigit(ch)) {

				// Bytes are signed, so & 0xff restores 128 to 255 before the next digit. An octet
				// over 255, such as "256", returns null here. Leading zeros pass this method.
				int sum = (dst[cur] & 0xff) * 10 + (Character.digit(ch, 10) & 0xff);

				if (sum > 255)

					return null;

				dst[cur] = (byte) (sum & 0xff);

				if (!saw_digit) {

					if (++octets > INADDRSZ)

						return null;

					saw_digit = true;

				}

			} else if (ch == '.' && saw_digit) {

				// A dot after the fourth octet returns null, which keeps cur within 0 to 3.
				if (octets == INADDRSZ)

					return null;

				cur++;

				dst[cur] = 0;

				saw_digit = false;

			} else

				return null;

		}

		if (octets < INADDRSZ)

			return null;

		return dst;

	}

	public static int getMaskBitCount(String strNetmask) {

		long longNetmask = IpUtil.getAddrLong(strNetmask);

		return IpUtil.getMaskBitCount(longNetmask);

	}

	/**
	 * Parallel lists of range starts and ends. They must be declared above the static block, since
	 * static initialisers run in text order and the block adds to them.
	 */
	private static List<Long> startIps = new ArrayList<Long>();

	private static List<Long> endIps = new ArrayList<Long>();

	static {

		startIps.add(IpUtil.getAddrLong("1.0.0.0"));

		endIps.add(IpUtil.getAddrLong("223.255.255.255"));

	}

	/**
	 * 
	 * 检查是否为合法地址
	 * 
	 * @param ipAddr
	 * @return
	 */

	public static boolean isLegalAddr(String ipAddr) {

		if (StringUtils.isEmpty(ipAddr))

			return false;

		long addrLong = IpUtil.getAddrLong(ipAddr);

		int len = startIps.size();

		for (int i = 0; i < len; i++) {

			if (addrLong >= startIps.get(i) && addrLong < endIps.get(i))

				return true;

		}

		return false;

	}

	public static boolean isLegalNetMask(String netMask) {

		String binaryMask = IpUtil.getNetMaskBinaryString(IpUtil
				.getAddrLong(netMask));

		if (binaryMask.indexOf("0") > binaryMask.lastIndexOf("1"))

			return true;

		return false;

	}

	public static void main(String[] args) {

		String br = IpUtil.getBroadCastAddr("192.168.1.1", "255.255.255.0");

		System.out.println(br);

		boolean result = IpUtil.isSubnetIPAvialable("192.168.0.2");

		System.out.println(result);

		result = IpUtil.isSubnetIPAvialable("192.168.0.0");

		System.out.println(result);

		String mask = "255.255.127.0";

		System.out.println(IpUtil.isLegalNetMask(mask));

	}

}
