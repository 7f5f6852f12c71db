package com.zennelia.bluetoothprint;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Debian's mosquitto on 127.0.0.1 and a free port, with password logins for the given users.
 */
final class MosquittoBroker implements AutoCloseable {
    private final Process process;
    private final File dir;
    final int port;

    private MosquittoBroker(Process process, File dir, int port) {
        this.process = process;
        this.dir = dir;
        this.port = port;
    }

    static MosquittoBroker start(Map<String, String> users) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("mosquitto").toFile();
        File passwords = new File(dir, "passwd");
        boolean first = true;
        for (Map.Entry<String, String> user : users.entrySet()) {
            run(first ? new String[]{"mosquitto_passwd", "-c", "-b", passwords.getPath(), user.getKey(), user.getValue()}
                    : new String[]{"mosquitto_passwd", "-b", passwords.getPath(), user.getKey(), user.getValue()});
            first = false;
        }
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        File config = new File(dir, "mosquitto.conf");
        Files.write(config.toPath(), ("listener " + port + " 127.0.0.1\n"
                + "allow_anonymous false\n"
                + "password_file " + passwords.getPath() + "\n"
                + "persistence false\n"
                // Run as whoever runs the tests: as root, mosquitto would otherwise switch to a user
                // that cannot read these files
                + "user " + System.getProperty("user.name") + "\n").getBytes(StandardCharsets.UTF_8));
        Process process = new ProcessBuilder(executable("mosquitto"), "-c", config.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "log")).start();
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return new MosquittoBroker(process, dir, port);
            } catch (IOException notYet) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    process.destroy();
                    throw new IOException("mosquitto did not start: " + new String(Files.readAllBytes(new File(dir, "log").toPath()), StandardCharsets.UTF_8));
                }
                Thread.sleep(50);
            }
        }
    }

    String url() {
        return "tcp://127.0.0.1:" + port;
    }

    @Override
    public void close() {
        process.destroy();
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
    }

    private static void run(String... command) throws IOException, InterruptedException {
        command[0] = executable(command[0]);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("failed: " + String.join(" ", command));
        }
    }

    /** On the PATH, or in /usr/sbin and /usr/bin where Debian puts the broker and its tools. */
    private static String executable(String name) {
        for (String dir : new String[]{"/usr/sbin", "/usr/bin"}) {
            if (new File(dir, name).canExecute()) {
                return new File(dir, name).getPath();
            }
        }
        return name;
    }
}
