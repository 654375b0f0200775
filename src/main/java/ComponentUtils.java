/*
 * Helpers that put every component of an array into a container.
 */
import java.awt.Component;
import java.awt.Container;

public class ComponentUtils {
	public static void insert(final Container container, final Component[] cmp, final int index) {
		for (int i = 0; i < cmp.length; i++) {
			// Stepping index by i keeps the array's order: index 2 puts cmp[0] at 2, cmp[1] at 3.
			container.add(cmp[i], index + i);
		}
	}

	public static void add(final Container container, final Component[] cmp) {
		for (int i = 0; i < cmp.length; i++) {
			container.add(cmp[i]);
		}
	}
}
