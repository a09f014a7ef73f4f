package com.ixlator.wla.android.signup;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.CommonActivity;
import com.ixlator.wla.android.signup.mvi.SignUpEffect;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import signupentry.SignUpInjectable;

/**
 * Hilt-style base for SignUpActivity: injects once when the context becomes available and ties the
 * saved-state holder to this activity's lifecycle.
 */
public abstract class SignUpActivityBase extends CommonActivity<SignUpEffect> implements GeneratedComponentManager {

    /**
     * Stays null unless the application is a GeneratedComponentManager; onDestroy checks for that.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    // Holder of the generated component, created lazily.
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;

    // This is the lock for the activity component getter.
    private final Object componentLock = new Object();

    // Whether this activity has already been injected.
    private boolean injected = false;

    /**
     * Registering in the constructor makes injection run once the context is available, before
     * subclass onCreate code reads injected fields.
     */
    SignUpActivityBase() {
        registerInjector();
    }

    private void registerInjector() {

        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                SignUpActivityBase.this.inject();
            }
        });
    }

    /**
     * If the application is not a GeneratedComponentManager, nothing is set up here and
     * savedStateHandleHolder stays null.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
            // An invalid holder gets the default creation extras so view models built later can
            // get a SavedStateHandle.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read once into a local; null means initSavedStateHandleHolder never set it.
        dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycleHandle = savedStateHandleHolder;
        if (lifecycleHandle != null) {
            lifecycleHandle.clear();
        }
    }

    /**
     * Double-checked lazy creation; the volatile field makes the unlocked first read see a fully
     * built manager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponentManager() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createActivityComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * @return The ComponentManager used to access the Generated Component.
     *     <p>Subclasses can override this method to provide their own logic for retrieving the
     *     ComponentManager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createActivityComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Inject this Activity, only once.
     */
    protected void inject() {
        // The flag makes repeated context callbacks inject only once.
        if (!injected) {
            injected = true;
            ((SignUpInjectable) generatedComponent())
                .inject(
                    UnsafeCasts.<SignUpActivity>unsafeCast(
                        this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models can be created; other view models fall
        // back to the super factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
