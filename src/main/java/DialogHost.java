/**
 * Callback that takes text to insert with three flags, plus attachInput.
 */
public interface DialogHost {
	void insert(String text, boolean shift, boolean abort, boolean updateCaret);

	void attachInput();
}
