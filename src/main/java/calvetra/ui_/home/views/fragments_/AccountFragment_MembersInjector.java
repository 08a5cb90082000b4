/*
 * Sets the presenter field of an AccountFragment to a HomePresenter from the stored provider.
 * injectMembers fetches the presenter once per call and delegates the assignment to the static
 * injectPresenter, which can also be called on its own with a ready presenter.
 */
package calvetra.ui_.home.views.fragments_;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public AccountFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<HomePresenter> presenterProvider) {
    return new AccountFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AccountFragment instance, HomePresenter presenter) {
    // Works only while presenter is non-private in AccountFragment.
    instance.presenter = presenter;
  }
}
