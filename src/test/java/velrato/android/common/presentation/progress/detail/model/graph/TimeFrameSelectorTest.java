/*
 * Checks that a new TimeFrameSelector holds four frames in order: one month, three months, one
 * year and all time. Each frame has a localized label and description, and the dated frames have
 * start dates counted back from now.
 */
package velrato.android.common.presentation.progress.detail.model.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeFrameSelectorTest {

    @Test
    public void holdsOneMonthThreeMonthsOneYearThenAllTime() {
        List<TimeFrame> frames = new TimeFrameSelector(new TimeFrameFactory(
                new ResourceRetriever(RuntimeEnvironment.getApplication()))).timeFrames;
        String[] texts = {"1 month / over the last month", "3 months / over the last 3 months",
                "1 year / over the last year", "All time / All time"};
        // These are the Calendar field and amount for each dated frame; for example, MONTH with -3
        // means three months back.
        int[][] back = {{Calendar.MONTH, -1}, {Calendar.MONTH, -3}, {Calendar.YEAR, -1}};
        assertEquals(4, frames.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(texts[i], frames.get(i).label + " / " + frames.get(i).description);
        }
        for (int i = 0; i < 3; i++) {
            Calendar start = Calendar.getInstance();
            start.add(back[i][0], back[i][1]);
            // A tolerance of 60 000 ms covers the time between building the frames and this check.
            assertEquals(start.getTimeInMillis(), frames.get(i).startDate.getTime(), 60_000);
        }
        // The all-time frame has no start date.
        assertNull(frames.get(3).startDate);
    }
}
