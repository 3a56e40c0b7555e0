/*
 * Wraps PresenterModule.provideSettingsPresenter as a Factory<SettingsPresenter>. The module and
 * the Context and ParseObjectManager providers are captured once. Each get() resolves both
 * dependencies and goes through the static helper, which asks the module for the presenter and
 * raises a NullPointerException if it returns null.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.settings.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideSettingsPresenterFactory
		implements Factory<SettingsPresenter> {
	private final PresenterModule module;

	private final Provider<Context> applicationProvider;

	private final Provider<ParseObjectManager> parseObjectManagerProvider;

	public PresenterModule_ProvideSettingsPresenterFactory(PresenterModule module, Provider<Context> applicationProvider,
			Provider<ParseObjectManager> parseObjectManagerProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.parseObjectManagerProvider = parseObjectManagerProvider;
	}

	@Override
	public SettingsPresenter get() {
		return provideSettingsPresenter(module, applicationProvider.get(), parseObjectManagerProvider.get());
	}

	public static PresenterModule_ProvideSettingsPresenterFactory create(PresenterModule module, Provider<Context> applicationProvider,
			Provider<ParseObjectManager> parseObjectManagerProvider) {
		return new PresenterModule_ProvideSettingsPresenterFactory(module, applicationProvider, parseObjectManagerProvider);
	}

	/**
	 * Static so that the module call and its null check can run with values the caller has already
	 * resolved.
	 */
	public static SettingsPresenter provideSettingsPresenter(PresenterModule module, Context application,
			ParseObjectManager parseObjectManager) {
		return Preconditions.checkNotNull(
				module.provideSettingsPresenter(application, parseObjectManager),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
