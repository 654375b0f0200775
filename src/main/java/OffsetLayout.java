import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * The components put in ahead of the last one share a band offset pixels high across the top, left
 * to right with hgap between them. The last component, the content, fills the rest, vgap below the
 * band.
 */
public class OffsetLayout implements LayoutManager {
	private final int offset;
	private final int hgap;
	private final int vgap;

	public OffsetLayout(final int offset, final int hgap, final int vgap) {
		this.offset = offset;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	/**
	 * Position follows add order only, so names and removal need no bookkeeping.
	 */
	public void addLayoutComponent(final String name, final Component comp) {
	}

	public void removeLayoutComponent(final Component comp) {
	}

	public Dimension preferredLayoutSize(final Container parent) {
		final int n = parent.getComponentCount();
		int band = 0;
		// Band width is the preferred widths of all but the last, hgap between: 40 and 60 with
		// hgap 5 give 105.
		for (int i = 0; i < n - 1; i++) {
			band += (i > 0 ? hgap : 0) + parent.getComponent(i).getPreferredSize().width;
		}
		final Dimension content = n > 0 ? parent.getComponent(n - 1).getPreferredSize() : new Dimension();
		// Band components' own heights are ignored; each is set to offset high.
		return new Dimension(Math.max(band, content.width), offset + vgap + content.height);
	}

	public Dimension minimumLayoutSize(final Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(final Container parent) {
		final int n = parent.getComponentCount();
		int x = 0;
		for (int i = 0; i < n - 1; i++) {
			final Component c = parent.getComponent(i);
			final int w = c.getPreferredSize().width;
			c.setBounds(x, 0, w, offset);
			x += w + hgap;
		}
		if (n > 0) {
			final Dimension size = parent.getSize();
			// The content gets a negative height when the parent is shorter than offset + vgap.
			parent.getComponent(n - 1).setBounds(0, offset + vgap, size.width, size.height - offset - vgap);
		}
	}
}
