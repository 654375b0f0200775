/*
 * Draws a soft black shadow around a component by blending black into one-pixel strips and corner
 * pixels, with alpha values derived from strength. The factories pick the insets and flags, and
 * the flags decide in paintBorder between a single bottom strip, flat bottom ends, or rounded
 * corners. An optional fill color paints the interior before the edges. Components added through
 * addComponent get a short marker strip under their bottom edge.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

public class ShadowBorder extends AbstractBorder {
	private final int insetTop;
	private final int insetLeft;
	private final int insetBottom;
	private final int insetRight;

	/**
	 * Scales how far alpha drops below 1; strip i gets 1 - strength / 2^i.
	 */
	private float strength = 0.5f;
	private boolean topFlat;
	private boolean bottomFlat;
	private boolean bottomOnly;

	private Color fillColor;

	/**
	 * Always flat at the top, with insets 6, 10, 2 and 10; shadow true also sets the fill and
	 * flattens the bottom, while shadow false leaves the fill null.
	 */
	public static ShadowBorder withShadow(final boolean shadow, final Color fillColor) {
		final ShadowBorder result = new ShadowBorder(6, 10, 2, 10).enableTopFlat();
		if (shadow) {
			result.setFillColor(fillColor);
		}
		return shadow ? result.enableBottomFlat() : result;
	}

	public static Border createBottomBorder() {
		return new ShadowBorder(0, 0, 4, 0).enableBottomOnly();
	}

	private final ShadowBorder enableTopFlat() {
		topFlat = true;
		return this;
	}

	public ShadowBorder enableBottomOnly() {
		this.bottomOnly = true;
		return this;
	}

	public ShadowBorder enableBottomFlat() {
		this.bottomFlat = true;
		return this;
	}
	
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}
	
	/**
	 * Components whose bottoms get a marker; only those that are showing are drawn.
	 */
	private Vector components;

	public ShadowBorder(final int top, final int left, final int bottom, final int right) {
		super();
		this.insetTop = top;
		this.insetLeft = left;
		this.insetBottom = bottom;
		this.insetRight = right;

		components = new Vector();
	}

	public ShadowBorder setStrength(float strength) {
		this.strength = strength;
		return this;
	}

	public void addComponent(Component c) {
		components.addElement(c);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (bottomOnly) {
			paintEdge(g, x, y + height - 1, width, true, false);
		} else {
			// getLocationOnScreen throws unless c is showing, so this path needs the bordered
			// component on screen.
			final Point base = c.getLocationOnScreen();
			// Draw a short edge below each associated component that is showing.
			for (int i = 0; i < components.size(); i++) {
				final Component cmp = (Component) components.elementAt(i);
				if (cmp.isShowing()) {
					final Point loc = cmp.getLocationOnScreen();
					final Dimension s = cmp.getSize();
					// The marker sits at x 0, not at x, on the component's bottom row measured
					// from this component's top.
					paintEdge(g, 0, y + (loc.y - base.y) + s.height - 1, 4, true, false);
				}
			}
	
			if (fillColor != null) {
				final int fx = x + 4;
				final int fy = y + 4;
				final int fw = width - 8;
				// The fill is inset 4 on every side, but a flat bottom loses only the top 4:
				// height 100 gives 96 when flat and 92 otherwise.
				final int fh = height - (bottomFlat ? 1 : 2) * 4;
				g.setColor(fillColor);
				g.fillRect(fx, fy, fw, fh);
			}
	
			// Now top left
			paintCorner(g, x, y, true, true);
			// Now top right
			paintCorner(g, x + width, y, false, true);
			// Next small bit of top line between corners.
			paintEdge(g, x + 7, y + 4 - 1, width - 14, true, false);
			// Now left line
			paintEdge(g, x + 4 - 1, y + 7, height - ((topFlat ? 1 : 2) * 7), true, true);
			// Now right line.
			paintEdge(g, x + width - 4, y + 7, height - ((topFlat ? 1 : 2) * 7), false, true);
	
			// The side strips start 7 below the top and run height - 7 when topFlat, height - 14
			// otherwise, so with topFlat they reach the bottom, where strips replace the lower
			// corners.
			if (topFlat) {
				if (bottomFlat) {
					// Flat bottom: only 4-pixel stubs under each side strip, leaving the middle
					// open.
					paintEdge(g, x, y + height - 1, 4, true, false);
					paintEdge(g, x + width - 4, y + height - 1, 4, true, false);
				} else {
					paintEdge(g, x, y + height - 1, width, true, false);
				}
			} else {
				paintCorner(g, x, y + height, true, false);
				paintCorner(g, x + width, y + height, false, false);
				// Next small bit of bottom line between corners.
				paintEdge(g, x + 7, y + height - 4, width - 14, false, false);
			}
		}
	}

	private final void paintCorner(final Graphics g, final int x, final int y, final boolean left, final boolean top) {
		final int BOX_SIZE = 7;
		// The 15x15 grid is offset so the chosen quarter falls inside the box: a left corner spans
		// x - 1 to x + 6, a right one x - 7 to x.
		final int cx = x + (left ? BOX_SIZE - 1 : -BOX_SIZE);
		final int cy = y + (top ? BOX_SIZE - 1 : -BOX_SIZE);

		final int GRID_SIZE = 2 * BOX_SIZE + 1;
		for (int col = 0; col < GRID_SIZE; col++) {
			final int dx = BOX_SIZE - col;
			for (int row = 0; row < GRID_SIZE; row++) {
				final int dy = BOX_SIZE - row;
				// ^ binds looser than > but tighter than ||, so this keeps dx <= 0 for left
				// corners and dx >= 0 for right ones, and does the same with dy for top and
				// bottom.
				if ((left ^ dx > 0 || dx == 0) && (top ^ dy > 0 || dy == 0)) {
					// Subtract 3 to offset the inner corner.
					final double d = Math.sqrt(dx * dx + dy * dy) - 3;
					// Inside radius 3 alpha nears 1 quickly, while outside it the gap halves per
					// pixel; with strength 0.5, distance 3 gives 0.5, distance 4 gives 0.75 and
					// distance 2 gives 0.96875.
					final float alpha = (float) (1 - strength / Math.pow(d < 0 ? 16 : 2, Math.abs(d)));
					PreviewPanel.fillBlended(g, cx + dx, cy + dy, 1, 1, Color.black, alpha);
				}
			}
		}
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(insetTop, insetLeft, insetBottom, insetRight);
	}

	@Override
	public Insets getBorderInsets(final Component c, final Insets insets) {
		// Fills the caller's Insets instead of allocating a new one as the one-argument form does.
		insets.set(insetTop, insetLeft, insetBottom, insetRight);
		return insets;
	}

	private final void paintEdge(final Graphics g, final int x, final int y, final int len, final boolean reverse,
			final boolean vertical) {
		final int SZ = 4;
		for (int i = 0; i < SZ; i++) {
			// The default strength 0.5 gives 0.5, 0.75, 0.875 and 0.9375 for strips 0 to 3;
			// reverse steps the strips toward smaller coordinates.
			final float alpha = 1 - strength / (1 << i);
			if (vertical) {
				PreviewPanel.fillBlended(g, x + i * (reverse ? -1 : 1), y, 1, len, Color.black, alpha);
			} else {
				PreviewPanel.fillBlended(g, x, y + i * (reverse ? -1 : 1), len, 1, Color.black, alpha);
			}
		}
	}
}
