/*
 * Hilt base for the liveness photo activity, which creates the activity component lazily, injects
 * the activity once its context is available and supplies Hilt's view model factory. The
 * constructor registers the context listener and that listener calls inject(), which obtains the
 * component through componentManager(), so the component is built at first injection.
 */
package app.liveness;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.liveness.CapturePhotoLivenessActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class LivenessActivityBase extends AppCompatActivity
		implements GeneratedComponentManagerHolder {

	private final Object componentLock = new Object();


	/**
	 * The field is volatile so that the unsynchronized null check in componentManager() never sees
	 * a partly constructed manager.
	 */
	private volatile ActivityComponentManager componentManager;

	/**
	 * This flag makes inject() act once, even if the context callback fires again.
	 */
	private boolean injected = false;

	public LivenessActivityBase() {
		_initHiltInternal();
	}

	private void _initHiltInternal() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				inject();
			}
		});
	}

	// Creates the component manager lazily, once, with double-checked locking.
	public final ActivityComponentManager componentManager() {
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = createComponentManager();
				}
			}
		}
		return this.componentManager;
	}

	public ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The superclass factory is passed to Hilt's factory as its delegate.
		return DefaultViewModelFactories.getActivityFactory(this,
				super.getDefaultViewModelProviderFactory()
		);
	}

	public void inject() {
		if (!injected) {
			injected = true;
			// The generated component has to implement LivenessInjector, or this cast throws
			// ClassCastException.
			LivenessInjector injector = (LivenessInjector) generatedComponent();
			CapturePhotoLivenessActivity activity = (CapturePhotoLivenessActivity) this;
			injector.injectCapturePhoto();
		}
	}
}
