// Stand-in for the xtom.frame library (not served by any registry): progress of one download.
package xtom.frame.fileload;

public class FileInfo {
	private final String url;
	private final String savePath;
	private int contentLength;
	private int currentLength;

	FileInfo(String url, String savePath) {
		this.url = url;
		this.savePath = savePath;
	}

	/** 文件总长度（字节，未知时为-1） */
	public int getContentLength() {
		return contentLength;
	}

	/** 已下载长度（字节） */
	public int getCurrentLength() {
		return currentLength;
	}

	String getUrl() {
		return url;
	}

	String getSavePath() {
		return savePath;
	}

	void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	void setCurrentLength(int currentLength) {
		this.currentLength = currentLength;
	}
}
