// Stand-in for the com.base framework's Version: the program's settings, read from version.properties on the classpath.
package com.base.tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Version {

	private static Version version;

	private final Properties properties = new Properties();

	private Version() {
		try (InputStream in = Version.class.getResourceAsStream("/version.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Version getInstance() {
		if (version == null) {
			version = new Version();
		}
		return version;
	}

	public String getNewProperty(String key) {
		return properties.getProperty(key);
	}

}
