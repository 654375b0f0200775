/*
 * Acts as a dialog's Swing content pane and as its ComponentHost: it keeps the DialogHost passed
 * in, lays children out with OffsetLayout, and forwards component inserts (at index 0) and appends
 * to ComponentUtils.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

public class ContentPane extends JComponent implements ComponentHost {
	private static final long serialVersionUID = 1L;
	private DialogHost owner;

	public ContentPane(DialogHost host) {
		setLayout(new OffsetLayout(64, 0, 0));
		this.owner = host;
	}

	public void insertComponents(Component[] cmp) {
		ComponentUtils.insert(this, cmp, 0);
	}

	public Dimension getContentSize() {
		return getSize();
	}

	public void addComponents(Component[] c) {
		ComponentUtils.add(this, c);
	}

	public Container asContainer() {
		return this;
	}

	public DialogHost getHost() {
		return owner;
	}
}
