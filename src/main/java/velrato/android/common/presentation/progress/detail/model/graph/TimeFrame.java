package velrato.android.common.presentation.progress.detail.model.graph;

import java.util.Date;

/** A span of the progress graph; no start date means all time. */
public class TimeFrame {

    public final String label;
    /**
     * Null means all time; createDefaultTimeFrame makes that frame.
     */
    public final Date startDate;
    public final String description;

    public TimeFrame(String label, Date startDate, String description) {
        this.label = label;
        this.startDate = startDate;
        this.description = description;
    }
}
