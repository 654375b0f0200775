import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Sends the printable characters typed in the views that hold it to the attached field. */
public class InputHandler extends KeyAdapter {
	private JTextField field;

	public void attach(final JTextField field) {
		this.field = field;
	}

	public void keyTyped(final KeyEvent e) {
		final char c = e.getKeyChar();
		// Drops events without a character and control characters such as backspace; nothing
		// happens until a field is attached.
		if (field != null && c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)) {
			field.replaceSelection(String.valueOf(c));
		}
	}
}
