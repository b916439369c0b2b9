/*
 * Connects MessageListFragment to its inflated layout: the constructor looks up the RecyclerView
 * and the all-read ImageView by id, stores them in the fragment's fields and sends debounced
 * clicks on the image to onViewClicked. unbind clears those fields and the click listener again.
 */
package com.dd2007.app.smartdian.MVP.fragment.message_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;

public class MessageListFragment_ViewBinding implements Unbinder {
  private MessageListFragment target;

  private View allReadView;

  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the layout, with a message naming the
    // field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_allRead, "field 'ivAllRead' and method 'onViewClicked'");
    target.ivAllRead = Utils.castView(view, R.id.iv_allRead, "field 'ivAllRead'", ImageView.class);
    allReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageListFragment target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ivAllRead = null;

    allReadView.setOnClickListener(null);
    allReadView = null;
  }
}
