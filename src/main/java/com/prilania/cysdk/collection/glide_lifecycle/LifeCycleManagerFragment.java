/*
 * Framework android.app.Fragment that relays its own lifecycle calls to a LifeCycleDispatcher, so
 * listeners can follow the lifecycle of the host it is added to. Every lifecycle override first
 * runs the superclass method, logs through Logger2 and then calls the matching dispatch method;
 * hidden-state and user-visible-hint changes are forwarded too. On attach it asks
 * LifeCycleRetriever for the manager fragment of the activity's framework FragmentManager. When
 * that is another instance, it joins that fragment's child set, and it leaves the set again on
 * detach.
 */
package com.prilania.cysdk.collection.glide_lifecycle;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilania.cysdk.utils.Logger2;

import java.util.HashSet;

/**
 * 监听Fragment切换
 */
public class LifeCycleManagerFragment extends Fragment {

    /**
     * One dispatcher per fragment, fixed at construction. The no-argument constructor makes a new
     * one, and the package-private constructor lets a given dispatcher be supplied.
     */
    private final LifeCycleDispatcher lifecycleDispatcher;
    private LifeCycleManagerFragment parentFragment;

    /**
     * Manager fragments that attached with this one as their parent; each is added on its attach
     * and removed on its detach.
     */
    private final HashSet<LifeCycleManagerFragment> childFragments=new HashSet<>();
    public LifeCycleManagerFragment() {
        this(new LifeCycleDispatcher());
    }

    LifeCycleManagerFragment(LifeCycleDispatcher lifecycleDispatcher) {
        this.lifecycleDispatcher = lifecycleDispatcher;
    }

    /**
     * Adds the given {@link LifeCycleManagerFragment} to be a child of this one.
     */

    private void addChild(LifeCycleManagerFragment child) {
        childFragments.add(child);
    }

    private void removeChild(LifeCycleManagerFragment child) {
        childFragments.remove(child);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger2.info("LifeCycleManagerFragment","监听 onAttach");
        // The retriever's fragment for this FragmentManager may be this very instance, in which
        // case it is not added as its own child.
        parentFragment =
                LifeCycleRetriever.getInstance().getManagerFragment(getActivity().getFragmentManager());
        if (parentFragment != this) {
            parentFragment.addChild(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lifecycleDispatcher.dispatchUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifecycleDispatcher.dispatchHiddenChanged(hidden);
    }

    @Override
    public void onDetach() {
        Logger2.info("LifeCycleManagerFragment","监听 onDetach");
        super.onDetach();
        // The null check keeps a second detach, or one with no parent recorded, from touching any
        // set; clearing the field ends the link.
        if (parentFragment != null) {
            parentFragment.removeChild(this);
            parentFragment = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info("LifeCycleManagerFragment","监听 onCreate");
        lifecycleDispatcher.dispatchCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Logger2.info("LifeCycleManagerFragment","监听 onCreateView");
        lifecycleDispatcher.dispatchCreateView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.info("LifeCycleManagerFragment","监听 onActivityCreated");
        lifecycleDispatcher.dispatchActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.info("LifeCycleManagerFragment","监听 onStart");
        lifecycleDispatcher.dispatchStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.info("LifeCycleManagerFragment","监听 onPause");
        lifecycleDispatcher.dispatchPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info("LifeCycleManagerFragment","监听 onResume");
        lifecycleDispatcher.dispatchResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.info("LifeCycleManagerFragment","监听 onStop");
        lifecycleDispatcher.dispatchStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info("LifeCycleManagerFragment","监听 onDestroy");
        // dispatchDestroy also empties the listener set, so listeners registered before destroy
        // get no further calls.
        lifecycleDispatcher.dispatchDestroy();
    }
}
