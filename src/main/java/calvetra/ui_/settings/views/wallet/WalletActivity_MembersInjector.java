/*
 * Supplies a WalletActivity with its SettingsPresenter by taking one from a provider and writing
 * it straight into the activity's presenter field.
 */
package calvetra.ui_.settings.views.wallet;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletActivity_MembersInjector implements MembersInjector<WalletActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public WalletActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletActivity> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new WalletActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletActivity instance) {
    // The provider is asked again on every injection, so whether activities share one presenter
    // depends on how that binding is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WalletActivity instance, SettingsPresenter presenter) {
    // A plain field write, so the activity's presenter field must not be private.
    instance.presenter = presenter;
  }
}
