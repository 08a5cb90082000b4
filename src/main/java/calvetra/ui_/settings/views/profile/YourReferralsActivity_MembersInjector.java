/*
 * Assigns a SettingsPresenter to a YourReferralsActivity. The provider kept at construction is
 * asked for one presenter on every injectMembers call, and injectPresenter stores it in the
 * screen.
 */
package calvetra.ui_.settings.views.profile;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills YourReferralsActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class YourReferralsActivity_MembersInjector implements MembersInjector<YourReferralsActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public YourReferralsActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<YourReferralsActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new YourReferralsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(YourReferralsActivity instance) {
    // Repeated calls fetch again from the provider, so a second injection can swap the presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(YourReferralsActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
