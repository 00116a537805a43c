// Stand-in for the licence server, on port 8080 of loopback. It always refuses: no MAC is permitted.
package licence;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class LicenceServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		server.createContext("/images/1.json", exchange -> {
			byte[] body = "{\"macs\":\"\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("licence server stand-in on " + server.getAddress());
	}

}
