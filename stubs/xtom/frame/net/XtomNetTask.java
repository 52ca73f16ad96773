// Stand-in for the xtom.frame library (not served by any registry): one HTTP request to the backend.
// POSTs the params (form-urlencoded, or multipart/form-data with the files) over HttpURLConnection and parses the JSON answer.
package xtom.frame.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomConfig;
import xtom.frame.exception.DataParseException;

/**
 * 网络请求任务
 * 超时（java.net.SocketTimeoutException）、网络异常（IOException）与数据解析失败（DataParseException）分别抛出
 */
public abstract class XtomNetTask {
	private static final String CHARSET = "UTF-8";

	private String path;// 请求地址
	private HashMap<String, String> params;// 参数
	private HashMap<String, String> files;// 文件（参数名 -> 本地路径）
	private int tryTimes;// 已尝试次数
	private volatile boolean cancelled;

	public XtomNetTask(String path, HashMap<String, String> params) {
		this(path, params, null);
	}

	public XtomNetTask(String path, HashMap<String, String> params,
			HashMap<String, String> files) {
		this.path = path;
		this.params = params == null ? new HashMap<String, String>() : params;
		this.files = files;
	}

	/**
	 * 解析服务器返回的数据
	 */
	public abstract Object parse(JSONObject jsonObject) throws DataParseException;

	/**
	 * 执行请求（在后台线程调用），失败时重试，共尝试 XtomConfig.TRYTIMES_HTTP 次
	 * 
	 * @return parse的结果
	 * @throws java.net.SocketTimeoutException 连接或读取超时
	 * @throws IOException 网络异常
	 * @throws DataParseException 返回的数据不是JSON或解析失败
	 */
	public Object execute() throws IOException, DataParseException {
		int times = Math.max(1, XtomConfig.TRYTIMES_HTTP);
		String answer = null;
		IOException failure = null;
		for (int i = 1; i <= times && !cancelled; i++) {
			tryTimes = i;
			try {
				answer = post();
				failure = null;
				break;
			} catch (IOException e) {
				failure = e;
			}
		}
		if (failure != null)
			throw failure;
		if (answer == null)
			throw new IOException("cancelled");
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(answer);
		} catch (JSONException e) {
			throw new DataParseException(e);
		}
		try {
			return parse(jsonObject);
		} catch (RuntimeException e) {
			throw new DataParseException(e);
		}
	}

	private String post() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		try {
			conn.setConnectTimeout(XtomConfig.TIMEOUT_CONNECT_HTTP);
			conn.setReadTimeout(XtomConfig.TIMEOUT_READ_HTTP);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			if (hasFiles()) {
				String boundary = "----XtomBoundary" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=" + boundary);
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				writeMultipart(out, boundary);
				out.flush();
				out.close();
			} else {
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + CHARSET);
				OutputStream out = conn.getOutputStream();
				out.write(encodeParams().getBytes(CHARSET));
				out.flush();
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code + " " + path);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				bytes.write(buffer, 0, n);
			in.close();
			return bytes.toString(CHARSET);
		} finally {
			conn.disconnect();
		}
	}

	private boolean hasFiles() {
		if (files == null)
			return false;
		for (String value : files.values())
			if (value != null && value.length() > 0)
				return true;
		return false;
	}

	private String encodeParams() throws IOException {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (builder.length() > 0)
				builder.append('&');
			builder.append(URLEncoder.encode(entry.getKey(), CHARSET));
			builder.append('=');
			String value = entry.getValue();
			builder.append(URLEncoder.encode(value == null ? "" : value, CHARSET));
		}
		return builder.toString();
	}

	private void writeMultipart(DataOutputStream out, String boundary) throws IOException {
		String end = "\r\n";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String value = entry.getValue();
			out.writeBytes("--" + boundary + end);
			out.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"" + end).getBytes(CHARSET));
			out.writeBytes("Content-Type: text/plain; charset=" + CHARSET + end + end);
			out.write((value == null ? "" : value).getBytes(CHARSET));
			out.writeBytes(end);
		}
		for (Map.Entry<String, String> entry : files.entrySet()) {
			String filePath = entry.getValue();
			if (filePath == null || filePath.length() == 0)
				continue;
			File file = new File(filePath);
			out.writeBytes("--" + boundary + end);
			out.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + file.getName() + "\"" + end).getBytes(CHARSET));
			out.writeBytes("Content-Type: application/octet-stream" + end + end);
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			out.writeBytes(end);
		}
		out.writeBytes("--" + boundary + "--" + end);
	}

	/** 取消任务：不再重试，结果不再回调 */
	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public String getPath() {
		return path;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public HashMap<String, String> getFiles() {
		return files;
	}

	public int getTryTimes() {
		return tryTimes;
	}
}
