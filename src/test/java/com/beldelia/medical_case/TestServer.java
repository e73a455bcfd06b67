package com.beldelia.medical_case;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubserver.StubServer;
import unnamed.AppConfig;

/**
 * 测试共用的本地服务：每个 JVM 启动一次 StubServer（空闲端口、临时数据目录），
 * 并在 AppConfig 加载之前把系统属性 medcase.server 指向它。
 */
public final class TestServer {

    private TestServer() {
    }

    /**
     * 在测试第一次用到 AppConfig 之前调用；以后的调用（也包括别的 Robolectric 沙箱里的）沿用同一个服务
     */
    public static synchronized String start() {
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
        if (!url.equals(AppConfig.BASE_HOST_IP)) {
            throw new IllegalStateException("AppConfig was loaded before TestServer.start(): " + AppConfig.BASE_HOST_IP);
        }
        return url;
    }
}
