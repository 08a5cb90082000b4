/*
 * Sets the presenter field of a HomeFragment to a HomePresenter from the stored provider.
 * injectMembers requests a presenter on every call and passes it to the static injectPresenter,
 * which writes the field.
 */
package calvetra.ui_.home.views.fragments_;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> presenterProvider) {
    return new HomeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeFragment instance, HomePresenter presenter) {
    // Needs presenter to stay non-private in HomeFragment.
    instance.presenter = presenter;
  }
}
