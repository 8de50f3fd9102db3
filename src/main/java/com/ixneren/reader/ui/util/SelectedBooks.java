/*
 * Holds the bookshelf's current multi-selection as one static, process-wide Vector of ShelfBook.
 * Membership uses the books' equals, and the add methods skip books already present, so a book
 * added through them appears once. Most queries work on a copy from getSelectedBooks, and
 * areAllSelected also checks whole groups inside a shelf list.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.IBook;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SelectedBooks {

	public static final Vector<ShelfBook> selected = new Vector<ShelfBook>();

	public static void addSelected(ShelfBook book) {
		if (!selected.contains(book)) {
			selected.add(book);
		}
	}

	public static boolean isSelected(ShelfBook book) {
		List<ShelfBook> tempSelected = getSelectedBooks();
		return tempSelected.contains(book);
	}

	public static void removeSelected(ShelfBook book) {
		if (selected.contains(book)) {
			selected.remove(book);
		}
	}

	public static void removeAllSelected(List<ShelfBook> books) {
		if(books == null || books.isEmpty()) {
			return;
		}
		for(ShelfBook b : books) {
			if(selected.contains(b)) {
				selected.remove(b);
			}
		}
	}
	
	public static boolean isAllSelected(List<ShelfBook> books) {
		if(books == null || books.isEmpty()) {
			return false;
		}
		return getSelectedBooks().containsAll(books);
	}

	public static void addAllSelected(List<ShelfBook> books) {
		if(books == null || books.isEmpty()) {
			return;
		}
		for(ShelfBook b : books) {
			if(!selected.contains(b)) {
				selected.add(b);
			}
		}
	}
	public static int getSelectedCount() {
		return getSelectedBooks().size();
	}

	/**
	 * Returns a new ArrayList on each call, so callers can change or iterate it without touching
	 * the shared selection.
	 */
	public static List<ShelfBook> getSelectedBooks() {
		return new ArrayList<>(selected);
	}

	/**
	 * Holds the Vector's lock for the whole walk, so Vector calls from other threads wait until it
	 * ends. Each loose book must be selected, and a group passes only when all of its books are
	 * selected. Groups with an empty book list or the "freebook_recommend" id are skipped, as are
	 * items of any other type. An empty shelf list returns true, while isAllSelected returns false
	 * for one.
	 */
	public static boolean areAllSelected(List<IBook> shelfBooks) {
		synchronized (selected) {
			for (IBook book : shelfBooks) {
				if (book instanceof ShelfBook) {
					if (!isSelected((ShelfBook) book)) {
						return false;
					}
				} else if (book instanceof ShelfBookGroup) {
					ShelfBookGroup group = (ShelfBookGroup) book;
					if (!"freebook_recommend".equals(group.getGroupId())) {
						List<ShelfBook> allBooks = group.getBooks();
						if (allBooks == null || allBooks.isEmpty()) {
							continue;
						}
						for (ShelfBook book1 : allBooks) {
							if (!isSelected(book1)) {
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns true when any selected book carries a non-empty group id.
	 */
	public static boolean hasGroupSelected() {
		if (selected != null && !selected.isEmpty()) {
			for (int i = 0; i < selected.size(); i++) {
				if (!TextUtils.isEmpty(selected.get(i).getGroupId())) {
					return true;
				}
			}
		}
		return false;
	}

	public static void clearSelected() {
		selected.clear();
	}

	/**
	 * Counts the selected books whose group id equals groupId; an empty id returns 0.
	 */
	public static int countInGroup(String groupId) {
		int count = 0;
		if (TextUtils.isEmpty(groupId) || selected.isEmpty()) return count;
		for (ShelfBook book : selected) {
			if (groupId.equals(book.getGroupId())) {
				count++;
			}
		}
		return count;
	}

	// The names the main frame calls.
	public static int getSelectedCount(String groupId) {
		return countInGroup(groupId);
	}

	public static int getCount() {
		return getSelectedCount();
	}

	public static void clear() {
		clearSelected();
	}

	public static boolean contains(ShelfBook book) {
		return isSelected(book);
	}

	public static void add(ShelfBook book) {
		addSelected(book);
	}

	public static void remove(ShelfBook book) {
		removeSelected(book);
	}
}
