/*
 * Assigns a SettingsPresenter to an AddAddressActivity. create or the constructor keeps a
 * provider, and injectMembers asks it for one presenter per call and passes that to
 * injectPresenter.
 */
package calvetra.ui_.settings.views.address_settings;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AddAddressActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class AddAddressActivity_MembersInjector implements MembersInjector<AddAddressActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public AddAddressActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddAddressActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new AddAddressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddAddressActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter can be set directly, without going through a provider.
   */
  public static void injectPresenter(AddAddressActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
