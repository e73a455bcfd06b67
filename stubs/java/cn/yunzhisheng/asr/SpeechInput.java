package cn.yunzhisheng.asr;

// Stand-in for the Yunzhisheng ASR engine's microphone and recognition: what it "hears" is the
// text of the setting medcase.asr.text, else of the UTF-8 file named by medcase.asr.file, else
// nothing.

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class SpeechInput {

    public static String listen() throws IOException {
        String text = System.getProperty("medcase.asr.text");
        if (text != null) return text;
        String file = System.getProperty("medcase.asr.file");
        return file == null ? "" : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).trim();
    }
}
