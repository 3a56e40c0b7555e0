/*
 * Dagger module that supplies application-wide objects built from the JaldeRia instance given at
 * construction and from the current Parse user.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.JaldeRia;
import com.jalderia.beans.UserBean;
import com.jalderia.config.roles.Role;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.util.EmailValidator;
import com.parse.ParseUser;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

	private final JaldeRia application;

	public AppModule(JaldeRia application) {
		this.application = application;
	}

	/**
	 * The application object itself serves as the Context, so nothing built from it holds on to a
	 * single screen.
	 */
	@Provides
	@Singleton
	public Context provideContext() {
		return application;
	}

	@Provides
	@Singleton
	public SettingsManager provideSettingsManager(Context context) {
		return SettingsManager.getInstance(context);
	}

	@Provides
	@Singleton
	public ParseObjectManager provideParseObjectManager() {
		return ParseObjectManager.getInstance();
	}

	/**
	 * Unscoped, so each injection asks Parse again; when no user is signed in this yields null,
	 * which the factory's null check turns into an exception.
	 */
	@Provides
	public ParseUser provideParseUser() {
		return ParseUser.getCurrentUser();
	}

	@Provides
	public UserBean provideUserBean() {
		return UserBean.getUserFromCurrentUser();
	}

	@Provides
	public Role getRole() {
		return UserBean.getUserFromCurrentUser().getRoleConfig();
	}

	@Provides
	@Singleton
	public CommonClass provideCommonClass(Context context) {
		return new CommonClass(context);
	}

	@Provides
	@Singleton
	public EmailValidator getEmailValidator() {
		return new EmailValidator();
	}
}
