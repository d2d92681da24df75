/*
 * androidx counterpart of the framework manager fragment. Each lifecycle override runs the
 * superclass method and then forwards the event to its LifeCycleDispatcher; hidden-state and
 * user-visible-hint changes are forwarded as well. Listeners join through addListener. On attach
 * it looks up, via LifeCycleRetriever, the support manager fragment of the activity's support
 * FragmentManager. It joins that fragment's child set unless it is that fragment itself, and
 * detach undoes the link.
 */
package com.prilania.cysdk.collection.glide_lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashSet;

/**
 * 监听Fragment切换
 */
public class SupportLifeCycleFragment extends Fragment {

    /**
     * Fixed at construction: the public one-argument constructor accepts a dispatcher, and the
     * no-argument one creates a fresh one.
     */
    private final LifeCycleDispatcher lifecycleDispatcher;
    private SupportLifeCycleFragment parentFragment;


    private final HashSet<SupportLifeCycleFragment> childFragments=new HashSet<>();
    public SupportLifeCycleFragment() {
        this(new LifeCycleDispatcher());
    }

    public SupportLifeCycleFragment(LifeCycleDispatcher lifecycleDispatcher) {
        this.lifecycleDispatcher = lifecycleDispatcher;
    }

    LifeCycleDispatcher getLifecycleDispatcher() {
        return lifecycleDispatcher;
    }

    /**
     * Adds the given {@link SupportLifeCycleFragment} to be a child of this one.
     */

    private void addChild(SupportLifeCycleFragment child) {
        childFragments.add(child);
    }

    private void removeChild(SupportLifeCycleFragment child) {
        childFragments.remove(child);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the retriever returns this instance, it stays out of its own child set.
        parentFragment =
                 LifeCycleRetriever.getInstance().getSupportManagerFragment(getActivity().getSupportFragmentManager());
        if (parentFragment != this) {
            parentFragment.addChild(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Guards against a detach with no parent recorded; nulling the field lets a later attach
        // set it again.
        if (parentFragment != null) {
            parentFragment.removeChild(this);
            parentFragment = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleDispatcher.dispatchCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        lifecycleDispatcher.dispatchCreateView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleDispatcher.dispatchActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleDispatcher.dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleDispatcher.dispatchStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleDispatcher.dispatchPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleDispatcher.dispatchResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifecycleDispatcher.dispatchHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lifecycleDispatcher.dispatchUserVisibleHint(isVisibleToUser);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call the dispatcher's set is empty, so listeners must be added again to
        // receive any further events.
        lifecycleDispatcher.dispatchDestroy();
    }

    /**
     * A null listener is ignored. A listener added twice is held once, and only weakly, by the
     * dispatcher's set.
     */
    public void addListener(LifeCycleListener listener) {
        if(listener==null)return;
        getLifecycleDispatcher().addListener(listener);
    }

}
