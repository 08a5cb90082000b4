package calvetra.ui_.settings.views.support;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SupportActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class SupportActivity_MembersInjector implements MembersInjector<SupportActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public SupportActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SupportActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new SupportActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SupportActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SupportActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
