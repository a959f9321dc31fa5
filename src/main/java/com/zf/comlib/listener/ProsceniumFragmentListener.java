/*
 * Implemented by a host activity that wants to know which of its fragments is in front.
 */
package com.zf.comlib.listener;

import com.zf.comlib.fragment.ComBaseFragment;

public interface ProsceniumFragmentListener {
    void setProsceniumFragment(ComBaseFragment fragment);
}
