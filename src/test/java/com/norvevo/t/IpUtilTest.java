/*
 * Unit tests that pin IpUtil's behavior: text-to-number conversion, validation predicates, subnet
 * arithmetic, host and range enumeration, classful classification and what its main prints.
 * linesPrintedBy is shared with HttpCheckTest.
 */
package com.norvevo.t;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class IpUtilTest {

	// 运行main，返回其打印的各行
	static String[] linesPrintedBy(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is replaced for the whole JVM, so anything printed by other threads meanwhile
		// is captured too. The finally block restores the original stream even when main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		// \R matches any line break, so both \n and \r\n line endings split correctly. split drops
		// the trailing empty string left by the last newline.
		return printed.toString().split("\\R");
	}

	@Test
	public void mainPrintsBroadcastAndChecks() {
		assertArrayEquals(new String[] { "192.168.1.255", "true", "true", "false" },
				linesPrintedBy(() -> IpUtil.main(new String[0])));
	}

	@Test
	public void addressTextAndNumber() {
		// 192·16777216 + 168·65536 + 1·256 + 1 = 3232235777.
		assertEquals(3232235777L, IpUtil.getAddrLong("192.168.1.1"));
		// All ones is returned as 4294967295, not -1, because the value is held in a long.
		assertEquals(4294967295L, IpUtil.getIpAddrLong("255.255.255.255"));
		// A three-part address and an octet above 255 both give 0 rather than an exception.
		assertEquals(0, IpUtil.getAddrLong("192.168.1"));
		assertEquals(0, IpUtil.getIpAddrLong("192.168.1.256"));
		assertEquals("10.0.1.2", IpUtil.convertAddr(167772418L));
		// 200 does not fit a signed byte, so it is stored as (byte) 200, which is -56.
		assertArrayEquals(new byte[] { 10, 0, 1, (byte) 200 }, IpUtil.textToNumericFormat("10.0.1.200"));
		// A four-digit octet and a fifth part both give null.
		assertNull(IpUtil.textToNumericFormat("1.1.1.2550"));
		assertNull(IpUtil.textToNumericFormat("1.2.3.4.5"));
	}

	@Test
	public void validation() {
		assertTrue(IpUtil.isIpAddress("10.0.0.1"));
		// A leading zero in an octet is rejected, and so is 0.0.0.0.
		assertFalse(IpUtil.isIpAddress("192.168.01.1"));
		assertFalse(IpUtil.isIpAddress("0.0.0.0"));
		// A MAC must be 12 hex digits without separators, and letters may be either case.
		assertTrue(IpUtil.isMacAddr("02fc000000AB"));
		assertFalse(IpUtil.isMacAddr("02:fc:00:00:00:01"));
		assertFalse(IpUtil.isMacAddr("02fc0000000g"));
		// Ports must be numeric, and 0 is rejected while 65535 is accepted.
		assertTrue(IpUtil.isPortValidate("65535"));
		assertFalse(IpUtil.isPortValidate("0"));
		assertFalse(IpUtil.isPortValidate("http"));
		assertFalse(IpUtil.isSubnetIPAvialable("0.0.0.0"));
		assertFalse(IpUtil.isSubnetIPAvialable("127.0.0.1"));
		assertTrue(IpUtil.isSubnetIPAvialable("10.127.0.1"));
		assertFalse(IpUtil.isSubnetIPAvialable("not.an.ip"));
		assertTrue(IpUtil.isNetMaskAvialable("255.255.255.0"));
		assertFalse(IpUtil.isNetMaskAvialable("abc"));
		assertTrue(IpUtil.isMannualNetMaskAvialable("255.255.255.192"));
		assertFalse(IpUtil.isMannualNetMaskAvialable("255.0.0.0"));
		assertTrue(IpUtil.isLegalAddr("223.255.255.254"));
		assertFalse(IpUtil.isLegalAddr("224.0.0.1"));
		assertFalse(IpUtil.isLegalAddr(""));
		assertTrue(IpUtil.isLegalNetMask("255.255.240.0"));
		assertFalse(IpUtil.isLegalNetMask("255.0.255.0"));
		assertTrue(IpUtil.isValidVlanType("1"));
		assertFalse(IpUtil.isValidVlanType("2"));
		assertTrue(IpUtil.isValidVtpState("1"));
		assertFalse(IpUtil.isValidVtpState("2"));
	}

	@Test
	public void subnetArithmetic() {
		assertEquals("172.16.32.0", IpUtil.getSubNetAddr("172.16.47.9", "255.255.240.0"));
		assertEquals("", IpUtil.getSubNetAddr("", "255.255.240.0"));
		// 40 | 15 = 47 sets all 12 host bits, giving 172.16.47.255.
		assertEquals("172.16.47.255", IpUtil.getBroadCastAddr("172.16.40.9", "255.255.240.0"));
		assertEquals("", IpUtil.getBroadCastAddr("172.16.40.9", null));
		// 4095 is 2^12 - 1 for the 12 host bits of a /20 mask.
		assertEquals(4095, IpUtil.getNetSize("255.255.240.0"));
		assertEquals("255.0.0.0", IpUtil.getDefaultNetmask("10.1.2.3"));
		assertEquals("255.255.0.0", IpUtil.getDefaultNetmask("172.16.0.1"));
		assertEquals("255.255.255.0", IpUtil.getDefaultNetmask("192.168.0.1"));
		// Unlike WatchUtil.getDefaultNetMask, this method gives a class D address the class C
		// mask.
		assertEquals("255.255.255.0", IpUtil.getDefaultNetmask("224.0.0.1"));
		// 8 + 8 + 4 one-bits give 20.
		assertEquals(20, IpUtil.getMaskBitCount("255.255.240.0"));
		assertEquals("11111111111111111111000000000000",
				IpUtil.getNetMaskBinaryString(IpUtil.getAddrLong("255.255.240.0")));
	}

	@Test
	public void enumeration() {
		// The network and broadcast addresses are excluded, which leaves 254 hosts in a /24.
		Vector<String> hosts = IpUtil.parseSubnetwork("192.168.1.0", "255.255.255.0");
		assertEquals(254, hosts.size());
		assertEquals("192.168.1.1", hosts.firstElement());
		assertEquals("192.168.1.254", hosts.lastElement());
		// Both ends of the range are included, and the count carries across octets, so .255 and .0
		// addresses appear.
		assertEquals(Arrays.asList("10.0.0.254", "10.0.0.255", "10.0.1.0", "10.0.1.1"),
				IpUtil.parseScopeToIP("10.0.0.254", "10.0.1.1"));
	}

	@Test
	public void classification() {
		String[] ips = { "10.0.0.1", "172.16.0.1", "192.168.0.1", "224.0.0.1", "240.0.0.1" };
		String[] msgs = { "A", "B", "C", "D", "Other" };
		for (int i = 0; i < ips.length; i++) {
			// Type IDs run from 1 to 5 for A, B, C, D and other, matching the message order.
			assertEquals(i + 1, IpUtil.getIPTypeID(ips[i]));
			assertEquals(msgs[i], IpUtil.getIPTypeMsg(ips[i]));
		}
	}

}
