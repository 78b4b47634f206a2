/*
 * Wraps a Context to fetch texts by resource id.
 */
package velrato.android.common.presentation.progress.detail.model.graph;

import android.content.Context;

/** Reads localized texts from the app's resources. */
public class ResourceRetriever {

    private final Context context;

    public ResourceRetriever(Context context) {
        this.context = context;
    }

    public String createLanguageString(int stringId) {
        return context.getString(stringId);
    }

    public String createPluralLanguageString(int pluralsId, int quantity, Object... formatArgs) {
        // Android picks the plural form for quantity by the current locale's rules, then fills its
        // placeholders from formatArgs.
        return context.getResources().getQuantityString(pluralsId, quantity, formatArgs);
    }
}
