package com.beldelia.medical_case;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.StubServer;
import unnamed.AppConfig;

/**
 * 测试共用的本地服务：每个 JVM 启动一次 StubServer（空闲端口、临时数据目录），
 * 并在 AppConfig 加载之前把系统属性 medcase.server 指向它。
 * Surefire 把它作为 RunListener 在所有测试之前调用（MyApp 启动时就会加载 AppConfig）。
 */
public final class TestServer extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        url();
    }

    private static synchronized String url() {
        String url = System.getProperty("medcase.server");
        if (url == null) {
            try {
                File data = Files.createTempDirectory("stub-data").toFile();
                url = StubServer.start(0, data).getBaseUrl();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("medcase.server", url);
        }
        return url;
    }

    /**
     * 测试里调用：返回服务地址，并确认 AppConfig 用的就是它
     */
    public static String start() {
        String url = url();
        if (!url.equals(AppConfig.BASE_HOST_IP)) {
            throw new IllegalStateException("AppConfig was loaded before TestServer.start(): " + AppConfig.BASE_HOST_IP);
        }
        return url;
    }
}
