/*
 * Shows text in a scroll pane over an optional image and passes mouse-selected text to a
 * DialogHost; captions go to a ComponentHost. Both hosts start null, so setOwner must come before
 * any mouse release over a selection, and setComponentHost before setCaption.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A text view in a shadowed frame. Text selected in it with the mouse goes to its owner. */
public class PreviewPanel extends JScrollPane {
	private static final long serialVersionUID = 1L;
	private final JTextArea view;
	private ComponentHost componentHost;
	private DialogHost owner;
	private Image image;

	public PreviewPanel(final InputHandler input, final int width, final int height, final boolean lineWrap,
			final boolean wordWrap, final boolean editable) {
		view = new JTextArea() {
			private static final long serialVersionUID = 1L;

			// The area is non-opaque, so its UI skips the background; this override clears with
			// the background colour and draws the image before super paints the text.
			protected void paintComponent(final Graphics g) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
				if (image != null) {
					g.drawImage(image, 0, 0, this);
				}
				super.paintComponent(g);
			}
		};
		view.setOpaque(false);
		view.setLineWrap(lineWrap);
		view.setWrapStyleWord(wordWrap);
		view.setEditable(editable);
		if (input != null) {
			view.addKeyListener(input);
		}
		view.addMouseListener(new MouseAdapter() {
			public void mouseReleased(final MouseEvent e) {
				final String selected = view.getSelectedText();
				// A plain click with no selection sends nothing; the shift state passes through,
				// abort is false and caret update true.
				if (selected != null) {
					owner.insert(selected, e.isShiftDown(), false, true);
				}
			}
		});
		setViewportView(view);
		setViewSize(width, height);
		setOpaque(false);
		setBorder(ShadowBorder.withShadow(true, view.getBackground()));
	}

	public void setViewSize(final int w, final int h) {
		// Only the viewport is sized, so the border's insets add to the panel's preferred size.
		getViewport().setPreferredSize(new Dimension(w, h));
	}

	public Color getTextColor() {
		return view.getForeground();
	}

	public void setContent(final String text, final boolean toTop, final boolean append) {
		if (append) {
			view.append(text);
		} else {
			view.setText(text);
		}
		if (toTop) {
			view.setCaretPosition(0);
		}
	}

	/** Puts a caption label into the window through the component host, ahead of its content. */
	public void setCaption(final String text, final Icon icon, final int size) {
		final JLabel caption = new JLabel(text, icon, JLabel.LEFT);
		caption.setFont(createFont(false, false, size));
		componentHost.insertComponents(new Component[] { caption });
	}

	public void setComponentHost(final ComponentHost host) {
		componentHost = host;
	}

	public void setOwner(final JFrame frame, final DialogHost host) {
		owner = host;
		// A later call replaces the selection target, and attachInput runs on each host given.
		host.attachInput();
	}

	public void setResource(final Image image) {
		this.image = image;
		repaint();
	}

	public static Font createFont(final boolean bold, final boolean italic, final int size) {
		// PLAIN is 0, so the OR yields PLAIN, BOLD, ITALIC or BOLD|ITALIC.
		return new Font(Font.DIALOG, (bold ? Font.BOLD : Font.PLAIN) | (italic ? Font.ITALIC : Font.PLAIN), size);
	}

	/** The text when it fits width, else its longest start that fits with the ellipsis, then the ellipsis. */
	public static String fitText(final String text, final int width, final Font font, final String ellipsis) {
		final FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		if (fm.stringWidth(text) <= width) {
			return text;
		}
		int n = text.length();
		// Shortens one character at a time: if "abc..." fits but "abcd..." does not, n stops at 3.
		// When not even the ellipsis fits, n reaches 0 and the ellipsis alone is returned.
		while (n > 0 && fm.stringWidth(text.substring(0, n) + ellipsis) > width) {
			n--;
		}
		return text.substring(0, n) + ellipsis;
	}

	/** Fills the rectangle with color over what is there, keeping alpha of what is there. */
	public static void fillBlended(final Graphics g, final int x, final int y, final int w, final int h,
			final Color color, final float alpha) {
		// Opacity is one minus alpha: alpha 0.25 gives round(0.75 × 255) = 191, so a larger alpha
		// lets more of what is beneath show through.
		g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.round((1 - alpha) * 255)));
		g.fillRect(x, y, w, h);
	}
}
