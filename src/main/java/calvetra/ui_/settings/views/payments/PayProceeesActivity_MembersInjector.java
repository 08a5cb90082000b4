/*
 * Provides PayProceeesActivity with a SettingsPresenter. A provider is held from construction, and
 * injectMembers pulls one presenter from it per call and writes it through injectPresenter.
 */
package calvetra.ui_.settings.views.payments;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PayProceeesActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class PayProceeesActivity_MembersInjector implements MembersInjector<PayProceeesActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public PayProceeesActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayProceeesActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new PayProceeesActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayProceeesActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter can be placed directly, with no provider involved.
   */
  public static void injectPresenter(PayProceeesActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
