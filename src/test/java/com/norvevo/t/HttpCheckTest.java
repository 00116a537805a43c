/*
 * Runs HttpCheck.main and checks that it prints only 12-hex-digit MAC strings. It also checks that
 * the output includes the first interface that has a hardware address. The test fails if no
 * interface has one.
 */
package com.norvevo.t;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class HttpCheckTest {

	@Test
	public void mainListsThisMachinesMacs() throws Exception {
		List<String> lines = Arrays.asList(IpUtilTest.linesPrintedBy(() -> HttpCheck.main(new String[0])));
		for (String line : lines) {
			assertTrue(line, IpUtil.isMacAddr(line));
		}
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] hardwareAddress = ni.getHardwareAddress();
			if (hardwareAddress != null && hardwareAddress.length > 0) {
				// BigInteger(1, …) reads the bytes as unsigned, and %012X keeps leading zeros. For
				// example, {0x02, 0xFC, 0, 0, 0, 0xAB} gives "02FC000000AB".
				assertTrue(lines.contains(String.format("%012X", new BigInteger(1, hardwareAddress))));
				// Only the first such interface is checked.
				return;
			}
		}
		fail("no interface has a hardware address");
	}

}
