import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ResourceUtils {
	/** The image of that name on the class path, or null when there is none. */
	public static Image load(final String name) {
		final URL url = ResourceUtils.class.getResource(name);
		// Images load asynchronously, so a non-null result can still fail to draw.
		return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}
}
