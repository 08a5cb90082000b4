/*
 * Gives a ManageAddressActivity its SettingsPresenter. The stored provider is asked for one
 * presenter on each injectMembers call, and the static injectPresenter writes it into the screen.
 */
package calvetra.ui_.settings.views.address_settings;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ManageAddressActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class ManageAddressActivity_MembersInjector implements MembersInjector<ManageAddressActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public ManageAddressActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ManageAddressActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new ManageAddressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ManageAddressActivity instance) {
    // Calling get() per injection means each call may yield a different presenter, depending on
    // the provider's binding.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ManageAddressActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
