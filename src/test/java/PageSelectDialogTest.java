/*
 * Runs the whole program through Main.main on a settings file in a temporary folder and checks the
 * dialog it shows, from layout and page order to picking, typing, OK, cancel and border shading,
 * plus the usage output and text fitting. Components are found by type in the live Swing tree, and
 * every frame is disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PageSelectDialogTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private File settings;

	@After
	public void closeFrames() {
		final Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			frames[i].dispose();
		}
	}

	/** Starts the program with ten pages A0 to A9, or with none, and returns the dialog's frame. */
	private JFrame start(final boolean pages) throws Exception {
		settings = new File(dir.getRoot(), "settings.properties");
		Main.main(pages ? new String[] { settings.getPath(), "A0", "A1", "A2", "A3", "A4", "A5", "A6", "A7", "A8",
				"A9" } : new String[] { settings.getPath() });
		// Running an empty task and waiting for it lets events queued during startup finish before
		// the frames are searched.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		final Frame[] frames = Frame.getFrames();
		for (int i = frames.length - 1; i >= 0; i--) {
			// Frames can stay listed after they stop showing, so only a showing frame with the
			// dialog's title counts.
			if (frames[i].isShowing() && StringTable.get(8352).equals(frames[i].getTitle())) {
				return (JFrame) frames[i];
			}
		}
		throw new AssertionError("no dialog");
	}

	private static Component find(final Container c, final Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			final Component child = c.getComponent(i);
			final Component found = type.isInstance(child) ? child
					: (child instanceof Container ? find((Container) child, type) : null);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void pick(final JTextArea view, final String text) {
		// Selects the last occurrence of the text, then sends a release at (5,5) with one click
		// and no modifiers, so the listener sees a selection with shift off.
		final int at = view.getText().lastIndexOf(text);
		view.select(at, at + text.length());
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
	}

	@Test
	public void startShowsDialogCentredWithCaptionAndPagesColumnByColumn() throws Exception {
		final JFrame dialog = start(true);
		final Frame window = Frame.getFrames()[0];
		// Centring: dialog x = window x + (window width − dialog width) / 2, e.g. 0 + (1024 − 400)
		// / 2 = 312; y likewise.
		assertEquals(window.getX() + (window.getWidth() - dialog.getWidth()) / 2, dialog.getX());
		assertEquals(window.getY() + (window.getHeight() - dialog.getHeight()) / 2, dialog.getY());

		final Container pane = dialog.getContentPane();
		final JLabel caption = (JLabel) pane.getComponent(0);
		assertEquals(StringTable.get(8369), caption.getText());
		assertEquals(0, caption.getY());
		// The caption fills a 64-pixel band at the top and the next component starts right below
		// it.
		assertEquals(64, caption.getHeight());
		assertEquals(64, pane.getComponent(1).getY());

		// Ten pages make three rows; each column holds a consecutive run of pages.
		final String text = ((JTextArea) find(dialog, JTextArea.class)).getText();
		// Three rows give four columns, A0–A2, A3–A5, A6–A8 and A9 alone; read row by row that is
		// 0,3,6,9, then 1,4,7, then 2,5,8.
		final int[] order = { 0, 3, 6, 9, 1, 4, 7, 2, 5, 8 };
		for (int i = 1; i < order.length; i++) {
			assertTrue(text.indexOf("A" + order[i - 1]) < text.indexOf("A" + order[i]));
		}
		assertEquals("", ((JTextField) find(dialog, JTextField.class)).getText());
	}

	@Test
	public void pickingAppendsWithSeparatorAndSkipsTextAlreadyInField() throws Exception {
		final JFrame dialog = start(true);
		final JTextArea view = (JTextArea) find(dialog, JTextArea.class);
		pick(view, "A3");
		pick(view, "A5");
		// The repeated A3 adds nothing since the field already holds it; the joining text is what
		// StringTable gives for that id.
		pick(view, "A3");
		assertEquals("A3" + StringTable.get(7836) + "A5", ((JTextField) find(dialog, JTextField.class)).getText());
	}

	@Test
	public void typingInPreviewWritesPrintableCharactersIntoField() throws Exception {
		final JFrame dialog = start(true);
		final JTextArea view = (JTextArea) find(dialog, JTextArea.class);
		view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'q'));
		// Backspace is an ISO control character, so the input handler drops it and only q reaches
		// the field.
		view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\b'));
		assertEquals("q", ((JTextField) find(dialog, JTextField.class)).getText());
	}

	@Test
	public void okStoresFieldAndNextStartShowsIt() throws Exception {
		JFrame dialog = start(true);
		((JTextField) find(dialog, JTextField.class)).setText("chosen");
		((ActionButton) find(dialog, ActionButton.class)).doClick();
		assertFalse(dialog.isDisplayable());
		final Properties stored = new Properties();
		final FileInputStream in = new FileInputStream(settings);
		stored.load(in);
		in.close();
		assertEquals("chosen", stored.getProperty(StringTable.get(8213)));

		closeFrames();
		dialog = start(false);
		assertEquals("chosen", ((JTextField) find(dialog, JTextField.class)).getText());
	}

	@Test
	public void cancelWithNoPagesWritesNothing() throws Exception {
		final JFrame dialog = start(false);
		assertEquals(StringTable.get(8259), ((JTextArea) find(dialog, JTextArea.class)).getText());
		((JTextField) find(dialog, JTextField.class)).setText("dropped");
		final ActionButton ok = (ActionButton) find(dialog, ActionButton.class);
		((ActionButton) ok.getParent().getComponent(1)).doClick();
		assertFalse(dialog.isDisplayable());
		// The file never comes into being, as AppContext writes only from setProperty.
		assertFalse(settings.exists());
	}

	@Test
	public void startWithoutSettingsFilePrintsUsage() throws Exception {
		final PrintStream out = System.out;
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(b.toString().startsWith("usage: "));
	}

	@Test
	public void fitTextKeepsTextThatFitsAndOtherwiseLongestStartWithEllipsis() {
		final Font font = PreviewPanel.createFont(true, false, 12);
		assertEquals("short", PreviewPanel.fitText("short", 130, font, "..."));
		final String text = "a title far too long to fit into one hundred and thirty pixels";
		final String fitted = PreviewPanel.fitText(text, 130, font, "...");
		final String start = fitted.substring(0, fitted.length() - 3);
		final FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		assertTrue(fitted.endsWith("...") && text.startsWith(start));
		assertTrue(fm.stringWidth(fitted) <= 130);
		// One more character plus the ellipsis must overflow 130, so the kept start is the longest
		// that fits.
		assertTrue(fm.stringWidth(text.substring(0, start.length() + 1) + "...") > 130);
	}

	/** Paints the component over a plain colour and returns the image. */
	private static BufferedImage paint(final JComponent c) {
		// TYPE_INT_RGB keeps no alpha, so translucent shadow paint blends into the grey 200 fill
		// and reads back as plain levels.
		final BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics g = img.getGraphics();
		g.setColor(new Color(200, 200, 200));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		c.paint(g);
		g.dispose();
		return img;
	}

	/** The red level of the pixel, against the background's 200 darkened by the shadow's alpha. */
	private static void assertShade(final float alpha, final BufferedImage img, final int x, final int y) {
		// The expected red is 200 times alpha, within 2 levels; alpha 0.5 expects 100.
		assertEquals(200 * alpha, new Color(img.getRGB(x, y)).getRed(), 2);
	}

	@Test
	public void shadowBorderPaintsBottomLineAndShadowedFrame() throws Exception {
		final JFrame dialog = start(true);
		final HeaderLabel label = (HeaderLabel) find(dialog, HeaderLabel.class);
		BufferedImage img = paint(label);
		for (int i = 0; i < 4; i++) {
			// From the bottom row up, i = 0 to 3 gives 0.5, 0.75, 0.875 and 0.9375: the bottom
			// line is darkest and lightens upward.
			assertShade(1 - 0.5f / (1 << i), img, img.getWidth() - 2, img.getHeight() - 1 - i);
		}

		final PreviewPanel preview = (PreviewPanel) find(dialog, PreviewPanel.class);
		// The viewport sits 10 in from each side, 6 below the top and 2 above the bottom.
		assertEquals(new Rectangle(10, 6, preview.getWidth() - 20, preview.getHeight() - 8),
				preview.getViewport().getBounds());
		img = paint(preview);
		final Color fill = preview.getViewport().getView().getBackground();
		assertEquals(fill.getRGB(), img.getRGB(8, 5));
		assertEquals(fill.getRGB(), img.getRGB(preview.getWidth() - 5, 40));
		// The sides and the top line are darkest next to the fill and fade outward.
		assertShade(0.5f, img, 3, 40);
		// The outer edge at x = 0 expects 1 − 0.5/8 = 0.9375, near the bare 200, against 0.5 at x
		// = 3.
		assertShade(1 - 0.5f / 8, img, 0, 40);
		assertShade(0.5f, img, preview.getWidth() - 4, 40);
		assertShade(0.5f, img, 40, 3);
	}
}
