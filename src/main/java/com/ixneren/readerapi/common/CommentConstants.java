package com.ixneren.readerapi.common;

/** The codes the comment service uses. */
public final class CommentConstants {
    private CommentConstants() {
    }

    /** What a comment is on. */
    public enum COMMENT_TYPE {
        BOOK_TYPE(1), CHAPTR_TYPE(2), PARAGRAPH_TYPE(3);

        public final int value;

        COMMENT_TYPE(int value) {
            this.value = value;
        }
    }

    /** Which list of comments is asked for. */
    public enum FUN_TYPE {
        DETAIL_TYPE(0), HOT_TYPE(1), NEW_TYPE(2), TIME_TYPE(3);

        public final int value;

        FUN_TYPE(int value) {
            this.value = value;
        }
    }

    /** The order of a list of comments. */
    public enum SORT_TYPE {
        HOT_TYPE(1), NEW_TYPE(2), TIME_TYPE(3);

        public final int value;

        SORT_TYPE(int value) {
            this.value = value;
        }
    }

    /** Whether the user liked a comment. */
    public enum THUMBUP_STATUS {
        THUMBUP_NO(0), THUMBUP(1);

        public final int value;

        THUMBUP_STATUS(int value) {
            this.value = value;
        }
    }
}
