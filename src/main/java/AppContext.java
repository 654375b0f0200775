import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JFrame;

/** The program's main window, its input handler and its settings, kept in a file. */
public class AppContext {
	public final JFrame window;
	public final InputHandler inputHandler;
	private final File file;
	private final Properties properties = new Properties();

	public AppContext(final JFrame window, final InputHandler inputHandler, final String fileName)
			throws IOException {
		this.window = window;
		this.inputHandler = inputHandler;
		this.file = new File(fileName);
		// A missing file leaves the settings empty; only setProperty creates the file.
		if (file.exists()) {
			final InputStream in = new FileInputStream(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		}
	}

	public String getName() {
		return file.getPath();
	}

	public String getProperty(final String key) {
		return properties.getProperty(key);
	}

	/** Stores the value and writes all settings back to the file. */
	public void setProperty(final String key, final String value) {
		properties.put(key, value);
		try {
			final OutputStream out = new FileOutputStream(file);
			try {
				properties.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A write failure surfaces unchecked, after the value is already stored in memory.
			throw new RuntimeException(e);
		}
	}
}
