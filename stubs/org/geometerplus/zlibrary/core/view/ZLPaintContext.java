// Stand-in for the text engine's paint context: font selection and text measuring.
package org.geometerplus.zlibrary.core.view;

public abstract class ZLPaintContext {
    public abstract void setFont(String family, int size, boolean bold, boolean italic, boolean underline, boolean strikeThrough);

    /** How many leading characters of text fit into maxWidth. */
    public abstract int measureText(String text, int maxWidth);

    public abstract int getStringWidth(String text);

    public abstract int getSpaceWidth();

    public abstract int getStringHeight();

    public abstract int getWidth();

    public abstract int getHeight();
}
