/*
 * A named Handler.Callback through which holders pass results as Messages.
 */
package com.zf.craftsman.holder.callback;

import android.os.Handler;

public interface HolderCallBack extends Handler.Callback {
}
