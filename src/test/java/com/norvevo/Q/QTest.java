/*
 * Starts the Q guard in a child JVM on this test's classpath. It checks that Q exits with 255
 * after printing the unregistered-server notice. With the loopback licence server running, Q's
 * error output must not contain ConnectException. With no server, it must.
 */
package com.norvevo.Q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;

import licence.LicenceServer;

public class QTest {

	private static final String MESSAGE = "此服务器未注册，属于非法运行，请联系开发商进行注册。";

	private static Process java(Class<?> main) throws IOException {
		// The child uses this JVM's java binary and classpath. The UTF-8 flags make the Chinese
		// notice decode to exactly MESSAGE.
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				"-Dsun.stdout.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), main.getName()).start();
	}

	private static BufferedReader reader(InputStream in) {
		return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	// 在子JVM中运行Q，断言它以255结束并打印提示，返回其错误输出
	private static String guardEnds() throws Exception {
		Process q = java(Q.class);
		try {
			// waitFor returns false on timeout. destroyForcibly in finally makes sure no child JVM
			// outlives the test.
			assertTrue("Q still runs", q.waitFor(75, TimeUnit.SECONDS));
			assertEquals(255, q.exitValue());
			assertTrue(reader(q.getInputStream()).lines().anyMatch(MESSAGE::equals));
			return reader(q.getErrorStream()).lines().collect(Collectors.joining("\n"));
		} finally {
			q.destroyForcibly();
		}
	}

	@Test
	public void licenceServerPermitsNoMac() throws Exception {
		Process server = java(LicenceServer.class);
		try {
			// Blocks until the server prints its first line, so Q is only started once the server
			// is listening.
			assertNotNull(reader(server.getInputStream()).readLine());
			assertFalse(guardEnds().contains("ConnectException"));
		} finally {
			server.destroy();
			// Waiting for the server to exit releases its listening port before another test
			// starts a server.
			server.waitFor();
		}
	}

	@Test
	public void unreachableServerFallsBackToLocalSetting() throws Exception {
		assertTrue(guardEnds().contains("java.net.ConnectException"));
	}

}
