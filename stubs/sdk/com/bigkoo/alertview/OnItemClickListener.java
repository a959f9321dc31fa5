// Replacement for bigkoo AlertView's OnItemClickListener, not served by the registry: written from the app's calls.
// o is the AlertView that was clicked; position is the button's index (see AlertView), -1 for the cancel button.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
