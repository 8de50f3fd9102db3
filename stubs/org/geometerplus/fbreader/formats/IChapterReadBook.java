// Stand-in for the text engine's book read chapter by chapter: it hands out its chapter reader.
package org.geometerplus.fbreader.formats;

public interface IChapterReadBook {
    BasicChapterReader getReader();

    void setReader(BasicChapterReader reader);
}
