/*
 * Connects ScanHwActivity's bound fields to the views in its layout and sends taps on the torch
 * button to the activity's onClick; unbind later undoes all of it. The constructor looks up each
 * view by id and fails if one is missing. It keeps the torch view so that unbind can detach its
 * listener.
 */
package com.dd2007.app.smartdian.MVP.activity.main_home.scanHw;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class ScanHwActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanHwActivity activity;

  private View lightView;

  public ScanHwActivity_ViewBinding(ScanHwActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.rim = Utils.findRequiredViewAsType(source, R.id.rim, "field 'rim'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_light, "field 'mImgLight' and method 'onClick'");
    activity.mImgLight = Utils.castView(view, R.id.img_light, "field 'mImgLight'", ImageView.class);
    lightView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mQrLineView = Utils.findRequiredViewAsType(source, R.id.scan_line, "field 'mQrLineView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanHwActivity target = activity;
    // A second unbind throws, because activity is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    target.rim = null;
    target.mImgLight = null;
    target.mQrLineView = null;

    lightView.setOnClickListener(null);
    lightView = null;

    super.unbind();
  }
}
