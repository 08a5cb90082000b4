/*
 * Gives a ReferandEarnActivity its SettingsPresenter. create or the constructor stores a provider,
 * and each injectMembers call draws one presenter from it and assigns it by way of the static
 * injectPresenter.
 */
package calvetra.ui_.settings.views.profile;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ReferandEarnActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class ReferandEarnActivity_MembersInjector implements MembersInjector<ReferandEarnActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public ReferandEarnActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReferandEarnActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new ReferandEarnActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReferandEarnActivity instance) {
    // A new get() on every call means the presenter received depends on how the provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ReferandEarnActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
