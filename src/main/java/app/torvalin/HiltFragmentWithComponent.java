/*
 * Fragment base that links a Hilt component to the fragment. Its component manager is made lazily
 * and only once. Attaching wraps the host context so getContext and inflated views see the
 * component-aware context, and the first attach runs the component's refresh callback. Wrapping
 * needs super.getContext(), so it happens only after super.onAttach. The callback runs at most
 * once per instance.
 */
package app.torvalin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragmentWithComponent extends Fragment implements GeneratedComponentManagerHolder {
   /**
    * Created from the host context on the first attach and kept from then on, even after detach.
    */
   private ContextWrapper contextWrapper;
   /**
    * Volatile so that double-checked locking in componentManager hands other threads a fully built
    * manager.
    */
   private volatile FragmentComponentManager componentManager;
   /**
    * Hilt flag read when wrapping; when true, getContext keeps returning the wrapper after
    * super.getContext() becomes null.
    */
   private boolean hasInjectedContext;
   private final Object componentLock = new Object();
   /**
    * Set before the callback runs, so a repeat attach, or the other onAttach overload, does not
    * run it again.
    */
   private boolean injectionDone = false;

   /**
    * No-op once a wrapper exists; it relies on super.onAttach having run so super.getContext() is
    * not null.
    */
   private void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.hasInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   /**
    * Clones the inflater onto a Hilt wrapper so views this fragment inflates receive the
    * component-aware context.
    */
   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(
              FragmentComponentManager.createContextWrapper(inflater, this));
   }

   /**
    * Double-checked locking: the outer read skips the lock once built, and the inner check stops
    * two threads each creating a manager.
    */
   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   /**
    * Casts the generated component to UpdateListener; a component without it throws
    * ClassCastException here.
    */
   public void injectOnce() {
      if (!this.injectionDone) {
         this.injectionDone = true;
         UpdateListener listener = (UpdateListener) this.generatedComponent();
         // Fails fast when this base is extended by another fragment type
         TransferFormFragment fragment = (TransferFormFragment) this;
         listener.refresh();
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   /**
    * Null before the first attach, and after detach unless the stored flag is true; otherwise the
    * cached wrapper is returned.
    */
   @Override
   public Context getContext() {
      if (super.getContext() == null && !this.hasInjectedContext) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Throws IllegalStateException if an existing wrapper belongs to a different activity, as
      // when one instance is attached to a new host.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      this.injectOnce();
   }

   /**
    * Repeats the Activity overload's steps without the host check. When both overloads run for one
    * attach, the null check and the flag turn the second into a no-op.
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      this.injectOnce();
   }
}
