/*
 * Gives a FragmentOTP its AuthPresenter. injectMembers draws one from the stored Provider and
 * routes it through the static injectPresenter, which sets the fragment's presenter field.
 */
package calvetra.ui_.auth.views.login_signup;

import calvetra.ui_.auth.auth_mvp.AuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({

    "unchecked",

    "rawtypes"

})

public final class FragmentOTP_MembersInjector implements MembersInjector<FragmentOTP> {

  private final Provider<AuthPresenter> presenterProvider;

  // The Provider is only stored here. No presenter is requested until injectMembers runs.
  public FragmentOTP_MembersInjector(Provider<AuthPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  public static MembersInjector<FragmentOTP> create(Provider<AuthPresenter> presenterProvider) {

    return new FragmentOTP_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(FragmentOTP instance) {

    injectPresenter(instance, presenterProvider.get());

  }

  public static void injectPresenter(FragmentOTP instance, AuthPresenter presenter) {

    instance.presenter = presenter;

  }

}
