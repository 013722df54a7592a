/*
 * Gives typed access to the root LinearLayout of the dispatch_item_waybill_show layout and to
 * nineteen of its child views, so callers need no repeated findViewById calls. Callers get an
 * instance only from the static inflate overloads or from bind on a view tree that is already
 * inflated. inflate builds the tree and hands it to bind. bind looks up each child id in a fixed
 * order, then either passes every view to the private constructor or throws with the name of the
 * first id it could not find. All fields are final, so one instance stays tied to one view tree.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnozo.swms.R;

public final class DispatchItemWaybillShowBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is kept private and handed out through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view fields are public and final: callers read each view directly, and no reference can be
   * replaced after bind has filled it.
   */
  @NonNull
  public final EditText amount;

  @NonNull
  public final RadioGroup amountUnitName;

  @NonNull
  public final EditText carrierBill;

  @NonNull
  public final TextView carrierName;

  @NonNull
  public final TextView deliverAt;

  @NonNull
  public final TextView destination;

  @NonNull
  public final EditText inquireTel;

  @NonNull
  public final TextView origination;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final TextView recipient;

  @NonNull
  public final EditText subjoinFee;

  @NonNull
  public final Button submit;

  @NonNull
  public final EditText volume;

  @NonNull
  public final TextView warehouseWeight;

  @NonNull
  public final TextView warehouseWeightOther;

  @NonNull
  public final TextView waybillNumber;

  @NonNull
  public final ImageView waybillShowBack;

  @NonNull
  public final EditText weight;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each child
   * argument was found. The arguments are stored in the same order bind passes them.
   */
  private DispatchItemWaybillShowBinding(@NonNull LinearLayout rootView, @NonNull EditText amount,
      @NonNull RadioGroup amountUnitName, @NonNull EditText carrierBill,
      @NonNull TextView carrierName, @NonNull TextView deliverAt, @NonNull TextView destination,
      @NonNull EditText inquireTel, @NonNull TextView origination, @NonNull RadioButton radio1,
      @NonNull RadioButton radio2, @NonNull TextView recipient, @NonNull EditText subjoinFee,
      @NonNull Button submit, @NonNull EditText volume, @NonNull TextView warehouseWeight,
      @NonNull TextView warehouseWeightOther, @NonNull TextView waybillNumber,
      @NonNull ImageView waybillShowBack, @NonNull EditText weight) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountUnitName = amountUnitName;
    this.carrierBill = carrierBill;
    this.carrierName = carrierName;
    this.deliverAt = deliverAt;
    this.destination = destination;
    this.inquireTel = inquireTel;
    this.origination = origination;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.recipient = recipient;
    this.subjoinFee = subjoinFee;
    this.submit = submit;
    this.volume = volume;
    this.warehouseWeight = warehouseWeight;
    this.warehouseWeightOther = warehouseWeightOther;
    this.waybillNumber = waybillNumber;
    this.waybillShowBack = waybillShowBack;
    this.weight = weight;
  }

  /**
   * Returns the narrower LinearLayout type, which the ViewBinding interface permits because its
   * own getRoot is declared to return View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchItemWaybillShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to turn the root's layout attributes into layout
    // parameters, and the returned root is detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchItemWaybillShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is still
    // passed so the inflater can build layout parameters for the root. Attaching is done
    // separately so that root stays the inflated layout; if the inflater attached it, the call
    // would return the parent instead.
    View root = inflater.inflate(R.layout.dispatch_item_waybill_show, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchItemWaybillShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The labeled block is the single exit for every failed lookup. Each step writes its id before
    // searching, so after a break, id names exactly the view that was absent. For example, if
    // amount and amount_unit_name are found but carrier_bill is not, the third step breaks with id
    // equal to R.id.carrier_bill, and no later lookup runs.
    missingId: {
      id = R.id.amount;
      // The search covers rootView's descendants. The result is assigned to the declared widget
      // type, so a view that has this id but is of another class causes a ClassCastException here
      // rather than a null.
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_unit_name;
      RadioGroup amountUnitName = ViewBindings.findChildViewById(rootView, id);
      if (amountUnitName == null) {
        break missingId;
      }

      id = R.id.carrier_bill;
      EditText carrierBill = ViewBindings.findChildViewById(rootView, id);
      if (carrierBill == null) {
        break missingId;
      }

      id = R.id.carrier_name;
      TextView carrierName = ViewBindings.findChildViewById(rootView, id);
      if (carrierName == null) {
        break missingId;
      }

      id = R.id.deliver_at;
      TextView deliverAt = ViewBindings.findChildViewById(rootView, id);
      if (deliverAt == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.inquire_tel;
      EditText inquireTel = ViewBindings.findChildViewById(rootView, id);
      if (inquireTel == null) {
        break missingId;
      }

      id = R.id.origination;
      TextView origination = ViewBindings.findChildViewById(rootView, id);
      if (origination == null) {
        break missingId;
      }

      // radio_1 and radio_2 are resolved as separate fields, apart from the amount_unit_name group
      // found earlier. bind checks only that each one exists with the right type.
      id = R.id.radio_1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio_2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.recipient;
      TextView recipient = ViewBindings.findChildViewById(rootView, id);
      if (recipient == null) {
        break missingId;
      }

      id = R.id.subjoin_fee;
      EditText subjoinFee = ViewBindings.findChildViewById(rootView, id);
      if (subjoinFee == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.volume;
      EditText volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.warehouse_weight;
      TextView warehouseWeight = ViewBindings.findChildViewById(rootView, id);
      if (warehouseWeight == null) {
        break missingId;
      }

      id = R.id.warehouse_weight_other;
      TextView warehouseWeightOther = ViewBindings.findChildViewById(rootView, id);
      if (warehouseWeightOther == null) {
        break missingId;
      }

      id = R.id.waybill_number;
      TextView waybillNumber = ViewBindings.findChildViewById(rootView, id);
      if (waybillNumber == null) {
        break missingId;
      }

      id = R.id.waybill_show_back;
      ImageView waybillShowBack = ViewBindings.findChildViewById(rootView, id);
      if (waybillShowBack == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast requires the layout's top
      // element to be a LinearLayout; otherwise a ClassCastException is thrown instead of the
      // missing-view error.
      return new DispatchItemWaybillShowBinding((LinearLayout) rootView, amount, amountUnitName,
          carrierBill, carrierName, deliverAt, destination, inquireTel, origination, radio1,
          radio2, recipient, subjoinFee, submit, volume, warehouseWeight, warehouseWeightOther,
          waybillNumber, waybillShowBack, weight);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the id as written in the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view that is absent is reported as a NullPointerException; bind never returns a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
