/*
 * Binds the putaway screen layout, whose root is a LinearLayout, to an ImageView and TextView pair
 * plus a second ImageView. Inflation goes through bind, which resolves the three children by ID in
 * declaration order. bind throws a NullPointerException naming the first one that is missing, so a
 * built binding holds no null views.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnozo.swms.R;

public final class ActivityPutawayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView allOpe;

  @NonNull
  public final TextView allOpeT;

  @NonNull
  public final ImageView back;

  /**
   * Private, so bind is the only way to build an instance, and it calls this constructor only
   * after every lookup has succeeded.
   */
  private ActivityPutawayBinding(@NonNull LinearLayout rootView, @NonNull ImageView allOpe,
      @NonNull TextView allOpeT, @NonNull ImageView back) {
    this.rootView = rootView;
    this.allOpe = allOpe;
    this.allOpeT = allOpeT;
    this.back = back;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPutawayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPutawayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation so that the layout root is what reaches bind.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_putaway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPutawayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_ope;
      ImageView allOpe = ViewBindings.findChildViewById(rootView, id);
      if (allOpe == null) {
        break missingId;
      }

      id = R.id.all_ope_t;
      TextView allOpeT = ViewBindings.findChildViewById(rootView, id);
      if (allOpeT == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPutawayBinding((LinearLayout) rootView, allOpe, allOpeT, back);
    }
    // Example: if all_ope_t is absent, id holds R.id.all_ope_t and the exception message carries
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
