import java.awt.BorderLayout;

/**
 * The program's texts are hidden and are not in these files, so get returns the placeholder "[id]" for
 * every id. The only exception are the five ids that PageSelectDialog hands to BorderLayout, which
 * refuses any other string: they return BorderLayout's own constants.
 */
public class StringTable {
	public static String get(final int id) {
		// Several ids share one constant; these cases must match the ids PageSelectDialog passes
		// to BorderLayout.
		switch (id) {
		case 2461:
		case 2484:
			return BorderLayout.NORTH;
		case 2466:
			return BorderLayout.CENTER;
		case 2473:
		case 2478:
			return BorderLayout.SOUTH;
		default:
			// Tests compare against these placeholders, for example "[8352]" as the dialog title.
			return "[" + id + "]";
		}
	}
}
