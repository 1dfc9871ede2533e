/*
 * Holds typed references to the login screen views of R.layout.activity_login, whose root is a
 * ScrollView. inflate creates the layout, may attach it to a parent and then calls bind. bind
 * looks up eleven child views by id in a fixed order and builds the holder only when all eleven
 * are found. Otherwise it throws and names the first id that was missing. Callers reach the phone
 * and code inputs, the checkbox, the title and protocol rows, and the login and code TextViews
 * through the public final fields.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText edittextMobile;

  @NonNull
  public final EditText edittextVerificationCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llProtocol;

  /**
   * This field is typed RelativeLayout, so the view bind finds under R.id.ll_title must be one.
   * Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final LinearLayout llVerificationCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * The constructor is private, so bind is the only way to create this class. Because bind rejects
   * any null lookup, every field is non-null for the life of the object.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull CheckBox checkbox,
      @NonNull EditText edittextMobile, @NonNull EditText edittextVerificationCode,
      @NonNull ImageView ivClose, @NonNull LinearLayout llPhone, @NonNull LinearLayout llProtocol,
      @NonNull RelativeLayout llTitle, @NonNull LinearLayout llVerificationCode,
      @NonNull TextView tvLogin, @NonNull TextView tvProtocol,
      @NonNull TextView tvVerificationCode) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.edittextMobile = edittextMobile;
    this.edittextVerificationCode = edittextVerificationCode;
    this.ivClose = ivClose;
    this.llPhone = llPhone;
    this.llProtocol = llProtocol;
    this.llTitle = llTitle;
    this.llVerificationCode = llVerificationCode;
    this.tvLogin = tvLogin;
    this.tvProtocol = tvProtocol;
    this.tvVerificationCode = tvVerificationCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that bind received, which is the root of the inflated layout.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent=false is given to the inflater on purpose, so the root gets layout params
    // from the parent but is not yet added. The addView call below attaches it only when asked,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The lookups run in this order, and id is updated before each one, so the reported id is
    // always the first one that failed. For example, if the checkbox is found but
    // R.id.edittext_mobile is not, the block breaks with id equal to R.id.edittext_mobile and none
    // of the later ids are checked.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edittext_mobile;
      EditText edittextMobile = ViewBindings.findChildViewById(rootView, id);
      if (edittextMobile == null) {
        break missingId;
      }

      id = R.id.edittext_verification_code;
      EditText edittextVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (edittextVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_verification_code;
      LinearLayout llVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (llVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // This line runs only when all eleven lookups returned non-null. The cast of rootView to
      // ScrollView throws ClassCastException if the layout root is some other type.
      return new ActivityLoginBinding((ScrollView) rootView, checkbox, edittextMobile,
          edittextVerificationCode, ivClose, llPhone, llProtocol, llTitle, llVerificationCode,
          tvLogin, tvProtocol, tvVerificationCode);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message. For an id absent from the resources it would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
