/*
 * Binds the waybill dispatch screen layout, whose root is a LinearLayout, to its single ViewPager2
 * child. The inflate overloads inflate the layout and pass its root to bind. bind finds the pager
 * by ID or throws a NullPointerException naming the missing ID.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garnozo.swms.R;

public final class ActivityWaybillDispatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 dispatchViewpager;

  private ActivityWaybillDispatchBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 dispatchViewpager) {
    this.rootView = rootView;
    this.dispatchViewpager = dispatchViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaybillDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaybillDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_waybill_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaybillDispatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dispatch_viewpager;
      // The ViewPager2 must be a descendant of rootView, because the root itself is not searched.
      // A view with this ID but of another type fails the cast with a ClassCastException.
      ViewPager2 dispatchViewpager = ViewBindings.findChildViewById(rootView, id);
      if (dispatchViewpager == null) {
        break missingId;
      }

      // Only reached when the pager was found. The unchecked cast requires the layout root to be a
      // LinearLayout.
      return new ActivityWaybillDispatchBinding((LinearLayout) rootView, dispatchViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
