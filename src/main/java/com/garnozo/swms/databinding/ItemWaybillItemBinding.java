/*
 * Gives typed access to the item_waybill_item layout: a RelativeLayout root and three TextView
 * children, deliverAt, number and waybillNumber. Both inflate overloads end in bind. bind resolves
 * the three ids in that order, then either builds the binding or throws with the resource name of
 * the first id it could not find. The stored references are final and tied to the single view tree
 * passed to bind.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnozo.swms.R;

public final class ItemWaybillItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deliverAt;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView waybillNumber;

  private ItemWaybillItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView deliverAt,
      @NonNull TextView number, @NonNull TextView waybillNumber) {
    this.rootView = rootView;
    this.deliverAt = deliverAt;
    this.number = number;
    this.waybillNumber = waybillNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaybillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller gets a detached root and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaybillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is this layout and not the parent. The parent,
    // which may be null, only supplies layout parameters. When attaching is requested, the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_waybill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaybillItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The lookups run in field order and stop at the first miss. For example, if deliver_at exists
    // but number does not, id is left at R.id.number and waybill_number is never searched.
    missingId: {
      id = R.id.deliver_at;
      TextView deliverAt = ViewBindings.findChildViewById(rootView, id);
      if (deliverAt == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.waybill_number;
      TextView waybillNumber = ViewBindings.findChildViewById(rootView, id);
      if (waybillNumber == null) {
        break missingId;
      }

      // The layout's top element must be a RelativeLayout for this cast to succeed.
      return new ItemWaybillItemBinding((RelativeLayout) rootView, deliverAt, number,
          waybillNumber);
    }
    // The missing id is reported by resource name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
