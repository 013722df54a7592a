/*
 * Binds a dialog layout whose root is itself a RadioGroup holding three RadioButtons. bind finds
 * the three buttons by ID and takes the group from the root view instead of searching for it. As a
 * result, the ratio field and getRoot return the same object.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnozo.swms.R;

public final class DialogPickingSelectedBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton activity;

  @NonNull
  public final RadioButton item;

  @NonNull
  public final RadioGroup ratio;

  @NonNull
  public final RadioButton single;

  /**
   * Private, so every instance comes from bind, where rootView and ratio are always the same
   * RadioGroup.
   */
  private DialogPickingSelectedBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton activity, @NonNull RadioButton item, @NonNull RadioGroup ratio,
      @NonNull RadioButton single) {
    this.rootView = rootView;
    this.activity = activity;
    this.item = item;
    this.ratio = ratio;
    this.single = single;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickingSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickingSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_picking_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickingSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity;
      RadioButton activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.item;
      RadioButton item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // The root view itself is the "ratio" group
      RadioGroup ratio = (RadioGroup) rootView;

      // The group is taken from the root rather than looked up because findChildViewById searches
      // only descendants and would not match the root's own ID. As a result, only the three
      // buttons can trigger the missing-ID error.
      id = R.id.single;
      RadioButton single = ViewBindings.findChildViewById(rootView, id);
      if (single == null) {
        break missingId;
      }

      // The same RadioGroup instance is passed twice, as root and as ratio. A root that is not a
      // RadioGroup would already have failed with a ClassCastException at the ratio cast above.
      return new DialogPickingSelectedBinding((RadioGroup) rootView, activity, item, ratio, single);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
