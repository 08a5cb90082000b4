/*
 * Gives an AddressSelectionMapActivity its AuthPresenter. injectMembers pulls one from the
 * Provider and hands it to injectPresenter, which assigns the activity's presenter field.
 */
package calvetra.ui_.auth.views.login_signup;

import calvetra.ui_.auth.auth_mvp.AuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({

    "unchecked",

    "rawtypes"

})

public final class AddressSelectionMapActivity_MembersInjector implements MembersInjector<AddressSelectionMapActivity> {

  private final Provider<AuthPresenter> presenterProvider;

  public AddressSelectionMapActivity_MembersInjector(Provider<AuthPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  public static MembersInjector<AddressSelectionMapActivity> create(Provider<AuthPresenter> presenterProvider) {

    return new AddressSelectionMapActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(AddressSelectionMapActivity instance) {

    injectPresenter(instance, presenterProvider.get());

  }

  public static void injectPresenter(AddressSelectionMapActivity instance, AuthPresenter presenter) {

    // A null instance fails here with a NullPointerException, because injectMembers does no check
    // before this write.
    instance.presenter = presenter;

  }

}
