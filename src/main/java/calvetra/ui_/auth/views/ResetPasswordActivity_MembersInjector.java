/*
 * Fills ResetPasswordActivity's presenter field with an AuthPresenter taken from a Provider each
 * time injectMembers runs.
 */
package calvetra.ui_.auth.views;

import calvetra.ui_.auth.auth_mvp.AuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({

    "unchecked",

    "rawtypes"

})

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {

  private final Provider<AuthPresenter> presenterProvider;

  public ResetPasswordActivity_MembersInjector(Provider<AuthPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  public static MembersInjector<ResetPasswordActivity> create(Provider<AuthPresenter> presenterProvider) {

    return new ResetPasswordActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(ResetPasswordActivity instance) {

    injectPresenter(instance, presenterProvider.get());

  }

  public static void injectPresenter(ResetPasswordActivity instance, AuthPresenter presenter) {

    // A plain field write means presenter cannot be private on ResetPasswordActivity. The static
    // form lets a caller set a presenter it already holds, without going through a Provider.
    instance.presenter = presenter;

  }

}
