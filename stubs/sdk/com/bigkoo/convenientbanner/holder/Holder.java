// Replacement for bigkoo ConvenientBanner's Holder, not served by the registry: written from the app's calls.
// createView makes one page's view; UpdateUI then fills it with the item at position.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
