/*
 * Connects ApplyDetailActivity to its layout. Three views are only stored: the title and two
 * EditTexts. The two ImageViews are stored and also clickable. The back button and the submit
 * button are clickable only. All four clickable views forward to the activity's onclick, and this
 * binding keeps them so that unbind can detach those listeners. unbind nulls all five activity
 * fields and then the target, and a repeat call throws.
 */
package com.zf.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zf.craftsman.R;

public class ApplyDetailActivity_ViewBinding<T extends ApplyDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These references are used only by unbind to remove the click listeners.
   */
  private View view2131427512;

  private View view2131427513;

  private View view2131624167;

  private View view2131427514;

  @UiThread
  public ApplyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The plain fields are found and cast in one step, which throws if an id is missing or has the
    // wrong view type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitle'", TextView.class);
    target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameEt'", EditText.class);
    target.mCardIdEt = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mCardIdEt'", EditText.class);
    // This image is both a field and a click target. The view is found once and then cast, and
    // that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.id_card_1, "field 'mCard1Img' and method 'onclick'");
    target.mCard1Img = Utils.castView(view, R.id.id_card_1, "field 'mCard1Img'", ImageView.class);
    view2131427512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_card_2, "field 'mCard2Img' and method 'onclick'");
    target.mCard2Img = Utils.castView(view, R.id.id_card_2, "field 'mCard2Img'", ImageView.class);
    view2131427513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The back button is not stored on the activity, and it shares onclick with the other
    // clickable views.
    view = Utils.findRequiredView(source, R.id.left_bt, "method 'onclick'");
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The submit button also goes to onclick, so the activity tells it apart from the images and
    // the back button by id.
    view = Utils.findRequiredView(source, R.id.auth_button, "method 'onclick'");
    view2131427514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields keeps it from holding views after unbinding.
    target.mTitle = null;
    target.mRealNameEt = null;
    target.mCardIdEt = null;
    target.mCard1Img = null;
    target.mCard2Img = null;

    view2131427512.setOnClickListener(null);
    view2131427512 = null;
    view2131427513.setOnClickListener(null);
    view2131427513 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131427514.setOnClickListener(null);
    view2131427514 = null;

    // Nulling the target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
