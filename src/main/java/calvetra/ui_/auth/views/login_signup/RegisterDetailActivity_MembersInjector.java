/*
 * Sets RegisterDetailActivity's presenter field to an AuthPresenter drawn from a Provider, by way
 * of injectMembers and the static injectPresenter.
 */
package calvetra.ui_.auth.views.login_signup;

import calvetra.ui_.auth.auth_mvp.AuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({

    "unchecked",

    "rawtypes"

})

public final class RegisterDetailActivity_MembersInjector implements MembersInjector<RegisterDetailActivity> {

  private final Provider<AuthPresenter> presenterProvider;

  public RegisterDetailActivity_MembersInjector(Provider<AuthPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  // Does the same as the constructor, but returns the injector typed as the MembersInjector
  // interface.
  public static MembersInjector<RegisterDetailActivity> create(Provider<AuthPresenter> presenterProvider) {

    return new RegisterDetailActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(RegisterDetailActivity instance) {

    injectPresenter(instance, presenterProvider.get());

  }

  public static void injectPresenter(RegisterDetailActivity instance, AuthPresenter presenter) {

    instance.presenter = presenter;

  }

}
