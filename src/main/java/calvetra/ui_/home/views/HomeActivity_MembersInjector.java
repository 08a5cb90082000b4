/*
 * Sets the presenter field of a HomeActivity to a HomePresenter from the stored provider.
 * injectMembers fetches the presenter and hands it to the static injectPresenter, which does the
 * field write; code that already holds a presenter can call injectPresenter directly.
 */
package calvetra.ui_.home.views;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenter> presenterProvider;

  public HomeActivity_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<HomePresenter> presenterProvider) {
    return new HomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeActivity instance, HomePresenter presenter) {
    // A plain field write from another class, so presenter must stay non-private in HomeActivity.
    instance.presenter = presenter;
  }
}
