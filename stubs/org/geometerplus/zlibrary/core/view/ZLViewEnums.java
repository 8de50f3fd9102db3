// Stand-in for the text engine's view enums: which of the three pages around the current one.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewEnums {
    enum PageIndex {
        previous, current, next, center;

        public PageIndex getNext() {
            return this == previous ? current : this == current || this == center ? next : null;
        }

        public PageIndex getPrevious() {
            return this == next ? current : this == current || this == center ? previous : null;
        }
    }
}
