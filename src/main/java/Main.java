/*
 * Checks the arguments, shows a main window that ends the program when closed, then opens the page
 * dialog with the remaining arguments as pages.
 */
import java.util.Vector;

import javax.swing.JFrame;

/** Starts the program: java -jar page-select-1.0.jar SETTINGS_FILE [PAGE_TEXT ...] */
public class Main {
	public static void main(final String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("usage: java -jar page-select-1.0.jar SETTINGS_FILE [PAGE_TEXT ...]");
			return;
		}
		final JFrame window = new JFrame();
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setSize(1024, 768);
		window.show();

		final Vector pages = new Vector();
		// Index 1 skips the settings path; with one argument the page list stays empty.
		for (int i = 1; i < args.length; i++) {
			pages.addElement(args[i]);
		}
		new PageSelectDialog(new AppContext(window, new InputHandler(), args[0]), pages);
	}
}
