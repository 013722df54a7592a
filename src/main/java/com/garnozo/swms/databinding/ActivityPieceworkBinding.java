/*
 * Binds the piecework screen layout, whose root is a LinearLayout, to typed fields for two
 * ImageViews and two TextViews. The inflate overloads inflate the layout and hand its root to
 * bind. bind resolves the four child views by ID and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class ActivityPieceworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView QRCode;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, and all four view fields are non-null once the
   * object is built.
   */
  private ActivityPieceworkBinding(@NonNull LinearLayout rootView, @NonNull ImageView QRCode,
      @NonNull ImageView back, @NonNull TextView num, @NonNull TextView userName) {
    this.rootView = rootView;
    this.QRCode = QRCode;
    this.back = back;
    this.num = num;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPieceworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPieceworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that its own root, not parent, is returned and
    // passed to bind. Parent only contributes layout params here and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_piecework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPieceworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.QRCode;
      ImageView QRCode = ViewBindings.findChildViewById(rootView, id);
      if (QRCode == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, and this check happens only
      // after all four children have been found.
      return new ActivityPieceworkBinding((LinearLayout) rootView, QRCode, back, num, userName);
    }
    // Reached only when a lookup broke out of the block. id still holds the missing view's ID,
    // which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
