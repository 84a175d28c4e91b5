/*
 * Hilt base for the credit card transfer activity, which builds the activity component on demand,
 * injects the activity once its context is available and supplies Hilt's view model factory. The
 * constructor registers the context listener, the listener calls inject(), and inject() reaches
 * the component through componentManager(), so the first injection creates the component.
 */
package app.fundtransfer2;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.CreditCardFundTransfer;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class CreditCardTransferBaseActivity
		extends BaseActivity2 implements GeneratedComponentManagerHolder {

	private final Object componentLock = new Object();

	/**
	 * The field is volatile so that a thread seeing a non-null value also sees a fully built
	 * manager under the double-checked locking.
	 */
	private volatile ActivityComponentManager componentManager;

	/**
	 * This flag keeps repeated context callbacks from injecting twice.
	 */
	private boolean injected = false;

	public CreditCardTransferBaseActivity() {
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
		// Hilt's factory is built with the superclass factory passed along as its delegate.
		return DefaultViewModelFactories.getActivityFactory(this,
				super.getDefaultViewModelProviderFactory()
		);
	}

	public void inject() {
		if (!injected) {
			injected = true;
			// The generated component has to implement CreditCardTransferInjector, or this cast
			// throws ClassCastException.
			CreditCardTransferInjector injector = (CreditCardTransferInjector) generatedComponent();
			CreditCardFundTransfer transfer = (CreditCardFundTransfer) this;
			injector.injectTransfer();
		}
	}
}
