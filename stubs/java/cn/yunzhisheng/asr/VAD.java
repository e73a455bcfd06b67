package cn.yunzhisheng.asr;

// Stand-in for the Yunzhisheng ASR SDK's voice activity detector; only its type is used.

public class VAD {
}
