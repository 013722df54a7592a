/*
 * Gives typed access to the part_edit_keydown layout: a RelativeLayout root that is also exposed
 * as rlOutsideView, an inner LinearLayout rlInputdlgView, an EditText etInputMessage and an
 * ImageView confrimBtn. inflate builds the tree and calls bind. bind resolves the three child ids,
 * reuses the root for the fourth reference, and throws with the resource name of any child id that
 * is missing.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnozo.swms.R;

public final class PartEditKeydownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView confrimBtn;

  @NonNull
  public final EditText etInputMessage;

  @NonNull
  public final LinearLayout rlInputdlgView;

  /**
   * Holds the same object as rootView. bind fills it from the root itself, not from a lookup, so
   * it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout rlOutsideView;

  private PartEditKeydownBinding(@NonNull RelativeLayout rootView, @NonNull ImageView confrimBtn,
      @NonNull EditText etInputMessage, @NonNull LinearLayout rlInputdlgView,
      @NonNull RelativeLayout rlOutsideView) {
    this.rootView = rootView;
    this.confrimBtn = confrimBtn;
    this.etInputMessage = etInputMessage;
    this.rlInputdlgView = rlInputdlgView;
    this.rlOutsideView = rlOutsideView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartEditKeydownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartEditKeydownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done separately so that root is
    // this layout, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.part_edit_keydown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartEditKeydownBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The three child lookups run in order and stop at the first miss, leaving id naming that view
    // for the error.
    missingId: {
      id = R.id.confrim_btn;
      ImageView confrimBtn = ViewBindings.findChildViewById(rootView, id);
      if (confrimBtn == null) {
        break missingId;
      }

      id = R.id.et_input_message;
      EditText etInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (etInputMessage == null) {
        break missingId;
      }

      id = R.id.rl_inputdlg_view;
      LinearLayout rlInputdlgView = ViewBindings.findChildViewById(rootView, id);
      if (rlInputdlgView == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById searches only below the root and would
      // not examine the root view itself. The root is cast and reused instead, so rlOutsideView
      // and getRoot() are the same RelativeLayout.
      RelativeLayout rlOutsideView = (RelativeLayout) rootView;

      // Both RelativeLayout arguments are the same object; a root of any other class fails the
      // cast above with ClassCastException.
      return new PartEditKeydownBinding((RelativeLayout) rootView, confrimBtn, etInputMessage,
          rlInputdlgView, rlOutsideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
