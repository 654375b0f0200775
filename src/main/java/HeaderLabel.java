/*
 * Text label drawn with the bottom border built by ShadowBorder.
 */
import javax.swing.JLabel;

public class HeaderLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	public HeaderLabel(final String text) {
		super(text);
		setBorder(ShadowBorder.createBottomBorder());
	}
}
