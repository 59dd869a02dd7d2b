package net.zennedex.confluence.filter.utils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Keeps what the filter chain writes, through the writer or the stream, instead of sending it, so
 * that a filter can edit it and write it to the wrapped response itself. The response is set to
 * UTF-8 unless it is already, so the edited text goes out as it was read.
 */
public class ResponseWrapper extends HttpServletResponseWrapper {

	private final ByteArrayOutputStream capture = new ByteArrayOutputStream();
	private ServletOutputStream output;
	private PrintWriter writer;

	public ResponseWrapper(HttpServletResponse response) {
		super(response);
		if (!StandardCharsets.UTF_8.name().equalsIgnoreCase(response.getCharacterEncoding())) {
			response.setCharacterEncoding(StandardCharsets.UTF_8.name());
		}
	}

	@Override
	public ServletOutputStream getOutputStream() {
		if (output == null) {
			output = new ServletOutputStream() {
				public void write(int b) {
					capture.write(b);
				}

				public boolean isReady() {
					return true;
				}

				public void setWriteListener(WriteListener listener) {
				}
			};
		}
		return output;
	}

	@Override
	public PrintWriter getWriter() {
		if (writer == null) {
			writer = new PrintWriter(new OutputStreamWriter(getOutputStream(), Charset.forName(getCharacterEncoding())));
		}
		return writer;
	}

	/** The captured length may change when a filter edits it, so none is sent ahead. */
	@Override
	public void setContentLength(int length) {
	}

	@Override
	public void setContentLengthLong(long length) {
	}

	@Override
	public void flushBuffer() {
		if (writer != null) {
			writer.flush();
		}
	}

	public String getCaptureAsString() {
		flushBuffer();
		return new String(capture.toByteArray(), Charset.forName(getCharacterEncoding()));
	}

	@Override
	public String toString() {
		return getCaptureAsString();
	}
}
