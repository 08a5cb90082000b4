/*
 * Sets the presenter field of a RateOrderActivity to a HomePresenter taken from the stored
 * provider. injectMembers asks the provider on every call and passes the result to
 * injectPresenter. Whether the activity shares its presenter with other screens depends on the
 * provider's scope.
 */
package calvetra.ui_.home.views;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateOrderActivity_MembersInjector implements MembersInjector<RateOrderActivity> {
  private final Provider<HomePresenter> presenterProvider;

  public RateOrderActivity_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RateOrderActivity> create(
      Provider<HomePresenter> presenterProvider) {
    return new RateOrderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RateOrderActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RateOrderActivity instance, HomePresenter presenter) {
    // Direct field access, so presenter must stay non-private in RateOrderActivity.
    instance.presenter = presenter;
  }
}
