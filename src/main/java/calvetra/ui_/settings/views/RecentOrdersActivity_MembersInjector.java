/*
 * Hands a SettingsPresenter to a RecentOrdersActivity. The constructor or create stores a
 * provider, and each injectMembers call takes one presenter from it and assigns it through the
 * static injectPresenter.
 */
package calvetra.ui_.settings.views;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills RecentOrdersActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class RecentOrdersActivity_MembersInjector implements MembersInjector<RecentOrdersActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public RecentOrdersActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecentOrdersActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new RecentOrdersActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecentOrdersActivity instance) {
    // get() runs on every call, so two injections share a presenter only if the provider returns
    // the same one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RecentOrdersActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
