package com.blankj.utilcode.util;

// Stand-in for utilcode's NetworkUtils: instead of pinging an outside host, checks that the
// app's server (setting medcase.server) accepts a connection.

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public final class NetworkUtils {

    public static boolean isAvailableByPing() {
        try (Socket socket = new Socket()) {
            URI server = URI.create(System.getProperty("medcase.server", "http://127.0.0.1:8093"));
            socket.connect(new InetSocketAddress(server.getHost(), server.getPort() < 0 ? 80 : server.getPort()), 1000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
