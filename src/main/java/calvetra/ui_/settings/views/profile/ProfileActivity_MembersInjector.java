package calvetra.ui_.settings.views.profile;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProfileActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public ProfileActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new ProfileActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
