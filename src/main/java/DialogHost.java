public interface DialogHost {
	void insert(String lang, boolean shift, boolean abort, boolean updateCaret);

	void attachInput();
}
