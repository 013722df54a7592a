/*
 * Binds the activity_login layout, rooted in a FrameLayout, to a form container, an inner frame
 * layout, user name and password fields and a submit button. inflate creates the tree and passes
 * it to bind, which returns a full binding or throws, naming the first missing ID.
 */
package com.garnozo.swms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnozo.swms.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final FrameLayout loginFrameLayout;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final Button loginSubmit;

  @NonNull
  public final EditText loginUserName;

  /**
   * Private; bind is the only caller, and it has checked every argument for null before calling.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout loginForm,
      @NonNull FrameLayout loginFrameLayout, @NonNull EditText loginPassword,
      @NonNull Button loginSubmit, @NonNull EditText loginUserName) {
    this.rootView = rootView;
    this.loginForm = loginForm;
    this.loginFrameLayout = loginFrameLayout;
    this.loginPassword = loginPassword;
    this.loginSubmit = loginSubmit;
    this.loginUserName = loginUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false and adding the view by hand keeps root pointing at the inflated
    // FrameLayout, since an attached inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is login_form, login_frame_layout, login_password, login_submit,
    // login_user_name; the first null stops the search and is the one reported.
    missingId: {
      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      // A second FrameLayout inside the root, bound separately from rootView.
      id = R.id.login_frame_layout;
      FrameLayout loginFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginFrameLayout == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_submit;
      Button loginSubmit = ViewBindings.findChildViewById(rootView, id);
      if (loginSubmit == null) {
        break missingId;
      }

      id = R.id.login_user_name;
      EditText loginUserName = ViewBindings.findChildViewById(rootView, id);
      if (loginUserName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, loginForm, loginFrameLayout,
          loginPassword, loginSubmit, loginUserName);
    }
    // Builds the message from the resource name of the failing ID; for example, a missing password
    // field gives a message ending in id/login_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
