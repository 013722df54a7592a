/*
 * Gives typed access to the FrameLayout root of the dispatch_waybill_fragment layout and to seven
 * child views, one of them the app's own RefreshHeader class. inflate creates the tree and hands
 * it to bind. bind resolves each id in turn, then either constructs the binding or throws with the
 * name of the first id not found. The references are final, so a binding belongs to one view tree
 * for its whole life.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnozo.swms.R;
import com.garnozo.swms.part.RefreshHeader;

public final class DispatchWaybillFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RefreshHeader, so the element with id bill_list must be that class or a subclass of
   * it, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RefreshHeader billList;

  @NonNull
  public final TextView datePicker1;

  @NonNull
  public final ImageView datePicker2;

  @NonNull
  public final ImageView editFee;

  @NonNull
  public final TextView fee;

  @NonNull
  public final EditText searchWaybill;

  @NonNull
  public final ImageView waybillBack;

  private DispatchWaybillFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RefreshHeader billList, @NonNull TextView datePicker1, @NonNull ImageView datePicker2,
      @NonNull ImageView editFee, @NonNull TextView fee, @NonNull EditText searchWaybill,
      @NonNull ImageView waybillBack) {
    this.rootView = rootView;
    this.billList = billList;
    this.datePicker1 = datePicker1;
    this.datePicker2 = datePicker2;
    this.editFee = editFee;
    this.fee = fee;
    this.searchWaybill = searchWaybill;
    this.waybillBack = waybillBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchWaybillFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a detached root that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchWaybillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. attachToRoot stays
    // false so the returned view is this layout's root and not the parent; any attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.dispatch_waybill_fragment, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchWaybillFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The ids are checked in the order listed, and each is recorded before its lookup. For
    // example, if date_picker_2 is absent, the break leaves id at R.id.date_picker_2, and edit_fee
    // and the later ids are never searched.
    missingId: {
      id = R.id.bill_list;
      RefreshHeader billList = ViewBindings.findChildViewById(rootView, id);
      if (billList == null) {
        break missingId;
      }

      id = R.id.date_picker_1;
      TextView datePicker1 = ViewBindings.findChildViewById(rootView, id);
      if (datePicker1 == null) {
        break missingId;
      }

      id = R.id.date_picker_2;
      ImageView datePicker2 = ViewBindings.findChildViewById(rootView, id);
      if (datePicker2 == null) {
        break missingId;
      }

      id = R.id.edit_fee;
      ImageView editFee = ViewBindings.findChildViewById(rootView, id);
      if (editFee == null) {
        break missingId;
      }

      id = R.id.fee;
      TextView fee = ViewBindings.findChildViewById(rootView, id);
      if (fee == null) {
        break missingId;
      }

      id = R.id.search_waybill;
      EditText searchWaybill = ViewBindings.findChildViewById(rootView, id);
      if (searchWaybill == null) {
        break missingId;
      }

      id = R.id.waybill_back;
      ImageView waybillBack = ViewBindings.findChildViewById(rootView, id);
      if (waybillBack == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout.
      return new DispatchWaybillFragmentBinding((FrameLayout) rootView, billList, datePicker1,
          datePicker2, editFee, fee, searchWaybill, waybillBack);
    }
    // Converts the id to its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
