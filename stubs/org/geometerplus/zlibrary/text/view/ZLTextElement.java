// Stand-in for the text engine's base of the elements a paragraph is made of.
package org.geometerplus.zlibrary.text.view;

public abstract class ZLTextElement {
}
