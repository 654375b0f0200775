/*
 * Shows a fixed-size window in which text chosen in a preview is collected into an editable field
 * whose value lives in the application context. The constructor builds the frame, preview, field
 * and buttons, then fills the preview with one entry per element of pageTexts, laid out in four
 * columns. The preview calls back through the DialogHost methods: insert feeds text into the field
 * without duplicates, and attachInput hooks the field to the shared input handler. OK writes the
 * field back to the context property it was loaded from, while Cancel or closing the window only
 * disposes the frame.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PageSelectDialog implements DialogHost, ActionListener {
	private final AppContext context;
	private PreviewPanel preview;
	private JFrame frame;
	private ActionButton okButton;
	private ActionButton cancelButton;
	/**
	 * Elements are cast to String in appendPage, so every element must be a String; index i is
	 * shown as page i + 1.
	 */
	private final Vector pageTexts;
	/**
	 * Shared by the button panel and the dialog panel around the preview.
	 */
	static final Color BACKGROUND = new Color(0xdbdbff);
	private JTextField textField;

	public PageSelectDialog(AppContext context, final Vector pageTexts) {
		this.context = context;
		this.pageTexts = pageTexts;
		// buildFrame must run first because fillPreview writes into the preview it creates.
		buildFrame();
		fillPreview();
	}

	private final void buildFrame() {
		final ContentPane pane = new ContentPane(this);
		frame = new JFrame(StringTable.get(8352));

		preview = new PreviewPanel(context.inputHandler, 500, 2000, true, true, false);
		preview.setComponentHost(pane);

		preview.setViewSize(720, 540);
		preview.setResource(ResourceUtils.load(StringTable.get(8096)));
		preview.setCaption(StringTable.get(8369), null, 9);
		final Container fieldPanel = new Container();
		fieldPanel.setLayout(new BorderLayout());
		// Starts with the context property read here; actionPerformed writes the edited value back
		// under the same key on OK.
		textField = new JTextField(context.getProperty(StringTable.get(8213)));
		// The owner attaches its field to the input handler, so the field must exist first.
		preview.setOwner(frame, this);

		fieldPanel.add(StringTable.get(2461), new HeaderLabel(StringTable.get(8381)));
		fieldPanel.add(StringTable.get(2466), textField);
		fieldPanel.add(StringTable.get(2473), new HeaderLabel(StringTable.get(8403)));

		final Container buttonPanel = new Container();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.setBackground(BACKGROUND);

		okButton = ActionButton.create(StringTable.get(8407));
		cancelButton = ActionButton.create(StringTable.get(8418));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		okButton.addListener(this);
		cancelButton.addListener(this);

		final JPanel dialogPanel = new JPanel();
		dialogPanel.setBackground(BACKGROUND);
		dialogPanel.setLayout(new BorderLayout(0, 5));
		dialogPanel.add(StringTable.get(2484), preview);
		dialogPanel.add(StringTable.get(2466), fieldPanel);
		dialogPanel.add(StringTable.get(2478), buttonPanel);

		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// JFrame.add forwards to the content pane, so the dialog panel ends up inside the
		// ContentPane that the preview uses as its component host.
		frame.setContentPane(pane);
		frame.add(StringTable.get(2466), dialogPanel);

		// Packing before frame.getSize gives the real size used for centering.
		frame.pack();
		frame.show();

		// Now center it relative to the parent window.
		Point loc = context.window.getLocationOnScreen();
		Dimension psize = context.window.getSize();
		Dimension size = frame.getSize();
		// Example: a parent at (100, 50) sized 800x600 and a 400x300 frame give (300, 200); a
		// frame larger than the parent gets a negative offset and sits above or left of it.
		loc.x += (psize.width - size.width) / 2;
		loc.y += (psize.height - size.height) / 2;
		frame.move(loc.x, loc.y);
	}

	private final void fillPreview() {
		StringBuffer b = new StringBuffer(StringTable.get(8259));
		// Ceiling division: 10 pages give 3 rows, and 0 pages give no rows and an empty grid.
		final int rows = (pageTexts.size() + 3) / 4;
		for (int i = 0; i < rows; i++) {
			for (int col = 0; col < 4; col++) {
				// Pages run down the columns: with 3 rows, row 0 shows pages 0, 3, 6 and 9, and
				// for 10 pages row 2 column 3 (index 11) is skipped.
				int pageIdx = i + col * rows;
				if (pageIdx < pageTexts.size()) {
					appendPage(b, pageIdx);
				}
				// Columns 0 to 3 give 25, 50, 75 and 0; only the last is below 10 and gets the
				// extra padding string. The suffix is written even when the cell holds no page.
				final int deg = ((col + 1) * 100 / 4) % 100;
				b.append(StringTable.get(8336)).append(deg < 10 ? StringTable.get(8339) : "").append(deg)
						.append('\u00b0');
			}
			b.append(StringTable.get(8341));
		}
		preview.setContent(b.toString(), true, false);
	}

	public String getName() {
		return context.getName();
	}

	private final void appendPage(final StringBuffer b, final int i) {
		final int pageNr = i + 1;
		final String text = (String) pageTexts.elementAt(i);
		// Numbers are padded by width: 7 uses the one-digit table string, 42 the two-digit one,
		// and 100 or more gets none.
		b.append((pageNr < 10 ? StringTable.get(8246) : (pageNr < 100 ? StringTable.get(8251) : "")) + pageNr
				+ StringTable.get(8254)).append(formatEntry(text));
	}

	private final String formatEntry(final String text) {
		// The shortened form, fitted to 130 units in the 12-point font, is wrapped together with
		// the full text.
		final String s = PreviewPanel.fitText(text, 130, PreviewPanel.createFont(true, false, 12),
				StringTable.get(8218));
		return StringTable.get(8222) + s + StringTable.get(8229) + text + StringTable.get(8241);
	}

	public void setStatus(String s) {
	}

	public void dispose() {
	}

	public Font getDisplayFont() {
		return PreviewPanel.createFont(true, false, 12);
	}

	public PreviewPanel getPreview() {
		return preview;
	}

	public Color getBackgroundColor() {
		return preview.getBackground();
	}

	public Color getForegroundColor() {
		return preview.getTextColor();
	}

	public boolean execute(String text, boolean first, boolean second) {
		return false;
	}

	public boolean isBusy() {
		return false;
	}

	public void select(String lang) {
	}

	/**
	 * The flags are ignored; every insert goes through the duplicate check in appendText.
	 */
	public void insert(String text, boolean shift, boolean abort, boolean updateCaret) {
		appendText(text);
	}

	public void appendText(String text) {
		final String s = textField.getText();
		// Substring test: if the field holds "abc", inserting "b" does nothing. The separator goes
		// only between existing text and new text, and the caret moves to the end.
		if (s.indexOf(text) < 0) {
			final String t = s + (s.length() > 0 ? StringTable.get(7836) : "") + text;
			textField.setText(t);
			textField.setCaretPosition(t.length());
		}
	}

	public void attachInput() {
		// Without a handler the field stays unattached.
		if (context.inputHandler != null) {
			context.inputHandler.attach(textField);
		}
	}

	public void actionPerformed(ActionEvent e) {
		final Object source = e.getSource();

		// OK saves the field under the key it was loaded from; Cancel leaves that property
		// unchanged.
		if (source == okButton) {
			frame.dispose();
			context.setProperty(StringTable.get(8213), textField.getText());
		} else if (source == cancelButton) {
			frame.dispose();
		}
	}

	public boolean isEditable() {
		return false;
	}

	public Vector getWindows() {
		// A new Vector on each call, holding only this dialog's frame.
		final Vector v = new Vector();
		v.addElement(frame);
		return v;
	}

	public void adjust(String txt, int delta) {
	}

	public String format(int initial, final long numeral) {
		throw new RuntimeException();
	}

	public void apply(final String s, final PageSetting pageSetting) {
		throw new RuntimeException();
	}

	public boolean confirm(String msg) {
		return false;
	}
}
