/*
 * Binds the activity_check_inventory layout, rooted in a ScrollView, to one final field per
 * required child. These are warehouse, location, barcode, lot, quantity, date and quality fields
 * with their labels, task and user text views, a check button, a back image and a ScrollListView.
 * Callers get an instance only through inflate or bind. inflate creates the view tree and hands it
 * to bind, which looks up every ID in a fixed order and either builds the binding or throws,
 * naming the first ID not found. Once built, the field references never change.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnozo.swms.R;
import com.garnozo.swms.part.ScrollListView;

public final class ActivityCheckInventoryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView attrWarehouse;

  @NonNull
  public final TextView attrWarehouseLabel;

  @NonNull
  public final ImageView back;

  /**
   * The EditText fields here (barcode, current location, lot, number) are the editable inputs; the
   * other bound text views are TextView instances that callers fill in.
   */
  @NonNull
  public final EditText barcode;

  /**
   * Label TextViews are bound like the values, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final TextView barcodeLabel;

  @NonNull
  public final Button checkBtn;

  @NonNull
  public final EditText currentLoc;

  @NonNull
  public final TextView currentLocLabel;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final TextView expiryDateLabel;

  /**
   * Declared with the app's own ScrollListView type, so the layout must use that class for this ID
   * or the assignment in bind fails.
   */
  @NonNull
  public final ScrollListView list;

  @NonNull
  public final EditText lot;

  @NonNull
  public final TextView lotLabel;

  @NonNull
  public final EditText number;

  @NonNull
  public final TextView numberLabel;

  @NonNull
  public final TextView offStockCount;

  @NonNull
  public final TextView prodDate;

  @NonNull
  public final TextView prodDateLabel;

  @NonNull
  public final TextView quality;

  @NonNull
  public final TextView qualityLabel;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView stockRatio;

  @NonNull
  public final TextView taskCount;

  @NonNull
  public final TextView taskId;

  @NonNull
  public final TextView taskType;

  @NonNull
  public final TextView userName;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * none of these arguments is null.
   */
  private ActivityCheckInventoryBinding(@NonNull ScrollView rootView,
      @NonNull TextView attrWarehouse, @NonNull TextView attrWarehouseLabel, @NonNull ImageView back,
      @NonNull EditText barcode, @NonNull TextView barcodeLabel, @NonNull Button checkBtn,
      @NonNull EditText currentLoc, @NonNull TextView currentLocLabel, @NonNull TextView expiryDate,
      @NonNull TextView expiryDateLabel, @NonNull ScrollListView list, @NonNull EditText lot,
      @NonNull TextView lotLabel, @NonNull EditText number, @NonNull TextView numberLabel,
      @NonNull TextView offStockCount, @NonNull TextView prodDate, @NonNull TextView prodDateLabel,
      @NonNull TextView quality, @NonNull TextView qualityLabel, @NonNull TextView startDate,
      @NonNull TextView stockRatio, @NonNull TextView taskCount, @NonNull TextView taskId,
      @NonNull TextView taskType, @NonNull TextView userName) {
    // Stores each view reference once; the fields are final and public, so callers read them
    // directly.
    this.rootView = rootView;
    this.attrWarehouse = attrWarehouse;
    this.attrWarehouseLabel = attrWarehouseLabel;
    this.back = back;
    this.barcode = barcode;
    this.barcodeLabel = barcodeLabel;
    this.checkBtn = checkBtn;
    this.currentLoc = currentLoc;
    this.currentLocLabel = currentLocLabel;
    this.expiryDate = expiryDate;
    this.expiryDateLabel = expiryDateLabel;
    this.list = list;
    this.lot = lot;
    this.lotLabel = lotLabel;
    this.number = number;
    this.numberLabel = numberLabel;
    this.offStockCount = offStockCount;
    this.prodDate = prodDate;
    this.prodDateLabel = prodDateLabel;
    this.quality = quality;
    this.qualityLabel = qualityLabel;
    this.startDate = startDate;
    this.stockRatio = stockRatio;
    this.taskCount = taskCount;
    this.taskId = taskId;
    this.taskType = taskType;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added by hand, so that
    // bind receives the inflated ScrollView and not the parent.
    View root = inflater.inflate(R.layout.activity_check_inventory, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInventoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup below follows the same pattern: set id, find the view, break out on null. The
    // views are checked in alphabetical order of field name, so when several are missing only the
    // first in that order is reported.
    missingId: {
      // First lookup; if the warehouse view is absent, id already holds its ID when the break
      // jumps to the error path.
      id = R.id.attr_warehouse;
      TextView attrWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (attrWarehouse == null) {
        break missingId;
      }

      id = R.id.attr_warehouse_label;
      TextView attrWarehouseLabel = ViewBindings.findChildViewById(rootView, id);
      if (attrWarehouseLabel == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barcode;
      EditText barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcode_label;
      TextView barcodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLabel == null) {
        break missingId;
      }

      id = R.id.check_btn;
      Button checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.current_loc;
      EditText currentLoc = ViewBindings.findChildViewById(rootView, id);
      if (currentLoc == null) {
        break missingId;
      }

      id = R.id.current_loc_label;
      TextView currentLocLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentLocLabel == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.expiry_date_label;
      TextView expiryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateLabel == null) {
        break missingId;
      }

      // A view with this ID whose class is not ScrollView-compatible with ScrollListView fails
      // with ClassCastException at this assignment, not with the missing-ID error.
      id = R.id.list;
      ScrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lot;
      EditText lot = ViewBindings.findChildViewById(rootView, id);
      if (lot == null) {
        break missingId;
      }

      id = R.id.lot_label;
      TextView lotLabel = ViewBindings.findChildViewById(rootView, id);
      if (lotLabel == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_label;
      TextView numberLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberLabel == null) {
        break missingId;
      }

      id = R.id.off_stock_count;
      TextView offStockCount = ViewBindings.findChildViewById(rootView, id);
      if (offStockCount == null) {
        break missingId;
      }

      id = R.id.prod_date;
      TextView prodDate = ViewBindings.findChildViewById(rootView, id);
      if (prodDate == null) {
        break missingId;
      }

      id = R.id.prod_date_label;
      TextView prodDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (prodDateLabel == null) {
        break missingId;
      }

      id = R.id.quality;
      TextView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.quality_label;
      TextView qualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (qualityLabel == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.stock_ratio;
      TextView stockRatio = ViewBindings.findChildViewById(rootView, id);
      if (stockRatio == null) {
        break missingId;
      }

      id = R.id.task_count;
      TextView taskCount = ViewBindings.findChildViewById(rootView, id);
      if (taskCount == null) {
        break missingId;
      }

      id = R.id.task_id;
      TextView taskId = ViewBindings.findChildViewById(rootView, id);
      if (taskId == null) {
        break missingId;
      }

      id = R.id.task_type;
      TextView taskType = ViewBindings.findChildViewById(rootView, id);
      if (taskType == null) {
        break missingId;
      }

      // Last check; reaching the return below means all twenty-six views were found.
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Argument order must match the
      // constructor's parameter order, since many arguments share the TextView type and a swap
      // would still compile.
      return new ActivityCheckInventoryBinding((ScrollView) rootView, attrWarehouse,
          attrWarehouseLabel, back, barcode, barcodeLabel, checkBtn, currentLoc, currentLocLabel,
          expiryDate, expiryDateLabel, list, lot, lotLabel, number, numberLabel, offStockCount,
          prodDate, prodDateLabel, quality, qualityLabel, startDate, stockRatio, taskCount, taskId,
          taskType, userName);
    }
    // getResourceName turns the numeric ID left in id into its resource name; for example, a
    // missing user_name view yields a message ending in id/user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
