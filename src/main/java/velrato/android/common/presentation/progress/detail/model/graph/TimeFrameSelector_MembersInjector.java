/*
 * Builds the list of time-range choices for a progress graph selector. addTimeFrames appends four
 * options to the instance's list: one month, three months, one year, then the factory's default.
 * Each option pairs a plural label with a start date moved back from the factory's base date and
 * an "over the last" description.
 */
package velrato.android.common.presentation.progress.detail.model.graph;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;

import velrato.android.virtuagym.pro.westernracquetandfitnessclub.R;

import java.util.Calendar;
import java.util.List;

@DaggerGenerated
public final class TimeFrameSelector_MembersInjector implements MembersInjector<TimeFrameSelector> {
    @Override
    public void injectMembers(TimeFrameSelector instance) {
        throw new NullPointerException();
    }

    /**
     * Appends without clearing, so calling it twice duplicates the options. The instance's
     * timeFrames list must already exist.
     */
    public static void addTimeFrames(TimeFrameSelector instance) {
        List<TimeFrame> timeFrames = instance.timeFrames;
        TimeFrameFactory factory = instance.getTimeFrameFactory();
        // createStartDate shifts by a Calendar field and a negative amount, e.g. MONTH and -1
        // gives a start one month back.
        timeFrames.add(new TimeFrame(factory.getResourceRetriever().createPluralLanguageString(R.plurals.month, 1, 1), factory.createStartDate(Calendar.MONTH, -1), factory.getResourceRetriever().createPluralLanguageString(R.plurals.over_the_last_month, 1, 1)));
        timeFrames.add(new TimeFrame(factory.getResourceRetriever().createPluralLanguageString(R.plurals.month, 3, 3), factory.createStartDate(Calendar.MONTH, -3), factory.getResourceRetriever().createPluralLanguageString(R.plurals.over_the_last_month, 3, 3)));
        timeFrames.add(new TimeFrame(factory.getResourceRetriever().createPluralLanguageString(R.plurals.year, 1, 1), factory.createStartDate(Calendar.YEAR, -1), factory.getResourceRetriever().createPluralLanguageString(R.plurals.over_the_last_year, 1, 1)));
        // The default frame goes last, so the list order is 1 month, 3 months, 1 year, default.
        timeFrames.add(factory.createDefaultTimeFrame());
    }
}
