// Stands in for the bank's receipt service, over the receipts of a data file (see README.md).
package bank;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class BankServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]), Path.of(args[2]));
        System.out.println("bank stand-in on http://localhost:" + server.getAddress().getPort());
    }

    /** GET /list/ACC/yyyyMMdd and GET /download/ACC/KEY,KEY...; the data file is read on each request. */
    public static HttpServer start(int port, Path data, Path folder) throws IOException {
        Files.createDirectories(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            List<String> keys = List.of(path[3].split(","));
            StringBuilder answer = new StringBuilder();
            for (String line : Files.readAllLines(data)) {
                // accNo|yyyyMMdd|receiptNo|oppAccNo|amount|ebillKey|explanation
                String[] fields = line.split("\\|", -1);
                if (fields.length != 7 || !fields[0].equals(path[2])) {
                    continue;
                }
                if (path[1].equals("list") && fields[1].equals(path[3])) {
                    answer.append(String.join("|", List.of(fields).subList(2, 7))).append('\n');
                } else if (path[1].equals("download") && keys.contains(fields[5])) {
                    Path file = folder.resolve(fields[5] + ".pdf").toAbsolutePath();
                    Files.writeString(file, line);
                    answer.append(file).append('\n');
                }
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
