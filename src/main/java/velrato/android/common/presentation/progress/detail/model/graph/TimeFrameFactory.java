package velrato.android.common.presentation.progress.detail.model.graph;

import velrato.android.virtuagym.pro.westernracquetandfitnessclub.R;

import java.util.Calendar;
import java.util.Date;

/** Makes the time frames' start dates and the all-time frame. */
public class TimeFrameFactory {

    private final ResourceRetriever resourceRetriever;

    public TimeFrameFactory(ResourceRetriever resourceRetriever) {
        this.resourceRetriever = resourceRetriever;
    }

    public ResourceRetriever getResourceRetriever() {
        return resourceRetriever;
    }

    /** Now, moved by amount of the given java.util.Calendar field. */
    public Date createStartDate(int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        // Pass a negative amount to go back, e.g. (MONTH, -3); a day past the target month's end
        // becomes its last day.
        calendar.add(calendarField, amount);
        return calendar.getTime();
    }

    public TimeFrame createDefaultTimeFrame() {
        String allTime = resourceRetriever.createLanguageString(R.string.all_time);
        // One text serves as label and description.
        return new TimeFrame(allTime, null, allTime);
    }
}
