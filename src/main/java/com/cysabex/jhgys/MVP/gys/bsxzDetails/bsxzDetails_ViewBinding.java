/*
 * Connects the detail activity's fields and click handler to views in its layout, and removes
 * those links again. The one-argument constructor binds against the window's decor view. The
 * two-argument one looks up btn_ensure, btn_xmbm and ll_xmbm, failing if any is missing, and
 * routes debounced btn_ensure clicks to target.onClick. unbind clears the fields and the listener
 * and may run only once.
 */
package com.cysabex.jhgys.MVP.gys.bsxzDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.jhgys.R;

public class bsxzDetails_ViewBinding implements Unbinder {
  private bsxzDetails target;

  private View btnEnsureView;

  @UiThread
  public bsxzDetails_ViewBinding(bsxzDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public bsxzDetails_ViewBinding(final bsxzDetails target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ensure, "field 'btn_ensure' and method 'onClick'");
    target.btn_ensure = Utils.castView(view, R.id.btn_ensure, "field 'btn_ensure'", Button.class);
    // Kept so unbind can still remove the click listener after the target's field is cleared.
    btnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btn_xmbm = Utils.findRequiredViewAsType(source, R.id.btn_xmbm, "field 'btn_xmbm'", Button.class);
    target.ll_xmbm = Utils.findRequiredViewAsType(source, R.id.ll_xmbm, "field 'll_xmbm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    bsxzDetails target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ensure = null;
    target.btn_xmbm = null;
    target.ll_xmbm = null;

    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;
  }
}
