// Stand-in for the text engine's image (a book cover); the format plugins here have none.
package org.geometerplus.zlibrary.core.image;

public interface ZLImage {
}
