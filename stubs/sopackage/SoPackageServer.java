// Stand-in for the CDN that serves the mini-program engine's native library package (outside code:
// the engine is not rebuilt, so the package holds plain placeholder files, not libraries). It runs
// on loopback and answers GET .../pangolin/<version>/<sdk version>/result.zip with a zip, made for
// each request, of the .so files in stubs/sopackage/data and the verify.json that names each one's
// MD5 (lowercase hex), which SoDownloader checks before it installs them.
package sopackage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SoPackageServer {
    private final File dataDir;
    private HttpServer server;

    public SoPackageServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on loopback (port 0: a free one) and returns the base url the setting so.package.url takes. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())
                || !path.matches("/obj/developer/androidsdk/pangolin/[^/]+/[^/]+/result\\.zip")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body;
        try {
            body = zip();
        } catch (JSONException | NoSuchAlgorithmException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] zip() throws IOException, JSONException, NoSuchAlgorithmException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        JSONObject verify = new JSONObject();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".so"));
            for (File file : files == null ? new File[0] : files) {
                byte[] content = Files.readAllBytes(file.toPath());
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(content);
                zip.closeEntry();
                byte[] md5 = MessageDigest.getInstance("MD5").digest(content);
                verify.put(file.getName(), String.format("%032x", new BigInteger(1, md5)));
            }
            zip.putNextEntry(new ZipEntry("verify.json"));
            zip.write(verify.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
