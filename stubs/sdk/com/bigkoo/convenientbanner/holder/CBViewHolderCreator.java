// Replacement for bigkoo ConvenientBanner's CBViewHolderCreator, not served by the registry: written from the app's
// calls. The banner asks it for a new Holder for every page it builds.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
