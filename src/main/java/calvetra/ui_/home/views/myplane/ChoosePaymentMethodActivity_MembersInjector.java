/*
 * Sets the presenter field of a ChoosePaymentMethodActivity to a HomePresenter taken from the
 * stored provider. Each injectMembers call fetches a presenter and delegates the assignment to the
 * static injectPresenter. Whether this screen shares a presenter with the others depends on the
 * provider's scope.
 */
package calvetra.ui_.home.views.myplane;

import calvetra.ui_.home.home_mvp.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoosePaymentMethodActivity_MembersInjector implements MembersInjector<ChoosePaymentMethodActivity> {
  private final Provider<HomePresenter> presenterProvider;

  public ChoosePaymentMethodActivity_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChoosePaymentMethodActivity> create(
      Provider<HomePresenter> presenterProvider) {
    return new ChoosePaymentMethodActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChoosePaymentMethodActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChoosePaymentMethodActivity instance, HomePresenter presenter) {
    // Works only while presenter is non-private in ChoosePaymentMethodActivity.
    instance.presenter = presenter;
  }
}
