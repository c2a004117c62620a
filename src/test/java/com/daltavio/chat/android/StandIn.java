package com.daltavio.chat.android;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stand-in server (stubs/server) once per test JVM, as a process of its own, and reads
 * what it keeps for tests (the SMS code it would have sent).
 */
public final class StandIn {
    private static final String DIR = System.getProperty("standin.dir");

    public static synchronized void ensureStarted() {
        if (listening()) {
            return;
        }
        // The server needs Gson, taken from this JVM's own class path; the last entry whose path
        // contains gson wins, and with none the text null is used.
        String gson = null;
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.contains("gson")) {
                gson = entry;
            }
        }
        try {
            Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", DIR + "/target/classes" + File.pathSeparator + gson,
                    "-Dstandin.keystore=" + DIR + "/standin.jks", "standin.ChatServer")
                    .redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Waits up to 200 probes of 50 ms sleep each, about 10 s plus up to 200 ms per failed
            // connect.
            for (int i = 0; i < 200 && !listening(); i++) {
                Thread.sleep(50);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (!listening()) {
            throw new IllegalStateException("the stand-in server did not start: see app/target/stand-in.log");
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 9903), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The SMS code that the server would have texted to the phone. */
    public static String smsCode(String phone) throws IOException {
        // The phone goes into the query unencoded, so it should hold only URL-safe characters such
        // as digits.
        try (InputStream in = new URL("https://im.example:8080/test/sms?phone=" + phone).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("code").getAsString();
        }
    }
}
