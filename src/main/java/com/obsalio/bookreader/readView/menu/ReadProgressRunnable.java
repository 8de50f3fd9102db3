/*
 * Writes a chapter name and a reading percentage into the progress popup on run, then reports that
 * percentage with a tracking event.
 */
package com.obsalio.bookreader.readView.menu;

class ReadProgressRunnable implements Runnable {
    final ReadProgressPop pop;
    final int progress;
    final int total;
    final String chapterName;

    ReadProgressRunnable(ReadProgressPop readProgressPop, int progress, int total, String chapterName) {
        this.pop = readProgressPop;
        this.progress = progress;
        this.total = total;
        this.chapterName = chapterName;
    }

    @Override
    public void run() {
        // Gives progress over total as a percentage with two decimals: 3 of 8 shows 37.50%. The
        // tracking call below sends the unformatted float as a string, "37.5".
        String progressStr = String.format("%1$.2f%%", progress * 100f / total);
        pop.markTextView.setText(chapterName);
        pop.pageTextView.setText(progressStr);

        ReadProgressPop.trackReadProgress(pop, "2001", "1-93", progress * 100f / total + "");
    }
}
