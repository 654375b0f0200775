/*
 * Push button made only through create, whose addListener forwards to Swing's own action listener
 * list.
 */
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ActionButton extends JButton {
	private static final long serialVersionUID = 1L;

	private ActionButton(final String label) {
		super(label);
	}

	public static ActionButton create(final String label) {
		return new ActionButton(label);
	}

	public void addListener(final ActionListener l) {
		addActionListener(l);
	}
}
