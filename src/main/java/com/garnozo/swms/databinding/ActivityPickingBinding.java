/*
 * Holds typed references to the views of the picking screen layout, whose root is a ScrollView.
 * Instances come only from bind, called directly on an already inflated view or through the
 * inflate overloads, which inflate the layout and then pass its root to bind. bind looks up all
 * twenty-four child views by resource ID and throws a NullPointerException naming the first ID it
 * cannot find. A binding that is built therefore never holds a null view.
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

public final class ActivityPickingBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. It is the view that was passed to bind, cast to
   * ScrollView, and is exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText barcode;

  @NonNull
  public final ImageView barcodeImg;

  @NonNull
  public final TextView barcodeLabel;

  @NonNull
  public final Button btn;

  @NonNull
  public final TextView currentLoc;

  @NonNull
  public final TextView currentLocLabel;

  @NonNull
  public final TextView gather;

  @NonNull
  public final ImageView giveUp;

  @NonNull
  public final TextView group;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView numberLabel;

  @NonNull
  public final TextView offStockCount;

  @NonNull
  public final TextView ownerCode;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView taskCount;

  @NonNull
  public final TextView taskId;

  @NonNull
  public final TextView taskRatio;

  @NonNull
  public final TextView userName;

  @NonNull
  public final EditText verifyNumber;

  @NonNull
  public final TextView way;

  @NonNull
  public final TextView wayLabel;

  @NonNull
  public final TextView whenTime;

  /**
   * Private, so bind is the only way to get an instance. The constructor just stores references
   * that bind has already checked for null and does no further validation.
   */
  private ActivityPickingBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull EditText barcode, @NonNull ImageView barcodeImg, @NonNull TextView barcodeLabel,
      @NonNull Button btn, @NonNull TextView currentLoc, @NonNull TextView currentLocLabel,
      @NonNull TextView gather, @NonNull ImageView giveUp, @NonNull TextView group,
      @NonNull ImageView lock, @NonNull TextView number, @NonNull TextView numberLabel,
      @NonNull TextView offStockCount, @NonNull TextView ownerCode, @NonNull TextView startTime,
      @NonNull TextView taskCount, @NonNull TextView taskId, @NonNull TextView taskRatio,
      @NonNull TextView userName, @NonNull EditText verifyNumber, @NonNull TextView way,
      @NonNull TextView wayLabel, @NonNull TextView whenTime) {
    this.rootView = rootView;
    this.back = back;
    this.barcode = barcode;
    this.barcodeImg = barcodeImg;
    this.barcodeLabel = barcodeLabel;
    this.btn = btn;
    this.currentLoc = currentLoc;
    this.currentLocLabel = currentLocLabel;
    this.gather = gather;
    this.giveUp = giveUp;
    this.group = group;
    this.lock = lock;
    this.number = number;
    this.numberLabel = numberLabel;
    this.offStockCount = offStockCount;
    this.ownerCode = ownerCode;
    this.startTime = startTime;
    this.taskCount = taskCount;
    this.taskId = taskId;
    this.taskRatio = taskRatio;
    this.userName = userName;
    this.verifyNumber = verifyNumber;
    this.way = way;
    this.wayLabel = wayLabel;
    this.whenTime = whenTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's root are not applied and
   * the caller must attach the returned root itself, for example with setContentView.
   */
  @NonNull
  public static ActivityPickingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build layout params during inflation. Attaching is done as a
   * separate step so that the inflater returns the layout's own root rather than the parent,
   * because bind expects the layout root. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static ActivityPickingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickingBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when the block is left early id still names the
    // view that was missing.
    int id;
    // A labeled block used as a jump target: any failed lookup breaks out to the error path below.
    // The success path returns from inside the block, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the ID. A view with the right ID but the wrong type fails the implicit
      // cast with a ClassCastException instead.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barcode;
      EditText barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcode_img;
      ImageView barcodeImg = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImg == null) {
        break missingId;
      }

      id = R.id.barcode_label;
      TextView barcodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLabel == null) {
        break missingId;
      }

      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.current_loc;
      TextView currentLoc = ViewBindings.findChildViewById(rootView, id);
      if (currentLoc == null) {
        break missingId;
      }

      id = R.id.current_loc_label;
      TextView currentLocLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentLocLabel == null) {
        break missingId;
      }

      id = R.id.gather;
      TextView gather = ViewBindings.findChildViewById(rootView, id);
      if (gather == null) {
        break missingId;
      }

      id = R.id.give_up;
      ImageView giveUp = ViewBindings.findChildViewById(rootView, id);
      if (giveUp == null) {
        break missingId;
      }

      id = R.id.group;
      TextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.owner_code;
      TextView ownerCode = ViewBindings.findChildViewById(rootView, id);
      if (ownerCode == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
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

      id = R.id.task_ratio;
      TextView taskRatio = ViewBindings.findChildViewById(rootView, id);
      if (taskRatio == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.verify_number;
      EditText verifyNumber = ViewBindings.findChildViewById(rootView, id);
      if (verifyNumber == null) {
        break missingId;
      }

      id = R.id.way;
      TextView way = ViewBindings.findChildViewById(rootView, id);
      if (way == null) {
        break missingId;
      }

      id = R.id.way_label;
      TextView wayLabel = ViewBindings.findChildViewById(rootView, id);
      if (wayLabel == null) {
        break missingId;
      }

      id = R.id.when_time;
      TextView whenTime = ViewBindings.findChildViewById(rootView, id);
      if (whenTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView, so any other view fails here with a
      // ClassCastException even when every child ID is present. The arguments must follow the
      // constructor's parameter order, because many neighbouring parameters share the type
      // TextView and a swap would not be caught.
      return new ActivityPickingBinding((ScrollView) rootView, back, barcode, barcodeImg,
          barcodeLabel, btn, currentLoc, currentLocLabel, gather, giveUp, group, lock, number,
          numberLabel, offStockCount, ownerCode, startTime, taskCount, taskId, taskRatio, userName,
          verifyNumber, way, wayLabel, whenTime);
    }
    // Example: if current_loc is absent, id still holds R.id.current_loc and the message ends with
    // its full resource name in package:type/entry form. Lookups stop at the first missing view,
    // so only one ID is reported even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
