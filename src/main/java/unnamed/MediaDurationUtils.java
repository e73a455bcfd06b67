/*
 * Returns the duration in milliseconds of a local or remote media file. It returns 0 when the
 * source can't be opened or has no duration metadata.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

public class MediaDurationUtils {
	/**
	 * 获取媒体时长
	 * @param fileUrl 本地视频文件路径或者服务器视频网络路径
	 */
	public static long getMediaDuration(String fileUrl) {
		long result = 0l;
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(fileUrl);
			// 播放时长单位为毫秒
			String duration = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (duration != null) {
				result = Long.parseLong(duration);
			}

		} catch (Exception ex) {
			return result;
		} finally {
			// Releases the retriever on every path, including the early return from catch; any
			// error from release() is ignored.
			try { mmr.release(); } catch (Exception e) { }
		}

		return result;
	}
}
