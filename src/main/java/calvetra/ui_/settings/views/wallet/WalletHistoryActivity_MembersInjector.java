/*
 * Gives a WalletHistoryActivity its SettingsPresenter by taking one from the provider held here
 * and assigning it to the activity's presenter field.
 */
package calvetra.ui_.settings.views.wallet;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletHistoryActivity_MembersInjector
    implements MembersInjector<WalletHistoryActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public WalletHistoryActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletHistoryActivity> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new WalletHistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletHistoryActivity instance) {
    // The provider is queried once per injectMembers call, so injecting the same activity twice
    // replaces the field with whatever the provider returns the second time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      WalletHistoryActivity instance, SettingsPresenter presenter) {
    // The presenter field must be reachable from this package for this assignment to compile.
    instance.presenter = presenter;
  }
}
