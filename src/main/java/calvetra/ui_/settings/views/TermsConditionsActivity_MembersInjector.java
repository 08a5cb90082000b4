/*
 * Supplies TermsConditionsActivity with its SettingsPresenter. The provider is kept from
 * construction, and each injectMembers call draws one presenter from it and hands it to the static
 * injectPresenter.
 */
package calvetra.ui_.settings.views;

import calvetra.ui_.settings.settings_mvp.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills TermsConditionsActivity.presenter from a SettingsPresenter provider; the field has to stay non-private and
 * non-final for the assignment below to compile.
 */
public final class TermsConditionsActivity_MembersInjector implements MembersInjector<TermsConditionsActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public TermsConditionsActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TermsConditionsActivity> create(Provider<SettingsPresenter> presenterProvider) {
    return new TermsConditionsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TermsConditionsActivity instance) {
    // A fresh get() happens per call, so whether screens share a presenter depends on how the
    // provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TermsConditionsActivity instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
