package calvetra.ui_.auth.views.authantication_;

import calvetra.ui_.auth.auth_mvp.AuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({

    "unchecked",

    "rawtypes"

})

public final class ForgotActivity_MembersInjector implements MembersInjector<ForgotActivity> {

  private final Provider<AuthPresenter> presenterProvider;

  public ForgotActivity_MembersInjector(Provider<AuthPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  public static MembersInjector<ForgotActivity> create(Provider<AuthPresenter> presenterProvider) {

    return new ForgotActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(ForgotActivity instance) {

    // Each injection asks the provider for a presenter, so whether screens share one presenter
    // depends on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());

  }

  // Assigns the field directly, so presenter must stay non-private, and injecting again replaces
  // it.
  public static void injectPresenter(ForgotActivity instance, AuthPresenter presenter) {

    instance.presenter = presenter;

  }

}
