package velrato.android.common.presentation.progress.detail.model.graph;

import java.util.ArrayList;
import java.util.List;

/** The time frames that the progress graph offers, filled by its injector on creation. */
public class TimeFrameSelector {

    final List<TimeFrame> timeFrames = new ArrayList<>();
    private final TimeFrameFactory timeFrameFactory;

    public TimeFrameSelector(TimeFrameFactory timeFrameFactory) {
        this.timeFrameFactory = timeFrameFactory;
        // Called after timeFrameFactory is set, so the injector can reach it while filling
        // timeFrames.
        TimeFrameSelector_MembersInjector.addTimeFrames(this);
    }

    public TimeFrameFactory getTimeFrameFactory() {
        return timeFrameFactory;
    }
}
