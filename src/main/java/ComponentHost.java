/*
 * Receives an array of components to place into some container.
 */
import java.awt.Component;

public interface ComponentHost {
	void insertComponents(Component[] cmp);
}
