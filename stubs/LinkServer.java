// Stand-in for the app's own link server, which is not rebuilt here. It listens on 127.0.0.1 at the
// port of string s1 and answers each GET with {"link":"<url>"} when started with a url, or with an
// answer holding string s2's text ("nolink") when started without one. Each request is printed.
// Start it with: java stubs/LinkServer.java [url]

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LinkServer
{
    public static void main(String[] args) throws IOException
    {
        String body = args.length > 0 ? "{\"link\":\"" + args[0] + "\"}" : "{\"status\":\"nolink\"}";
        byte[] answer = body.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8088), 0);
        server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("link server on http://127.0.0.1:8088/ answering " + body);
    }
}
