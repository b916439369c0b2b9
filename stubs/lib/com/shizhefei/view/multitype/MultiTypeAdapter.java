// Stand-in for MultiTypeView (com.shizhefei, not served on Maven Central): a RecyclerView adapter whose FragmentData items are each shown as a fragment in its own row.
package com.shizhefei.view.multitype;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shizhefei.view.multitype.provider.FragmentData;

import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> data;
    private final FragmentManager fragmentManager;

    public MultiTypeAdapter(List<T> data, ItemBinderFactory itemBinderFactory) {
        this.data = data;
        this.fragmentManager = itemBinderFactory.fragmentManager;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        // The fragment manager finds the container by id, so each row gets its own.
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(data.get(position));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        final ViewGroup container = (ViewGroup) holder.itemView;
        final FragmentData fragmentData = (FragmentData) container.getTag();
        // Posted: the transaction needs the container in the window and must not run inside a layout pass.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (container.isAttachedToWindow() && container.getTag() == fragmentData) {
                    showFragment(container, fragmentData);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        final ViewGroup container = (ViewGroup) holder.itemView;
        final FragmentData fragmentData = (FragmentData) container.getTag();
        container.post(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentData.getTag());
                if (fragment != null && fragment.getView() != null && fragment.getView().getParent() == container) {
                    fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                }
            }
        });
    }

    private void showFragment(ViewGroup container, FragmentData fragmentData) {
        Fragment old = fragmentManager.findFragmentByTag(fragmentData.getTag());
        if (old != null && old.getView() != null && old.getView().getParent() == container) {
            return;
        }
        Fragment fragment = Fragment.instantiate(container.getContext(),
                fragmentData.getFragmentClass().getName(), fragmentData.getArguments());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (old != null) {
            // An earlier adapter showed a fragment with this tag; this item replaces it.
            transaction.remove(old);
        }
        transaction.add(container.getId(), fragment, fragmentData.getTag()).commitNowAllowingStateLoss();
    }
}
