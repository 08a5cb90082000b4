/*
 * Fills a NotificationScreenActivity with a SettingsPresenter. create or the constructor holds on
 * to a provider, and every injectMembers call fetches one presenter from it and assigns it through
 * injectPresenter.
 */
package calvetra.ui_.settings.views.notification;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills NotificationScreenActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class NotificationScreenActivity_MembersInjector implements MembersInjector<NotificationScreenActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public NotificationScreenActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationScreenActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new NotificationScreenActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationScreenActivity instance) {
    // The provider is consulted again on each call, so repeated injection can replace the screen's
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NotificationScreenActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
