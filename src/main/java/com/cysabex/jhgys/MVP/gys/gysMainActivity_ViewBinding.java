/*
 * Binds the three toolbar views that gysMainActivity marks with @OnClick. The constructor finds
 * each required view and gives it a debouncing listener that calls target.onClick. unbind later
 * removes those listeners and drops the references. unbind may be called only once.
 */
package com.cysabex.jhgys.MVP.gys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysabex.jhgys.R;

public class gysMainActivity_ViewBinding implements Unbinder {
  private gysMainActivity target;

  private View showActionbarRighttwoView;

  private View showActionbarRightView;

  private View showLoginHomeView;

  @UiThread
  public gysMainActivity_ViewBinding(gysMainActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public gysMainActivity_ViewBinding(final gysMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming 'onClick' if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.show_actionbar_righttwo, "method 'onClick'");
    showActionbarRighttwoView = view;
    // DebouncingOnClickListener drops clicks that come too soon after an accepted one, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_actionbar_right, "method 'onClick'");
    showActionbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_Login_home, "method 'onClick'");
    showLoginHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listeners stops the views from holding a path back to the activity.
    showActionbarRighttwoView.setOnClickListener(null);
    showActionbarRighttwoView = null;
    showActionbarRightView.setOnClickListener(null);
    showActionbarRightView = null;
    showLoginHomeView.setOnClickListener(null);
    showLoginHomeView = null;
  }
}
