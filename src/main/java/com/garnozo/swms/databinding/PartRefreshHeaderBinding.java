/*
 * Gives typed access to the part_refresh_header layout: a LinearLayout root with a ProgressBar
 * pullNextImg, an ImageView pullPreImg and a TextView pullTv. inflate builds the tree and calls
 * bind. bind resolves the three ids in that order, then either constructs the binding or throws
 * naming the first id it could not find.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnozo.swms.R;

public final class PartRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ProgressBar, so the element with id pull_next_img must be a ProgressBar, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ProgressBar pullNextImg;

  @NonNull
  public final ImageView pullPreImg;

  @NonNull
  public final TextView pullTv;

  private PartRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pullNextImg, @NonNull ImageView pullPreImg, @NonNull TextView pullTv) {
    this.rootView = rootView;
    this.pullNextImg = pullNextImg;
    this.pullPreImg = pullPreImg;
    this.pullTv = pullTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout rather than the parent. The parent
    // supplies only layout parameters, and a true attachToParent with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.part_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartRefreshHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each id is recorded before its lookup. If pull_pre_img is absent, the break leaves id at
    // R.id.pull_pre_img, and pull_tv is not searched.
    missingId: {
      id = R.id.pull_next_img;
      ProgressBar pullNextImg = ViewBindings.findChildViewById(rootView, id);
      if (pullNextImg == null) {
        break missingId;
      }

      id = R.id.pull_pre_img;
      ImageView pullPreImg = ViewBindings.findChildViewById(rootView, id);
      if (pullPreImg == null) {
        break missingId;
      }

      id = R.id.pull_tv;
      TextView pullTv = ViewBindings.findChildViewById(rootView, id);
      if (pullTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new PartRefreshHeaderBinding((LinearLayout) rootView, pullNextImg, pullPreImg,
          pullTv);
    }
    // The failing id is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
