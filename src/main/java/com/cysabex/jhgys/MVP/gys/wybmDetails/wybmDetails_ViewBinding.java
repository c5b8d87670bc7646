/*
 * Connects wybmDetails' btn_ensure, btn_xmbm and ll_xmbm to their views in a given source view,
 * and routes both buttons' clicks to target.onClick. ButterKnife.bind(this) in the activity finds
 * this class by the target's name plus "_ViewBinding". unbind reverses every assignment and may
 * run only once.
 */
package com.cysabex.jhgys.MVP.gys.wybmDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.jhgys.R;

public class wybmDetails_ViewBinding implements Unbinder {
  private wybmDetails target;

  private View btnEnsureView;

  private View btnXmbmView;

  @UiThread
  public wybmDetails_ViewBinding(wybmDetails target) {
    // The window's decor view is the source, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public wybmDetails_ViewBinding(final wybmDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.btn_ensure, "field 'btn_ensure' and method 'onClick'");
    target.btn_ensure = Utils.castView(view, R.id.btn_ensure, "field 'btn_ensure'", Button.class);
    btnEnsureView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been handled, then forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xmbm, "field 'btn_xmbm' and method 'onClick'");
    target.btn_xmbm = Utils.castView(view, R.id.btn_xmbm, "field 'btn_xmbm'", Button.class);
    btnXmbmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_xmbm = Utils.findRequiredViewAsType(source, R.id.ll_xmbm, "field 'll_xmbm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    wybmDetails target = this.target;
    // A second call throws because target is already null, so bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ensure = null;
    target.btn_xmbm = null;
    target.ll_xmbm = null;

    // Clearing the listeners stops the views from keeping the activity reachable after unbinding.
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;
    btnXmbmView.setOnClickListener(null);
    btnXmbmView = null;
  }
}
