/*
 * Sets the presenter of an OrderTrackingScreen. The provider given to create or the constructor is
 * asked for one SettingsPresenter per injectMembers call, and the static injectPresenter assigns
 * it.
 */
package calvetra.ui_.settings.views.payments;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills OrderTrackingScreen.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class OrderTrackingScreen_MembersInjector implements MembersInjector<OrderTrackingScreen> {
  private final Provider<SettingsPresenter> presenterProvider;

  public OrderTrackingScreen_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderTrackingScreen> create(Provider<SettingsPresenter> presenterProvider) {
    return new OrderTrackingScreen_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderTrackingScreen instance) {
    // get() is called on every injection, so sharing a presenter across screens depends on the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OrderTrackingScreen instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
