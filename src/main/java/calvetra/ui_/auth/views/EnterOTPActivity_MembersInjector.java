/*
 * Gives an EnterOTPActivity its AuthPresenter. injectMembers takes one presenter from the stored
 * Provider and passes it to the static injectPresenter, which writes the activity's presenter
 * field directly.
 */
package calvetra.ui_.auth.views;

import calvetra.ui_.auth.auth_mvp.AuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({

    "unchecked",

    "rawtypes"

})

public final class EnterOTPActivity_MembersInjector implements MembersInjector<EnterOTPActivity> {

  private final Provider<AuthPresenter> presenterProvider;

  public EnterOTPActivity_MembersInjector(Provider<AuthPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  public static MembersInjector<EnterOTPActivity> create(Provider<AuthPresenter> presenterProvider) {

    return new EnterOTPActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(EnterOTPActivity instance) {

    // get() is called again on every injection, so whether activities share a presenter depends on
    // how the Provider is bound.
    injectPresenter(instance, presenterProvider.get());

  }

  public static void injectPresenter(EnterOTPActivity instance, AuthPresenter presenter) {

    instance.presenter = presenter;

  }

}
